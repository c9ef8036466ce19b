/*
 * Adds the article cover image, title and container to the shared DiscoverHolder views for article
 * items in the discover list.
 */
package com.solnonor.enterprise.stylist.ui.discover.list.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

/**
 * 描述：发现-推荐-文章
 */

public class ArticleHolder extends DiscoverHolder {

    // 图片
    public ImageView mArticleImg;

    // 标题
    public TextView mArticleTitle;

    public RelativeLayout mArticleRl;

    /**
     * The base constructor binds the shared views first. These three ids must hold views of the
     * cast types, or the casts throw.
     */
    public ArticleHolder(View itemView) {
        super(itemView);
        mArticleImg = (ImageView) itemView.findViewById(R.id.article_img);
        mArticleTitle = (TextView) itemView.findViewById(R.id.article_title);
        mArticleRl = (RelativeLayout)itemView.findViewById(R.id.article_rl);
    }

}
