/*
 * Butter Knife view binding for ClickInActivity. The constructor looks up each bound view id in a
 * source view and assigns it to the activity field of the same name; unbind clears those fields.
 * ClickInActivity gets these bindings through ButterKnife.bind(this) in onCreate, after
 * setContentView, so every id is already in the window. The field list here must match the
 * @BindView fields in the activity.
 */
package com.solnonor.enterprise.stylist.ui.clickin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.common.view.ListViewForScrollView;
import com.solnonor.enterprise.stylist.R;

public class ClickInActivity_ViewBinding implements Unbinder {
    private ClickInActivity target;

    @UiThread
    public ClickInActivity_ViewBinding(ClickInActivity target) {
        // Uses the window's decor view, so lookups cover all of the content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClickInActivity_ViewBinding(ClickInActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // quoted field name appears in that error message.
        target.mUsericon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUsericon'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
        target.mUserClickType = Utils.findRequiredViewAsType(source, R.id.user_click_type, "field 'mUserClickType'", TextView.class);
        target.mUserClickChoseDate = Utils.findRequiredViewAsType(source, R.id.user_click_chose_date, "field 'mUserClickChoseDate'", TextView.class);
        target.mUserClickNowTime = Utils.findRequiredViewAsType(source, R.id.user_click_now_time, "field 'mUserClickNowTime'", TextView.class);
        target.mUserClickUpOrDown = Utils.findRequiredViewAsType(source, R.id.user_click_up_or_down, "field 'mUserClickUpOrDown'", TextView.class);
        target.mUserClickIn = Utils.findRequiredViewAsType(source, R.id.user_click_in, "field 'mUserClickIn'", LinearLayout.class);
        target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListViewForScrollView.class);
        target.mNoRecordDefault = Utils.findRequiredViewAsType(source, R.id.no_record_default, "field 'mNoRecordDefault'", FrameLayout.class);
        target.mTextTimePosition = Utils.findRequiredViewAsType(source, R.id.text_time_position, "field 'mTextTimePosition'", LinearLayout.class);
        target.mTextTimePositionUnnormal = Utils.findRequiredViewAsType(source, R.id.text_time_position_unnormal, "field 'mTextTimePositionUnnormal'", TextView.class);
        target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClickInActivity target = this.target;
        // Unbinding twice throws. The target is cleared first so any later call fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field so the activity holds no view references after unbinding.
        target.mUsericon = null;
        target.mUserName = null;
        target.mUserClickType = null;
        target.mUserClickChoseDate = null;
        target.mUserClickNowTime = null;
        target.mUserClickUpOrDown = null;
        target.mUserClickIn = null;
        target.mListview = null;
        target.mNoRecordDefault = null;
        target.mTextTimePosition = null;
        target.mTextTimePositionUnnormal = null;
        target.mScrollview = null;
    }
}
