package com.solnonor.enterprise.stylist.ui.index;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.peafowl.doubibi.com.user.common.eventbus.Logout;
import android.peafowl.doubibi.com.user.common.im.MessageLoginHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.IYWMessageLifeCycleListener;
import com.alibaba.mobileim.conversation.IYWSendMessageToContactInBlackListListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.gingko.presenter.tribe.IYWTribeChangeListener;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.business.billing.BillingDialogActivity;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.eventbus.ForbidLogout;
import com.solnonor.enterprise.common.model.CountInfoBean;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.DesUtil;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.PermissionCheck;
import com.solnonor.enterprise.common.utils.PermissionUtils;
import com.solnonor.enterprise.common.utils.RewardToastUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.common.view.viewpager.StaticViewPager;
import com.solnonor.enterprise.manager.index.ui.ManagerIndexActivity;
import com.solnonor.enterprise.manager.index.ui.SummayManagerActivity;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.GaodeMapLocListener;
import com.solnonor.enterprise.stylist.common.eventbus.ClickHomeBottomrButton;
import com.solnonor.enterprise.stylist.common.eventbus.DiscoverSwitchBean;
import com.solnonor.enterprise.stylist.common.weight.FragmentGuideDialog;
import com.solnonor.enterprise.stylist.model.badge.MedalsBean;
import com.solnonor.enterprise.stylist.model.push.PushMessage;
import com.solnonor.enterprise.stylist.receiver.ReceiverMessageBean;
import com.solnonor.enterprise.stylist.ui.appUpgrade.AppCheckUpdate;
import com.solnonor.enterprise.stylist.ui.common.NotificationDeal;
import com.solnonor.enterprise.stylist.ui.discover.DiscoverFragment;
import com.solnonor.enterprise.stylist.ui.indexpictorial.IndexPictorialFragment;
import com.solnonor.enterprise.stylist.ui.indexpictorial.PictorialRefreshBean;
import com.solnonor.enterprise.stylist.ui.mybadge.BadgeToastActivity;
import com.solnonor.enterprise.stylist.ui.publish.activity.UpLoadVideoService;
import com.solnonor.enterprise.stylist.ui.publish.vblogvideo.utils.WaterMarkUtils;
import com.solnonor.enterprise.stylist.ui.vedio.activity.CourseUploadService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;

/**
 * 手艺人主页
 */
public class HomeActivity extends BaseActivity implements BaseView, ActivityCompat.OnRequestPermissionsResultCallback, IndexContract.View {

    private static final String TAG = "HomeActivity";

    public static Context mContext;

    @BindView(R.id.peaf_nav_teach)
    public RelativeLayout mPeafNavTeach;

    @BindView(R.id.peaf_home_viewpager)
    public StaticViewPager contentViewPager;
    @BindView(R.id.peaf_nav_index_ico)
    public ImageView navIndexIco;
    @BindView(R.id.peaf_nav_discover_ico)
    public ImageView navDiscover;
    @BindView(R.id.peaf_nav_teach_ico)
    public ImageView navTeachIco;
    @BindView(R.id.peaf_nav_stylist_ico)
    public ImageView navStylistIco;
    @BindView(R.id.peaf_nav_mine_ico)
    public ImageView navMineIco;
    @BindView(R.id.peaf_home_bootom_nav)
    public LinearLayout bottomNavFrame;

    @BindView(R.id.index_red_dot)
    public TextView redDotView;

    private int[] bottomNavIcoClick;
    private int[] bottomNavIcoNarmal;
    private ImageView[] bottomNavIcoViews;
    private DiscoverFragment mDiscoverFragment;

