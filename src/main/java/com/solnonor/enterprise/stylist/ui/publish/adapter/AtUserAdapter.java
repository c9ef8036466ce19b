/*
 * Binds a paged list of user entries into a RecyclerView, using the item and footer view types,
 * data list, inflater and load status inherited from LoadMoreRecyclerAdapter. onCreateViewHolder
 * inflates either a user row or the load-more footer. onBindViewHolder fills a row from the bean
 * at the same position, or hands the footer the current loadMoreStatus. Row taps are forwarded to
 * the inherited onItemClickListener.
 */
package com.solnonor.enterprise.stylist.ui.publish.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.bean.AtUserItemBean;

import java.util.List;

public class AtUserAdapter extends LoadMoreRecyclerAdapter<AtUserItemBean> {

    public AtUserAdapter(Context context, List<AtUserItemBean> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than item or footer.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View rootView = mInflater.inflate(R.layout.at_user_item_lay, parent, false);
            holder = new ItemViewHolder(rootView);
        } else if (viewType == TYPE_FOOTER) {
            View rootView = mInflater.inflate(R.layout.recycler_load_more_layout, parent, false);
            holder = new FootViewHolder(rootView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            setItemView((ItemViewHolder) holder, position);
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // The footer shows whatever load state the base class holds at bind time, so rebinding
            // it after that state changes refreshes the footer.
            footViewHolder.setStatus(loadMoreStatus);
        }
    }

    private void setItemView(ItemViewHolder holder, int position) {
        // position indexes mData directly; footer positions never reach here because
        // onBindViewHolder sends them to the other branch.
        final AtUserItemBean curBean = mData.get(position);

        String headImgUrl = curBean.getImgUrl();
        // The avatar is cropped to a circle, and the default head icon is the placeholder.
        ImageLoader.loadCircleImg(headImgUrl, mContext, holder.userHead, R.drawable.default_user_head_icon,R.color.c4,0);

        holder.userNameTv.setText(curBean.getAppNickName());

        int userFansCount = curBean.getCountOfFans();
        // The count follows a fixed label, so 120 fans shows as "粉丝 120".
        holder.userFansCountTv.setText("粉丝 "+userFansCount);

    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView userHead;
        TextView userNameTv;//用户名
        TextView userFansCountTv;//粉丝数

        public ItemViewHolder(View view) {
            super(view);

            // Attached once per holder, the listener reads the position at click time and so stays
            // correct after the holder is rebound to another row. Clicks while the position is
            // NO_POSITION are dropped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPos = getAdapterPosition();
                    if (adapterPos != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, adapterPos);
                    }
                }
            });
            userHead = (ImageView) view.findViewById(R.id.user_head_icon);
            userNameTv = (TextView) view.findViewById(R.id.user_name);
            userFansCountTv = (TextView) view.findViewById(R.id.user_fans_count);

        }
    }
}
