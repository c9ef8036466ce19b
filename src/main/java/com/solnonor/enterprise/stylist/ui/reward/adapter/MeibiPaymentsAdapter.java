/*
 * Binds coin income and spending history into a load-more RecyclerView, plus a footer row that
 * shows the load-more status. The base adapter supplies the data list, inflater, view-type
 * constants, load status and click listener. onCreateViewHolder picks a holder by view type, and
 * onBindViewHolder sends item holders to setItemView and footers to setStatus. Both amount colors
 * are resolved once in the constructor and reused for every row.
 */
package com.solnonor.enterprise.stylist.ui.reward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.reward.bean.MeibiPaymentsItemBean;

import java.util.List;

/**
 * 金币收支明细adapter
 */

public class MeibiPaymentsAdapter extends LoadMoreRecyclerAdapter<MeibiPaymentsItemBean> {
    /**
     * Text color for type 1 (income) amounts.
     */
    private int mInColor;
    /**
     * Text color for type 2 amounts.
     */
    private int mOutColor;

    public MeibiPaymentsAdapter(Context context, List<MeibiPaymentsItemBean> list) {
        super(context, list);
        initResource(context);
    }

    private void initResource(Context context) {
        mInColor = context.getResources().getColor(R.color.c74);
        mOutColor = context.getResources().getColor(R.color.c3);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than the view type, so each holder gets the
        // binding that matches it.
        if (holder instanceof MeibiPaymentsAdapter.ItemViewHolder) {
            setItemView((MeibiPaymentsAdapter.ItemViewHolder) holder, position);
        } else if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).setStatus(loadMoreStatus);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.meibi_payments_item_lay, parent, false);
            return new MeibiPaymentsAdapter.ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = mInflater.inflate(R.layout.recycler_load_more_layout, parent, false);
            return new FootViewHolder(view);
        }
        // Any view type other than item or footer produces no holder.
        return null;
    }

    public void setItemView(MeibiPaymentsAdapter.ItemViewHolder holder, int position) {
        MeibiPaymentsItemBean meibiPaymentsItemBean = mData.get(position);

        String name = meibiPaymentsItemBean.getScene();
        // Newlines are stripped from the scene text so it shows as one line.
        String a = name.replace("\n", "");
        holder.paymentsName.setText(a);
        holder.paymentsTime.setText(meibiPaymentsItemBean.getCreateTime());
        int type = meibiPaymentsItemBean.getType();
        // Type 1 adds a plus sign, so a coinNum of 50 shows "+50" in the income color. Type 2
        // shows the number exactly as returned, in the other color. For any other type, this
        // method sets neither the amount text nor its color.
        if (type == 1) {
            holder.paymentsCount.setText("+" + (meibiPaymentsItemBean.getCoinNum()));
            holder.paymentsCount.setTextColor(mInColor);

        } else if (type == 2) {
            holder.paymentsCount.setText(meibiPaymentsItemBean.getCoinNum()+"");
            holder.paymentsCount.setTextColor(mOutColor);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView paymentsName;
        TextView paymentsTime;
        TextView paymentsCount;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time so it matches the current data. It is
                    // NO_POSITION while the holder is detached or its position is pending, and
                    // such clicks are ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            paymentsName = (TextView) itemView.findViewById(R.id.payments_name);
            paymentsTime = (TextView) itemView.findViewById(R.id.payments_time);
            paymentsCount = (TextView) itemView.findViewById(R.id.payments_count);
        }
    }

}