    private YWIMKit mIMKit;
    private IYWConversationService mConversationService;
    private IYWConversationUnreadChangeListener mConversationUnreadChangeListener;
    private IYWTribeChangeListener mTribeChangedListener;
    private IYWMessageLifeCycleListener mMessageLifeCycleListener;
    private IYWSendMessageToContactInBlackListListener mSendMessageToContactInBlackListListener;
    private IYWConnectionListener mConnectionListener;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean homePageHasNew = false;
    private IndexContract.Presenter presenterConfig;
    private FragmentGuideDialog mGuideDialog;

    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case PermissionUtils.CODE_MULTI_PERMISSION:
                    requestLocation();
                    break;
            }
        }
    };

    private FilterManager.FilterManagerDelegate mFilterManagerDelegate = new FilterManager.FilterManagerDelegate() {
        @Override
        public void onFilterManagerInited(FilterManager manager) {

            mDiscoverFragment.checkoutIshasTheLastTask("VblogVideoActivity");
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_home_layout);
        ButterKnife.bind(this);
        MobclickAgent.onPageStart("首页");

        CommonResources.setAppMaxMemory((int) (Runtime.getRuntime().maxMemory() / 1024 / 1024));

        if (presenterConfig == null) {
            presenterConfig = new IndexPresenter(this);
        }
        presenterConfig.queryAppconf();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = this;
        mIMKit = MessageLoginHelper.getInstance().getIMKit();
        if (mIMKit != null) {
            mIMKit.setShortcutBadger(0);
            mConversationService = mIMKit.getConversationService();
            initListeners();
        }

        AppCheckUpdate update = new AppCheckUpdate();
        update.checkUpdate(this);
        initViews();
        //底部图标列表
        bottomNavIcoViews = new ImageView[]{navDiscover, navIndexIco,navTeachIco, navStylistIco, navMineIco};
        //底部未选中时图标列表
        bottomNavIcoNarmal = new int[]{R.drawable.peaf_nav_home_ico_normal,
                        R.drawable.peaf_index_discover_normal,
                R.drawable.peaf_index_publish_normal,
                        R.drawable.peaf_nav_stylist_ico_normal,
                        R.drawable.peaf_nav_mine_ico_normal};
        //底部选中时图标列表
        bottomNavIcoClick = new int[]{R.drawable.peaf_nav_home_ico_click,
                R.drawable.peaf_index_discover_click,
                R.drawable.peaf_index_publish_normal,
                R.drawable.peaf_nav_stylist_ico_click,
                        R.drawable.peaf_nav_mine_ico_click};

        // 申请位置权限
        if (PermissionCheck.check(Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestLocation();
        } else {
            String permissions[] = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
            PermissionUtils.requestMultiPermissions(HomeActivity.this, mPermissionGrant, permissions);
        }

        // toggle status bar to white
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.WHITE);
        }
        Bitmap bitmap = WaterMarkUtils.getBitmap(this);
        ImageView picView = (ImageView) findViewById(R.id.water_pic);
        picView.setImageBitmap(bitmap);
    }

    @Subscribe
    public void logOut(Logout logout){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                changeToTargetFragment(0);
            }
        }, 100);
    }

    @Subscribe
    public void LogInRequestConfig(LogIn login) {
        if (presenterConfig == null) {
            presenterConfig = new IndexPresenter(this);
        }
        presenterConfig.queryAppconf();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    private void initViews() {
        List<Fragment> fragments = new ArrayList<>();
        CraftsmanFragment craftsmanFragment = CraftsmanFragment.newInstance();
        IndexPictorialFragment pictorialFragment = IndexPictorialFragment.newInstance();
        mDiscoverFragment = DiscoverFragment.newInstance();
        MineNewFrament mineFragment = MineNewFrament.newInstance();
        fragments.add(mDiscoverFragment);
        fragments.add(pictorialFragment);
        fragments.add(new Fragment());
        fragments.add(craftsmanFragment);
        fragments.add(mineFragment);
        contentViewPager.setAdapter(new CommonFragemntPagerAdapter(getSupportFragmentManager(), fragments));
        contentViewPager.setOffscreenPageLimit(fragments.size());
        contentViewPager.setCurrentItem(0,false);
    }

    /**
     * 定位
     */
    private void requestLocation() {
        AMapLocationClient mLocationClient = new AMapLocationClient(this);
        GaodeMapLocListener mOnceMapLocListener = new GaodeMapLocListener();
        mLocationClient.setLocationListener(mOnceMapLocListener);

        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }


    public void bottomNavClickEvents(View view) {
        if (view.getId() == R.id.peaf_nav_index) {
            changeToTargetFragment(1);
            if (homePageHasNew) {
                homePageHasNew = false;
                EventBus.getDefault().postSticky(new PictorialRefreshBean());
                redDotView.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.peaf_nav_discover) {
            changeToTargetFragment(0);
        } else if (view.getId() == R.id.peaf_nav_teach) {
            mPeafNavTeach.setClickable(false);
            //发布功能按钮
            checkLogin();
        } else if (view.getId() == R.id.peaf_nav_mine) {
            if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                return;
            }
            changeToTargetFragment(4);
        } else if (view.getId() == R.id.peaf_nav_stylist) {

            if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                return;
            }
            // 店长端
            if ("1".equals(CommonResources.getStaffJobType())) {
                if (!TextUtils.isEmpty(CommonResources.getCurrentStoreCount()) && Integer.parseInt(CommonResources.getCurrentStoreCount()) > 1) {
                    Intent summayActivity = new Intent(this, SummayManagerActivity.class);
                    startActivity(summayActivity);
                } else {
                    Intent intent = new Intent(this, ManagerIndexActivity.class);
                    startActivity(intent);
                }
                return;
            }
            changeToTargetFragment(3);
        }
    }


    //处理发布功能
    private void checkLogin() {
        if(!UserCommonTask.isLogin()){
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }else{
            checkPermission();
        }
    }
    private void checkPermission() {
        if (PermissionCheck.check(Manifest.permission.CAMERA)&& PermissionCheck.check(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            TuSdk.checkFilterManager(mFilterManagerDelegate);
        } else {
            String permissions[] = { Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO };
            PermissionUtils.requestMultiPermissions(HomeActivity.this, mPermissionGrant, permissions);
        }
    }

    public void resumePublishIconStatus() {
        mPeafNavTeach.setClickable(true);
    }

    private void changeToTargetFragment(int position) {
        bottomStatusChange(position);
        contentViewPager.setCurrentItem(position,false);
    }

    private void initListeners() {
        // 初始化会话服务、会话列表未读数变化监听器
        initConversationServiceAndListener();
        // 添加群成员变更监听器，管理群成员通知
        addTribeChangeListener();
        // 设置消息生命周期监听器
        setMessageLifeCycleListener();
        // 设置如果当前对话是黑名单联系人，消息的处理方法
        setSendMessageToContactInBlackListListener();
        // 添加连接状态变化监听器，连接成功、正在连接、断开连接
        addConnectionListener();
    }

    /**
     * 初始化会话服务和会话列表未读数变化监听器
     */
    private void initConversationServiceAndListener() {
        mConversationUnreadChangeListener = new IYWConversationUnreadChangeListener() {
            @Override
            public void onUnreadChange() {
                //注意：这边收到未读数变化的回调之后，需要切回UI线程重新访问接口，获取未读数。
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        YWIMKit mIMKit = MessageLoginHelper.getInstance().getIMKit();
                        mConversationService = mIMKit.getConversationService();
                        int unreadCount = mConversationService.getAllUnreadCount();
                        HomeActivity.this.mIMKit.setShortcutBadger(unreadCount);
                        if (unreadCount > 0) {
                            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            Ringtone rt = RingtoneManager.getRingtone(getApplicationContext(), uri);
                            rt.play();
                        }
                    }
                });
            }
        };
        mConversationService.addTotalUnreadChangeListener(mConversationUnreadChangeListener);
    }

    /**
     * 添加群成员变更监听器，管理群成员通知
     */
    private void addTribeChangeListener() {
        mTribeChangedListener = new IYWTribeChangeListener() {
            @Override
            public void onInvite(YWTribe ywTribe, YWTribeMember ywTribeMember) {
                Map<YWTribe, YWTribeMember> map = new HashMap<YWTribe, YWTribeMember>();
                map.put(ywTribe, ywTribeMember);
                MessageLoginHelper.getInstance().getTribeInviteMessages().add(map);
                String userId = ywTribeMember.getShowName();
                if (TextUtils.isEmpty(userId)) {
                    userId = ywTribeMember.getUserId();
                }
                LogUtils.i(TAG,"onInvite");
            }

            @Override
            public void onTribeRoleChanged(YWTribe ywTribe, YWTribeMember ywTribeMember) {

            }

            @Override
            public void onTribeManagerChanged(YWTribe ywTribe, YWTribeMember ywTribeMember) {

            }

            @Override
            public void onUserQuit(YWTribe ywTribe, YWTribeMember ywTribeMember) {

            }

            @Override
            public void onUserJoin(YWTribe ywTribe, YWTribeMember ywTribeMember) {

            }

            @Override
            public void onUserRemoved(YWTribe ywTribe, YWTribeMember ywTribeMember) {

            }

            @Override
            public void onTribeInfoUpdated(YWTribe ywTribe) {

            }

            @Override
            public void onTribeDestroyed(YWTribe ywTribe) {

            }
        };
        mIMKit.getTribeService().addTribeListener(mTribeChangedListener);
    }

    /**
     * 设置消息生命周期监听器，实现了onMessageLifeBeforeSend、onMessageLifeFinishSend
     */
    private void setMessageLifeCycleListener() {
        mMessageLifeCycleListener = new IYWMessageLifeCycleListener() {
            @Override
            public YWMessage onMessageLifeBeforeSend(YWConversation ywConversation, YWMessage ywMessage) {
                ywConversation.getConversationType();
                if (ywMessage.getSubType() != 1 && ywMessage.getSubType() != 8 && ywMessage.getSubType() != 2
                        && ywMessage.getSubType() != 66) {
                    ywMessage.getSubType();
                }
                // 文本消息
                if (ywMessage.getSubType() == 0) {
                    String content = ywMessage.getContent();
                    if ("55".equals(content)) {
                        ywMessage.setContent("我修改了消息内容, 原始内容：55");
                        return ywMessage;
                    } else if ("66".equals(content)) {
                        return YWMessageChannel.createTextMessage("我创建了一条新消息, 原始消息内容：66");
                    } else if ("77".equals(content)) {
                        return null;
                    }
                }
                return ywMessage;
            }

            @Override
            public void onMessageLifeFinishSend(YWMessage ywMessage, YWMessageType.SendState sendState) {

            }
        };
        mConversationService.setMessageLifeCycleListener(mMessageLifeCycleListener);
    }

    /**
     * 添加连接状态变化监听器
     */
    private void addConnectionListener() {
        mConnectionListener = new IYWConnectionListener() {
            @Override
            public void onDisconnect(int errCode, String errMsg) {
                // 被其它终端踢下线
                if (errCode == -3) {
                    mIMKit.setShortcutBadger(0);
                    ToastUtils.showStringToast("在其它终端登录，当前用户被踢下线", Gravity.CENTER);
                    UserCommonTask.userLogout(HomeActivity.this);
                }
            }

            @Override
            public void onReConnecting() {

            }

            @Override
            public void onReConnected() {

            }
        };
        mIMKit.getIMCore().addConnectionListener(mConnectionListener);
    }

    /**
     * 设置如果当前对话是黑名单联系人，消息的处理方法
     */
    private void setSendMessageToContactInBlackListListener() {
        mSendMessageToContactInBlackListListener = new IYWSendMessageToContactInBlackListListener() {
            @Override
            public boolean sendMessageToContactInBlackList(YWConversation ywConversation, YWMessage ywMessage) {
                return true;
            }
        };
        mConversationService.setSendMessageToContactInBlackListListener(mSendMessageToContactInBlackListListener);
    }

    private void bottomStatusChange(int position) {
        for (int i = 0; i < bottomNavIcoViews.length; i++) {
            umengAction(i);
            if (i == position) {
                //设置选中图标
                bottomNavIcoViews[i].setImageResource(bottomNavIcoClick[i]);
            } else {
                //设置未选中图标
                bottomNavIcoViews[i].setImageResource(bottomNavIcoNarmal[i]);
            }
        }
    }

    private void umengAction(int which) {

        switch (which) {

            case 0:

                MobclickAgent.onEvent(HomeActivity.this,
                        AppConstant.UMENG_ACTION_HOMEPAGE_IN.name);
                break;
            default:
                break;
        }
    }


    /**
     * 处理新订单推送过来的弹出对话框问题
     */
    private void showBillingdialog() {
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            String key = bundle.getString("type");
            bundle.remove("type");
            LogUtils.d("receiver", "通知路径HomePageActivitykey:" + key);
            if ("16".equals(key)) {//新的开单
                Intent i = new Intent(this, BillingDialogActivity.class);
                startActivity(i);
            } else if ("35".equals(key)) {
                changeToTargetFragment(0);
                DiscoverSwitchBean mDiscoverSwitchBean = new DiscoverSwitchBean();
                EventBus.getDefault().postSticky(mDiscoverSwitchBean);
            }
        }
    }

    @Subscribe
    public void forbidLogout(ForbidLogout mForbidLogout) {
        UserCommonTask.userLogout(HomeActivity.this);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("forbidlogout", "forbidlogout");
        startActivity(intent);
    }
    @Subscribe
    public void homePageHasNew(ReceiverMessageBean message) {
        if ("1".equals(message.getId())) {//作品新增
            String lastTimeStr = (String) SPUtils.get("pictorialLastCreateTime", "0");
            long lastTime = Long.parseLong(lastTimeStr);
            String newTimeSr = message.getParams().get("newTime");
            long newTime = 0;
            if (newTimeSr != null && !newTimeSr.isEmpty()) {
                newTime = Long.parseLong(newTimeSr);
            }
            if (newTime > lastTime) {
                redDotView.setVisibility(View.VISIBLE);
                homePageHasNew = true;
            }
        }else if ("2".equals(message.getId())){//勋章币消息
            HashMap<String,String> params = message.getParams();
            String title = params.get("title");
            String point = params.get("point");
            String coin = params.get("coin");
             String type = params.get("type");
            //只显示toast
            if("D".equals(type)||"A".equals(type)){
                RewardToastUtils.showImageToast(this,title,coin,point);
            }else if("M".equals(type)){
                String medalImage = params.get("medalImage");
                String background = params.get("background");
                String description = params.get("description");
                MedalsBean mMedalsBean = new MedalsBean();
                mMedalsBean.setName(title);
                mMedalsBean.setImage(medalImage);
                mMedalsBean.setDescription(description);
                mMedalsBean.setTime(DateUtils.getCurrentDate("yyyy-MM-dd"));
                mMedalsBean.setBackground(Integer.valueOf(background));
                Intent intent = new Intent(this, BadgeToastActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("medalsbean",mMedalsBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContext = null;
        MobclickAgent.onPageEnd("首页");
        EventBus.getDefault().unregister(this);
    }


    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        if (CourseUploadService.isUploading(CourseUploadService.getCurrentKey())) {
            showTipView();
        } else if (UpLoadVideoService.isUploading()) {
            showTipView();
        } else {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(HomeActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                MobclickAgent.onKillProcess(HomeActivity.this);
                System.exit(0);
            }
        }
    }

    private void showTipView(){
        int position_color = getResources().getColor(R.color.c47);
        int negetive_color = getResources().getColor(R.color.c4);
        new CommonDialog.Builder(this).setContentMessage("正在上传视频，关闭app将会暂停上传，是否关闭app?").
                setNegetiveTextAttr("是",negetive_color).
                setPositiveTextAttr("否", position_color)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setNegetiveButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HomeActivity.this.finish();
                MobclickAgent.onKillProcess(HomeActivity.this);
                System.exit(0);
            }
        }).create().show();
    }

    /**
     * 接收推送消息
     * @param pushMessage
     */
    @Subscribe
    public void onEventMainThread(PushMessage pushMessage) {
        if(pushMessage != null) {
            NotificationDeal.notificationJump(this, pushMessage.getT(), pushMessage.getV(), pushMessage.getActivityId(), pushMessage.getExtraStr());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //在ui线程执行
    public void clickIndexFragmentVedio(ClickHomeBottomrButton b) {
          changeToTargetFragment(b.mType);
    }

    @Override
    public void successCount(CountInfoBean infoBean) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void failed(String msg) {
        if ("billing".equals(msg)) {
            showToast("暂无开单");
        }
    }

    @Override
    public void success(Object object) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successConfig(JsonObject jsonObject) {
        if (!jsonObject.isJsonNull()) {
            CommonResources.allImageReqUrls = GsonUtils.optString(jsonObject,"preList");
            CommonResources.formatTypes = jsonObject.get("formatTypes").getAsJsonObject();
            CommonResources.htmlReqUrl = GsonUtils.optString(jsonObject,"htmlReq");
            CommonResources.switchJson = jsonObject.get("switch").getAsJsonObject();
            JsonArray mJsonArray = jsonObject.get("adList").getAsJsonArray();
            if (mJsonArray != null && mJsonArray.size() > 0) {
                JsonObject mJsonObject = mJsonArray.get(0).getAsJsonObject();
                String adImage = mJsonObject.get("adImage").getAsString();
                String adUrl = mJsonObject.get("adUrl").getAsString();
                String title = mJsonObject.get("title").getAsString();
                StringBuffer adUrlNew = new StringBuffer();
                if (adUrl.indexOf("?") != -1) {
                    String[] str1 = adUrl.split("\\?");
                    String[] str2 = str1[1].split("&");
                    HashMap params = new HashMap();
                    for (int i = 0; i < str2.length; i++) {
                        String[] str = str2[i].split("=");
                        params.put(str[0], str2[i].replace(str[0] + "=", ""));
                    }
                    adUrlNew.append(str1[0]);
                    adUrlNew.append("?activityId=" + (String) params.get("activityId"));
                    if (CommonResources.getCustomerId() != null && !TextUtils.isEmpty(CommonResources.getCustomerId())) {
                        adUrlNew.append("&appUserId=" + DesUtil.encryptDES(CommonResources.getCustomerId(), DesUtil.key));
                    }
                    String wxId = (String) SPUtils.get("wxId", "");
                    if(!TextUtils.isEmpty(wxId)){
                        adUrlNew.append("&wxId=" + wxId);
                    }
                    if (CommonResources.getPhone() != null && !TextUtils.isEmpty(CommonResources.getPhone())){
                        adUrlNew.append("&phone=" + DesUtil.encryptDES(CommonResources.getPhone(), DesUtil.key));
                    }
                }
                showAds(adImage, adUrlNew.toString(), title);
            }
        }
    }

    /**
     * 显示广告弹框
     * @param adImage
     * @param adUrl
     * @param title
     */
    private void showAds(String adImage, String adUrl, String title){
        if (mGuideDialog == null) {
            View view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.ads, null);
            mGuideDialog = new FragmentGuideDialog(HomeActivity.this, view, adImage, adUrl, title);
        }
        if (!mGuideDialog.isShowing()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGuideDialog.setParams(adUrl, title);
                    mGuideDialog.show();
                }
            }, 5000);
        }
    }

    @Override
    public void failedConfig(String msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        mPeafNavTeach.setClickable(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showBillingdialog();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
