/*
 * Builds the Discover tab: it switches between a single recommended page and a full discover view
 * whose category pages come from category JSON cached in preferences. It also lists video publish
 * tasks read from the upload cache directory, keeps a message badge count, and opens the publish
 * flow after login, permission and filter checks. mDraftDataList and mDraftFileMap hold the same
 * beans; they are rebuilt from the cache files and updated by local broadcasts, and the upload
 * list adapter reads mDraftDataList directly. Setup needs an order: onActivityCreated registers
 * EventBus, then initData registers the receiver and requests categories, then initView builds the
 * views and the first page.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.CountInfoBean;
import com.solnonor.enterprise.common.utils.FileUtil;
import com.solnonor.enterprise.common.utils.PermissionCheck;
import com.solnonor.enterprise.common.utils.PermissionUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.common.view.ImageTabCategoryView;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.common.view.menu.OnCommonMenuClickListener;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.TabLayoutAdapter;
import com.solnonor.enterprise.stylist.common.eventbus.DiscoverSwitchBean;
import com.solnonor.enterprise.stylist.common.eventbus.MessageEvent;
import com.solnonor.enterprise.stylist.ui.common.MainCategoryView;
import com.solnonor.enterprise.stylist.ui.common.MyLinearLayout;
import com.solnonor.enterprise.stylist.ui.discover.search.DiscoverSearchActivity;
import com.solnonor.enterprise.stylist.ui.index.HomeActivity;
import com.solnonor.enterprise.stylist.ui.index.IndexContract;
import com.solnonor.enterprise.stylist.ui.index.IndexPresenter;
import com.solnonor.enterprise.stylist.ui.index.bean.HomeCategoryItemBean;
import com.solnonor.enterprise.stylist.ui.index.contract.HomeCategoryContract;
import com.solnonor.enterprise.stylist.ui.index.presenter.HomeCategoryPresenter;
import com.solnonor.enterprise.stylist.ui.message.MessageActivity;
import com.solnonor.enterprise.stylist.ui.publish.activity.UpLoadVideoService;
import com.solnonor.enterprise.stylist.ui.publish.bean.VideoPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.draft.DraftService;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.TuPictureVideoActivity;
import com.solnonor.enterprise.stylist.ui.publish.vblogvideo.VblogVideoActivity;
import com.solnonor.enterprise.stylist.ui.vedio.adapter.VideoPublishUploadAdapter;
import com.solnonor.enterprise.stylist.ui.vedio.common.CompareByLastModified;
import com.solnonor.enterprise.stylist.ui.vedio.common.DraftUtils;
import com.solnonor.enterprise.stylist.ui.works.activity.WorksListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;

/**
 * 发现主页
 */
