/*
 * Banner page holder that shows a remote image, cropped to fill, from the string given for that
 * page.
 */
package com.solnonor.enterprise.stylist.common.weight.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;

/**
 * 轮播图的一页：按地址加载网络图片
 */
public class NetworkImageHolderView implements Holder<String> {
    /**
     * Set by createView, which ConvenientBanner calls before UpdateUI on the same holder.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // The default drawable is passed to the loader together with the address and the target
        // view.
        ImageLoader.loadMiddleImg(data, context, imageView, R.drawable.video_fragment_default);
    }
}
