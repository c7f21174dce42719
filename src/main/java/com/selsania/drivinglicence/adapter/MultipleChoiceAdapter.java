/*
 * Shows multiple-choice questions in a RecyclerView with paged loading. A null entry in mList
 * marks a loading row: getItemViewType maps it to VIEW_PROG, setLoading appends one, and setLoaded
 * removes it. The scroll listener attached in the constructor calls onLoadMore once the last row
 * is visible and no load is pending. The caller then adds rows through insertData, which clears
 * the pending state. Each question's checked flag records whether its answer is shown; the
 * show-answer button changes it, and bind restores the row from it so that recycled rows match
 * their model.
 */
package com.selsania.drivinglicence.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsania.drivinglicence.R;
import com.selsania.drivinglicence.helper.ConstantForAll;
import com.selsania.drivinglicence.model.MultipleChoiceModel;

import java.util.ArrayList;
import java.util.List;

public class MultipleChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MultipleChoiceModel> mList;
    private OnItemClickListener mOnItemClickListener;

    private Context ctx;
    final private int VIEW_ITEM= 1;
    final private int VIEW_PROG= 0;
    int bindCount=0;

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Stops onLoadMore from firing again while a page is pending; it is set by the scroll listener
     * or setLoading and cleared by setLoaded.
     */
    private boolean loading;


    private SparseBooleanArray itemStateArray= new SparseBooleanArray();


    /**
     * The RecyclerView must already have a LinearLayoutManager, or no scroll listener is attached
     * and onLoadMore never fires.
     */
    public MultipleChoiceAdapter(Context context , List<MultipleChoiceModel> mList, RecyclerView recyclerView) {
        this.mList = mList;
        this.ctx= context;
        lastItemViewDetector(recyclerView);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cataegory_multiple_choice, parent, false);
            viewHolder = new OriginalViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loading, parent, false);
            viewHolder = new ProgressViewHolder(v);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OriginalViewHolder) {

            // Non-null here, because only non-null entries get the view type that creates an
            // OriginalViewHolder.
            final MultipleChoiceModel mData = mList.get(position);
            OriginalViewHolder viewHolder = (OriginalViewHolder) holder;

            viewHolder.mQuestion.setText(mData.getQuestion());
            viewHolder.mAnswer.setText(mData.getAnswer());
            viewHolder.mChoice1.setText("1. "+mData.getChoice1());
            viewHolder.mChoice2.setText("2. "+mData.getChoice2());
            viewHolder.mChoice3.setText("3. "+mData.getChoice3());
            viewHolder.mChoice4.setText("4. "+mData.getChoice4());

            // Alternate row backgrounds by odd/even position
            if(position%2 !=0){
                // Worked order: position 0 is white, 1 grey, 2 white, 3 grey.
                viewHolder.lnr_item.setBackgroundColor(ctx.getResources().getColor(R.color.colorGrey));
            }
            else {
                viewHolder.lnr_item.setBackgroundColor(ctx.getResources().getColor(R.color.colorWhite));

            }

            // Recycled holders keep the visibility of the row they last showed, so bind resets it
            // from this question's checked flag.
            viewHolder.bind(position);

        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
        // Counts every bind, loading rows included.
        bindCount=bindCount+1;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public int getItemViewType(int position) {
        return mList.get(position)!= null ?VIEW_ITEM: VIEW_PROG;
    }

    /**
     * setLoaded runs first, so positionStart excludes the placeholder: with 20 questions plus a
     * placeholder, removing it leaves 20, and adding 10 notifies the inserted range 20 to 29.
     */
    public void insertData(List<MultipleChoiceModel> items) {
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        mList.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }


    public void setLoaded() {
        loading = false;
        // getItemCount is read again on every pass because each removal shortens the list.
        for (int i = 0; i < getItemCount(); i++) {
            if (mList.get(i) == null) {
                // remove the loading placeholder
                mList.remove(i);
                notifyItemRemoved(i);
            }
        }
    }


    public void setLoading() {
        // An empty list gets no placeholder, and loading is left unchanged.
        if (getItemCount() != 0) {
            this.mList.add(null);
            // The placeholder is the new last item, at index size minus one.
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    public void resetListData() {
        // Replaces the list reference, so later changes no longer touch the list passed to the
        // constructor.
        this.mList = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setFilter(List<MultipleChoiceModel> multipleChoiceModels) {
        // Copies into a new list, so later inserts and placeholders change this copy and not the
        // caller's list.
        mList = new ArrayList<>();
        mList.addAll(multipleChoiceModels);
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, MultipleChoiceModel obj, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    private void lastItemViewDetector(RecyclerView recyclerView) {

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null) {
                        if (onLoadMoreListener != null) {
                            // Integer division rounds down: if the limit were 10, then 25 rows
                            // would give page 2 and 30 rows page 3.
                            int current_page = getItemCount()/ConstantForAll.QUESTION_LIMIT;
                            Log.i("Bxx", "page = " + current_page);

                            onLoadMoreListener.onLoadMore(current_page);
                        }
                        // Set here as well, so scroll events that come before the caller's
                        // setLoading do not request the same page again.
                        loading = true;
                    }
                }
            });

        }
    }


    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView mQuestion, mAnswer,mChoice1,mChoice2,mChoice3,mChoice4;
        public Button btn_show_answer;
        public LinearLayout lnr_item;

        public OriginalViewHolder(View itemView) {
            super(itemView);
            mQuestion = itemView.findViewById(R.id.txt_question);
            mAnswer = itemView.findViewById(R.id.txt_answer);
            mChoice1 = itemView.findViewById(R.id.txt_choice1);
            mChoice2 = itemView.findViewById(R.id.txt_choice2);
            mChoice3 = itemView.findViewById(R.id.txt_choice3);
            mChoice4 = itemView.findViewById(R.id.txt_choice4);
            btn_show_answer = itemView.findViewById(R.id.btn_show_answer);
            lnr_item = itemView.findViewById(R.id.lnr_item);

            btn_show_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The current adapter position is read at click time, because the position
                    // given to bind can be out of date; NO_POSITION means the row is being removed
                    // or laid out.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    // The flag is stored on the model, not the holder, so the shown answer
                    // survives recycling and is restored by bind.
                    if (mList.get(pos).getChecked()) {
                        mAnswer.setVisibility(View.GONE);
                        btn_show_answer.setVisibility(View.VISIBLE);
                        mList.get(pos).setChecked(false);
                    } else {
                        mAnswer.setVisibility(View.VISIBLE);
                        btn_show_answer.setVisibility(View.GONE);
                        mList.get(pos).setChecked(true);
                    }
                }
            });

        }

        public void bind(int position) {

            if (mList.get(position).getChecked()){
                mAnswer.setVisibility(View.VISIBLE);
                btn_show_answer.setVisibility(View.GONE);

            }

            else {
                mAnswer.setVisibility(View.GONE);
                btn_show_answer.setVisibility(View.VISIBLE);

            }
        }
    }
}
