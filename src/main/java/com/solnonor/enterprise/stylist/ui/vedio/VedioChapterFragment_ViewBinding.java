/*
 * Lets ButterKnife bind and clear VedioChapterFragment's ListView. The constructor finds
 * peaf_vedio_chapter_list in the given root view and fails if it is absent or of another type.
 * unbind nulls the field and the target.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class VedioChapterFragment_ViewBinding implements Unbinder {
  private VedioChapterFragment target;

  @UiThread
  public VedioChapterFragment_ViewBinding(VedioChapterFragment target, View source) {
    this.target = target;

    target.vedioChapterListView = Utils.findRequiredViewAsType(source, R.id.peaf_vedio_chapter_list, "field 'vedioChapterListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VedioChapterFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vedioChapterListView = null;
  }
}
