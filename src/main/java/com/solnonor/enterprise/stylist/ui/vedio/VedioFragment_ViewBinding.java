/*
 * Binds the seven view fields of VedioFragment from the fragment's root view and nulls them again
 * in unbind. Each view is found by id and checked against the field's type; a missing or mistyped
 * view makes the constructor throw with the field's name. After unbind the binding holds no
 * target, and a second call throws IllegalStateException.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.common.view.segment.SegmentControl;
import com.solnonor.enterprise.stylist.R;

public class VedioFragment_ViewBinding implements Unbinder {
  private VedioFragment target;

  @UiThread
  public VedioFragment_ViewBinding(VedioFragment target, View source) {
    this.target = target;

    // The category bar is a RecyclerView and the course list a ListView; initViews attaches
    // adapters and listeners to both after this constructor has run.
    target.categoryListView = Utils.findRequiredViewAsType(source, R.id.vedio_category_list, "field 'categoryListView'", RecyclerView.class);
    target.vedioListView = Utils.findRequiredViewAsType(source, R.id.vedio_list_view, "field 'vedioListView'", ListView.class);
    target.segmentControl = Utils.findRequiredViewAsType(source, R.id.peaf_vedio_segment_control, "field 'segmentControl'", SegmentControl.class);
    target.listViewFrame = Utils.findRequiredViewAsType(source, R.id.vedio_list_view_frame, "field 'listViewFrame'", RelativeLayout.class);
    // Empty-state frame that success shows while no courses are loaded.
    target.defaultFrame = Utils.findRequiredViewAsType(source, R.id.default_frame, "field 'defaultFrame'", RelativeLayout.class);
    target.mLastPlayNameTv = Utils.findRequiredViewAsType(source, R.id.last_play_name, "field 'mLastPlayNameTv'", TextView.class);
    // Container of the last-watched shortcut, shown or hidden by the fragment from the history and
    // the saved flag.
    target.mLastPlayLay = Utils.findRequiredViewAsType(source, R.id.last_play_lay, "field 'mLastPlayLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VedioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first lets a repeated unbind be detected and rejected.
    this.target = null;

    target.categoryListView = null;
    target.vedioListView = null;
    target.segmentControl = null;
    target.listViewFrame = null;
    target.defaultFrame = null;
    target.mLastPlayNameTv = null;
    target.mLastPlayLay = null;
  }
}
