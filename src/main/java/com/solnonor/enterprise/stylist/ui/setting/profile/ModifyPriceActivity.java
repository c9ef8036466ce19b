/*
 * Screen where a stylist enters a new service price. The navigation bar's right button checks the
 * text and hands it to AccountPresenter. The presenter drives the loading indicator and calls back
 * success or failed. On success the new value is posted as a ProfileEvent and cached in
 * CommonResources, so the profile screen and later reads both see it.
 */
package com.solnonor.enterprise.stylist.ui.setting.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.ProfileEvent;
import com.solnonor.enterprise.stylist.ui.setting.account.AccountContract;
import com.solnonor.enterprise.stylist.ui.setting.account.AccountPresenter;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class ModifyPriceActivity extends BaseActivity implements AccountContract.View {
    @BindView(R.id.peaf_update_price_input)
    EditText priceInput;
    private AccountContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_update_price_activity_layout);
        ButterKnife.bind(this);
        initNav();
        // The presenter is created after binding, so its callbacks can already read priceInput.
        presenter = new AccountPresenter(this);

    }

    /**
     * 点击导航条的完成事件
     */
    @Override
    public void onRightClick() {
        String inputValue = priceInput.getText().toString().trim();
        if (TextUtils.isEmpty(inputValue)) {
            showToast("服务价格不能为空");
            return;
        }

        // Only values in the range (0, 9999] pass: "0" and "10000" are rejected, while "0.5" and
        // "9999" are accepted.
        double price;
        try {
            price = Double.parseDouble(inputValue);
        } catch (NumberFormatException e) {
            showToast("服务价格必须在0至9999之间");
            return;
        }
        if (price > 9999 || price <= 0) {
            showToast("服务价格必须在0至9999之间");
            return;
        }

        // The trimmed text is sent, not the parsed double, so an input of "080" goes out as "080".
        presenter.updatePrice(inputValue);
    }



    @Override
    public void success(Object obj) {
        // A null result is dropped without any message; the presenter always passes "success".
        if(obj==null)return;

        showToast("保存成功");
        LogUtils.e("PROFILE", "修改用户信息成功");

        // The field is read again here and trimmed, and this text is what gets posted and
        // cached.
        String inputValue = priceInput.getText().toString().trim();
        //发出请求数据更新的广播事件
        EventBus.getDefault().post(new ProfileEvent(inputValue));
        CommonResources.setServicePrice(inputValue);

    }

    @Override
    public void failed(String errCode) {
        if(!TextUtils.isEmpty(errCode)){
            // An empty code shows nothing. Any code not listed, such as the presenter's "7000",
            // falls to the default busy message.
            switch (Integer.parseInt(errCode)){
                case 8010:
                    showToast("验证码错误");
                    break;
                case 8005:
                    showToast("验证码发送超时");
                    break;
                case 9000:
                    showToast("请求超时，请稍后再试");
                    break;
                case 8007:
                    showToast("改手机号已存在");
                    break;
                default:
                    showToast("系统繁忙，请稍后再试");

            }
        }
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void showLoading() {
        // Shows the base class loading indicator without a message.
        super.showLoading(null);
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The navigation title serves as the analytics page name, so onPageStart here pairs with
        // onPageEnd in onPause.
        MobclickAgent.onPageStart(navigationView.getTitleText());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }
}
