/*
 * Read-only profile screen that shows avatar, name, nickname, sex, phone, service price and store
 * cards from cached CommonResources values, filled once in onCreate. The phone and price rows open
 * their edit screens, and the navigation bar's right button opens ProfileModifyActivity. Edits
 * come back as ProfileEvent posts, which update only the avatar, nickname and price views; other
 * fields change only when the screen is created again. The activity stays registered with EventBus
 * from onCreate until onDestroy.
 */
package com.solnonor.enterprise.stylist.ui.setting.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.ProfileEvent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProfileActivity extends BaseActivity {

    @BindView(R.id.peaf_setting_profile_head_ico_view)
    ImageView headIcoView;
    @BindView(R.id.peaf_setting_profile_name_view)
    TextView nameView;
    @BindView(R.id.peaf_setting_profile_sex_view)
    TextView sexView;
    @BindView(R.id.peaf_setting_profile_nickname_view)
    TextView nickNameView;
    @BindView(R.id.peaf_setting_profile_phone_frame)
    RelativeLayout phoneRelativeLayout;
    @BindView(R.id.peaf_setting_profile_phone_view)
    TextView phoneView;
    @BindView(R.id.peaf_setting_profile_price_view)
    TextView priceView;
    @BindView(R.id.peaf_setting_profile_list_view)
    ListView storeCardlistView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_setting_profile_show_layout);

        ButterKnife.bind(this);

        // EventBus throws if the same subscriber registers twice, so the check prevents a repeated
        // register.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initNav();
        // The views must already be bound before this call fills them.
        initDataToUI();
    }

    @OnClick({R.id.peaf_setting_profile_phone_frame, R.id.peaf_setting_profile_price_frame})
    public void clickEvent(View v) {

        // Both rows share this handler, and the clicked view's id picks which edit screen opens.
        if (v.getId() == R.id.peaf_setting_profile_phone_frame) {
            startActivity(new Intent(ProfileActivity.this, ModifyPhoneActivity.class));

        } else if (v.getId() == R.id.peaf_setting_profile_price_frame) {
            startActivity(new Intent(ProfileActivity.this, ModifyPriceActivity.class));
        }

    }


    /**
     * Sex shows the female or male description only when the cached value equals that constant's
     * value; any other value, null included, leaves the view blank. An empty cached price shows
     * the "not set" label.
     */
    private void initDataToUI() {
        // 头像
        ImageUtils.loadRounded(CommonResources.getHeadImageUrl(), headIcoView, 5, 104);
        //用户名
        nameView.setText(CommonResources.getName());

        //昵称
        nickNameView.setText(CommonResources.getNickName());
        //性别
        if (AppConstant.SEX_TYPE_FEMALE.value.equals(CommonResources.getSex())) {
            sexView.setText(AppConstant.SEX_TYPE_FEMALE.desc);
        } else if (AppConstant.SEX_TYPE_MALE.value.equals(CommonResources.getSex())) {
            sexView.setText(AppConstant.SEX_TYPE_MALE.desc);
        } else {
            sexView.setText("");
        }
        //电话
        phoneView.setText(CommonResources.getPhone());
        //价格
        if (!TextUtils.isEmpty(CommonResources.getServicePrice())) {
            priceView.setText(CommonResources.getServicePrice());
        } else {
            priceView.setText("未设置");
        }

        // The adapter gets the mapping detail as cached at creation; no event refreshes it later.
        storeCardlistView.setAdapter(new StoreCardAdapter(this, CommonResources.getMappingDetail()));
    }

    @Subscribe
    public void onEventMainThread(ProfileEvent profileEvent) {
        if (profileEvent == null) return;
        if (!TextUtils.isEmpty(profileEvent.getImageKey())) {
            ImageUtils.loadRounded(profileEvent.getImageKey(), headIcoView, 5, 104);
        }

        if (!TextUtils.isEmpty(profileEvent.getNickName())) {
            nickNameView.setText(profileEvent.getNickName());
        }
        if (!TextUtils.isEmpty(profileEvent.getPrice())) {
            priceView.setText(profileEvent.getPrice());
        }
    }

    /**
     * 点击导航条的完成事件
     */
    @Override
    public void onRightClick() {

        //支持跳转到修改页
        startActivity(new Intent(this, ProfileModifyActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register in onCreate and stops events from reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Same analytics pairing as in the other screens: the title is used as the page name in
        // both onPageStart and onPageEnd.
        MobclickAgent.onPageStart(navigationView.getTitleText());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }
}
