/*
 * Feeds traffic sign rows to a GridView. Each cell inflates row_traffic_sign, sets the sign's
 * description and has Glide load its image from ConstantForAll.IMAGE_URL followed by the model's
 * image value.
 */
package com.selsania.drivinglicence.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.selsania.drivinglicence.R;
import com.selsania.drivinglicence.helper.ConstantForAll;
import com.selsania.drivinglicence.model.TrafficSignModel;

import java.util.ArrayList;

public class GridLevelAdapter extends ArrayAdapter<TrafficSignModel> {
    Context context;
    int levelCompleted;

    ArrayList<TrafficSignModel> trafficSignList;

    public GridLevelAdapter(Context context , ArrayList<TrafficSignModel> trafficSignList) {
        // Resource id 0 because getView inflates its own layout; the base class gets the same
        // list, so the item count follows it.
        super(context,0,trafficSignList);

        this.trafficSignList=trafficSignList;
        this.context=context;

    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {


        // A new view is inflated on every call; convertView is not reused, and with a null root
        // the row's XML layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.row_traffic_sign,null);
        TextView txt_description = view.findViewById(R.id.txt_description);
        ImageView img_sign = view.findViewById(R.id.img_sign);

        TrafficSignModel trafficSignModel = trafficSignList.get(position);
        Log.i("Bxx", "desc = " + trafficSignModel.getDescription());
        // The image value is joined directly onto IMAGE_URL with no separator added, so it must be
        // a path relative to that base.
        Glide.with(context).load(ConstantForAll.IMAGE_URL +trafficSignModel.getImage()).into(img_sign);
        txt_description.setText(trafficSignModel.getDescription());

        return view;
    }
}
