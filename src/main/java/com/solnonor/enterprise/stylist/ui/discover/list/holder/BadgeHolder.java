/*
 * Adds the badge container, icon and description views on top of the shared DiscoverHolder fields
 * for badge items.
 */
package com.solnonor.enterprise.stylist.ui.discover.list.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

/**
 * 描述：发现-推荐-徽章
 */

public class BadgeHolder extends DiscoverHolder {

    // 最外层
    public ImageView mBadgeLl;

    // 图片
    public ImageView mBadgeIcon;

    // 描述
    public TextView mBadgeDesc;

    /**
     * After the base lookups, each cast here requires the view under that id, when present, to
     * have the stated type.
     */
    public BadgeHolder(View itemView) {
        super(itemView);
        mBadgeLl = (ImageView) itemView.findViewById(R.id.badge_ll);
        mBadgeIcon = (ImageView) itemView.findViewById(R.id.badge_icon);
        mBadgeDesc = (TextView) itemView.findViewById(R.id.badge_desc);
    }

}
