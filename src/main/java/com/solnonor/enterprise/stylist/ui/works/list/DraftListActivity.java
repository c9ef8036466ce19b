/*
 * Shows locally saved publish drafts in a two-column grid, reading pages from DraftService after a
 * short delay and handing them to the base class through successAfter. Tapping a draft first
 * checks that its image or video files still exist on disk. If they are gone, the draft is deleted
 * and the tap ends there; otherwise the draft opens in NormalPublishActivity along with its save
 * time. Deletion removes the record from DraftService by position and from mDatas at the same
 * index, so the two must stay in the same order. A VideoPublishSuccess event deletes the matching
 * draft by save time and reloads from page one.
 */
package com.solnonor.enterprise.stylist.ui.works.list;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.peafowl.doubibi.com.user.common.eventbus.VideoPublishSuccess;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.common.view.weight.MarginDecorationCount2;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.BaseRecyclerViewActivity;
import com.solnonor.enterprise.stylist.ui.publish.activity.NormalPublishActivity;
import com.solnonor.enterprise.stylist.ui.publish.bean.VideoPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.draft.DraftService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 草稿箱 列表
 */
public class DraftListActivity extends BaseRecyclerViewActivity<VideoPublishBean> implements LoadMoreRecyclerAdapter.OnItemClickListener,DraftListItemAdapter.OnItemDeleteListener {
    private GridLayoutManager mGridLayoutManager;

    @Override
    protected void initView() {
        super.initView();
        mRootview.setBackgroundColor(getResources().getColor(R.color.c6));
        // The guard keeps repeated initView calls from registering twice, which greenrobot
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Two spans per row; MarginDecorationCount2 below spaces this two-column layout.
        mGridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(new MarginDecorationCount2(this));
    }

