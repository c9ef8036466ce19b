/*
 * Shows a badge wall with a header, a fading title bar and badge fragments in a container. The
 * header holds the user's avatar and badge count. initView reads the launch Intent. If it carries
 * a "badges" list, the screen hosts one SpecialBadgeFragment and hides the tab row. Otherwise it
 * builds two CommunityBadgeFragment instances typed "community" and "special", and the tabs switch
 * between them. Fragments are hidden and shown rather than replaced, with mCurrentFragment
 * tracking the visible one.
 */
package com.solnonor.enterprise.stylist.ui.mybadge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.badge.MedalsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @function: 徽章墙
 */
public class MyBadgesActivity extends AppCompatActivity implements View.OnClickListener {


    private TextView mTabCommunity;
    private LinearLayout mTab;
    private RelativeLayout mTitleLayout;
    private NestedScrollView mScrollview;
    private TextView mStaffTitleText;
    private TextView mTabSpecial;
    private ImageView mBadgeUserIcon;
    private TextView mBadgeUserNum;

    /**
     * The fragment now shown in the container. It is null until the first replaceFragment call,
     * which lets that call skip the hide step.
     */
    private Fragment mCurrentFragment;
    /**
     * Index 0 is shown first. Index 1 exists only in the two-tab case and is reached through the
     * special tab.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Scroll distance in pixels over which the title bar fades from clear to opaque.
     */
    private int mTitleLayoutHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_badges);

        initView();

    }

    private void initView() {
        mBadgeUserIcon = (ImageView) findViewById(R.id.badge_user_icon);
        mBadgeUserNum = (TextView) findViewById(R.id.badge_user_num);



        mTabCommunity = (TextView) findViewById(R.id.tab_community);
        mTab = (LinearLayout) findViewById(R.id.tab);
        mTitleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        mTitleLayoutHeight = getResources().getDimensionPixelOffset(R.dimen.y144);
        mScrollview = (NestedScrollView) findViewById(R.id.scrollview);
        mStaffTitleText = (TextView) findViewById(R.id.staff_title_text);
        mTabCommunity.setOnClickListener(this);
        mTabSpecial = (TextView) findViewById(R.id.tab_special);
        mTabSpecial.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // Called only after the scroll view, title layout, title text and height are assigned,
        // since the scroll listener reads all of them.
        initTitleBar();

        Intent intent = getIntent();
        String appUserId = intent.getStringExtra("appUserId");
        ArrayList<MedalsBean> badges = intent.getParcelableArrayListExtra("badges");

        if (badges != null) {
            SpecialBadgeFragment specialBadgeFragment = new SpecialBadgeFragment();
            Bundle specialBadgeFragmentbundle = new Bundle();
            specialBadgeFragmentbundle.putParcelableArrayList("badges", badges);
            specialBadgeFragment.setArguments(specialBadgeFragmentbundle);
            mFragmentList.add(specialBadgeFragment);
            // With a ready-made badge list, the tab row is shrunk to the y60 height and made
            // INVISIBLE. Unlike GONE, it still keeps that space in the layout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTab.getLayoutParams();
            layoutParams.height=getResources().getDimensionPixelOffset(R.dimen.y60);
            mTab.setLayoutParams(layoutParams);
            mTab.setVisibility(View.INVISIBLE);
        }else{
            // Each fragment gets its own Bundle with the same appUserId and a different type
            // string.
            Bundle bundle = new Bundle();
            bundle.putString("appUserId", appUserId);
            CommunityBadgeFragment communityBadgeFragment = new CommunityBadgeFragment();
            bundle.putString("type", "community");
            communityBadgeFragment.setArguments(bundle);
            mFragmentList.add(communityBadgeFragment);

            CommunityBadgeFragment communityBadgeFragment1 = new CommunityBadgeFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("appUserId", appUserId);
            bundle1.putString("type", "special");
            communityBadgeFragment1.setArguments(bundle1);
            mFragmentList.add(communityBadgeFragment1);
        }

        List<Fragment> restoredFragments = getSupportFragmentManager().getFragments();
        if (restoredFragments != null && !restoredFragments.isEmpty()) {
            FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : restoredFragments) {
                if (restored != null && restored.getId() == R.id.container) {
                    removeTransaction.remove(restored);
                }
            }
            removeTransaction.commit();
        }
        // Tab colors are set only on click, so the starting tab styling comes from the layout.
        replaceFragment(mFragmentList.get(0));
        String headerImgUrl = intent.getStringExtra("headerimgurl");
        String badgeNum = intent.getStringExtra("badgeNum");
        ImageLoader.loadCircleImg(headerImgUrl, this, mBadgeUserIcon, R.drawable.default_user_head_icon, R.color.c68, R.dimen.y8);
        // The count string from the Intent is shown with the badge unit text appended.
        mBadgeUserNum.setText(badgeNum+"个徽章");
    }
    private void initTitleBar() {
        mScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.i("fff", "onScrollChange: "+scrollY+"___"+oldScrollY);
                // At or above the top, the bar is fully clear and the title is hidden.
                if (scrollY <= 0) {
                    mTitleLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                    mStaffTitleText.setVisibility(View.INVISIBLE);
                } else if (scrollY > 0 && scrollY <= mTitleLayoutHeight) { //滑动距离不超过标题栏高度时，背景透明度渐变
                    float scale = (float) scrollY / mTitleLayoutHeight;
                    float alpha =  (255 * scale);
                    mTitleLayout.setBackgroundColor(Color.argb(((int) alpha), 32, 32, 32));
                    mStaffTitleText.setVisibility(View.INVISIBLE);
                } else {    //超过标题栏高度后背景不透明并显示标题
                    mTitleLayout.setBackgroundColor(Color.argb(255, 32, 32, 32));
                    mStaffTitleText.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Hides the current fragment and shows or adds the target in one transaction, so fragments
     * stay alive and keep their state across tab switches. commitAllowingStateLoss commits even
     * after the activity has saved its state, but then this change is lost if the activity is
     * restored from that state.
     */
    public void replaceFragment(Fragment to) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(R.id.container, to);
        }
        // The next call relies on this to know which fragment to hide.
        mCurrentFragment = to;
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The selected tab gets color c20 and the other gets c4.
            case R.id.tab_community:
                replaceFragment(mFragmentList.get(0));
                mTabCommunity.setTextColor(getResources().getColor(R.color.c20));
                mTabSpecial.setTextColor(getResources().getColor(R.color.c4));
                break;
            case R.id.tab_special:
                replaceFragment(mFragmentList.get(1));
                mTabCommunity.setTextColor(getResources().getColor(R.color.c4));
                mTabSpecial.setTextColor(getResources().getColor(R.color.c20));
                break;

            case R.id.back:
                finish();
                break;
        }

    }
}
