/*
 * Shows one list of category names built from two lists joined end to end, and lets one row at a
 * time be marked as selected. A click reports back through ItemItemOnClickListener with an index
 * inside whichever source list the row came from, plus a flag saying which list it was. The
 * selected row is kept both as a position and as its marker view, and onBindViewHolder and the
 * click handler both read and update that shared state.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.openorderlogin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;

public class CategotyRecyclerViewAdapter extends RecyclerView.Adapter<CategotyRecyclerViewAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private Context mContext;
    /**
     * Combined list holding every entry of the first list followed by every entry of the second,
     * in that order; its size is the item count.
     */
    private ArrayList<String> mCatoregryName =new ArrayList<String>();   //分类
    /**
     * The first list, kept by reference; only its size is used, to split positions between the two
     * groups.
     */
    private ArrayList<String> mMCatoregryName;
    public ItemItemOnClickListener mItemItemOnClickListener;
    private View mLastNameSelect;
    /**
     * Position of the selected row, or -1 when no row is selected.
     */
    private int mLastPosition =-1;

    public CategotyRecyclerViewAdapter(Context context, ArrayList<String> mCategotyName,ArrayList<String> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mMCatoregryName = mCategotyName;

        mCatoregryName.addAll(mCategotyName);
        mCatoregryName.addAll(data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.new_order_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String  categorgy = mCatoregryName.get(position);
        // Shows only the text after the last ";", so "a;b" shows "b"; a name with no ";" gives
        // index -1 + 1 = 0 and is shown whole.
        holder.mName.setText(categorgy.substring(categorgy.lastIndexOf(";")+1));
        holder.mNameSelect.setVisibility(position == mLastPosition ? View.VISIBLE : View.GONE);
        if (position == mLastPosition) {
            mLastNameSelect = holder.mNameSelect;
        }



        holder.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemItemOnClickListener != null) {

                    // With a first group of 3, position 2 reports (2, true) and position 4 reports
                    // (4 - 3 = 1, false).
                    if (position <= mMCatoregryName.size()-1){
                        mItemItemOnClickListener.itemItemOnClickListener(view, position,true);

                    }else {
                        mItemItemOnClickListener.itemItemOnClickListener(view, position-(mMCatoregryName.size()),false);

                    }


                    // The previous marker is hidden only when a different row is chosen; clicking
                    // the selected row again leaves it shown.
                    if (mLastNameSelect != null && mLastPosition != -1 && mLastPosition!=position) {
                        mLastNameSelect.setVisibility(View.GONE);
                    }

                    if (mLastPosition != position) {
                        holder.mNameSelect.setVisibility(View.VISIBLE);
                        mLastNameSelect = holder.mNameSelect;
                        mLastPosition = position;
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCatoregryName.size();
    }



    public void setItemItemOnClickListener(ItemItemOnClickListener itemItemOnClickListener) {
        this.mItemItemOnClickListener = itemItemOnClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout mRoot;
        private final TextView mName;
        private final View mNameSelect;

        public ViewHolder(View view) {
            super(view);
            mRoot = (RelativeLayout) view.findViewById(R.id.root);
            mName = (TextView) view.findViewById(R.id.name);
            mNameSelect = view.findViewById(R.id.name_select);
        }
    }

    public interface ItemItemOnClickListener {
        public void itemItemOnClickListener(View view, int position, boolean isFirstGroup);
    }
}
