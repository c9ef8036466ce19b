/*
 * Shows a dialog of three single-choice tag boxes and reports the chosen tag string to a listener
 * on submit. The caller sets the preselected value with setOptions before the view is built.
 * initView ticks the matching box, clicks replace the value through checkedTag, and submit passes
 * the current value, possibly null, to the listener before dismissing.
 */
package com.solnonor.enterprise.stylist.ui.customer.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户推送标签选择
 */

public class CustomerTagDialog extends DialogFragment implements View.OnClickListener {
    private List<CheckBox> tagViews;
    /**
     * Selected tag and also the preselection; null means no box is ticked.
     */
    private String params;//传入的参数
    private Button filterSubmitBtn;
    private CheckBox tagOne;
    private CheckBox tagThree;
    private CheckBox tagFour;
    private OnTagClickLinstener onTagClickLinstener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is attached, so this runs first; it
        // removes the title bar and the default window background.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflated with no parent, so the layout params on the root of the layout file are not
        // resolved against a container.
        View view = inflater.inflate(R.layout.customer_tag_setting_lay, null);
        initView(view);
        return view;
    }

    private void initView(View inflaterView) {
        //        客户推送标签设置
        tagFour = (CheckBox) inflaterView.findViewById(R.id.tag_four);
        tagFour.setTag("3");
        tagThree = (CheckBox) inflaterView.findViewById(R.id.tag_three);
        tagThree.setTag("2");
        tagOne = (CheckBox) inflaterView.findViewById(R.id.tag_one);
        tagOne.setTag("0");
        filterSubmitBtn = (Button) inflaterView.findViewById(R.id.filter_submit_btn);

        tagFour.setOnClickListener(this);
        tagThree.setOnClickListener(this);
        tagOne.setOnClickListener(this);
        filterSubmitBtn.setOnClickListener(this);
        //初始化列表
        if (tagViews == null || !tagViews.contains(tagFour)) {
            tagViews = new ArrayList<>();
            tagViews.add(tagFour);
            tagViews.add(tagThree);
            tagViews.add(tagOne);
        }
        // Ticks the box whose tag equals params: "2" ticks tagThree, while null leaves all three
        // unticked.
        for (CheckBox tagView : tagViews) {
            if (tagView.getTag().toString().equals(params)) {
                tagView.setChecked(true);
            } else {
                tagView.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.filter_submit_btn) {
            if (null != onTagClickLinstener)
                onTagClickLinstener.onTagClick(params);
            dismiss();
        } else if (v.getId() == R.id.filter_reset_btn) {
            resetFilter();
        } else if (v.getId() == R.id.tag_one) {
            checkedTag((CheckBox) v);
        } else if (v.getId() == R.id.tag_three) {
            checkedTag((CheckBox) v);
        } else if (v.getId() == R.id.tag_four) {
            checkedTag((CheckBox) v);
        }
    }

    /**
     * 重置客户筛选
     */
    private void resetFilter() {
        params = null;
        for (CheckBox checkBox : tagViews)
            checkBox.setChecked(false);
    }

    /**
     * 设置选择的选项
     *
     * @param params
     */
    public void setOptions(String params) {
        this.params = params;
    }

    /**
     * Single choice by view id; since the box toggles itself before this runs, tapping the ticked
     * box leaves it ticked.
     */
    private void checkedTag(CheckBox checkBox) {
        for (CheckBox cb : tagViews) {
            if (cb.getId() == checkBox.getId()) {
                checkBox.setChecked(true);
                params = checkBox.getTag().toString();
            } else {
                cb.setChecked(false);
            }
        }
    }


    public OnTagClickLinstener getOnTagClickLinstener() {
        return onTagClickLinstener;
    }

    public void setOnTagClickLinstener(OnTagClickLinstener onTagClickLinstener) {
        this.onTagClickLinstener = onTagClickLinstener;
    }

    public interface OnTagClickLinstener {
        void onTagClick(String params);
    }
}
