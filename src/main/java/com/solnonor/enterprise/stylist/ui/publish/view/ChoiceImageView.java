/*
 * Builds a selectable grid cell from code: a square thumbnail one third of the screen width, a
 * translucent mask over it, a checkbox in its top-right corner and a bottom bar with a video icon
 * and a duration text. Resources are read first because initView sizes and colours its children
 * from those fields. Callers pick the mode with setViewType, fill in the duration with
 * setVideoDuration and toggle selection with setSelectedStatus, which keeps the checkbox and mask
 * in step with the isSelected flag. Other code reaches the ImageView through the id item_image,
 * since nothing here loads a picture into it.
 */
package com.solnonor.enterprise.stylist.ui.publish.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.DeviceUtils;
import com.solnonor.enterprise.stylist.R;

/**
 * 显示所有的图片
 */

public class ChoiceImageView extends RelativeLayout {

    private CheckBox mCheckBox;
    private LinearLayout mVideoLay;
    private TextView mVideoDuraitonTv;

    private int mTextColor;
    private int mTextSize;
    private int mPx70, mPx20;
    /**
     * Own selection flag, read back by getSelectedStatus; only setSelectedStatus changes it.
     */
    private boolean isSelected = false;
    private int mPx10;
    private View maskView;

    public ChoiceImageView(Context context) {
        super(context);
        initResource(context);
        initView(context);
    }

    private void initResource(Context context) {
        Resources resources = context.getResources();
        mTextColor = resources.getColor(R.color.c20);
        mTextSize = (int) resources.getDimension(R.dimen.x46);
        mPx70 = (int) resources.getDimension(R.dimen.x70);
        mPx20 = (int) resources.getDimension(R.dimen.x20);
        mPx10 = (int) resources.getDimension(R.dimen.x10);
    }

    public ChoiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResource(context);
        initView(context);
    }

    public void initView(Context context) {
        // Square side: a 1080-pixel-wide display gives 360 by 360 for both the picture and the
        // mask.
        int width = DeviceUtils.getWindowDisplayWidth() / 3;
        LayoutParams params = new LayoutParams(width, width);
        params.addRule(CENTER_IN_PARENT);
        ImageView pictureImg = new ImageView(context);
        // The checkbox rules below find the picture through this id with ALIGN_RIGHT and
        // ALIGN_TOP.
        pictureImg.setId(R.id.item_image);
        pictureImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pictureImg.setBackgroundResource(R.drawable.choice_image_default_bg);
        addView(pictureImg, params);
        LayoutParams maskParams = new LayoutParams(width, width);
        maskView = new View(context);
        maskView.setBackgroundColor(getResources().getColor(R.color.translucent));
        addView(maskView, maskParams);
        // Hidden until setSelectedStatus(true) shows it over the picture.
        maskView.setVisibility(GONE);

        LayoutParams imageCheckParams = new LayoutParams(mPx70, mPx70);
        imageCheckParams.addRule(ALIGN_RIGHT, R.id.item_image);
        imageCheckParams.addRule(ALIGN_TOP, R.id.item_image);
        imageCheckParams.topMargin = imageCheckParams.rightMargin = mPx20;

        mCheckBox = new CheckBox(context);
        mCheckBox.setId(R.id.indicate_icon);
        // Not clickable, so touches go to the cell and the check mark changes only through
        // setSelectedStatus.
        mCheckBox.setClickable(false);
        mCheckBox.setBackgroundResource(R.drawable.image_checkbox_style);
        // A transparent button drawable removes the platform box, leaving image_checkbox_style as
        // the only visual for the checked state.
        mCheckBox.setButtonDrawable(new ColorDrawable(0));
        addView(mCheckBox, imageCheckParams);

        mVideoLay = new LinearLayout(context);
        mVideoLay.setGravity(Gravity.CENTER_VERTICAL);
        mVideoLay.setPadding(0, 0, 0, mPx10);
        mVideoLay.setOrientation(LinearLayout.HORIZONTAL);
        ImageView iconImg = new ImageView(context);
        iconImg.setImageResource(R.drawable.file_choice_video_icon);
        iconImg.setPadding(mPx20, 0, 0, 0);
        mVideoDuraitonTv = new TextView(context);
        mVideoDuraitonTv.setTextColor(mTextColor);
        mVideoDuraitonTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mVideoDuraitonTv.setPadding(mPx20, 0, 0, 0);

        mVideoLay.addView(iconImg);
        mVideoLay.addView(mVideoDuraitonTv);

        LayoutParams vParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        vParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mVideoLay, vParams);
        // Children never take focus, so the cell as a whole stays the focus and click target.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public void setViewType(int type) {
        // Type 0 is the picture mode with the checkbox; any other value shows the video bar
        // instead.
        if (type == 0) {
            mVideoLay.setVisibility(GONE);
            mCheckBox.setVisibility(VISIBLE);
        } else {
            mVideoLay.setVisibility(VISIBLE);
            mCheckBox.setVisibility(GONE);
        }
    }

    public void setVideoDuration(long videoDuration) {
        // The duration goes through DateUtils as mm:ss, and whole hours, if any, are put in front.
        mVideoDuraitonTv.setText(DateUtils.getDuration(videoDuration));
    }

    public void setSelectedStatus(boolean status) {
        this.isSelected = status;
        mCheckBox.setChecked(isSelected);
        if (isSelected) {
            maskView.setVisibility(VISIBLE);
        } else {
            maskView.setVisibility(GONE);
        }
    }

    public boolean getSelectedStatus() {
        return this.isSelected;
    }
}
