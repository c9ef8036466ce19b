/*
 * Shows a list of consume items, one row per bean with its name and a yuan-prefixed price, and
 * forwards each row tap with its position to a single registered listener. The adapter keeps the
 * very list it was given, so the owner changes that list and then notifies the adapter.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.addoreditproduct;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.ConsumeItemBean;

import java.util.ArrayList;

public class ProcutOrTakeoutRecyclerViewAdapter extends RecyclerView.Adapter<ProcutOrTakeoutRecyclerViewAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<ConsumeItemBean> mDatas;
    /**
     * Only one listener is held, and setting a new one replaces it. With none set, taps are
     * ignored.
     */
    public ItemItemOnClickListener mItemItemOnClickListener;

    public ProcutOrTakeoutRecyclerViewAdapter(Context context, ArrayList<ConsumeItemBean> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(
                R.layout.product_or_takeout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        ConsumeItemBean consumeItemBean = mDatas.get(position);
        holder.mItemName.setText(consumeItemBean.getItemName());
        // The price string is shown as is after the ¥ sign, so "88" displays as "¥88".
        holder.mItemPrice.setText("¥" + consumeItemBean.getItemPrice());
        // A new click listener is attached on each bind and captures the position of that bind.
        // After items are removed, the list must be rebound for taps to report current positions.
        holder.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemItemOnClickListener!=null) {
                    mItemItemOnClickListener.itemItemOnClickListener(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the count changes as soon as the owner edits that
        // list.
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mItemName;
        private final TextView mItemPrice;
        private final RelativeLayout mRoot;

        public ViewHolder(View inflate) {
            super(inflate);
            // Finds the row's views once per holder, so rebinding only sets the text and the click
            // listener.
            mItemName = (TextView) inflate.findViewById(R.id.item_name);
            mItemPrice = (TextView) inflate.findViewById(R.id.item_price);
            mRoot = (RelativeLayout) inflate.findViewById(R.id.root);
        }
    }

    public void setItemItemOnClickListener(ItemItemOnClickListener mItemItemOnClickListener) {
        this.mItemItemOnClickListener = mItemItemOnClickListener;
    }

    public interface ItemItemOnClickListener {
        void itemItemOnClickListener(View view, int position);
    }
}
