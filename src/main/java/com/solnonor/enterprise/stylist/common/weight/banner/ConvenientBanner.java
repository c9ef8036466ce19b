/*
 * Paged banner built on a ViewPager, with a row of indicator dots laid over its bottom edge.
 * setPages supplies the data list and a creator whose Holder builds and fills each page. The
 * page-change listener and setPageIndicator keep the dots in step with the current page.
 * startTurning posts mTurningTask, which moves to the next page and re-posts itself every
 * mTurningTime ms until stopTurning, empty data, or the last page when looping is off.
 */
package com.solnonor.enterprise.stylist.common.weight.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：setPages 设置每一页的数据和显示它的 Holder，底部的小圆点表示当前页，
 * startTurning 后每隔一段时间翻到下一页（canLoop 时最后一页之后回到第一页）
 */
public class ConvenientBanner<T> extends FrameLayout {
    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLay;
    /**
     * One dot per page, in page order, so a page index is also a dot index.
     */
    private final ArrayList<ImageView> mIndicators = new ArrayList<>();
    /**
     * Two drawables: index 0 for unselected dots and index 1 for the selected dot.
     */
    private int[] mIndicatorRes;
    private List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator mHolderCreator;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Looping is on unless setCanLoop(false) is called.
     */
    private boolean mCanLoop = true;
    private boolean mTurning;
    private long mTurningTime;

    private final Runnable mTurningTask = new Runnable() {
        @Override
        public void run() {
            if (!mTurning || mDatas.isEmpty()) {
                return;
            }
            // With 3 pages, item 2 gives next = 3, which wraps to 0, or ends turning if looping is
            // off.
            int next = mViewPager.getCurrentItem() + 1;
            if (next >= mDatas.size()) {
                if (!mCanLoop) {
                    // Returning without re-posting stops auto-turning for good, until startTurning
                    // is called again.
                    return;
                }
                next = 0;
            }
            // Jumping back to page 0 is not animated, so the pager does not scroll back across
            // every page.
            mViewPager.setCurrentItem(next, next != 0);
            postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorLay = new LinearLayout(context);
        mIndicatorLay.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(mIndicatorLay, params);
        // The adapter reads mDatas on each call, so pages follow whatever list setPages last gave.
        mViewPager.setAdapter(new BannerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        mDatas = datas;
        mViewPager.getAdapter().notifyDataSetChanged();
        // Each new data set starts from the first page.
        mViewPager.setCurrentItem(0, false);
        // Dots are rebuilt for the new page count only if indicator images were already set.
        if (mIndicatorRes != null) {
            setPageIndicator(mIndicatorRes);
        }
        return this;
    }

    /**
     * @param indicatorRes 小圆点的图片：{没选中, 选中}
     */
    public ConvenientBanner setPageIndicator(int[] indicatorRes) {
        mIndicatorRes = indicatorRes;
        mIndicatorLay.removeAllViews();
        mIndicators.clear();
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        // Adds no dots for 0 or 1 pages. Three pages give three dots, each with 3 dp margins on
        // both sides.
        for (int i = 0; mDatas.size() > 1 && i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            mIndicatorLay.addView(dot, params);
            mIndicators.add(dot);
        }
        // Highlights the dot for the page shown now, so calling this after setPages still marks
        // the right dot.
        showIndicator(mViewPager.getCurrentItem());
        return this;
    }

    private void showIndicator(int position) {
        for (int i = 0; i < mIndicators.size(); i++) {
            // Reached only when dots exist, which happens only after setPageIndicator has stored
            // the images.
            mIndicators.get(i).setImageResource(mIndicatorRes[i == position ? 1 : 0]);
        }
    }

    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner startTurning(long turningTime) {
        // Removes any queued task first, so repeated calls do not turn pages at double speed.
        stopTurning();
        mTurning = true;
        mTurningTime = turningTime;
        postDelayed(mTurningTask, turningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurningTask);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new Holder and view for every page created. Click positions are the data indices.
            Holder<T> holder = (Holder<T>) mHolderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, mDatas.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is treated as stale, so notifyDataSetChanged in setPages rebuilds all
            // pages with the new data.
            return POSITION_NONE;
        }
    }
}
