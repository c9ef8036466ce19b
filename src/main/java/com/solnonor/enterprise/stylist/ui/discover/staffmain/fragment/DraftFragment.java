/*
 * Lists locally saved publish drafts in a two-column grid and lets the user open or delete them.
 * requestData reads a page from DraftService after a 100 ms delay and passes it to the base
 * fragment through successAfter. Tapping a draft first checks that its media files still exist,
 * then opens NormalPublishActivity. Login and publish-success events reset to page 1 and reload. A
 * publish-success event also deletes the published draft by its save time.
 */
package com.solnonor.enterprise.stylist.ui.discover.staffmain.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.peafowl.doubibi.com.user.common.eventbus.VideoPublishSuccess;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.common.view.weight.MarginDecorationCount2;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.BaseRecyclerViewFragment;
import com.solnonor.enterprise.stylist.ui.publish.activity.NormalPublishActivity;
import com.solnonor.enterprise.stylist.ui.publish.bean.VideoPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.draft.DraftService;
import com.solnonor.enterprise.stylist.ui.works.list.DraftListItemAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设计师草稿箱
 */
public class DraftFragment extends BaseRecyclerViewFragment<VideoPublishBean>
        implements LoadMoreRecyclerAdapter.OnItemClickListener, DraftListItemAdapter.OnItemDeleteListener {
    private String mStaffAppUserId;
    private String mFrom;
    private GridLayoutManager mGridLayoutManager;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        mStaffAppUserId = getArguments().getString("staffAppUserId");
        mFrom = getArguments().getString("from");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * No presenter is created, because drafts are read directly from DraftService.
     */
    @Override
    protected void initPresenterAdapter() {
    }

    @Override
    protected void initView() {
        // The adapter is built on mDatas itself, so removing from that list followed by notify
        // calls updates the grid.
        mAdapter = new DraftListItemAdapter(getContext(), mDatas);
        ((DraftListItemAdapter) mAdapter).setOnItemClickListener(DraftFragment.this);
        ((DraftListItemAdapter) mAdapter).setOnItemDeleteListener(DraftFragment.this);
        super.initView();
        mRootview.setBackgroundColor(getResources().getColor(R.color.c6));
        // Two columns, with MarginDecorationCount2 supplying the spacing between items.
        mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(new MarginDecorationCount2(mContext));
    }

    @Override
    protected void changeUI() {
        super.changeUI();
    }

    @Override
    protected void requestData() {
        // The read is posted on a Handler and runs 100 ms later on that Handler's thread, not at
        // once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DraftService draftService = new DraftService(getContext());
                List<VideoPublishBean> mLists = draftService.findDraftList(pageNo);
                // The empty view appears only when page 1 is empty. An empty later page is still
                // passed to successAfter, which ends paging.
                if (mLists.size() == 0 && pageNo == 1) {
                    showEmptyTips();
                    mRootview.setBackgroundColor(getResources().getColor(R.color.c20));
                } else {
                    mRootview.setBackgroundColor(getResources().getColor(R.color.c6));
                }
                // The cast requires findDraftList to return an ArrayList; any other List type
                // throws ClassCastException here.
                successAfter((ArrayList<VideoPublishBean>) mLists);
            }
        }, 100);

    }

    @Override
    protected void showDefaultView() {
        showEmptyTips();
    }


    public void showEmptyTips() {
        // Stops the pull-to-refresh spinner here, because the empty path has no other place that
        // stops it.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mRootview.setBackgroundColor(getResources().getColor(R.color.c20));
        showEmptyViewFit(mRootview, R.drawable.small_no_draft_default, "暂无草稿", 60);
    }

    @Override
    public void onItemClick(View view, int position) {
        // checkDraftExist may delete the draft and return null, in which case nothing opens.
        VideoPublishBean bean = checkDraftExist(mDatas.get(position), position);
        if (null == bean) {
            return;
        }
        Intent intent = new Intent(mContext, NormalPublishActivity.class);
        intent.putExtra("draftData", bean);
        intent.putExtra("publish_type", bean.getType());
        intent.putExtra("from", "draft");
        //存入当前草稿被点击的位置
        intent.putExtra("deleteIndex", "" + position);
        // The save time travels with the draft, so that videoPublishSuccess can delete it after a
        // successful publish.
        intent.putExtra("draftSaveTime", bean.getCurrentTime());
        startActivity(intent);
    }

    @Subscribe
    public void Login(LogIn logIn) {
        // Clearing mDatas before the page 1 reload keeps the new results from being added after
        // the old rows.
        pageNo = 1;
        mDatas.clear();
        requestData();
    }

    @Subscribe
    public void videoPublishSuccess(VideoPublishSuccess videoPublishSuccess) {
        String draftSaveTime = videoPublishSuccess.getDraftSaveTime();
        // Only a non-empty save time deletes a draft. Either way the list reloads from page 1.
        if (!TextUtils.isEmpty(draftSaveTime)) {
            DraftService draftService = new DraftService(mContext);
            draftService.deleteByCurrentTime(draftSaveTime);
        }
        pageNo = 1;
        mDatas.clear();
        requestData();
    }

    @Override
    public void onItemDelete(View view, int position) {
        deleteDraftDailog(position);
    }

    private void deleteDraftDailog(final int position) {
        int neutralTxColor = getResources().getColor(R.color.c66);
        int positiveTxColor;
        positiveTxColor = getResources().getColor(R.color.c3);
        // The button labelled "删除" is wired as the negative button and performs the delete. The
        // positive button, labelled "取消", does nothing.
        CommonDialog.Builder builder = new CommonDialog.Builder(mContext)
                .setContentMessage("确定要删除草稿？")
                .setNegetiveTextAttr("删除", neutralTxColor)
                .setPositiveTextAttr("取消", positiveTxColor)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
        builder.setNegetiveButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                DraftService draftService = new DraftService(mContext);
                // DraftService deletes by list index, so its order must match mDatas. The row
                // leaves mDatas even when delete returns false; only the toast is skipped.
                boolean deleteStatus = draftService.delete(position);
                if (deleteStatus) {
                    ToastUtils.showStringToast("草稿删除成功!");
                }
                mDatas.remove(position);
                mLoadMoreWrapper.notifyItemRemoved(position);
                // Rebinds every row from the removed position to the end so their positions shift
                // down. For example, deleting row 2 of 5 rebinds rows 2 to 4.
                mLoadMoreWrapper.notifyItemRangeChanged(position, mLoadMoreWrapper.getItemCount());
                if (mDatas.isEmpty()) {
                    showEmptyTips();
                }
            }
        });
        builder
                .create().show();
    }

    /**
     * Performs the same removal as the dialog's delete, but without a toast. checkDraftExist calls
     * it for drafts whose media are gone.
     */
    public void deleteDraft(int position) {
        DraftService draftService = new DraftService(mContext);
        //删除草稿是从0开始算 所以直接取整型
        draftService.delete(position);
        mDatas.remove(position);
        mLoadMoreWrapper.notifyItemRemoved(position);
        mLoadMoreWrapper.notifyItemRangeChanged(position, mLoadMoreWrapper.getItemCount());
        if (mDatas.isEmpty()) {
            showEmptyTips();
        }
    }

    /**
     * Type 0 is treated as an image draft and any other type as a video draft. An image draft
     * keeps only the images that still exist on disk and is deleted if none remain. A video draft
     * is deleted if its file is missing. A deleted draft yields null; otherwise the bean is
     * returned.
     */
    public VideoPublishBean checkDraftExist(VideoPublishBean videoPublishBean, int index) {
        if (videoPublishBean.getType() == 0) {
            ArrayList<String> mImagePaths = videoPublishBean.getImagePaths();
            ArrayList<String> viewPaths = new ArrayList<>();
            Iterator<String> iterator = mImagePaths.iterator();
            while (iterator.hasNext()) {
                String string = iterator.next();
                boolean exists = CommonUtils.fileIsExists(string);
                if (!exists) {
                    // Removing through the iterator edits mImagePaths in place without a
                    // ConcurrentModificationException. For example, three paths with one missing
                    // leave two.
                    iterator.remove();
                }
            }
            viewPaths.addAll(mImagePaths);
            if (mImagePaths.size() == 0) {
                ToastUtils.showStringToast("草稿箱的图片已被删除");
                deleteDraft(index);
                return null;
            } else if (mImagePaths.size() > 0) {
                // The surviving paths are copied into a new list and set back on the bean before
                // it is passed to the editor.
                videoPublishBean.setImagePaths(viewPaths);
                return videoPublishBean;
            }
        } else {
            String videoPath = videoPublishBean.getVideoPath();
            boolean exists = CommonUtils.fileIsExists(videoPath);
            if (exists) {
                return videoPublishBean;
            } else {
                ToastUtils.showStringToast("草稿箱的视频已被删除");
                deleteDraft(index);
            }

        }
        // Reached only when the video file is missing, because both image branches return earlier.
        return null;
    }

}
