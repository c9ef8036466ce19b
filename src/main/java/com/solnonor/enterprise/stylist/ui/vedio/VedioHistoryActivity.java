/*
 * Shows two pages in a ViewPager, a VideoHistoryFragment at index 0 and a VideoBuyTabFragment at
 * index 1, switched by a SegmentControl. Segment clicks set the pager page, and page changes set
 * the segment index, so both stay on the same index. initViews must run before initFragment,
 * because the page listener uses mSegmentControl.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;
import com.solnonor.enterprise.common.view.segment.SegmentControl;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;
import java.util.List;

public class VedioHistoryActivity extends BaseActivity implements
        SegmentControl.OnSegmentControlClickListener{

    private ViewPager contentViewpager;
    private SegmentControl mSegmentControl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_vedio_history_layout);
        initViews();
        initFragment();
    }

    private void initViews() {
        contentViewpager = (ViewPager) findViewById(R.id.content_viewpager);
        findViewById(R.id.peaf_common_menu_leftimage);
        mSegmentControl = (SegmentControl) findViewById(R.id.peaf_vedio_segment_control);
        // The activity itself receives segment clicks through onSegmentControlClick.
        mSegmentControl.setOnSegmentControlClickListener(this);
    }

    private void initFragment() {
        VideoHistoryFragment videoHistoryFragment = VideoHistoryFragment.newInstance();
        VideoBuyTabFragment videoBuyTabFragment = VideoBuyTabFragment.newInstance();
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(videoHistoryFragment);
        fragmentList.add(videoBuyTabFragment);
        // The order of fragmentList fixes the page indices that onSegmentControlClick and
        // onPageSelected rely on.
        contentViewpager.setAdapter(new CommonFragemntPagerAdapter(getSupportFragmentManager(), fragmentList));
        contentViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the segment highlight in step with swipes.
                mSegmentControl.setCurrentIndex(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Finishes the activity for the view with id peaf_common_menu_leftimage; views with other ids
     * are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.peaf_common_menu_leftimage:
                finish();
                break;
        }
    }

    @Override
    public void onSegmentControlClick(int index) {
        // Only indices 0 and 1 map to pages; any other index leaves the pager where it is.
        switch (index) {
            case 0:
                contentViewpager.setCurrentItem(0);
                break;
            case 1:
                contentViewpager.setCurrentItem(1);
                break;
        }
    }
}
