/*
 * Holds the nested article RecyclerView and the "see more" row for the recommended-articles block.
 * It extends RecyclerView.ViewHolder directly, so none of the DiscoverHolder fields exist here.
 */
package com.solnonor.enterprise.stylist.ui.discover.list.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.solnonor.enterprise.stylist.R;

/**
 * 描述：发现-推荐-文章
 */

public class RecommendArticleHolder extends RecyclerView.ViewHolder {

    // 美文
    public RecyclerView mRecommendArticleRv;

    /**
     * 查看更多的文章
     */
    public LinearLayout mArticleMore;
    public RecommendArticleHolder(View itemView) {
        super(itemView);
        mRecommendArticleRv = (RecyclerView) itemView.findViewById(R.id.recommend_article_gv);
        mArticleMore = (LinearLayout) itemView.findViewById(R.id.check_more_lay);
    }

}