    @Override
    protected void requestData() {
        // The Handler binds to the looper of the thread calling requestData, so the DraftService
        // read and the view updates run on that thread 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final List<VideoPublishBean> publishBeanList = new DraftService(DraftListActivity.this).findDraftList(pageNo);
                // Only an empty first page means there are no drafts; an empty later page just
                // ends paging and keeps the c6 background.
                if(publishBeanList.size()==0 && pageNo == 1){
                    showEmptyTips();
                    mRootview.setBackgroundColor(getResources().getColor(R.color.c20));
                }else{
                    mRootview.setBackgroundColor(getResources().getColor(R.color.c6));
                }
                // The cast needs findDraftList to return an ArrayList, or it throws
                // ClassCastException; successAfter receives even an empty page.
                successAfter((ArrayList<VideoPublishBean>) publishBeanList);
            }
        },100);
    }
    

    /**
     * Stops a running pull-to-refresh spinner before the empty-draft view replaces the content,
     * since no load is pending any more.
     */
    public void showEmptyTips() {
        if(mRefreshLayout.isRefreshing()){
            mRefreshLayout.setRefreshing(false);
        }
        mRootview.setBackgroundColor(getResources().getColor(R.color.c20));
        showEmptyViewFit(mRootview, R.drawable.no_draft_default, "暂无草稿", 100);
    }

    @Override
    protected void showDefaultView() {
        showEmptyTips();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from getAdapterPosition and indexes mDatas directly, so the adapter
        // order and mDatas must match.
        VideoPublishBean publishBean = mDatas.get(position);
        // A null result means the draft's files were missing and checkDraftExist has already
        // deleted it, so nothing is opened.
        publishBean = checkDraftExist(publishBean,position);
        if(publishBean!=null){
            Intent intent = new Intent(this, NormalPublishActivity.class);
            intent.putExtra("draftData", publishBean);
            intent.putExtra("publish_type",publishBean.getType());
            intent.putExtra("from", "draft");
            // The index is sent as a String. The draft's save time goes with it, which is what
            // videoPublishSuccess later deletes by.
            intent.putExtra("deleteIndex", ""+position);
            intent.putExtra("draftSaveTime",publishBean.getCurrentTime());
            startActivity(intent);
        }
    }

    @Override
    public void onItemDelete(View view, int position) {
        deleteDraftDailog(position);
    }

    @Override
    protected void initPresenterAdapter() {
        mAdapter = new DraftListItemAdapter(this, mDatas);
        ((DraftListItemAdapter) mAdapter).setOnItemClickListener(this);
        ((DraftListItemAdapter) mAdapter).setOnItemDeleteListener(this);
    }

    @Override
    protected void changeUI() {
        initNav();
        mPeafCommonNavMenu.setVisibility(View.VISIBLE);
        mPeafCommonNavMenu.setTitleText("草稿箱");
    }

    /**
     * Runs on the posting thread, since no thread mode is given. With an empty save time no draft
     * is deleted, but the list is still reloaded.
     */
    @Subscribe
    public void videoPublishSuccess(VideoPublishSuccess event){
        String draftSaveTime = event.getDraftSaveTime();
        if(! TextUtils.isEmpty(draftSaveTime)){
            new DraftService(this).deleteByCurrentTime(draftSaveTime);
        }
        // Resetting pageNo and clearing mDatas before requestData makes the reload start from page
        // one instead of appending to the old rows.
        pageNo = 1;
        mDatas.clear();
        mLoadMoreWrapper.notifyDataSetChanged();
        requestData();
    }

    /**
     * 删除草稿箱弹框
     * @param position
     */
    private void deleteDraftDailog(final int position) {
        int color1 = getResources().getColor(R.color.c66);
        int color2 = getResources().getColor(R.color.c3);
        CommonDialog commonDialog = new CommonDialog.Builder(this)
                .setContentMessage("确定要删除草稿？")
                .setNegetiveTextAttr("删除", color1)
                .setPositiveTextAttr("取消", color2)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // DraftService.delete is keyed by list position, so its stored order must
                        // match mDatas. The local row is removed whether or not delete returns
                        // true; only the toast depends on the result.
                        boolean result = new DraftService(DraftListActivity.this).delete(position);
                        if(result){
                            ToastUtils.showStringToast("草稿删除成功!");
                        }
                        mDatas.remove(position);
                        // notifyItemRemoved animates the removal, and notifyItemRangeChanged
                        // rebinds the items from that position on, since their indexes have
                        // shifted down by one.
                        mLoadMoreWrapper.notifyItemRemoved(position);
                        mLoadMoreWrapper.notifyItemRangeChanged(position,mLoadMoreWrapper.getItemCount());
                        if (mDatas.isEmpty()){
                            showEmptyTips();
                        }
                    }
                })
                .create();
        commonDialog.show();
    }
    

    /**
     * Does the same removal as the dialog's delete branch, but with no confirmation or toast;
     * checkDraftExist calls it when a draft's files are missing.
     */
    public void deleteDraft(int position){
        new DraftService(DraftListActivity.this).delete(position);
        mDatas.remove(position);
        mLoadMoreWrapper.notifyItemRemoved(position);
        mLoadMoreWrapper.notifyItemRangeChanged(position,mLoadMoreWrapper.getItemCount());
        if (mDatas.isEmpty()){
            showEmptyTips();
        }
    }

    /**
     * 检查草稿箱中是否有文件被删除的
     * @param publishBean
     * @return
     */
    public VideoPublishBean checkDraftExist(VideoPublishBean publishBean,int position){

        // Type 0 is an image draft, and all of its paths are checked; any other type is treated as
        // a video with a single path.
        if(publishBean.getType() == 0){
            ArrayList<String> path = publishBean.getImagePaths();
            ArrayList<String> pathTemp = new ArrayList<>();
            // Removing through the iterator drops missing files from the bean's own list without a
            // ConcurrentModificationException. For example, three paths with one file deleted
            // leave two, and the draft opens with those two.
            Iterator<String> pathIterator = path.iterator();
            while (pathIterator.hasNext()) {
                String orginPath = pathIterator.next();
                if(!CommonUtils.fileIsExists(orginPath)){
                    pathIterator.remove();
                }
            }
            pathTemp.addAll(path);
            // Once every image is gone, the draft is deleted and null is returned.
            if(path.size() == 0){
                ToastUtils.showStringToast("草稿箱的图片已被删除");
                deleteDraft(position);
                return null;
            }else if(path.size() > 0){
                publishBean.setImagePaths(pathTemp);
                return publishBean;
            }
        }else{
            String path = publishBean.getVideoPath();
            if(CommonUtils.fileIsExists(path)){
                return publishBean;
            }else{
                ToastUtils.showStringToast("草稿箱的视频已被删除");
                deleteDraft(position);
                return null;
            }
        }
        return null;
    }
}
