/*
 * Finds the four views VedioCommentFragment needs in the given root view and assigns them to its
 * fields: the comment list, the input box, the submit button and the frame used for the empty
 * view. It fails if any of them is absent or of the wrong type. unbind nulls all four fields and
 * the target reference.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class VedioCommentFragment_ViewBinding implements Unbinder {
  private VedioCommentFragment target;

  @UiThread
  public VedioCommentFragment_ViewBinding(VedioCommentFragment target, View source) {
    this.target = target;

    target.vedioCommentListView = Utils.findRequiredViewAsType(source, R.id.peaf_vedio_comment_list, "field 'vedioCommentListView'", ListView.class);
    target.vedioCommentInputView = Utils.findRequiredViewAsType(source, R.id.vedio_comment_input_view, "field 'vedioCommentInputView'", EditText.class);
    target.vedioCommentSubmitView = Utils.findRequiredViewAsType(source, R.id.vedio_comment_submit_btn, "field 'vedioCommentSubmitView'", Button.class);
    target.commentFrame = Utils.findRequiredViewAsType(source, R.id.video_comment_frame, "field 'commentFrame'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VedioCommentFragment target = this.target;
    // A second unbind throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vedioCommentListView = null;
    target.vedioCommentInputView = null;
    target.vedioCommentSubmitView = null;
    target.commentFrame = null;
  }
}
