/*
 * Compound row for a settings page. It inflates its layout into itself, keeps references to three
 * text views, and sets icon, title and new-tag visibility from XML attributes. Afterwards callers
 * can read the title, set the right-hand number and show or hide the tag. The icon is set only at
 * construction; no method changes it later.
 */
package com.solnonor.enterprise.common.view.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.R;

/**
 * 设置/我的页面的一行：图标、名称、右侧数字，以及“新”标记
 */
public class SettingImageView extends RelativeLayout {

    private TextView mContentView;
    private TextView mNumView;
    private TextView mNewTagView;

    public SettingImageView(Context context) {
        this(context, null);
    }

    public SettingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot true before any findViewById, so the children are already
        // part of this layout when looked up.
        LayoutInflater.from(context).inflate(R.layout.setting_image_view_lay, this, true);
        ImageView iconView = (ImageView) findViewById(R.id.setting_item_icon);
        mContentView = (TextView) findViewById(R.id.setting_item_content);
        mNumView = (TextView) findViewById(R.id.setting_item_num);
        mNewTagView = (TextView) findViewById(R.id.setting_item_new_tag);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingImageView);
        iconView.setImageDrawable(ta.getDrawable(R.styleable.SettingImageView_settingIcon));
        mContentView.setText(ta.getString(R.styleable.SettingImageView_settingText));
        // The tag is hidden unless settingNewTag is true; GONE also removes the space it would
        // take.
        updateNewTagStatus(ta.getBoolean(R.styleable.SettingImageView_settingNewTag, false));
        ta.recycle();
    }

    /**
     * 名称文字
     */
    public String getContentText() {
        // Returns the title as shown, including text set from the settingText attribute.
        return mContentView.getText().toString();
    }

    /**
     * 右侧数字（数量、金额等）
     */
    public void setTextNum(String num) {
        mNumView.setText(num);
    }

    /**
     * 是否显示“新”标记
     */
    public void updateNewTagStatus(boolean show) {
        mNewTagView.setVisibility(show ? VISIBLE : GONE);
    }
}
