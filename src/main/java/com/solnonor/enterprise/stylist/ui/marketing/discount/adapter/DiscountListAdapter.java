/*
 * Binds discount rows for one status list in a RecyclerView, with a load-more footer supplied by
 * the base adapter. The type given to the constructor decides one row layout and holder for every
 * item. The three status holders extend ItemViewHolder, so setItemView fills the shared fields and
 * the status-specific binders then wire their own buttons. Each button gets an ActionClick holding
 * the bound position. ActionClick maps the view id to a callback on OnActionClickListener, while a
 * tap on the row itself goes to the base class's onItemClickListener.
 */
package com.solnonor.enterprise.stylist.ui.marketing.discount.adapter;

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
import com.solnonor.enterprise.stylist.ui.marketing.discount.activity.MyDiscountActivity;
import com.solnonor.enterprise.stylist.ui.marketing.discount.bean.DiscountItemBean;

import java.util.ArrayList;

/**
 * 立减列表的adapter
 *
 */
public class DiscountListAdapter extends LoadMoreRecyclerAdapter<DiscountItemBean> {

    /**
     * 1 is in progress, 2 pending and 3 ended, matching MyDiscountActivity; any other value uses
     * the plain row layout.
     */
    private int mType;
    /**
     * ActionClick calls this with no null check, so setOnActionClickListener must be called before
     * any action button can be tapped.
     */
    public OnActionClickListener actionListener;

    /**
     * Read once from resources and used as the format for the struck-through original price.
     */
    private String mMoneyFormat;

    public DiscountListAdapter(Context context, ArrayList<DiscountItemBean> data, int type) {
        super(context, data);
        this.mType = type;
        initResource();
    }


    private void initResource() {
        mMoneyFormat = mContext.getString(R.string.money_format);
    }

    /**
     * The subclass checks come before ItemViewHolder because every status holder is also an
     * ItemViewHolder; that branch would otherwise bind them without their buttons.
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
            ((FootViewHolder) holder).setStatus(loadMoreStatus);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // The row layout depends on mType, not on position, so all rows in one adapter share a
            // layout.
            if (MyDiscountActivity.STATUS_ING == mType) {
                View layout = mInflater.inflate(R.layout.discount_ing_item_lay, parent, false);
                return new IngItemHolder(layout);
            } else if (MyDiscountActivity.STATUS_TO_BE == mType) {
                View layout = mInflater.inflate(R.layout.discount_to_be_item_lay, parent, false);
                return new TobeItemHolder(layout);
            } else if (MyDiscountActivity.STATUS_DONE == mType) {
                View layout = mInflater.inflate(R.layout.discount_done_item_lay, parent, false);
                return new DoneItemHolder(layout);
            } else {
                View layout = mInflater.inflate(R.layout.discount_item_lay, parent, false);
                return new ItemViewHolder(layout);
            }
        } else if (viewType == TYPE_FOOTER) {
            View layout = mInflater.inflate(R.layout.recycler_load_more_layout, parent, false);
            return new FootViewHolder(layout);
        }
        // View types other than TYPE_ITEM and TYPE_FOOTER get no holder.
        return null;
    }

    private void setIngItemView(IngItemHolder holder, int i) {
        setItemView(holder, i);
        // A new ActionClick is made on every bind, so the stored position follows the row's latest
        // binding.
        holder.cancelLay.setOnClickListener(new ActionClick(i));
        holder.delayTv.setOnClickListener(new ActionClick(i));
        holder.shareTv.setOnClickListener(new ActionClick(i));
    }

    private void setTobeItemView(TobeItemHolder holder, int i) {
        setItemView(holder, i);
        holder.deleteLay.setOnClickListener(new ActionClick(i));
        holder.publishTv.setOnClickListener(new ActionClick(i));
        holder.editTv.setOnClickListener(new ActionClick(i));
    }

    private void setDoneItemView(DoneItemHolder holder, int i) {
        setItemView(holder, i);
        DiscountItemBean discountItemBean = mData.get(i);
        String endTimeText = "";
        // Status 2 shows the cancel time; any other status shows benefitEndTime.
        if (2 == discountItemBean.getStatus()) {
            endTimeText = "活动取消：" + discountItemBean.getCancelTime();
        } else {
            endTimeText = "活动结束：" + discountItemBean.getBenefitEndTime();
        }
        holder.endTimeTv.setText(endTimeText);
        holder.retryPublishTv.setOnClickListener(new ActionClick(i));
    }

    private void setItemView(ItemViewHolder holder, int i) {
        DiscountItemBean discountItemBean = mData.get(i);
        // imgUrl may hold several comma-separated URLs and only the first is loaded; "a.jpg,b.jpg"
        // loads "a.jpg", and a value with no comma loads as-is.
        ImageLoader.loadMiddleImg(discountItemBean.getImgUrl().split(",")[0], mContext, holder.itemImageView, R.drawable.circle_two_pic_default);
        holder.itemNameTv.setText(discountItemBean.getName());
        String priceText = String.valueOf(discountItemBean.getSinglePrice());
        holder.priceTv.setText(priceText);
        //discountPrice
        String discountPriceText = String.valueOf(discountItemBean.getBenefitPrice());
        holder.discountPriceTv.setText("立减-" + discountPriceText);
        //originPrice
        String originPriceText = String.format(mMoneyFormat, String.valueOf(discountItemBean.getOrgPrice()));
        holder.originPriceTv.setText(originPriceText);
        holder.originPriceTv.getPaint().setFlags(holder.originPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // For example, browseNum 12 gives "12人浏览".
        String browseNumText = discountItemBean.getBrowseNum() + "人浏览";
        holder.browseNumTv.setText(browseNumText);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImageView;
        TextView itemNameTv;
        TextView priceTv;
        TextView originPriceTv;
        TextView discountPriceTv;
        TextView browseNumTv;


        public ItemViewHolder(View view) {
            super(view);
            // The position is read at click time and NO_POSITION is skipped, so a row being
            // removed or not yet laid out never reports a click.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position);
                    }
                }
            });
            itemImageView = (ImageView) view.findViewById(R.id.item_image);
            itemNameTv = view.findViewById(R.id.item_name);
            priceTv = view.findViewById(R.id.price);
            originPriceTv = view.findViewById(R.id.origin_price);
            discountPriceTv = view.findViewById(R.id.discount_price);
            browseNumTv = view.findViewById(R.id.browse_num);
        }
    }

    /**
     * Holder for in-progress rows, which add cancel, delay and share actions.
     */
    class IngItemHolder extends ItemViewHolder {
        LinearLayout cancelLay;
        TextView delayTv;
        TextView shareTv;

