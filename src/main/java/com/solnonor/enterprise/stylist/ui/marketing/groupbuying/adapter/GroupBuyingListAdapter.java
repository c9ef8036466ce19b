/*
 * Binds group-buying entries into a load-more RecyclerView list. Every item row takes one of four
 * layouts, chosen by the status type passed to the constructor. onCreateViewHolder picks the
 * holder class from that type. onBindViewHolder then routes each holder to a setter that first
 * fills the shared fields through setItemView and then wires the per-status action buttons.
 * Whole-row taps go to the inherited item click listener, while action-button taps go through
 * ActionClick to the OnActionClickListener, so setOnActionClickListener must be called before any
 * action button is tapped.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.activity.MyGroupBuyingActivity;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupBuyingItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupPriceBean;

import java.util.ArrayList;

public class GroupBuyingListAdapter extends LoadMoreRecyclerAdapter<GroupBuyingItemBean> {

    /**
     * Status type fixed at construction; it decides the layout of every item row, so one adapter
     * instance shows rows of a single status only.
     */
    private int mType;

    /**
     * Money format read once from resources in the constructor and applied with String.format to
     * both the group price and the single price.
     */
    private String mMoneyFormat;

    public GroupBuyingListAdapter(Context context, ArrayList<GroupBuyingItemBean> data,int type){
        super(context, data);
        mType=type;
        initResource();
    }

    private void initResource() {
        mMoneyFormat = mContext.getString(R.string.money_format);
    }

    /**
     * The three subclass checks must come before the ItemViewHolder check, because IngItemHolder,
     * TobeItemHolder and DoneItemHolder are all ItemViewHolder instances; putting the base check
     * first would bind only the shared fields and leave their action buttons without listeners.
     * The footer only receives the inherited load-more status.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof IngItemHolder) {
            setIngItemView((IngItemHolder) holder, position);
        } else if (holder instanceof TobeItemHolder) {
            setTobeItemView((TobeItemHolder) holder, position);
        } else if (holder instanceof DoneItemHolder) {
            setDoneItemView((DoneItemHolder) holder, position);
        } else if (holder instanceof ItemViewHolder) {
            setItemView((ItemViewHolder) holder, position);
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            footViewHolder.setStatus(loadMoreStatus);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type value other than the three named statuses falls back to the plain layout, which
        // has no action buttons.
        if (viewType == TYPE_ITEM) {
            View view = null;
            if (MyGroupBuyingActivity.STATUS_ING == mType) {
                view = mInflater.inflate(R.layout.group_buy_ing_item_lay, parent, false);
                return new IngItemHolder(view);
            } else if (MyGroupBuyingActivity.STATUS_TO_BE == mType) {
                view = mInflater.inflate(R.layout.group_buy_to_be_item_lay, parent, false);
                return new TobeItemHolder(view);
            } else if (MyGroupBuyingActivity.STATUS_DONE == mType) {
                view = mInflater.inflate(R.layout.group_buy_done_item_lay, parent, false);
                return new DoneItemHolder(view);
            } else {
                view = mInflater.inflate(R.layout.group_buying_item_lay, parent, false);
                return new ItemViewHolder(view);
            }
        } else if (viewType == TYPE_FOOTER) {
            View view = mInflater.inflate(R.layout.recycler_load_more_layout, parent, false);
            FootViewHolder holder = new FootViewHolder(view);
            return holder;
        }
        // View types other than item and footer get null.
        return null;
    }

    /**
     * Each button gets its own ActionClick holding the position at bind time; the clicked view's
     * id later decides which listener method runs.
     */
    private void setIngItemView(IngItemHolder holder, int position) {
        setItemView(holder, position);
        holder.cancelLay.setOnClickListener(new ActionClick(position));
        holder.delayTv.setOnClickListener(new ActionClick(position));
        holder.shareTv.setOnClickListener(new ActionClick(position));
    }

    private void setTobeItemView(TobeItemHolder holder, int position) {
        setItemView(holder, position);
        holder.deleteLay.setOnClickListener(new ActionClick(position));
        holder.publishTv.setOnClickListener(new ActionClick(position));
        holder.editTv.setOnClickListener(new ActionClick(position));
    }

    private void setDoneItemView(DoneItemHolder holder, int position) {
        setItemView(holder, position);
        GroupBuyingItemBean itemBean = mData.get(position);
        String endTime = "";
        // Status 2 shows the cancel time after a cancellation label; any other status shows the
        // group end time after an end label.
        if (2 == itemBean.getStatus()) {
            endTime = "活动取消：" + itemBean.getCancelTime();
        } else {
            endTime = "活动结束：" + itemBean.getGroupEndTime();
        }
        holder.endTimeTv.setText(endTime);
        holder.retryPublishTv.setOnClickListener(new ActionClick(position));
    }

    /**
     * Preconditions: the image URL string and the group price list must be non-null, and the list
     * must be non-empty, since the first price is read with get(0). Only that first price entry is
     * shown, even when the list holds several.
     */
    private void setItemView(ItemViewHolder holder, int position) {
        GroupBuyingItemBean itemBean = mData.get(position);
        // The image field may hold a comma-separated list; only the first entry is loaded, e.g.
        // "a.jpg,b.jpg" gives "a.jpg", and a value with no comma is used whole.
        String itemImgUrl = itemBean.getImgUrl().split(",")[0];
        ImageLoader.loadMiddleImg(itemImgUrl,mContext,holder.itemImageView,
                R.drawable.circle_two_pic_default);
        holder.itemNameTv.setText(itemBean.getName());
        GroupPriceBean groupPriceBean = itemBean.getGroupsPriceObject().get(0);
        // Group size label, e.g. a num of 3 gives "3人拼".
        holder.groupTypeTv.setText(groupPriceBean.getNum() + "人拼");
        String price = String.format(mMoneyFormat, String.valueOf(groupPriceBean.getPrice()));
        holder.groupPriceTv.setText(price);
        price = String.format(mMoneyFormat, String.valueOf(itemBean.getSinglePrice()));
        holder.singlePriceTv.setText(price);
        // OR-ing in the strike-through flag keeps the view's other paint flags and changes nothing
        // when a recycled holder already has it set.
        holder.singlePriceTv.setPaintFlags(holder.singlePriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        String browseNum = itemBean.getBrowseNum() + "人浏览";
        holder.browseNumTv.setText(browseNum);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImageView;

        TextView itemNameTv;

        TextView groupTypeTv;
        TextView groupPriceTv;

        TextView singleTypeTv;
        TextView singlePriceTv;

        TextView browseNumTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Reads the position at click time through getAdapterPosition, so the index stays
            // right after inserts or removals, and ignores taps while the holder has no position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            itemImageView = (ImageView) itemView.findViewById(R.id.item_image);
            itemNameTv = (TextView) itemView.findViewById(R.id.item_name);
            groupTypeTv = (TextView) itemView.findViewById(R.id.group_type);
            groupPriceTv = (TextView) itemView.findViewById(R.id.group_price);
            singleTypeTv = (TextView) itemView.findViewById(R.id.single_type);
            singlePriceTv = (TextView) itemView.findViewById(R.id.single_price);
            browseNumTv = (TextView) itemView.findViewById(R.id.browse_num);
        }
    }

    class IngItemHolder extends ItemViewHolder {
        LinearLayout cancelLay;
        TextView delayTv;
        TextView shareTv;

        public IngItemHolder(View itemView) {
            super(itemView);
            cancelLay = (LinearLayout) itemView.findViewById(R.id.cancel_lay);
            delayTv = (TextView) itemView.findViewById(R.id.delay_text);
            shareTv = (TextView) itemView.findViewById(R.id.share_text);
        }
    }

    class TobeItemHolder extends ItemViewHolder {
        LinearLayout deleteLay;
        TextView publishTv;
        TextView editTv;

        public TobeItemHolder(View itemView) {
            super(itemView);
            deleteLay = (LinearLayout) itemView.findViewById(R.id.delete_lay);
            publishTv = (TextView) itemView.findViewById(R.id.publish_text);
            editTv = (TextView) itemView.findViewById(R.id.edit_text);
        }
    }

    class DoneItemHolder extends ItemViewHolder {
        TextView endTimeTv;
        TextView retryPublishTv;

        public DoneItemHolder(View itemView) {
            super(itemView);
            endTimeTv = (TextView) itemView.findViewById(R.id.end_time_text);
            retryPublishTv = (TextView)itemView.findViewById(R.id.retry_publish_text);
        }
    }

    /**
     * Unlike the row click, this keeps the position captured at bind time, so the index it reports
     * is only current until the row is rebound.
     */
    class ActionClick implements View.OnClickListener{
        private int mPos;
        public ActionClick (int position) {
            mPos = position;
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id; a view whose id matches none of the seven
            // buttons does nothing.
            if (R.id.cancel_lay == v.getId()) {
                actionListener.actionCancel(mPos);
            } else if (R.id.delay_text == v.getId()) {
                actionListener.actionDelay(mPos);
            } else if (R.id.share_text == v.getId()) {
                actionListener.actionShare(mPos);
            } else if (R.id.delete_lay == v.getId()) {
                actionListener.actionDelete(mPos);
            } else if (R.id.publish_text == v.getId()) {
                actionListener.actionPublish(mPos);
            } else if (R.id.edit_text == v.getId()) {
                actionListener.actionEdit(mPos);
            } else if (R.id.retry_publish_text == v.getId()) {
                actionListener.actionRetryPublish(mPos);
            }
        }
    }

    /**
     * One callback per action button, each given the adapter position captured when the row was
     * bound.
     */
    public interface OnActionClickListener {
        void actionCancel(int position);
        void actionDelay(int position);
        void actionShare(int position);
        void actionDelete(int position);
        void actionPublish(int position);
        void actionEdit(int position);
        void actionRetryPublish(int position);
    }

    public OnActionClickListener actionListener;

    public void setOnActionClickListener(OnActionClickListener l) {
        actionListener = l;
    }
}
