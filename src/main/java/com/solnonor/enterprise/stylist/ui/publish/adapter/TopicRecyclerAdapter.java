/*
 * Lists topics in a RecyclerView with a load-more footer, using the view types, data list and load
 * status inherited from LoadMoreRecyclerAdapter. Each row shows the topic name and an indicator
 * icon chosen by the bean's getChooseNothing flag. The delete action appears only in owner mode,
 * and only on rows whose flag is false. Row taps go to the inherited onItemClickListener. Delete
 * taps go through ActionClick to the OnActionClickListener.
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
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicItemDraftBean;

import java.util.List;

public class TopicRecyclerAdapter extends LoadMoreRecyclerAdapter<TopicItemDraftBean> {

    public OnActionClickListener actionListener;

    /**
     * False by default, so delete actions stay hidden until setIsOwner(true). Rows already bound
     * change only when they are rebound, since the setter does not notify.
     */
    private boolean isOwner;

    public TopicRecyclerAdapter(Context context, List<TopicItemDraftBean> data) {
        super(context, data);
    }

    public void setIsOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than item or footer.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View rootView = mInflater.inflate(R.layout.topic_item_lay, parent, false);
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
            footViewHolder.setStatus(loadMoreStatus);
        }
    }

    private void setItemView(ItemViewHolder holder, int position) {
        final TopicItemDraftBean topicItemBean = mData.get(position);
        String topicName = topicItemBean.getName();
        holder.itemNameTv.setText(topicName);

        // A true flag picks the no_choose icon, and below it also keeps the delete action hidden.
        boolean isSelectedDefault = topicItemBean.getChooseNothing();
        if (isSelectedDefault) {
            holder.indicatorIcon.setImageResource(R.drawable.no_choose_topic_icon);
        } else {
            holder.indicatorIcon.setImageResource(R.drawable.choose_topic_icon);
        }

        // Visibility is set on every path because a recycled row keeps whatever visibility it had
        // before.
        if (isOwner) {
            if (!isSelectedDefault) {
                holder.deleteView.setVisibility(View.VISIBLE);
                // A new ActionClick is made on each bind and carries the position at bind time,
                // not at click time.
                holder.deleteView.setOnClickListener(new ActionClick(position));
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView itemNameTv;
        View deleteView;
        ImageView indicatorIcon;

        public ItemViewHolder(View view) {
            super(view);

            // Reads the adapter position when clicked and skips NO_POSITION, so taps during layout
            // changes are ignored.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPos = getAdapterPosition();
                    if (adapterPos != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, adapterPos);
                    }
                }
            });
            itemNameTv = (TextView) view.findViewById(R.id.topic_name);
            deleteView = view.findViewById(R.id.delete_action);
            indicatorIcon = (ImageView) view.findViewById(R.id.indicator_icon);
        }
    }

    /**
     * Dispatches by the clicked view's id. Only delete_action is handled, and any other id does
     * nothing.
     */
    class ActionClick implements View.OnClickListener {
        private int mPos;

        public ActionClick(int pos) {
            mPos = pos;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.delete_action:
                    // actionListener must be set through setOnActionClickListener before a delete
                    // can be tapped.
                    actionListener.actionDelete(mPos);
                    break;

            }
        }
    }

    public interface OnActionClickListener {
        void actionDelete(int pos);
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        actionListener = listener;
    }
}
