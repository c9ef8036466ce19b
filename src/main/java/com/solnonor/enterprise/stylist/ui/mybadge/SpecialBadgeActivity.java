/*
 * Shows a full-screen card announcing that a user earned a special badge, filled entirely from a
 * JSON string in the "resource_string" extra. onCreate parses it in initData before initView reads
 * its fields, so that order must stay. The card shows the medal image, the user's name, position
 * and avatar, and the badge title, description and date. Behind them, a sunshine background chosen
 * by the "background" value spins endlessly. One button opens the user's staff page and the other
 * closes the card.
 */
package com.solnonor.enterprise.stylist.ui.mybadge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function: 特殊徽章领取成功
 */

public class SpecialBadgeActivity extends Activity implements View.OnClickListener{

    /**
     * The parsed payload, shared by initView and onClick. Every field is read with optString.
     */
    private JSONObject mResourceJson;
    private RotateAnimation mAnim;
    private ImageView mBadgeBg;
    private ImageView mBadgeIcon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_badge_lay);
        initData();
        initView();

    }

    private void initData() {
        Intent intent = getIntent();
        String resourceString = intent.getStringExtra("resource_string");
        try {
            mResourceJson = new JSONObject(resourceString);
        } catch (JSONException e) {
            // A parse error is only printed; it is not rethrown.
            e.printStackTrace();
        }
    }

    private void initView() {

        mAnim = initAnim();
        mBadgeBg = (ImageView) findViewById(R.id.badge_bg);
        mBadgeIcon = (ImageView) findViewById(R.id.badge_icon);
        findViewById(R.id.jump_detail).setOnClickListener(SpecialBadgeActivity.this);
        findViewById(R.id.close_icon).setOnClickListener(SpecialBadgeActivity.this);

        // Only "1", "3" and "4" pick silver, red or purple. A missing key, "2" or any other value
        // falls through to yellow.
        String badgeTypeId = mResourceJson.optString("background");
        if ("1".equals(String.valueOf(badgeTypeId))) {
            mBadgeBg.setImageResource(R.drawable.sunshine_silver);
        }else if("3".equals(String.valueOf(badgeTypeId))) {
            mBadgeBg.setImageResource(R.drawable.sunshine_red);
        } else if("4".equals(String.valueOf(badgeTypeId))){
            mBadgeBg.setImageResource(R.drawable.sunshine_purple);
        } else {
            mBadgeBg.setImageResource(R.drawable.sunshine_yellow);
        }
        mBadgeBg.startAnimation(mAnim);

        ImageLoader.loadMiddleCirclrImgMedal(mResourceJson.optString("medalImage"), this, mBadgeIcon, R.drawable.circle_two_pic_default);

        String appUserName = mResourceJson.optString("appUserName");
        TextView nameGetText = (TextView) findViewById(R.id.name_get_text);
        // 名字超过7个字则截断
        if (appUserName.length() > 7) {
            // A nine-character name becomes its first seven characters plus "...". The shortened
            // name is also what the user_name view shows below.
            appUserName = appUserName.substring(0, 7) + "...";
        }
        nameGetText.setText(appUserName + "获得");


        TextView userName = (TextView) findViewById(R.id.user_name);
        userName.setText(appUserName);


        String  position = mResourceJson.optString("position");
        TextView userPostion = (TextView) findViewById(R.id.user_position);
        userPostion.setText( position);

        String  avatar = mResourceJson.optString("avatar");
        ImageView userIcon = (ImageView) findViewById(R.id.user_icon);
        ImageLoader.loadCircleImg(avatar, this, userIcon, R.drawable.default_user_head_icon, R.color.c4,
                R.dimen.x10);

        String title = mResourceJson.optString("title");
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(title);

        String description = mResourceJson.optString("description");
        TextView describeText = (TextView) findViewById(R.id.describe_text);
        describeText.setText(description);

        String date = mResourceJson.optString("date");
        TextView dateText = (TextView) findViewById(R.id.date_text);
        dateText.setText(date);
    }

    @NonNull
    private RotateAnimation initAnim() {
        // Pivots on the view's center, half its width and height, so the image spins in place.
        RotateAnimation anim = new RotateAnimation(0.0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        // One full turn every 9 seconds. The linear interpolator keeps the speed constant, and a
        // repeat count of -1 is Animation.INFINITE, so the spin never stops by itself.
        anim.setDuration(9000);
        anim.setRepeatMode(Animation.RESTART);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(-1);
        return anim;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.jump_detail :
                // Passes the payload's appUserId as "targetUserId". The card is not finished, so
                // going back returns to it.
                String appUserId = mResourceJson.optString("appUserId");
                Intent intent = new Intent(this, StaffMainActivityNew.class);
                intent.putExtra("targetUserId",appUserId);
                startActivity(intent);
                break;
            case R.id.close_icon:
                finish();
                break;
        }
    }
}