public class DiscoverFragment extends BaseFragment implements MyLinearLayout.ActionListener,
        OnCommonMenuClickListener, View.OnClickListener, HomeCategoryContract.View,
        ImageTabCategoryView.CategoryClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback, IndexContract.View {

    /**
     * mType holds one of these two values. It decides which pages initFragment builds, whether the
     * category bar is shown, and whether drag gestures and tab positions are acted on.
     */
    public static final int TYPE_ATTENTION = 1; // 个人关注
    public static final int TYPE_DISCOVER = 2; // 发现全部

    private View mView;
    private Activity mContent;
    private CommonNavigationView commonNavMenu;
    private LinearLayout mMainCategoryLay; // mainCategory布局
    private MainCategoryView mAttentionView, mDiscoverView; // 个人关注，发现全部
    private ImageTabCategoryView mCategoryLay; // 分类布局
    private ViewPager mViewpager; // ViewPager
    /**
     * Both lists are handed to TabLayoutAdapter in initView, so pages appear by adding to them and
     * calling notifyDataSetChanged. They are filled in step, one title per page.
     */
    private List<Fragment> mFragmentList = new ArrayList<>(); // fragment集合
    private TabLayoutAdapter fragmentAdapter; // fragment适配器
    private ArrayList<String> mTitles = new ArrayList<>();
    /**
     * Kept parallel to mTitles for discover categories, one tag image per title, and passed with
     * it to mCategoryLay.updateItem.
     */
    private ArrayList<String> mBgImages = new ArrayList<>(); // 背景图
    /**
     * Set by onCategoryClick only in discover mode, and read back by initDiscoverFragment to
     * restore the selected tab after a rebuild.
     */
    private int mHotPos = 0; // 热门下标
    private String mSelectTagName = ""; // 选中标签名称
    /**
     * Category JSON last read from SPUtils under "discover_category". successHomeCategory compares
     * fresh data against it to skip a rebuild when nothing changed.
     */
    private String mCategoryStr; // 分类
    private int mType = TYPE_ATTENTION; // 发现类型
    private HomeCategoryPresenter mPresenter;
    /**
     * Unread count as a decimal string, set by successCount and raised by onEventMainThread. Every
     * reader passes it to Integer.parseInt, so it must hold digits or be empty.
     */
    private String mMessageCount;
    private IndexPresenter presenter;

    /**
     * This is the same list instance given to mMyUploadAdapter, so it is cleared and refilled in
     * place and never replaced. mDraftFileMap indexes the same beans by file key so broadcasts can
     * find a task.
     */
    private ArrayList<VideoPublishBean> mDraftDataList = new ArrayList<>();
    private HashMap<String, VideoPublishBean> mDraftFileMap = new HashMap<String, VideoPublishBean>();

    /**
     * Assigned in registerBroadcast. It is used to send restart and cancel broadcasts and to
     * unregister the receiver in onDestroy.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    private VideoPublishUploadAdapter mMyUploadAdapter;
    private RecyclerView mGroupRecy;

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and kept in mView, which initView then searches with
        // findViewById.
        mView = inflater.inflate(R.layout.discover_fragment, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded so the fragment registers only once; EventBus rejects a second registration of
        // the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContent = getActivity();
        // initData runs before initView, so the receiver is live and the category request is sent
        // before the views it touches are looked up.
        initData();
        initView();
    }

    /**
     * The receiver compares actions by exact string, so any sender must use these names.
     */
    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("video_upload_progress");
        filter.addAction("video_upload_success");
        filter.addAction("video_upload_pause");
        filter.addAction("video_upload_failed");
        filter.addAction("video_save_failed");
        filter.addAction("user_logout");
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mLocalBroadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * Each upload event refreshes mGroupRecy and makes it visible. Logout empties both collections
     * and hides the list.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String key = "";
            VideoPublishBean bean = null;
            // An unknown key makes the handler rebuild the collections from the cache directory
            // once and look again. If the key is still missing, the progress event is dropped.
            if (action.equals("video_upload_progress")) {
                key = intent.getStringExtra("key");
                if (!mDraftFileMap.containsKey(key) || mDraftFileMap.get(key) == null) {
                    dealDraftList(); // draftList数据不准确时重新添加任务，极少情况执行
                }
                // 更新进度
                if (mDraftFileMap.containsKey(key) && mDraftFileMap.get(key) != null) {
                    int percentage = intent.getIntExtra("percentage", 0);
                    bean = mDraftFileMap.get(key);
                    // Clears the save-failed marker so an item that failed earlier shows progress
                    // again.
                    bean.setSaveFailed(""); // 更换任务进度时修改任务保存失败和保存失败结果状态为空
                    // A percentage of 0, which is also the default when the extra is missing,
                    // keeps the previous value instead of resetting the bar.
                    if (percentage > 0) {
                        bean.setPercentage(percentage);
                    }
                    if (mGroupRecy.getVisibility() != View.VISIBLE) {
                        mGroupRecy.setVisibility(View.VISIBLE);
                    }
                    mMyUploadAdapter.notifyDataSetChanged();
                }
            } else if (action.equals("video_upload_success")) {
                // The list is reloaded from disk, so it shows whatever task files remain in the
                // cache directory when this runs.
                dealDraftList();
                if (mGroupRecy.getVisibility() != View.VISIBLE) {
                    mGroupRecy.setVisibility(View.VISIBLE);
                }
                mMyUploadAdapter.notifyDataSetChanged();
                ToastUtils.showStringToast("上传成功");
            } else if (action.equals("video_upload_failed")) {
                dealDraftList();
                if (mGroupRecy.getVisibility() != View.VISIBLE) {
                    mGroupRecy.setVisibility(View.VISIBLE);
                }
                mMyUploadAdapter.notifyDataSetChanged();
            } else if (action.equals("video_save_failed")) {
                dealDraftList();
                if (mGroupRecy.getVisibility() != View.VISIBLE) {
                    mGroupRecy.setVisibility(View.VISIBLE);
                }
                mMyUploadAdapter.notifyDataSetChanged();
            } else if (action.equals("user_logout")) {
                // Both collections are cleared before the adapter is notified, so the adapter
                // never sees a bean that the map has lost.
                mDraftDataList.clear();
                mDraftFileMap.clear();
                mMyUploadAdapter.notifyDataSetChanged();
                mGroupRecy.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 根据上次修改时间排序
     */
    private void dealDraftList() {
        // Sorted by last-modified time through CompareByLastModified. Each file in the upload
        // cache directory is read back by DraftUtils as one VideoPublishBean. A later file with a
        // repeated key overwrites the map entry, while the list keeps both.
        mDraftDataList.clear();
        mDraftFileMap.clear();
        File[] files = new File(FileUtil.getAppVideoUploadCachePath()).listFiles();

        // Sorting is skipped for an empty directory listing.
        if (files.length >= 1) {
            Arrays.sort(files, new CompareByLastModified());
        }

        for (int i = 0; i < files.length; i++) {

            DraftUtils draftUtils = new DraftUtils();
            VideoPublishBean object = (VideoPublishBean) draftUtils.getObject(files[i]);
            mDraftDataList.add(object);
            String key = object.getFileKey();
            mDraftFileMap.put(key, object);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible it sets a white status bar with dark icons and refreshes
        // the badge. When it is hidden, every child page is also marked invisible.
        if (getActivity() != null && isVisibleToUser) { // 可见，刷新数据
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null) {
                /*设置白色状态栏并且字体不反色*/
                Window window = getActivity().getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(Color.WHITE);
            }

            // The presenter is created on first use here, in onResume and in updateMessage. Its
            // updateMineInfo result comes back through successCount. Logged-out users get no
            // badge.
            if (UserCommonTask.isLogin()) {
                if (presenter == null) {
                    presenter = new IndexPresenter(this);
                }
                presenter.updateMineInfo();
            } else {
                if (commonNavMenu != null) {
                    commonNavMenu.setRedPointVisable(false);
                }
            }
        } else { // 不可见，子Fragment设为不可见
            // Passes the hidden state to each child page, so the child pages do not treat
            // themselves as visible while this tab is hidden.
            if (mFragmentList != null && mFragmentList.size() > 0) {
                for (int i = 0; i < mFragmentList.size(); i++) {
                    mFragmentList.get(i).setUserVisibleHint(false);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the visibility refresh so the badge is current when the user returns to this
        // screen.
        if (UserCommonTask.isLogin()) {
            if (presenter == null) {
                presenter = new IndexPresenter(DiscoverFragment.this);
            }
            presenter.updateMineInfo();
        } else {
            if (commonNavMenu != null) {
                commonNavMenu.setRedPointVisable(false);
            }
        }

    }

    /**
     * A LogIn event fetches the counts right after login, so the badge appears without waiting for
     * onResume.
     */
    @Subscribe
    public void updateMessage(LogIn logIn) {
        if (presenter == null) {
            presenter = new IndexPresenter(this);
        }
        presenter.updateMineInfo();
    }

    /**
     * Any DiscoverSwitchBean event forces the attention page, whatever mode was selected.
     */
    @Subscribe
    public void publishRefresh(DiscoverSwitchBean discoverSwitchBean) {
        switchToAttention();
    }

    /**
     * Shared by the attention click and the switch event: it resets the mode and selection, then
     * rebuilds the pages.
     */
    private void switchToAttention() {
        mType = TYPE_ATTENTION;
        mAttentionView.setSelectedStatus(true);
        mDiscoverView.setSelectedStatus(false);
        initFragment();
    }

    private void initData() {
        // 注册广播
        registerBroadcast();

        // 获取分类数据
        mPresenter = new HomeCategoryPresenter(this);
        // Requested early so the cached JSON may already be stored when the user first switches to
        // discover.
        getCategoryItem();
    }

    private void initView() {
        // MyLinearLayout reports drag gestures to moveUp, moveDown, moveY and actionDown.
        MyLinearLayout mainLay = (MyLinearLayout) mView.findViewById(R.id.main_lay);
        mainLay.setActionListener(this);
        mMainCategoryLay = (LinearLayout) mView.findViewById(R.id.main_category_lay);
        mAttentionView = (MainCategoryView) mView.findViewById(R.id.attention_view);
        mDiscoverView = (MainCategoryView) mView.findViewById(R.id.discover_view);
        mAttentionView.setOnClickListener(this);
        mDiscoverView.setOnClickListener(this);
        // Only the attention view is marked selected; mDiscoverView keeps whatever default its own
        // class gives it.
        mAttentionView.setSelectedStatus(true); // 默认选定个人关注
        mType = TYPE_ATTENTION; // 默认是个人关注

        // 初始化视频发布后显示进度的消息小组
        initVideoPublishProgressGroup();

        commonNavMenu = (CommonNavigationView) mView.findViewById(R.id.peaf_common_nav_menu);
        commonNavMenu.setPeafMenulistener(this);
        commonNavMenu.setLeftImageViewResource(R.drawable.discover_search_icon);
        mCategoryLay = (ImageTabCategoryView) mView.findViewById(R.id.category_lay);
        mCategoryLay.setCategoryClickListener(this);
        mViewpager = (ViewPager) mView.findViewById(R.id.viewpager);
        // initFragment calls fragmentAdapter.notifyDataSetChanged, so it must run after this
        // adapter is set.
        fragmentAdapter = new TabLayoutAdapter(getChildFragmentManager(), getActivity(), mFragmentList, mTitles);
        mViewpager.setAdapter(fragmentAdapter);
        initFragment();
    }

    /**
     * 初始化视频发布后显示进度的消息小组
     */
    private void initVideoPublishProgressGroup() {
        mGroupRecy = (RecyclerView) mView.findViewById(R.id.group_rv);
        LinearLayoutManager mManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        mGroupRecy.setLayoutManager(mManager);
        // The adapter receives mDraftDataList itself, so changes made by the receiver show up
        // after notifyDataSetChanged.
        mMyUploadAdapter = new VideoPublishUploadAdapter(getActivity(), mDraftDataList);
        mMyUploadAdapter.setHasFootView(false);
        mMyUploadAdapter.setOnClick(new VideoPublishUploadAdapter.OnClick() {
            @Override
            public void clickRefresh(String type, String key) {
                // The collections are rebuilt first so mDraftFileMap.get(key) returns the bean as
                // stored on disk. A save failure maps to "video_upload_restart_save" and an upload
                // failure to "video_upload_restart_qiniu"; no other type creates an intent.
                dealDraftList();
                Intent intent = null;
                if ("video_save_failed".equals(type)) {
                    intent = new Intent("video_upload_restart_save");
                } else if ("video_upload_failed".equals(type)) {
                    intent = new Intent("video_upload_restart_qiniu");
                }

                // The restart broadcast carries the stored bean and its key.
                intent.putExtra("publish_data", mDraftFileMap.get(key));
                intent.putExtra("key", key);
                mLocalBroadcastManager.sendBroadcast(intent);
            }

            @Override
            public void clickCancel(VideoPublishBean bean) {
                cancelVideoPublishTask(bean);
            }
        });
        mGroupRecy.setAdapter(mMyUploadAdapter);
    }

    /**
     * 取消视频发布任务
     */
    private void cancelVideoPublishTask(VideoPublishBean itemBean) {
        // Both dialog buttons end in cancelVideoPublishTaskAfterFailed; the positive button saves
        // a draft first.
        int okBtnColor = getResources().getColor(R.color.c66);
        int cancleBtnColor = getResources().getColor(R.color.c3);
        new CommonDialog.Builder(getActivity())
                .setContentMessage("是否保存为草稿？")
                .setNegetiveTextAttr("不保存", cancleBtnColor)
                .setPositiveTextAttr("保存", okBtnColor)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //保存为草稿
                        DraftService draftService = new DraftService(getContext());
                        // The draft is stamped with the current Calendar and millisecond time, and
                        // its type is set to 1 before saving.
                        Calendar expireTime = Calendar.getInstance();
                        itemBean.setmSaveTime(expireTime);
                        long currentTime = System.currentTimeMillis();
                        itemBean.setCurrentTime(currentTime + "");
                        itemBean.setType(1);
                        boolean success = draftService.saveDraft(itemBean);
                        if (success) {
                            ToastUtils.showStringToast("保存成功");
                        }
                        // Runs whether or not saveDraft reported success, so the task is cancelled
                        // either way.
                        cancelVideoPublishTaskAfterFailed(itemBean);
                    }
                })
                .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtils.showStringToast("不保存");
                        cancelVideoPublishTaskAfterFailed(itemBean);
                    }
                })
                .create()
                .show();
    }

    /**
     * 上传失败或者保存失败取消上传任务
     */
    private void cancelVideoPublishTaskAfterFailed(VideoPublishBean bean) {
        //清除文件和数据
        final String cacheDir = FileUtil.getAppVideoUploadCachePath();
        // The task's cache file is named after its file key plus ".txt". Deleting it stops
        // dealDraftList from loading this task again.
        File failedFile = new File(cacheDir, bean.getFileKey() + ".txt");
        if (failedFile.exists()) {
            failedFile.delete();
        }
        // Only the list entry is removed; the map entry stays until the next rebuild clears it.
        mDraftDataList.remove(bean);
        mMyUploadAdapter.notifyDataSetChanged();

        // The "upload_cancel" broadcast carries the bean so a listener can identify the task.
        Intent intent = new Intent("upload_cancel");
        intent.putExtra("publish_data", bean);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Calls clearObject on the adapter that holds mFragmentList and mTitles, clears mBgImages,
     * then builds pages for mType. Attention mode hides the category bar and adds one page titled
     * "推荐", whose arguments have from set to "attentionFragment".
     */
    public void initFragment() {
        if(fragmentAdapter !=null) {
            fragmentAdapter.clearObject();
            mBgImages.clear();
        }
        if (mType == TYPE_ATTENTION) { // 个人关注
            // 不要分类模块
            mCategoryLay.setVisibility(View.GONE);
            DiscoverInAttentionFragment attentionFragment = new DiscoverInAttentionFragment();
            attentionFragment.setArguments(getFragmentArgument("attentionFragment", null));
            mFragmentList.add(attentionFragment);
            mTitles.add("推荐");
            fragmentAdapter.notifyDataSetChanged();
        } else { // 发现全部
            initDiscoverFragment();
        }
    }

    /**
     * 初始化发现全部的子Fragment
     */
    private void initDiscoverFragment() {
        // With no cached JSON no pages are added; getCategoryItem is called instead, and
        // successHomeCategory runs initFragment again once new data is stored.
        mCategoryStr = (String) SPUtils.getAppAttr("discover_category", "");
        if (TextUtils.isEmpty(mCategoryStr)) { // 第一次请求数据为空
            getCategoryItem();
        } else {
            // The JSON maps a group name to its item list. getCategoryList reads only the
            // "hotPointList" group.
            HashMap<String, ArrayList<HomeCategoryItemBean>> itemMap = new Gson().fromJson(mCategoryStr,
                    new TypeToken<HashMap<String, ArrayList<HomeCategoryItemBean>>>() {
                    }.getType());
            ArrayList<HomeCategoryItemBean> data = getCategoryList(itemMap);
            int size = data.size();
            for (int index = 0; index < size; index++) {
                HomeCategoryItemBean item = data.get(index);
                String name = item.getTname();
                mTitles.add(name);
                mBgImages.add(item.getTagImg());
                // The "作品" tag gets a works page with from set to "discoverWorksFragment". Every
                // other tag gets a category page whose "tagName" argument is the tag name.
                if (name.equals("作品")) {
                    DiscoverInWorksFragment worksFragment = new DiscoverInWorksFragment();
                    worksFragment.setArguments(getFragmentArgument("discoverWorksFragment", null));
                    mFragmentList.add(worksFragment);
                } else {
                    DiscoverCategoryFragment discoverCategoryFragment = new DiscoverCategoryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("tagName", name);
                    discoverCategoryFragment.setArguments(bundle);
                    mFragmentList.add(discoverCategoryFragment);
                }
            }
        }
        // The bar is shown even when no titles were added. The selected index is mHotPos in
        // discover mode and 0 otherwise.
        mCategoryLay.setVisibility(View.VISIBLE);
        int index = 0;
        if (mType == TYPE_DISCOVER) {
            index = mHotPos;
        }
        if (mTitles.size() > 0) {
            // A saved position past the end steps back only one. For example, mHotPos 5 with 5
            // titles selects title 4.
            if (index > mTitles.size() - 1) {
                mSelectTagName = mTitles.get(index - 1);
            } else {
                mSelectTagName = mTitles.get(index);
            }
        }
        mCategoryLay.updateItem(mTitles, mBgImages, mSelectTagName);
        fragmentAdapter.notifyDataSetChanged();
        mViewpager.setCurrentItem(index); // ViewPager最下面的Tab
    }

    /**
     * Both values go into the Bundle with putString; staffAppUserId is passed as null by every
     * caller shown here.
     */
    public Bundle getFragmentArgument(String from, String staffAppUserId) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("staffAppUserId", staffAppUserId);
        return bundle;
    }

    @Override
    public void onClick(View v) {
        // The attention view uses switchToAttention; the discover view sets the mode and selection
        // itself, then rebuilds.
        switch (v.getId()) {
            case R.id.attention_view: // 个人关注
                switchToAttention();
                break;
            case R.id.discover_view: // 发现全部
                mType = TYPE_DISCOVER;
                mAttentionView.setSelectedStatus(false);
                mDiscoverView.setSelectedStatus(true);
                initFragment();
                break;
        }
    }

    /**
     * 获取分类的模块
     */
    private ArrayList<HomeCategoryItemBean> getCategoryList(HashMap<String, ArrayList<HomeCategoryItemBean>> map) {
        // The "hotPointList" group is added only in discover mode; in any other mode the result is
        // empty.
        ArrayList<HomeCategoryItemBean> data = new ArrayList<>();
        if (mType == TYPE_DISCOVER) { // 发现全部
            data.addAll(map.get("hotPointList"));
        }
        return data;
    }

    @Override
    public void successHomeCategory(HashMap<String, ArrayList<HomeCategoryItemBean>> map) {
        // The new map is serialized with nulls included and compared as a string with
        // mCategoryStr. Only a difference stores it, and the pages are rebuilt only in discover
        // mode. mCategoryStr itself is updated when initDiscoverFragment reads the stored value
        // back.
        if (map != null && !map.isEmpty()) {
            String jsonStr = new GsonBuilder()
                    .serializeNulls().create().toJson(map);
            if (!jsonStr.equals(mCategoryStr)) { // 数据不同
                SPUtils.putAppAttr(getActivity(), "discover_category", jsonStr);
                if (mType != TYPE_ATTENTION) {
                    initFragment(); // 重新刷新界面数据
                }
            }
        }
    }

    @Override
    public void successSaveHomeCategory() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void failed(String msg) {
    }

    @Override
    public void failedConfig(String msg) {
    }

    @Override
    public void success(Object obj) {
    }

    @Override
    public void successConfig(JsonObject obj) {
    }

    @Override
    public void showEmptyTips() {
    }

    private void getCategoryItem() {
        // appUserId is sent only for logged-in users; otherwise the request has no parameters.
        HashMap<String, String> params = new HashMap<>();
        if (UserCommonTask.isLogin()) {
            params.put("appUserId", CommonResources.getCustomerId());
        }
        mPresenter.getHomeCategory(params);
    }

    @Override
    public void onBackClick() { // 跳转到搜索页
        // The left navigation button serves as the search entry.
        startActivity(new Intent(getActivity(), DiscoverSearchActivity.class));
    }

    @Override
    public void onRightClick() {
        toMineMessage();
    }

    /**
     * 进入消息列表界面
     */
    private void toMineMessage() {
        // Logged-out users go to LoginActivity; logged-in users open MessageActivity with a
        // "has_new" flag taken from the count.
        if (!UserCommonTask.isLogin()) {
            Intent intent = new Intent();
            intent.setClass(mContent, LoginActivity.class);
            startActivity(intent);
        } else {
            // If the count has not arrived yet, it is treated as "0", so "has_new" is false.
            if (TextUtils.isEmpty(mMessageCount)) { // 防止点击事件过早
                mMessageCount = "0";
            }
            Intent intent = new Intent(mContent, MessageActivity.class);
            intent.putExtra("has_new", Integer.parseInt(mMessageCount) > 0); // 是否有新消息
            mContent.startActivity(intent);
        }
    }

    @Override
    public void onRightItem2Click() {
        checkLogin();
    }

    @Override
    public void successCount(CountInfoBean countBean) {

        // An empty count or one below 1 hides the badge. Above 99 the badge shows "99+"; for
        // example 150 shows "99+" and 7 shows "7".
        mMessageCount = countBean.getMessageCount();

        if (TextUtils.isEmpty(mMessageCount) || Integer.parseInt(mMessageCount) < 1) {
            commonNavMenu.setRedPointVisable(false);
        } else {
            commonNavMenu.setRedPointVisable(true);

            if (Integer.parseInt(mMessageCount) > 99) {
                commonNavMenu.setRedPointValue("99+");
            } else {
                commonNavMenu.setRedPointValue(mMessageCount);
            }
        }
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        // If camera and read-storage permissions are both granted, TuSdk is asked for its filter
        // manager right away. Otherwise four permissions are requested, and mPermissionGrant makes
        // the same call once they are granted.
        if (PermissionCheck.check(Manifest.permission.CAMERA) && PermissionCheck.check(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // 获取TuSDK缓存的滤镜数据
            TuSdk.checkFilterManager(mFilterManagerDelegate);
        } else {
            String[] pers = {Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO};

            PermissionUtils.requestMultiPermissions(mContent, mPermissionGrant, pers);
        }
    }

    /**
     * Only CODE_MULTI_PERMISSION continues to the filter check; any other request code is ignored.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case PermissionUtils.CODE_MULTI_PERMISSION:
                    TuSdk.checkFilterManager(mFilterManagerDelegate);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result to PermissionUtils, which reports grants through mPermissionGrant.
        PermissionUtils.requestPermissionsResult(mContent, requestCode, permissions, grantResults, mPermissionGrant);
    }

    /**
     * 请求滤镜管理器回调
     */
    private FilterManager.FilterManagerDelegate mFilterManagerDelegate = new FilterManager.FilterManagerDelegate() {
        // Once the filters are ready, the publish check runs with the TuPictureVideoActivity code.
        @Override
        public void onFilterManagerInited(FilterManager manager) {
            checkoutIshasTheLastTask(TU_PHOTO_VIDEO);
        }
    };

    private static final String TU_PHOTO_VIDEO = "TuPictureVideoActivity";

    /**
     * 检查是否有未完成的发布任务
     */
    public void checkoutIshasTheLastTask(String activityCode) {
        // When tasks are listed and the service map holds 3 or more uploads, publishing is blocked
        // and HomeActivity resets its publish icon, so this fragment must be hosted in
        // HomeActivity. If no upload is running, leftover cache files lead to the resume dialog.
        // If an upload is running or the cache is empty, the editor opens.
        if (!mDraftDataList.isEmpty() &&
                UpLoadVideoService.mUploadVideoMap.size() >= 3) {
            ToastUtils.showStringToast("一次性不能发布三个动态视频");
            ((HomeActivity) getActivity()).resumePublishIconStatus();
        } else {
            if (!UpLoadVideoService.isUploading()) { // 所有任务已结束
                mDraftDataList.clear();
                mDraftFileMap.clear();
                //取消上传任务清除缓存数据，检查数据
                boolean hasTheLastTask = new File(FileUtil.getAppVideoUploadCachePath()).listFiles().length > 0;
                if (hasTheLastTask) {
                    publishVideoAgain(activityCode);
                } else { //上次上传任务取消点击继续跳转之前的界面
                    // TU_PHOTO_VIDEO opens TuPictureVideoActivity; any other code opens
                    // VblogVideoActivity.
                    if (TU_PHOTO_VIDEO.equals(activityCode)) {
                        startActivity(new Intent(mContent, TuPictureVideoActivity.class));
                    } else {
                        startActivity(new Intent(mContent, VblogVideoActivity.class));
                    }
                }
            } else {
                if (TU_PHOTO_VIDEO.equals(activityCode)) {
                    startActivity(new Intent(mContent, TuPictureVideoActivity.class));
                } else {
                    startActivity(new Intent(mContent, VblogVideoActivity.class));
                }
            }
        }
    }

    /**
     * 检查登录
     */
    private void checkLogin() {
        // Publishing needs a login first, then the permission and filter checks.
        if (!UserCommonTask.isLogin()) {
            Intent intent = new Intent();
            intent.setClass(mContent, LoginActivity.class);
            startActivity(intent);
        } else {
            checkPermission();
        }
    }

    /**
     * "继续发布" restarts every cached task. "取消" calls UpLoadVideoService.deleteAction and runs the
     * check again, which opens the editor once the cache directory is empty.
     */
    private void publishVideoAgain(final String activityCode) {
        int okBtnColor = getResources().getColor(R.color.c66);
        int cancleBtnColor = getResources().getColor(R.color.c3);
        new CommonDialog.Builder(getActivity())
                .setContentMessage("你有未发布完成的视频\n是否继续？")
                .setNegetiveTextAttr("取消", cancleBtnColor)
                .setPositiveTextAttr("继续发布", okBtnColor)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startTheLastPublishTask();
                    }
                })
                .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UpLoadVideoService.deleteAction();
                        checkoutIshasTheLastTask(activityCode);
                    }
                })
                .create()
                .show();

    }

    private void startTheLastPublishTask() {
        // Rebuilds the collections as dealDraftList does, but also starts the upload service once
        // per cached bean, in last-modified order.
        mDraftDataList.clear();
        mDraftFileMap.clear();
        File[] files = new File(FileUtil.getAppVideoUploadCachePath()).listFiles();
        // A single file needs no sorting, so sorting starts at two files.
        if (files.length > 1) {
            Arrays.sort(files, new CompareByLastModified());
        }
        for (int i = 0; i < files.length; i++) {
            DraftUtils draftUtils = new DraftUtils();
            VideoPublishBean object = (VideoPublishBean) draftUtils.getObject(files[i]);
            mDraftDataList.add(object);
            String key = object.getFileKey();
            mDraftFileMap.put(key, object);
            startUploadService(object);
        }
    }

    private void startUploadService(VideoPublishBean bean) {
        // Each task is handed to UpLoadVideoService as the "publish_data" extra.
        Intent intent = new Intent(getActivity(), UpLoadVideoService.class);
        intent.putExtra("publish_data", bean);
        getActivity().startService(intent);
    }

    @Override
    public void onDestroy() {
        // Undoes the two registrations made in onActivityCreated and registerBroadcast.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mLocalBroadcastManager.unregisterReceiver(receiver);
    }

    @Subscribe
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent != null) {
            // Status 1 adds one to the stored count and shows the badge. For example, "98" becomes
            // "99" and shows "99", while "99" becomes "100" and shows "99+".
            if (messageEvent.getStatus() == 1) {
                commonNavMenu.setRedPointVisable(true);
                mMessageCount = (TextUtils.isEmpty(mMessageCount) ? 0 : Integer.parseInt(mMessageCount)) + 1 + "";
                if (Integer.parseInt(mMessageCount) > 99) {
                    commonNavMenu.setRedPointValue("99+");
                } else {
                    commonNavMenu.setRedPointValue(mMessageCount);
                }
            }
        }
    }

    @Override
    public void onCategoryClick(int position) { // ViewPager第一层的Tab
        // With no customer id, tapping "关注" highlights the tab and opens login. "作品" opens
        // WorksListActivity without moving the pager or the selection. Any other tab selects it,
        // records the position in discover mode, and moves the pager.
        mSelectTagName = mTitles.get(position);
        if (TextUtils.isEmpty(CommonResources.getCustomerId()) && "关注".equals(mSelectTagName)) {
            mCategoryLay.updateSelectedStatus(position);
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else if ("作品".equals(mSelectTagName)) {
            startActivity(new Intent(getActivity(), WorksListActivity.class));
        } else {
            if (mType == TYPE_DISCOVER) {
                mHotPos = position; // 记录热门
            }
            mCategoryLay.updateSelectedStatus(position);
            mViewpager.setCurrentItem(position); // ViewPager最下面的Tab
        }
    }

    @Override
    public void moveUp() { // 界面向上推
        if (mType == TYPE_DISCOVER) { // 在发现界面
            mMainCategoryLay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void moveDown() { // 界面向下拉
        if (mType == TYPE_DISCOVER) { // 在发现界面
            mMainCategoryLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void moveY(float y) {
        if (mType == TYPE_DISCOVER) { // 在发现界面
            mCategoryLay.setOffsetY(y);
        }
    }

    @Override
    public void actionDown() {
        if (mType == TYPE_DISCOVER) { // 在发现界面
            mCategoryLay.setActionDown();
        }
    }
}
