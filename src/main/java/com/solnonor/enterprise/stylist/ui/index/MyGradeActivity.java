/*
 * Shows the signed-in staff member's level name and the points still needed for the next level,
 * both read from CommonResources when the screen is built. It also routes two taps: one closes the
 * screen, the other opens EveryDayBoonActivity.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.stylist.R;

public class MyGradeActivity extends BaseActivity implements View.OnClickListener {

    private TextView mMyBadgeValue;
    private TextView mMustExperienceValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_badge);
        initView();
    }

    private void initView() {

        mMyBadgeValue = (TextView) findViewById(R.id.my_badge_value);
        mMyBadgeValue.setText(CommonResources.getStaffLvName());

        mMustExperienceValue = (TextView) findViewById(R.id.must_experience_value);
        // The value from getNeedPointNextLv is joined between a fixed prefix and suffix, so
        // whatever it returns appears verbatim inside that sentence.
        mMustExperienceValue.setText("还差"+CommonResources.getNeedPointNextLv()+"经验值升级");

        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.every_boon).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Only the two ids registered in initView reach this switch; any other view falls through
        // and is ignored.
        switch (v.getId()){

            case R.id.back_img:
                finish();
                break;

            case R.id.every_boon:

                startActivity(new Intent(MyGradeActivity.this, EveryDayBoonActivity.class));
                break;

        }

    }
}
