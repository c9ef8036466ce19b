/*
 * Shows a list of CouponItemBean rows plus a load-more footer, inheriting the data list, inflater,
 * view-type constants, footer status and item-click listener from LoadMoreRecyclerAdapter. Item
 * rows show activityNameShow. A tap on the whole row goes to the inherited onItemClickListener. A
 * tap on the share view goes to actionListener.actionShare with the row's position.
 */
package com.solnonor.enterprise.stylist.ui.marketing.coupon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.marketing.coupon.bean.CouponItemBean;

import java.util.List;

public class CouponListAdapter extends LoadMoreRecyclerAdapter<CouponItemBean> {

    /**
     * Set through setOnActionClickListener. ActionClick calls it without a null check, so it must
     * be set before any share view is tapped.
     */
    public OnActionClickListener actionListener;

    public CouponListAdapter(Context mContext, List<CouponItemBean> mData) {
        super(mContext, mData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only TYPE_ITEM and TYPE_FOOTER are built; any other view type returns null.
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.coupon_item_lay, parent, false);
            holder = new ItemViewHolder(view);

        } else if (viewType == TYPE_FOOTER) {
            View view = mInflater.inflate(R.layout.recycler_load_more_layout, parent, false);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            setItemView((ItemViewHolder) holder, position);
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // The footer reads loadMoreStatus each time it is bound, so a status change shows only
            // after the footer is bound again.
            footViewHolder.setStatus(loadMoreStatus);
        }
    }

    private void setItemView(ItemViewHolder holder, int position) {
        CouponItemBean couponItemBean = mData.get(position);
        holder.itemNameTv.setText(couponItemBean.getActivityNameShow());
        // Each bind attaches a new ActionClick that holds the position passed to this bind, so a
        // recycled view always carries its latest row.
        holder.shareView.setOnClickListener(new ActionClick(position));
    }


    public void setOnActionClickListener(OnActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Dispatches on the clicked view's id. Only share_action is handled; clicks from any other id
     * do nothing.
     */
    class ActionClick implements View.OnClickListener {
        private int mPos;

        public ActionClick(int pos) {
            mPos = pos;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.share_action:
                    actionListener.actionShare(mPos);
                    break;
            }
        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView itemNameTv;
        View shareView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens. NO_POSITION, which is returned
                    // while the row is detached or being removed, is ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position);
                    }
                }
            });
            itemNameTv = itemView.findViewById(R.id.name_text);
            shareView = itemView.findViewById(R.id.share_action);
        }
    }


    public interface OnActionClickListener {
        void actionShare(int pos);
    }
}
