/*
 * Lists driving centres in a RecyclerView, one row per model showing its name, address and phone.
 * Tapping a row's dial area passes that row's phone number to HelperClass.dialCall, using the
 * context taken from the parent view.
 */
package com.selsania.drivinglicence.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsania.drivinglicence.R;
import com.selsania.drivinglicence.helper.HelperClass;
import com.selsania.drivinglicence.model.DrivingCenterModel;

import java.util.List;

public class DrivingCenterAdapter extends RecyclerView.Adapter<DrivingCenterAdapter.MyViewHolder> {
    private List<DrivingCenterModel> mList;
    Context context;


    /**
     * Keeps a reference to the caller's list, not a copy, so the rows follow that list after the
     * adapter is notified.
     */
    public DrivingCenterAdapter(List<DrivingCenterModel> mList) {
        this.mList = mList;
    }



    // Create new views
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.driving_center_row_test, parent, false);
        // Taken here because onCreateViewHolder always runs before a row is bound, so the click
        // listeners below can use it.
        context=parent.getContext();
        return new MyViewHolder(v);
    }

   @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        final DrivingCenterModel mData = mList.get(position);
        holder.mName.setText(mData.getName());
        holder.mAddress.setText(mData.getAddress());
        holder.mPhone.setText(mData.getPhone());

       holder.lnr_item.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // mData is the model captured when this row was bound, so the number dialled is the
               // one shown in the row.
               HelperClass.dialCall(context,mData.getPhone());
           }
       });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mName, mAddress,mPhone,mZone,mVehicle;
        public Button btn_show_answer;
        public LinearLayout lnr_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.txt_name);
            mAddress = itemView.findViewById(R.id.txt_address);
            mPhone = itemView.findViewById(R.id.txt_phone);
            lnr_item = itemView.findViewById(R.id.lnr_dial);


        }
    }
}
