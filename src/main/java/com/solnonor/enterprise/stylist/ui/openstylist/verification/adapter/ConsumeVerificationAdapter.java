/*
 * Binds consumed verification records into a paged RecyclerView list with a load-more footer. The
 * inherited base supplies the data list, inflater, context, view-type constants, footer status and
 * item click listener. onCreateViewHolder picks an item holder or a footer holder by view type.
 * onBindViewHolder fills item rows from the bean, or passes the current load-more status to the
 * footer.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.verification.adapter;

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
import com.solnonor.enterprise.stylist.ui.openstylist.verification.bean.ConsumedItemBean;

import java.util.List;

public class ConsumeVerificationAdapter extends LoadMoreRecyclerAdapter<ConsumedItemBean> {
    private String mMoneyFormat;

    public ConsumeVerificationAdapter(Context context, List<ConsumedItemBean> data) {
        super(context, data);
        initResource();
    }

    /**
     * Reads the money format string once at construction, so every bind reuses it without another
     * resource lookup.
     */
    private void initResource() {
        mMoneyFormat = mContext.getString(R.string.money_format);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            setItemView((ViewHolder) holder, position);
        } else if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).setStatus(loadMoreStatus);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Item rows and the footer use different layouts; any other view type gets no holder.
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.consumed_item_lay, parent, false);
            return new ViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = mInflater.inflate(R.layout.recycler_load_more_layout, parent, false);
            return new FootViewHolder(view);
        }

        return null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;
        TextView itemNameTv, itemOrderIdTv, itemOrderPriceTv, itemOwnerTv, itemConsumeDateTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // getAdapterPosition can return NO_POSITION while the row is being removed or rebound,
            // so the click is dropped then rather than passing -1 to the listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(view, adapterPosition);
                    }
                }
            });
            itemImage = (ImageView) itemView.findViewById(R.id.item_image);
            itemNameTv = (TextView) itemView.findViewById(R.id.item_name);
            itemOrderIdTv = (TextView) itemView.findViewById(R.id.order_num);
            itemOrderPriceTv = (TextView) itemView.findViewById(R.id.order_price);
            itemOwnerTv = (TextView) itemView.findViewById(R.id.owner_name);
            itemConsumeDateTv = (TextView) itemView.findViewById(R.id.consume_date);
        }
    }

    private void setItemView(ViewHolder holder, int position) {
        ConsumedItemBean consumedItemBean = mData.get(position);
        holder.itemNameTv.setText(consumedItemBean.getActivityName());
        holder.itemOrderIdTv.setText("订单号："+consumedItemBean.getBillingNo());
        // The price is turned into text with String.valueOf before formatting, so the format
        // receives a string: a refundPrice of 10.0 passes "10.0", and 12.5 passes "12.5".
        String sprice = String.format(mMoneyFormat, String.valueOf(consumedItemBean.getRefundPrice()));
        holder.itemOrderPriceTv.setText(sprice);
        String checkTime = consumedItemBean.getCheckTime();
        holder.itemConsumeDateTv.setText(checkTime);
        // imgUrl may hold several comma-separated addresses and only the first is loaded, e.g.
        // "a.jpg,b.jpg" loads "a.jpg"; a value without commas is used whole.
        ImageLoader.loadMiddleImg(consumedItemBean.getImgUrl().split(",")[0], mContext, holder.itemImage, R.drawable.pictorial_default);

    }
}
