/*
 * Shows one medal's detail from the "medalsbean" intent extra. A non-empty time marks the medal as
 * earned; the screen then shows the colour image, the description, the time with a suffix, and a
 * coloured background spinning behind the icon. Without a time, it shows the grey image, the
 * default description and a not-earned label, and hides the background.
 */
package com.solnonor.enterprise.stylist.ui.mybadge;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.badge.MedalsBean;

public class MyBadgeDetailActivity extends BaseActivity {

    private ImageView mBadgeBg;
    private ImageView mBadgeIcon;
    private RotateAnimation mAnim;
    private TextView mBadgeName,mBadgeGettime,mBadgeDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_badge_detail);

        // initView must run before the fields are used below, since it fills all five view
        // references.
        initNav();
        initView();
        mAnim = initAnim();

        // Read after initView and initAnim; a missing extra fails on the next line.
        MedalsBean badgebean = (MedalsBean)getIntent().getExtras().get("medalsbean");
        if(!TextUtils.isEmpty(badgebean.getTime())){
            ImageLoader.loadMiddleCirclrImgMedal(badgebean.getImage(),this,mBadgeIcon,R.drawable.my_badge_no_default_icon);
        }else{
            ImageLoader.loadMiddleCirclrImgMedal(badgebean.getGreyImage(),this,mBadgeIcon,R.drawable.my_badge_no_default_icon);
        }

        mBadgeName.setText(badgebean.getName());
        if(!TextUtils.isEmpty(badgebean.getTime())){
            mBadgeDesc.setText(badgebean.getDescription());
            mBadgeGettime.setText(badgebean.getTime() + "获得");
            // Same mapping as the popup: background 1 gives silver, 3 red, 4 purple, anything else
            // yellow.
            if ("1".equals(String.valueOf(badgebean.getBackground()))) {
                mBadgeBg.setImageResource(R.drawable.sunshine_silver);
            } else if ("3".equals(String.valueOf(badgebean.getBackground()))) {
                mBadgeBg.setImageResource(R.drawable.sunshine_red);
            }else if("4".equals(String.valueOf(badgebean.getBackground()))){
                mBadgeBg.setImageResource(R.drawable.sunshine_purple);
            } else{
                mBadgeBg.setImageResource(R.drawable.sunshine_yellow);
            }
            // The animation is started only for earned medals; unearned ones never start it.
            mBadgeBg.startAnimation(mAnim);
        }else{
            mBadgeDesc.setText(badgebean.getDefaultDescription());
            mBadgeGettime.setText("未获得");
            // INVISIBLE rather than GONE keeps the background's space in the layout.
            mBadgeBg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One full turn about the centre every 9000 ms, linear and endlessly repeated.
     */
    @NonNull
    private RotateAnimation initAnim() {
        RotateAnimation animation =
                new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF,
                        0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(9000);
        animation.setRepeatMode(RotateAnimation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(RotateAnimation.INFINITE);
        return animation;
    }

    private void initView() {
        mBadgeBg = (ImageView) findViewById(R.id.badge_bg);
        mBadgeIcon = (ImageView) findViewById(R.id.badge_icon);
        mBadgeName = (TextView)findViewById(R.id.badge_name);
        mBadgeDesc = (TextView)findViewById(R.id.badge_desc);
        mBadgeGettime = (TextView)findViewById(R.id.badge_gettime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the endless rotation; onCreate always builds mAnim, so it is non-null
        // here even when the medal was not earned.
        mAnim.cancel();
        mAnim = null;
    }
}
