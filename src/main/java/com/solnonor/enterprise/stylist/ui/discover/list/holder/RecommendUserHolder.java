/*
 * Wraps the single nested RecyclerView that shows recommended users in the discover list.
 */
package com.solnonor.enterprise.stylist.ui.discover.list.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnonor.enterprise.stylist.R;

public class RecommendUserHolder extends RecyclerView.ViewHolder {

    // 推荐用户
    public RecyclerView recommendUserRv;
    public RecommendUserHolder(View itemView) {
        super(itemView);
        recommendUserRv = (RecyclerView) itemView.findViewById(R.id.recommend_user_gv);
    }

}
