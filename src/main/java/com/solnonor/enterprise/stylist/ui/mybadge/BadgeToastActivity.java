/*
 * Shows a popup for one medal passed in the launching intent. A background image, picked by the
 * medal's background number, spins slowly behind the medal's image, with the name and description
 * below. The close icon finishes the activity.
 */
package com.solnonor.enterprise.stylist.ui.mybadge;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.badge.MedalsBean;

public class  BadgeToastActivity extends Activity implements View.OnClickListener {

    /**
     * Built in initView and started on the background image; it repeats indefinitely.
     */
    private RotateAnimation mAnim;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.badge_toast_lay);
        initView();
    }

    private void initView() {
        findViewById(R.id.close_icon).setOnClickListener(this);
        // Expects a MedalsBean extra under "medalsbean"; with no extras or a different type, the
        // call or the cast fails.
        MedalsBean bean = (MedalsBean) getIntent().getExtras().get("medalsbean");
        mAnim = initAnim();
        ImageView mBadgeBg = (ImageView) findViewById(R.id.badge_bg);
        ImageView mBadgeIcon = (ImageView) findViewById(R.id.badge_icon);

        int mBackground = bean.getBackground();
        // Comparing the number's string form to "1" is the same as checking that the int equals 1.
        // Value 1 gives silver, 3 red, 4 purple, and any other value, e.g. 0 or 2, yellow.
        if ("1".equals(String.valueOf(mBackground))) {
            mBadgeBg.setImageResource(R.drawable.sunshine_silver);
        } else if ("3".equals(String.valueOf(mBackground))) {
            mBadgeBg.setImageResource(R.drawable.sunshine_red);
        } else if ("4".equals(String.valueOf(mBackground))) {
            mBadgeBg.setImageResource(R.drawable.sunshine_purple);
        } else {
            mBadgeBg.setImageResource(R.drawable.sunshine_yellow);
        }
        mBadgeBg.startAnimation(mAnim);
        ImageLoader.loadMiddleCirclrImgMedal(bean.getImage(), this, mBadgeIcon, R.drawable.circle_two_pic_default);
        TextView mBadgeName = (TextView) findViewById(R.id.badge_name);

        // A fixed suffix is appended to the medal's name.
        mBadgeName.setText(bean.getName() + "勋章");

        String desc = bean.getDescription();
        TextView mBadgeDesc = (TextView) findViewById(R.id.badge_describe);
        mBadgeDesc.setText(desc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                finish();
                break;
        }
    }

    /**
     * Rotates 0 to 360 degrees around the view's centre, one turn per 9000 ms at constant speed,
     * restarting forever; fill-after keeps the last frame if it stops.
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
}
