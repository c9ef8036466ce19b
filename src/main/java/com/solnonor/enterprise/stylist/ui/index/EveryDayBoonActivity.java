/*
 * Shows the daily-reward task list on top of BaseRecyclerViewActivity, with a rules image as the
 * footer. The base class drives the steps. initView builds the footer before the base setup,
 * initPresenterAdapter creates the presenter and an adapter over the shared mDatas, and
 * requestData asks the presenter for the list. The result comes back through
 * successUpdateEveryDayBoon or failedUpdateEveryDayBoon. Tapping a task routes, by the tapped
 * view's tag, to profile editing, the home screen, or the photo and video editor after a camera
 * and storage permission check.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.Manifest;
import android.content.Intent;
import android.peafowl.doubibi.com.user.baseInfo.activity.NewUserInfoPerfectActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnonor.enterprise.common.utils.DisplayUtil;
import com.solnonor.enterprise.common.utils.PermissionCheck;
import com.solnonor.enterprise.common.utils.PermissionUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.BaseRecyclerViewActivity;
import com.solnonor.enterprise.stylist.common.eventbus.ClickHomeBottomrButton;
import com.solnonor.enterprise.stylist.model.everydayboon.EveryDayBoonBean;
import com.solnonor.enterprise.stylist.ui.index.adapter.EveryDayBoonRecyclerViewAdapter;
import com.solnonor.enterprise.stylist.ui.index.contract.EveryDayBoonContract;
import com.solnonor.enterprise.stylist.ui.index.presenter.EveryDayBoonPresenter;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.TuPictureVideoActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;

/**
 * 每日福利
 */
public class EveryDayBoonActivity extends BaseRecyclerViewActivity implements EveryDayBoonContract.View,
        EveryDayBoonRecyclerViewAdapter.ItemItemOnClickListener {

    private EveryDayBoonPresenter mPresenter;
    private View mViewChild;
    private String mStartMode;

    @Override
    protected void initView() {
        // The footer is put into mFooterViewArrayList before super.initView runs, so the list is
        // already filled when the base setup starts.
        addFooterView();
        super.initView();
    }

    private void addFooterView() {
        // The footer view is inflated once and reused if initView runs again.
        if (null == mViewChild) {
            mViewChild = View.inflate(this, R.layout.everyday_boon_rule, null);
        }

        // Clearing keeps exactly one footer in the list even when this method runs more than once.
        mFooterViewArrayList.clear();

        // A view can have only one parent, and ViewGroup.addView throws if it already has one, so
        // the reused footer is detached first.
        ViewGroup viewParent = (ViewGroup) mViewChild.getParent();
        if (viewParent != null) {
            viewParent.removeView(mViewChild);
        }

        ImageView mDesc = (ImageView) mViewChild.findViewById(R.id.desc);
        int windowDisplayWidth = DisplayUtil.getWindowDisplayWidth(this);
        LinearLayout.LayoutParams descParams = (LinearLayout.LayoutParams) mDesc.getLayoutParams();
        descParams.width = windowDisplayWidth;
        // The height follows the width by a fixed ratio. A 1080-pixel-wide screen gives (int)(1080
        // * 0.48470208) = 523 pixels.
        descParams.height = (int) (windowDisplayWidth * 0.48470208f);
        mDesc.setLayoutParams(descParams);

        mFooterViewArrayList.add(mViewChild);
    }

    /**
     * 子类更改UI
     */
    @Override
    protected void changeUI() {
        super.changeUI();
        initNav();
        mPeafCommonNavMenu.setVisibility(View.VISIBLE);
        mPeafCommonNavMenu.setTitleText("每日福利");
    }

    @Override
    protected void initPresenterAdapter() {
        mPresenter = new EveryDayBoonPresenter(this, this);

        mAdapter = new EveryDayBoonRecyclerViewAdapter(this, mDatas);
        ((EveryDayBoonRecyclerViewAdapter) mAdapter).setItemItemOnClickListener(this);
    }

    @Override
    protected void requestData() {
        mPresenter.updateEveryDayBoon();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when the activity comes back from being stopped, for example after returning
        // from a screen it started.
        requestData();
    }

    @Override
    public void success(Object object) {

    }

    @Override
    public void successUpdateEveryDayBoon(ArrayList<EveryDayBoonBean> result) {
        // A null or empty result hides the whole RecyclerView. Otherwise the base successAfter
        // takes the data.
        if (null != result && result.size() > 0) {
            successAfter(result);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void failedUpdateEveryDayBoon(String message) {
        ToastUtils.showToast(R.string.network_error);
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
    public void failed(String message) {
        ToastUtils.showToast(R.string.network_error);
    }

    @Override
    public void itemItemOnClickListener(View view) {
        // The view's tag decides the action, compared with the exact strings below. An unmatched
        // or null tag does nothing.
        String value = (String) view.getTag();

        Intent intent = new Intent();

        if ("完善资料".equals(value)) {
            intent.setClass(this, NewUserInfoPerfectActivity.class);
            startActivity(intent);
        } else if ("点赞".equals(value)) {
            // Posts ClickHomeBottomrButton(0) before starting HomeActivity. The comment and share
            // tags further down take the same route.
            EventBus.getDefault().post(new ClickHomeBottomrButton(0));
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
        } else if ("发作品".equals(value)) {
            // mStartMode is set before the permission check because the filter-manager callback
            // reads it later for the start_mode extra. It is "work_publish" for a work and empty
            // for a post.
            mStartMode = "work_publish";
            checkPermission();

        } else if ("发动态".equals(value)) {
            mStartMode = "";
            checkPermission();

        } else if ("发表评论".equals(value) || "分享".equals(value)) {
            EventBus.getDefault().post(new ClickHomeBottomrButton(0));
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
        }
    }

    private void checkPermission() {
        boolean cameraPermission = PermissionCheck.check(Manifest.permission.CAMERA);
        boolean storagePermission = PermissionCheck.check(Manifest.permission.READ_EXTERNAL_STORAGE);

        // Both checked permissions must already be granted to go on. Otherwise four permissions
        // are requested, and this call does not open the editor.
        if (cameraPermission && storagePermission) {
            // The delegate's onFilterManagerInited is what starts TuPictureVideoActivity, carrying
            // the mStartMode chosen before the check.
            TuSdk.checkFilterManager(mFilterManagerDelegate);
        } else {
            PermissionUtils.requestMultiPermissions(this, null, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO});
        }
    }

    private FilterManager.FilterManagerDelegate mFilterManagerDelegate = new FilterManager.FilterManagerDelegate() {
        @Override
        public void onFilterManagerInited(FilterManager filterManager) {
            Intent intent = new Intent(EveryDayBoonActivity.this, TuPictureVideoActivity.class);
            intent.putExtra("start_mode", mStartMode);
            startActivity(intent);
        }
    };

    @Override
    protected void showDefaultView() {

    }

}
