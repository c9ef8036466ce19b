/*
 * Footer row for a RecyclerView list that shows load-more progress text. setStatus maps the status
 * constants to visibility and a tip message, and LoadMoreRecyclerAdapter.changeMoreStatus passes
 * these same constants around.
 */
package com.solnonor.enterprise.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnonor.enterprise.common.R;

public class FootViewHolder extends RecyclerView.ViewHolder {


    /**
     * Status codes accepted by setStatus; the adapter also compares against LOADED_DONE.
     */
    public static final int PULLUP_LOAD_MORE=0;
    public static final int LOADING_MORE=1;
    public static final int LOADED_DONE = 2;
    public static final int BUY_CARD =3;

    private ProgressBar progressBar;
    private TextView tipTv;
    private LinearLayout mainLay;
    public FootViewHolder(View itemView) {
        super(itemView);
        mainLay = (LinearLayout) itemView.findViewById(R.id.main_lay);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        tipTv = (TextView) itemView.findViewById(R.id.foot_view_item_tv);
    }


    /**
     * LOADED_DONE hides the whole footer layout with GONE, so it takes no space. The two loading
     * states make it visible again with their text. Values not listed leave the views exactly as
     * they were.
     */
    public void setStatus(int status) {
        switch (status) {
            case PULLUP_LOAD_MORE:
                mainLay.setVisibility(View.VISIBLE);
                tipTv.setText("上拉加载更多...");
                break;
            case LOADING_MORE:
                mainLay.setVisibility(View.VISIBLE);
                tipTv.setText("正在加载更多数据...");
                break;
            case LOADED_DONE:
                mainLay.setVisibility(View.GONE);
                break;
        }

    }
}
