/*
 * Shows full-screen images in a ViewPager with an "n/total" label, and tapping any image closes
 * the dialog. Each page is a PhotoView created when the pager asks for it and removed when the
 * pager discards it. setCurrentLocation must be called before show, because onCreate reads it once
 * to pick the start page. Entries containing "://" load as URLs, and any other entry loads through
 * ImageLoader's original-image call.
 */
package com.solnonor.enterprise.common.view.largeimage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solnonor.enterprise.common.R;
import com.solnonor.enterprise.common.utils.ImageLoader;

/**
 * 全屏查看大图：左右滑动翻页、双指缩放，底部显示“当前/总数”，点一下图片关闭。
 * 图片为完整地址时直接加载，否则按图片key取原图地址
 */
public class ImageShowDialog extends Dialog {

    /**
     * A null array becomes an empty one, so length and indexing never see null.
     */
    private final String[] mImgUrls;
    private int mCurrentLocation;
    private TextView mIndexView;

    /**
     * @param from 打开大图的页面名，只是调用方的标识，不影响显示
     */
    public ImageShowDialog(Context context, String[] imgUrls, String from) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.mImgUrls = imgUrls == null ? new String[0] : imgUrls;
    }

    /**
     * 打开时显示第几张（从0开始）
     */
    public void setCurrentLocation(int location) {
        this.mCurrentLocation = location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_show_dialog_lay);
        // Both dimensions match the parent, so the pager covers the whole screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mIndexView = (TextView) findViewById(R.id.image_show_index);
        ViewPager pager = (ViewPager) findViewById(R.id.image_show_pager);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Clamped to the valid range: 5 images with location 7 start at 4 and show "5/5", a
        // negative location starts at 0, and an empty array also gives 0.
        int start = Math.max(0, Math.min(mCurrentLocation, mImgUrls.length - 1));
        // The label is set directly afterwards, because moving to the page already showing, such
        // as 0, does not call onPageSelected.
        pager.setCurrentItem(start, false);
        showIndex(start);
    }

    private void showIndex(int position) {
        // Positions are 0-based, but the label counts from 1.
        mIndexView.setText((position + 1) + "/" + mImgUrls.length);
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImgUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its PhotoView itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(getContext());
            String url = mImgUrls[position];
            // Any entry containing "://" counts as a full URL; any other entry, including null,
            // goes to loadOriginImg. Both loads use the same placeholder drawable.
            if (url != null && url.contains("://")) {
                ImageLoader.loadImgWithUrl(url, getContext(), photoView, R.drawable.pictorial_default);
            } else {
                ImageLoader.loadOriginImg(url, getContext(), photoView, R.drawable.pictorial_default);
            }
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // PagerAdapter requires instantiateItem to add the page to the container itself.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same PhotoView that instantiateItem added and returned as the key.
            container.removeView((View) object);
        }
    }
}
