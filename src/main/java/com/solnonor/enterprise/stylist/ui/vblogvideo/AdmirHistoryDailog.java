/*
 * Shows the admiration history for one video blog in a bottom sheet dialog. The constructor styles
 * the window, inflates the layout and builds a presenter whose results come back through the view
 * contract callbacks. Calling setBlogIdVBlog stores the blog id and immediately fetches a page of
 * records. successQueryWorksAdmir writes that page into a list that the adapter holds by
 * reference, then refreshes the list.
 */
package com.solnonor.enterprise.stylist.ui.vblogvideo;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.giftadmir.GiftHistoryRecyclerViewAdapter;
import com.solnonor.enterprise.stylist.ui.works.bean.SlideWorksBean;
import com.solnonor.enterprise.stylist.ui.works.bean.WorksAdmirBean;
import com.solnonor.enterprise.stylist.ui.works.contract.SlideWorksContract;
import com.solnonor.enterprise.stylist.ui.works.presenter.SlideWorksPresenter;

import java.util.ArrayList;

/**
 * Of the contract callbacks, only successQueryWorksAdmir does anything, so failures and loading
 * states show nothing to the user.
 */
public class AdmirHistoryDailog extends Dialog implements SlideWorksContract.View,View.OnClickListener {
    private final Context mContext;
    private RecyclerView mGiftHistory;
    private GiftHistoryRecyclerViewAdapter mGiftHistoryAdapter;
    private SlideWorksPresenter mSlideWorksPresenter;
    /**
     * Page number and size sent with every history request; at 50 per page, one request covers up
     * to 50 records.
     */
    protected int pageNo = 1;
    protected int pageSize = 50;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place (clear and
     * addAll) and then followed by notifyDataSetChanged, never reassigned.
     */
    private ArrayList<WorksAdmirBean> mGiftHistoryArrayList= new ArrayList<>();
    /**
     * Stays null until setBlogIdVBlog is called, so a request sent before that carries a null blog
     * id.
     */
    private String mBlogIdVBlog;

    public AdmirHistoryDailog(@NonNull Context context) {
        super(context, R.style.Dialog_FullScreen_backGround_translate);
        this.mContext = context;
        // Runs before setContentView; it only touches the window, which Dialog has already created
        // by this point.
        initDialog();
        setContentView(R.layout.admir_history_dialog);
        initView();
    }

    private void initView() {
        findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The presenter gets this dialog as its view, so query results arrive at
        // successQueryWorksAdmir and failedQueryWorksAdmir.
        mSlideWorksPresenter = new SlideWorksPresenter(this);

        mGiftHistory = (RecyclerView) findViewById(R.id.recy_gift_history);
        mGiftHistory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mGiftHistoryAdapter = new GiftHistoryRecyclerViewAdapter(mContext, mGiftHistoryArrayList);
        mGiftHistory.setAdapter(mGiftHistoryAdapter);

        // The close button goes through this class's onClick switch, while the outer container
        // uses its own anonymous listener.
        findViewById(R.id.vblog_close).setOnClickListener(this);

    }

    /**
     * Requests page pageNo with pageSize records for the current blog id, passing the literal
     * "createTime" as the last argument.
     */
    public void requsetDataGiftHistory() {
        // 请求礼物历史
        mSlideWorksPresenter.queryWorksAdmir(pageNo, pageSize, mBlogIdVBlog, "createTime");

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Anchors the window to the bottom at full width and content height, and clears the decor view
     * padding so the sheet reaches the screen edges.
     */
    private void initDialog() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogStyle);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void failedQueryWorksAdmir(String message) {

    }

    @Override
    public void successQueryWorksAdmir(ArrayList<WorksAdmirBean> bean) {
        // 礼物历史请求成功
        if (bean != null && bean.size() > 0 ) {
            // Page 1 replaces the list instead of appending to it. For example, if 3 records are
            // shown and a new request returns 2, the list shows only those 2.
            if (pageNo == 1) {
                mGiftHistoryArrayList.clear();
            }
            mGiftHistoryArrayList.addAll(bean);
            mGiftHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void success(Object object) {

    }

    @Override
    public void failed(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successSlideWorksList(ArrayList<SlideWorksBean> datas) {

    }

    @Override
    public void failedSlideWorksList(String message) {

    }

    @Override
    public void successMakeScoreWork(String message) {

    }

    @Override
    public void failedMakeScoreWork(String message) {

    }

    @Override
    public void successGetTokenForAdmir(String message) {

    }

    @Override
    public void failedGetTokenForAdmir(String message) {

    }

    @Override
    public void successBuyCourseMeibi(String successCode) {

    }

    @Override
    public void failedBuyCourseMeibi(String failCode) {

    }

    /**
     * Each call stores the id and fetches right away, so switching to another blog reloads its
     * history.
     */
    public void setBlogIdVBlog(String blogId) {
        //请求对应视频礼物历史
        mBlogIdVBlog = blogId;
        requsetDataGiftHistory();
    }

    @Override
    public void onClick(View view) {
        // Only the close button id is handled; any other view id falls through and does nothing.
        switch (view.getId()) {
            case R.id.vblog_close:
                dismiss();
                break;
        }
    }

    @Override
    public void successWorkCommentRecord(String message) {

    }

    @Override
    public void failedWorkCommentRecord(String message) {

    }

}
