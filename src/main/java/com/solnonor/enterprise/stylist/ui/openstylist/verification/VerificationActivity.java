/*
 * Serves as the entry screen for code verification. It hosts a ViewPager with one consumed-code
 * fragment and offers two ways in: typing a code in InputVerifyActivity or scanning it with
 * CaptureActivity. On a first visit it shows a guide dialog, decided by the "verification_guide"
 * preference flag. A scan result comes back through onActivityResult, is packed with the staff,
 * store and company ids, and goes to VerificationPresenter. successVerifyCode then either shows an
 * error toast or opens VerificationConfirmActivity with the result.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.verification;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.PermissionUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.zxing.activity.CaptureActivity;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.customer.detail.CsInfoFragmentAdapter;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.bean.ConsumedItemBean;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.bean.VerifyResultBean;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.contract.VerificationContract;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.fragment.ConsumeVerificationFragment;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.presenter.VerificationPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 核销首页
 */
public class VerificationActivity extends BaseActivity implements View.OnClickListener, VerificationContract.View {

    private VerificationPresenter mPresenter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    /**
     * Serves as the request code both for the scanner activity and for the camera permission
     * request.
     */
    private static final int SCAN_RESULT = 1;   //扫码返回值

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification_lay);
        showGuide();
        initData();
        initView();
    }

    private void showGuide() {
        // The flag defaults to false, so the guide appears every time until true is stored under
        // "verification_guide".
        boolean isVerificationFirst=! (Boolean) SPUtils.get(this,"verification_guide",false);
        if (isVerificationFirst){
            new VerificationGuidetDailog(this).show();
        }
    }

    private void initData() {
        mPresenter = new VerificationPresenter(this);
    }

    private void initView() {
        initNav();

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // One fragment and one title are added in matching order, so the adapter gets a single tab
        // labelled with that title.
        mFragmentList.add(new ConsumeVerificationFragment());

        mTitles.add("消费码");

        CsInfoFragmentAdapter fragmentAdapter = new CsInfoFragmentAdapter(getSupportFragmentManager(), mFragmentList, mTitles);
        viewPager.setAdapter(fragmentAdapter);

        findViewById(R.id.input_verify_lay).setOnClickListener(this);
        findViewById(R.id.scan_verify_lay).setOnClickListener(this);
    }

    //去扫码页面
    private void jumpToScan() {
        // Checks the camera permission through the package manager for the named package. Without
        // it, the method requests the permission and shows a toast instead of opening the scanner,
        // so the user has to tap again after granting it.
        boolean hasCameraPermission = getPackageManager().checkPermission(Manifest.permission.CAMERA, "com.solnonor.enterprise") == PackageManager.PERMISSION_GRANTED;
        if (hasCameraPermission) {
            Intent intent = new Intent(this, CaptureActivity.class);
            startActivityForResult(intent, SCAN_RESULT);
        } else {
            PermissionUtils.requestPermission(this, SCAN_RESULT, Manifest.permission.CAMERA, null);
            ToastUtils.showShortToast(R.string.no_permission_to_take_phone);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this request code that carries data is accepted, whatever resultCode is.
        // The scanned text is read from the "result" extra.
        if (requestCode == SCAN_RESULT && data != null) {
            String scanResult = data.getStringExtra("result");
            verifyCode(scanResult);
        }
    }

    private void verifyCode(String code) {
        // An empty scanned code is rejected with a toast before any request is built.
        if (code.isEmpty()) {
            ToastUtils.showStringToast("号码不能为空！");
            return;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("staffId", CommonResources.currentStaffId);
        paramsMap.put("storeId", CommonResources.currentStoreId);
        paramsMap.put("companyId", CommonResources.currentCompanyId);
        paramsMap.put("code", code);

        mPresenter.verifyCodeResult(paramsMap);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.input_verify_lay) {
            startActivity(new Intent(this, InputVerifyActivity.class));
        } else if (id == R.id.scan_verify_lay) {
            jumpToScan();
        }
    }

    /**
     * The loading callbacks are empty here, so no indicator shows while a scanned code is
     * verified.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void success(Object o) {

    }

    @Override
    public void failed(String error) {

    }

    @Override
    public void showEmptyTips() {

    }

    /**
     * Handles the statuses exactly as the keypad screen does: "-1" shows an error, "0" forwards
     * the bean under "verify_result", and any other status is ignored.
     */
    @Override
    public void successVerifyCode(VerifyResultBean resultBean) {
        if (resultBean.getStatus().equals("-1")) {
            ToastUtils.showStringToast("核销码错误！");
        } else if (resultBean.getStatus().equals("0")) {
            Intent intent = new Intent(this, VerificationConfirmActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("verify_result", resultBean);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void successGetConsumeList(Pager<ConsumedItemBean> pagerBean) {

    }

    @Override
    public void successConsumeCode(JsonObject jsonObject) {

    }
}
