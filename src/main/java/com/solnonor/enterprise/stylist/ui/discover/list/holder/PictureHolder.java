/*
 * Extends DiscoverHolder with the BeautyImageView used for image posts, keeping all the shared
 * post views.
 */
package com.solnonor.enterprise.stylist.ui.discover.list.holder;

import android.view.View;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.weight.BeautyImageView;

public class PictureHolder extends DiscoverHolder {

    // 美图
    public BeautyImageView mBeautyImages;

    public PictureHolder(View itemView) {
        super(itemView);
        mBeautyImages = (BeautyImageView) itemView.findViewById(R.id.beauty_images);
    }

}
