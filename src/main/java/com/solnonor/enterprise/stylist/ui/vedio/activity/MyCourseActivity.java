/*
 * Lists the signed-in user's published videos as a paged swipe-menu list, with a header section of
 * unfinished upload drafts read from the upload cache directory. Published pages come from the
 * presenter through requestData and successMyCourse. Drafts are rebuilt by dealDraftList into
 * mDraftDataList and mDraftFileMap. Upload state arrives as local broadcasts from
 * CourseUploadService, and the receiver registered in onCreate applies it to those draft beans
 * before refreshing the header adapter. The publish button and the pause, resume and delete
 * actions either start the service, broadcast to it, or ask the presenter to delete a course.
 */
package com.solnonor.enterprise.stylist.ui.vedio.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.CommonTask;
import com.solnonor.enterprise.common.utils.FileUtil;
import com.solnonor.enterprise.common.utils.PermissionCheck;
import com.solnonor.enterprise.common.utils.PermissionUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.BaseSwipeMenuRecyclerViewActivity;
import com.solnonor.enterprise.stylist.ui.vedio.VedioDetailActivity;
import com.solnonor.enterprise.stylist.ui.vedio.adapter.MyCourseAdapter;
import com.solnonor.enterprise.stylist.ui.vedio.bean.MyCourseBean;
import com.solnonor.enterprise.stylist.ui.vedio.common.CompareByLastModified;
import com.solnonor.enterprise.stylist.ui.vedio.common.DraftUtils;
import com.solnonor.enterprise.stylist.ui.vedio.contract.MyCourseContract;
import com.solnonor.enterprise.stylist.ui.vedio.presenter.MyCoursePresenter;
import com.solnonor.enterprise.stylist.ui.vedio.publishvideo.ChoseLoaclVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCourseActivity extends BaseSwipeMenuRecyclerViewActivity<MyCourseBean> implements LoadMoreRecyclerAdapter.OnItemClickListener
        , MyCourseContract.View, MyCourseAdapter.OnActionClickListener {

    private MyCoursePresenter myCoursePresenter;
    /**
     * Local broadcast actions shared with the upload service. All but UPLOAD_RESUME are registered
     * in onCreate, and UPLOAD_RESUME and UPLOAD_PAUSE are also sent from this class.
     */
    public static final String UPLOAD_PROGRESS = "upload_progress";
    public static final String UPLOAD_START = "upload_start";
    public static final String UPLOAD_SUCCESS = "upload_success";
    public static final String UPLOAD_FAILED = "upload_failed";
    public static final String LINK_VIDEO_PUBLISH_SUCCESS = "link_video_publish_success";
    public static final String UPLOAD_PAUSE = "upload_pause";
    public static final String UPLOAD_RESUME = "upload_resume";
    /**
     * Adapter for the draft header list, built in mode 1 over mDraftDataList. mAdapter is built in
     * mode 2 over mDatas for published videos.
     */
    private MyCourseAdapter mUploadingAdapter;
    /**
     * Drafts in display order. mDraftFileMap indexes the same bean objects by file key, so a
     * progress broadcast that updates a bean in the map changes what the header adapter shows.
     */
    private ArrayList<MyCourseBean> mDraftDataList = new ArrayList<>();
    private HashMap<String, MyCourseBean> mDraftFileMap = new HashMap<>();
    /**
     * Header view, inflated once. It sits in mHeaderViewArrayList only while at least one draft
     * exists.
     */
    private View mViewChild;
    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Opens the local video chooser once the grant for request code 1 is reported.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            if (requestCode == 1) {
                startActivity(new Intent(MyCourseActivity.this, ChoseLoaclVideoActivity.class));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 监听发布状态，发布开始，成功，失败
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPLOAD_PROGRESS);
        filter.addAction(UPLOAD_START);
        filter.addAction(UPLOAD_SUCCESS);
        filter.addAction(LINK_VIDEO_PUBLISH_SUCCESS);
        filter.addAction(UPLOAD_FAILED);
        filter.addAction(UPLOAD_PAUSE);
        // Receiver stays registered for the activity's whole life and is removed in onDestroy, so
        // drafts update even while another screen is on top.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalBroadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    protected void initView() {
        super.initView();
        addHeader();
    }

    @Override
    protected void initPresenterAdapter() {
        // mDatas is the base list of published courses that successAfter fills page by page.
        mAdapter = new MyCourseAdapter(this, mDatas, 2);
        ((MyCourseAdapter) mAdapter).setOnItemClickListener(this);
        ((MyCourseAdapter) mAdapter).setOnActionClickListener(this);
        myCoursePresenter = new MyCoursePresenter(this);
    }


    /**
     * 添加headerview
     */
    private void addHeader() {
        // Inflation and adapter setup run only on the first call; later calls reuse the same
        // header, and dealDraftList decides whether it is attached.
        if (mViewChild == null) {
            mViewChild = View.inflate(this, R.layout.course_uploading_lay, null);
            RecyclerView rv = (RecyclerView) mViewChild.findViewById(R.id.group_rv);
            rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mUploadingAdapter = new MyCourseAdapter(this, mDraftDataList, 1);
            mUploadingAdapter.setHasFootView(false);
            mUploadingAdapter.setOnActionClickListener(this);
            rv.setAdapter(mUploadingAdapter);
        }

        dealDraftList();
        mUploadingAdapter.notifyDataSetChanged();
    }

    @Override
    protected void changeUI() {
        super.changeUI();
        initNav();
        // Shows a right-side image button with the publish icon; tapping it reaches onRightClick.
        mPeafCommonNavMenu.setVisibility(View.VISIBLE);
        mPeafCommonNavMenu.setTitleText("我的视频");
        mPeafCommonNavMenu.setHideRight(1);
        mPeafCommonNavMenu.setRightTitleViewVisiable(View.GONE);
        mPeafCommonNavMenu.setRightImageViewVisiable(View.VISIBLE);
        mPeafCommonNavMenu.setRightClick(true);
        mPeafCommonNavMenu.setHideRightBtn(1);
        mPeafCommonNavMenu.setRightBtn(getDrawable(R.drawable.video_publish_icon));
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        showChoseVideoDialog();
    }

    /**
     * 点击发布按钮，判断是否有未完成的
     */
    private void showChoseVideoDialog() {
        // Not logged in leads to the login screen. A positive DraftUtils.getFileSize() means an
        // unfinished draft exists: if the service is uploading its current key the user only gets
        // a toast, otherwise a resume dialog opens. With no draft the local chooser opens.
        if (UserCommonTask.isLogin()) {
            // 判断是否有未发布完成的
            if (DraftUtils.getFileSize() > 0) {
                String keyInService = CourseUploadService.getCurrentKey();
                if (CourseUploadService.isUploading(keyInService)) {
                    ToastUtils.showStringToast("正在上传视频，请稍等...");
                } else {
                    // 进入未发布完成
                    publishVideoAgain(keyInService);
                }
            } else {
                // 没有未发布完成的
                jumpToLocal();
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 选择本地视频
     */
    private void jumpToLocal() {
        // With read permission the chooser opens at once; otherwise permission is requested with
        // code 1 and a no-permission toast is shown.
        if (PermissionCheck.check(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startActivity(new Intent(this, ChoseLoaclVideoActivity.class));
        } else {
            // 申请权限
            PermissionUtils.requestPermission(this, 1, Manifest.permission.READ_EXTERNAL_STORAGE, mPermissionGrant);
            ToastUtils.showShortToast(R.string.no_permission_to_read_sd);
        }
    }

    /**
     * 发布中断的
     */
    private void publishVideoAgain(final String key) {
        // Only the positive "yes" button acts, resuming the upload for key; the negative listener
        // has an empty body.
        int c47 = getResources().getColor(R.color.c47);
        int c4 = getResources().getColor(R.color.c4);
        new CommonDialog.Builder(MyCourseActivity.this)
                .setContentMessage("还有视频未上传完毕，是否继续上传？")
                .setNegetiveTextAttr("否", c4)
                .setPositiveTextAttr("是", c47)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        videoResume(key);
                    }
                })
                .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create()
                .show();
    }

    private void videoResume(String key) {
        MyCourseBean data;
        // An empty key falls back to the first draft, so this relies on at least one draft having
        // been loaded by dealDraftList.
        if (TextUtils.isEmpty(key)) {
            // key为空时从草稿里取第一个
            data = mDraftDataList.get(0);
        } else {
            // 有值时从map里取
            data = mDraftFileMap.get(key);
        }

        // 判断是否在正在上传中
        if (CommonTask.isServiceRunning(this, "com.solnonor.enterprise.stylist.ui.vedio.activity.CourseUploadService")) {
            // 正在上传
            Intent intent = new Intent(UPLOAD_RESUME);
            // A running service gets the bean and key by local broadcast; a stopped service is
            // started with the bean in its intent and no key.
            intent.putExtra("publish_data", data);
            intent.putExtra("key", key);
            mLocalBroadcastManager.sendBroadcast(intent);
        } else {
            // 没有上传，重新启动
            Intent intent = new Intent(this, CourseUploadService.class);
            intent.putExtra("publish_data", data);
            startService(intent);
        }
    }

    @Override
    protected void requestData() {
        // pageSize and pageNo come from the base class, which advances them for load-more.
        myCoursePresenter.queryMyCourse(pageSize, pageNo);
    }

    @Override
    protected void showDefaultView() {
        // The empty view is shown only when there are no drafts either; with drafts the header
        // keeps the list visible even when mDatas is empty.
        if (mDraftDataList.isEmpty()) {
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
            showEmptyViewFit(mRootview, R.drawable.vedio_type_no_default, "暂无视频\n快去发布吧~", 440);
        }
    }

    @Override
    protected void deleteItem(int position) {
        // Header positions come first. With one header, position 3 maps to mDatas index 2. A
        // position below the header count is used directly as an index into mDraftDataList, so
        // header position 0 is draft 0.
        if (position >= mHeaderViewArrayList.size()) {
            // 已发布
            String courseId = mDatas.get(position - mHeaderViewArrayList.size()).getCourseId();
            HashMap<String, String> parms = new HashMap<>();
            parms.put("courseId", courseId);
            parms.put("appUserId", CommonResources.getCustomerId());
            myCoursePresenter.deleteCourse(parms);
        } else {
            // 草稿
            String key = mDraftDataList.get(position).getFileKey();
            // A draft that is uploading cannot be deleted. Otherwise
            // CourseUploadService.deleteAction runs without the key, and the drafts are reloaded
            // from disk so the header matches what remains.
            if (!CourseUploadService.isUploading(key)) {
                CourseUploadService.deleteAction();
                dealDraftList();
                mUploadingAdapter.notifyDataSetChanged();
                if (mDatas.isEmpty()) {
                    showEmptyViewFit(mRootview, R.drawable.vedio_type_no_default, "暂无视频\n快去发布吧~", 440);
                }
            } else {
                ToastUtils.showStringToast("视频正在上传，不能删除！");
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Converts the adapter position to an mDatas index. With one header, position 1 becomes
        // index 0.
        position -= mHeaderViewArrayList.size();
        MyCourseBean dataBean = mDatas.get(position);
        String vedioType = dataBean.getStatus();
        Bundle bundle = new Bundle();
        bundle.putSerializable("course_data", dataBean);
        // Status "3" opens the editor and "1" opens a detail page, where isCrawler "2" picks the
        // Youku player. Any other status opens the review page. Only the editor and review pages
        // receive the whole bean as "course_data"; detail pages get just courseId.
        if ("3".equals(vedioType)) {
            // 发布未成功
            Intent intent = new Intent(this, EditCourseActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if ("1".equals(vedioType)) {
            // 成功
            String isCrawler = dataBean.getIsCrawler();
            Intent intent = new Intent();
            intent.putExtra("courseId", dataBean.getCourseId());
            if ("2".equals(isCrawler)) {
                //优酷视频
                intent.setClass(this, YoukuVideoDetailActivity.class);
            } else {
                intent.setClass(this, VedioDetailActivity.class);
            }
            startActivity(intent);
        } else {
            // 审核
            Intent intent = new Intent(this, CourseReviewedActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void successMyCourse(Pager<MyCourseBean> resultBeanList) {
        // A null pager or result hides the recycler view instead of treating it as an empty page.
        if (null != resultBeanList && null != resultBeanList.getResult()) {
            successAfter(resultBeanList.getResult());
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void successSave(String basic) {
    }

    @Override
    public void successSaveThirdParty(String basic) {

    }

    @Override
    public void sucessUpdate(String basic) {

    }

    @Override
    public void successDelete(String resultBean) {
        ToastUtils.showStringToast("删除成功！");
        refreshCircleData();
    }

    @Override
    public void successQueryAddUrl(Map<String, String> resultBeanList) {
    }

    @Override
    public void successCourseCategory(List<Map<String, String>> resultBeanList) {
    }

    @Override
    public void failed(String msg) {
        // Every presenter failure shows the same network error toast; msg is not displayed.
        ToastUtils.showToast(R.string.network_error);
    }

    @Override
    public void success(Object resultBean) {
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    /**
     * 处理发布未成功的数据
     */
    private void dealDraftList() {
        // Both collections are cleared and refilled from the objects getObject returns for each
        // cache file. Bean instances therefore change on every call, and a flag set on an old bean
        // does not carry over.
        mDraftDataList.clear();
        mDraftFileMap.clear();

        File[] files = new File(FileUtil.getAppUploadCachePath()).listFiles();
        // A single file is loaded without sorting; two or more are first sorted with
        // CompareByLastModified. Each bean's isUploading is recomputed from the service for its
        // file key.
        if (files.length == 1) {
            DraftUtils draftUtils = new DraftUtils();
            MyCourseBean dataInFile = (MyCourseBean) draftUtils.getObject(files[0]);
            mDraftDataList.add(dataInFile);
            dataInFile.setIsUploading(CourseUploadService.isUploading(dataInFile.getFileKey()));
            mDraftFileMap.put(dataInFile.getFileKey(), dataInFile);
        } else if (files.length > 1) {
            // 重新排序
            Arrays.sort(files, new CompareByLastModified());
            for (int i = 0; i < files.length; i++) {
                DraftUtils draftUtils = new DraftUtils();
                MyCourseBean dataInFile = (MyCourseBean) draftUtils.getObject(files[i]);
                mDraftDataList.add(dataInFile);
                dataInFile.setIsUploading(CourseUploadService.isUploading(dataInFile.getFileKey()));
                mDraftFileMap.put(dataInFile.getFileKey(), dataInFile);
            }
        }

        // 设置headerview
        if (mDraftDataList.isEmpty()) {
            // With no drafts the header list is emptied and the wrapper rebuilt, so published
            // items start at position 0 again.
            mHeaderViewArrayList.clear();
            initHeaderAndFooter();
            initLoadMore();
            mLoadMoreWrapper.notifyDataSetChanged();
        }

        // A header that is not in the header list is removed from any parent. It is then added to
        // the header list, when at least one draft exists, before the wrapper is rebuilt.
        ViewGroup parent = (ViewGroup) mViewChild.getParent();
        if (!mHeaderViewArrayList.contains(mViewChild)) {
            if (parent != null) {
                parent.removeView(mViewChild);
            }
            if (mDraftDataList.size() > 0) {
                mHeaderViewArrayList.add(mViewChild);
                initHeaderAndFooter();
                initLoadMore();
                mLoadMoreWrapper.notifyDataSetChanged();
            }
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Progress updates the stored bean for the broadcast key and redraws the header list;
            // the key is expected to be in mDraftFileMap already.
            if (action.equals(UPLOAD_PROGRESS)) {
                // 视频上传进度
                String key = intent.getStringExtra("key");
                int percentage = intent.getIntExtra("percentage", 0);
                // 从map里取对应的数据
                MyCourseBean dataInFile = mDraftFileMap.get(key);
                dataInFile.setPercentage(percentage);
                mUploadingAdapter.notifyDataSetChanged();
            } else if (action.equals(UPLOAD_SUCCESS)) {
                // A finished upload removes its draft file, so the drafts are reloaded and the
                // published list is refreshed to include the new course.
                dealDraftList();
                mUploadingAdapter.notifyDataSetChanged();
                refreshCircleData();
            } else if (action.equals(UPLOAD_START)) {
                String key = intent.getStringExtra("key");
                int percentage = intent.getIntExtra("percentage", 0);
                // 现编辑的
                if (mDraftFileMap.isEmpty() || !mDraftFileMap.containsKey(key)) {
                    dealDraftList();
                }
                hideEmptyView();
                MyCourseBean dataInFile = mDraftFileMap.get(key);
                dataInFile.setIsUploading(true);
                dataInFile.setPercentage(percentage);
                mUploadingAdapter.notifyDataSetChanged();
            } else if (action.equals(LINK_VIDEO_PUBLISH_SUCCESS)) {
                // A linked-video publish creates no draft, so only the published list is
                // refreshed.
                refreshCircleData();
            } else if (action.equals(UPLOAD_FAILED)) {
                // After a failure the drafts are reloaded so each bean's uploading flag is
                // recomputed from the service.
                dealDraftList();
                mUploadingAdapter.notifyDataSetChanged();
            } else if (action.equals(UPLOAD_PAUSE)) {
                String key = intent.getStringExtra("key");
                // A pause with a null or unknown key is ignored.
                if (key != null) {
                    if (mDraftFileMap.containsKey(key)) {
                        MyCourseBean dataInFile = mDraftFileMap.get(key);
                        dataInFile.setIsUploading(false);
                        mUploadingAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocalBroadcastManager.unregisterReceiver(receiver);
        myCoursePresenter.detachView();
    }

    @Override
    public void actionUploadPause(String key) {
        // LocalBroadcastManager also delivers this to the activity's own receiver, which is
        // registered for UPLOAD_PAUSE. That clears the bean's uploading flag at the same time as
        // the service is told to pause.
        Intent intent = new Intent(UPLOAD_PAUSE);
        intent.putExtra("key", key);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void actionUploadResume(String key) {
        // Uses the same path as the resume dialog: a broadcast to a running service, or a fresh
        // service start.
        videoResume(key);
    }

    @Override
    public void actionDelete(final String courseId) {
        int c47 = getResources().getColor(R.color.c47);
        int c4 = getResources().getColor(R.color.c4);
        // The negative button is labeled as the confirm action and runs courseDelete. The positive
        // button, labeled cancel, has an empty listener.
        new CommonDialog.Builder(MyCourseActivity.this)
                .setContentMessage("是否删除此课程")
                .setNegetiveTextAttr("确定", c4)
                .setPositiveTextAttr("取消", c47)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        courseDelete(courseId);
                    }
                })
                .create()
                .show();
    }

    private void courseDelete(String courseId) {
        // Sends the same parameters as the published branch of deleteItem; the result comes back
        // through successDelete or failed.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("courseId", courseId);
        parms.put("appUserId", CommonResources.getCustomerId());
        myCoursePresenter.deleteCourse(parms);
    }
}
