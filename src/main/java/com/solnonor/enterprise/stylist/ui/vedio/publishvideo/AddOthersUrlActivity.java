/*
 * Lets the user paste a third-party video link, resolves it through MyCoursePresenter and passes
 * the resolved video details on. A link that passes the check hides the input, shows a preview
 * panel and starts queryAddUrl. successQueryAddUrl fills the preview and stores the resolved url,
 * id, picture, type and duration in fields, and failed reports the error. The navigation bar's
 * right action then either returns those details to the caller (type "modify") or opens
 * CoursePublishActivity with them. A local "close_preview" broadcast, registered in onCreate and
 * unregistered in onDestroy, finishes the screen.
 */
package com.solnonor.enterprise.stylist.ui.vedio.publishvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.vedio.activity.CoursePublishActivity;
import com.solnonor.enterprise.stylist.ui.vedio.bean.MyCourseBean;
import com.solnonor.enterprise.stylist.ui.vedio.contract.MyCourseContract;
import com.solnonor.enterprise.stylist.ui.vedio.presenter.MyCoursePresenter;

import java.util.List;
import java.util.Map;

/**
 * 添加第三方链接
 */

public class AddOthersUrlActivity extends BaseActivity implements MyCourseContract.View {

    private LocalBroadcastManager mLocalBroadcastManager;
    private EditText mAddUrl;
    private TextView mGetTrueUrl;
    private LinearLayout mGetUrlUi;
    private CommonNavigationView mPeafCommonNavMenu;
    private ImageView mAddUrlIcon;
    private ImageView mAddUrlDelete;
    private TextView mAddUrlDesc;
    /**
     * Resolved video url from successQueryAddUrl. It is null until a query succeeds and is reset
     * by the delete icon, and onRightClick refuses to go on while it is empty.
     */
    private String mAddUrlChange;
    private String mTitleStr;
    private String mPictureUrl;
    private String mVideoType;
    private String mVideoId;
    private String mVideoDuration;
    private MyCoursePresenter mPresenter;
    /**
     * Intent extra read in iniView. The value "modify" makes onRightClick return a result instead
     * of opening the publish screen.
     */
    private String mType;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_others_url);
        IntentFilter filter = new IntentFilter();
        filter.addAction("close_preview");
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalBroadcastManager.registerReceiver(receiver, filter);
        initNav();
        iniView();
        // The click handlers set in iniView read mPresenter only when tapped, which happens after
        // onCreate returns, so creating it last still has it set before any query.
        mPresenter = new MyCoursePresenter(this);
    }

    private void iniView(){
        mType = this.getIntent().getStringExtra("type");
        mAddUrl = findViewById(R.id.add_url);
        mGetTrueUrl = findViewById(R.id.get_true_url);
        mGetUrlUi = findViewById(R.id.get_url_ui);
        mPeafCommonNavMenu = findViewById(R.id.peaf_common_nav_menu);
        mPeafCommonNavMenu.setRightFrameVisible(false);
        mAddUrlIcon = findViewById(R.id.add_url_icon);
        mAddUrlDelete = findViewById(R.id.add_url_delete);
        mAddUrlDesc = findViewById(R.id.add_url_desc);
        mGetTrueUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mAddUrlStr = mAddUrl.getText().toString();
                if (mAddUrlStr.startsWith("http")) {
                    // The right action is shown in the c4 style while the query runs;
                    // successQueryAddUrl switches it to c20 once data arrives.
                    mPeafCommonNavMenu.setRightTitleViewStyle(R.dimen.x46, R.color.c4);
                    mPeafCommonNavMenu.setRightFrameVisible(true);
                    mPresenter.queryAddUrl(mAddUrlStr);
                    mGetTrueUrl.setVisibility(View.GONE);
                    mAddUrl.setVisibility(View.GONE);
                    mGetUrlUi.setVisibility(View.VISIBLE);
                }else {
                    ToastUtils.showStringToast("请输入合法的视频地址");
                }
            }
        });

        mAddUrlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the input state and clears mAddUrlChange, so the right action is hidden
                // and would only toast if triggered.
                mGetTrueUrl.setVisibility(View.VISIBLE);
                mAddUrl.setVisibility(View.VISIBLE);
                mGetUrlUi.setVisibility(View.GONE);
                mAddUrl.setText("");
                mAddUrlChange = null;
                mPeafCommonNavMenu.setRightTitleViewStyle(R.dimen.x46, R.color.c4);
                mPeafCommonNavMenu.setRightFrameVisible(false);
            }
        });



    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        if (TextUtils.isEmpty(mAddUrlChange)) {
            ToastUtils.showStringToast("请输入或粘贴视频地址");
        } else{
            // Both branches send the same extras with type "2". For "modify" they go back through
            // setResult(-1), which is Activity.RESULT_OK, and the screen closes. Any other type,
            // null included, starts CoursePublishActivity and leaves this screen open.
            if ("modify".equals(mType )) {
                // Reuses the launching intent, so its original extras are sent back too, with
                // "type" overwritten to "2".
                Intent intent = getIntent();
                intent.putExtra("courseName",mTitleStr);
                intent.putExtra("filePath",mAddUrlChange);
                intent.putExtra("videoId",mVideoId);
                intent.putExtra("pictureUrl",mPictureUrl);
                intent.putExtra("videoType",mVideoType);
                intent.putExtra("duration",mVideoDuration);
                intent.putExtra("type","2");
                setResult(-1, intent);
                finish();
            } else {
                Intent intent = new Intent(this, CoursePublishActivity.class);
                intent.putExtra("courseName",mTitleStr);
                intent.putExtra("filePath",mAddUrlChange);
                intent.putExtra("videoId",mVideoId);
                intent.putExtra("pictureUrl",mPictureUrl);
                intent.putExtra("videoType",mVideoType);
                intent.putExtra("duration",mVideoDuration);
                intent.putExtra("type","2");
                startActivity(intent);
            }
        }
    }

    /**
     * These View callbacks have empty bodies; of the result callbacks only successQueryAddUrl and
     * failed update this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void success(Object obj) {

    }

    @Override
    public void successMyCourse(Pager<MyCourseBean> pager) {

    }

    @Override
    public void successCourseCategory(List<Map<String, String>> list) {

    }

    @Override
    public void successQueryAddUrl(Map<String, String> map) {
        // A reply that arrives after the delete icon hid the panel is dropped, so it cannot refill
        // a cleared form.
        if (mGetUrlUi.getVisibility() == View.VISIBLE) {
            mPeafCommonNavMenu.setRightFrameVisible(true);
            mPeafCommonNavMenu.setRightTitleViewStyle(R.dimen.x46, R.color.c20);
            // Expects the keys pictureUrl, title, url, videoId, videoType and videoDuration. All
            // but title are read through toString(), so each of those must be present in the map.
            ImageLoader.loadImgWithUrl(map.get("pictureUrl").toString(), this, mAddUrlIcon, R.drawable.app_icon_no_rounder);
            mTitleStr = map.get("title");
            mAddUrlDesc.setText(mTitleStr);
            mAddUrlChange = map.get("url").toString();
            mVideoId = map.get("videoId").toString();
            mPictureUrl = map.get("pictureUrl").toString();
            mVideoType = map.get("videoType").toString();
            mVideoDuration = map.get("videoDuration").toString();


        }
    }

    @Override
    public void failed(String s) {
        // A non-empty message is taken as a rejected link and an empty or null one as a network
        // error; both cases hide the right action again.
        if (!TextUtils.isEmpty(s)) {
            ToastUtils.showStringToast("读取链接失败,请重新确认链接地址");
        } else {
            ToastUtils.showStringToast("网络错误,请稍后再试...");
        }
        mPeafCommonNavMenu.setRightTitleViewStyle(R.dimen.x46, R.color.c4);
        mPeafCommonNavMenu.setRightFrameVisible(false);
    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successSave(String s) {

    }

    @Override
    public void sucessUpdate(String s) {

    }

    @Override
    public void successSaveThirdParty(String s) {

    }

    @Override
    public void successDelete(String s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        mLocalBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Field initializers run before onCreate, so receiver is already set when onCreate registers
     * it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("close_preview")) {
                finish();
            }
        }
    };
}
