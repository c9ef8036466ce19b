/*
 * Fragment pager adapter over StickerFragment pages, one per sticker category, built by the common
 * base adapter; it also holds the selected sticker group id as static state that every page reads.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.adapter;

import android.support.v4.app.FragmentManager;

import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.fragment.StickerFragment;

import java.util.List;

/**
 * 贴纸分类的ViewPager适配器, 每个分类一页
 */
public class TabViewPagerAdapter extends CommonFragemntPagerAdapter {
    /**
     * 当前选中的贴纸组id, 0 表示未选中
     */
    public static long mStickerGroupId = 0;

    public TabViewPagerAdapter(FragmentManager fm, List<StickerFragment> fragments) {
        super(fm, fragments);
    }
}
