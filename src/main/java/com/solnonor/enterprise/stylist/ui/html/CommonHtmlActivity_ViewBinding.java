/*
 * Connects CommonHtmlActivity's webview field to the view with id peaf_common_webview, and clears
 * it again on unbind. The one-argument constructor searches the activity's decor view. unbind may
 * run only once: a second call throws IllegalStateException because target is already null.
 */
package com.solnonor.enterprise.stylist.ui.html;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class CommonHtmlActivity_ViewBinding implements Unbinder {
  private CommonHtmlActivity target;

  @UiThread
  public CommonHtmlActivity_ViewBinding(CommonHtmlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonHtmlActivity_ViewBinding(CommonHtmlActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.peaf_common_webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonHtmlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