        public IngItemHolder(View view) {
            super(view);
            cancelLay = (LinearLayout) view.findViewById(R.id.cancel_lay);
            delayTv = (TextView) view.findViewById(R.id.delay_text);
            shareTv = (TextView) view.findViewById(R.id.share_text);
        }
    }

    /**
     * Holder for pending rows, which add delete, publish and edit actions.
     */
    class TobeItemHolder extends ItemViewHolder {
        LinearLayout deleteLay;
        TextView publishTv;
        TextView editTv;

        public TobeItemHolder(View view) {
            super(view);
            deleteLay = (LinearLayout) view.findViewById(R.id.delete_lay);
            publishTv = (TextView) view.findViewById(R.id.publish_text);
            editTv = (TextView) view.findViewById(R.id.edit_text);
        }
    }

    /**
     * Holder for ended rows, which add an end-or-cancel time line and a retry-publish action.
     */
    class DoneItemHolder extends ItemViewHolder {
        TextView endTimeTv;
        TextView retryPublishTv;

        public DoneItemHolder(View view) {
            super(view);
            endTimeTv = (TextView) view.findViewById(R.id.end_time_text);
            retryPublishTv = (TextView) view.findViewById(R.id.retry_publish_text);
        }
    }

    /**
     * One listener class serves every action button: the clicked view's id selects the callback,
     * and ids not listed are ignored.
     */
    class ActionClick implements View.OnClickListener {
        private int mPos;

        public ActionClick(int pos) {
            this.mPos = pos;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cancel_lay:
                    actionListener.actionCancel(mPos);
                    break;
                case R.id.delay_text:
                    actionListener.actionDelay(mPos);
                    break;
                case R.id.share_text:
                    actionListener.actionShare(mPos);
                    break;
                case R.id.delete_lay:
                    actionListener.actionDelete(mPos);
                    break;
                case R.id.publish_text:
                    actionListener.actionPublish(mPos);
                    break;
                case R.id.edit_text:
                    actionListener.actionEdit(mPos);
                    break;
                case R.id.retry_publish_text:
                    actionListener.actionRetryPublish(mPos);
                    break;
                default:
                    break;
            }
        }
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        actionListener = listener;
    }

    /**
     * item中操作按钮的点击回调
     */
    public interface OnActionClickListener {
        void actionShare(int adapterPos);

        void actionCancel(int adapterPos);

        void actionDelay(int adapterPos);

        void actionDelete(int adapterPos);

        void actionEdit(int adapterPos);

        void actionRetryPublish(int adapterPos);

        void actionPublish(int adapterPos);
    }
}
