/*
 * Lets the user pick one of two marketing tools. Tapping the coupon image opens CouponActivity,
 * and tapping the cut-down image opens CutDownActivity. The activity is the click listener for
 * both images, and onClick routes each tap by view id.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.marketing.coupon.activity.CouponActivity;
import com.solnonor.enterprise.stylist.ui.marketing.cutdown.activity.CutDownActivity;

/**
 * 营销活动选择页面
 */

public class MarketingActivitiesChoicesActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marketing_activities_choices_lay);
        initView();
    }

    private void initView(){
        initNav();
        // Only these two images get this listener, so onClick sees only their ids.
        findViewById(R.id.coupon_item_image).setOnClickListener(this);
        findViewById(R.id.cutdown_item_image).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id outside the two cases falls through and does nothing.
        switch (v.getId()){
            case R.id.cutdown_item_image:
                //营销活动跳转
                startActivity(new Intent(MarketingActivitiesChoicesActivity.this, CutDownActivity.class));
                break;
            case R.id.coupon_item_image:
                Intent intent = new Intent(MarketingActivitiesChoicesActivity.this, CouponActivity.class);
                startActivity(intent);
                break;
        }
    }

}
