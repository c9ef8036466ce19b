/*
 * Holds the views of the recommended-stylists block: a type label, a nested RecyclerView for the
 * stylist cards and a "see more" row. It extends RecyclerView.ViewHolder directly, so the shared
 * DiscoverHolder views are absent.
 */
package com.solnonor.enterprise.stylist.ui.discover.list.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

/**
 * Description: 推荐造型师ViewHolder
 */

public class RecommendStylistHolder extends RecyclerView.ViewHolder {
    //推荐造型师类型描述
    public TextView mRecomendStylistType;
    //recycleview 推荐造型师
    public RecyclerView mRecyRecomend;
    /**
     * 查看更多的造型师
     */
    public LinearLayout mCheckMoreLay;

    /**
     * The lookup order has no effect, since each field is set independently from the same item
     * view.
     */
    public RecommendStylistHolder(View itemView) {
        super(itemView);

        mRecyRecomend = (RecyclerView)itemView.findViewById(R.id.recy_recomend);

        mCheckMoreLay = (LinearLayout) itemView.findViewById(R.id.check_more_lay);

        mRecomendStylistType = (TextView) itemView.findViewById(R.id.recomend_stylist_type);
    }

}
