/*
 * Callback for a tap on one tag, giving the layout, the tapped view and its position.
 */
package com.solnonor.enterprise.stylist.ui.comment.flowtaglayout;

import android.view.View;

import com.solnonor.enterprise.common.view.flowtaglayout.FlowTagLayout;

public interface OnTagClickListener {
  void onItemClick(FlowTagLayout parent, View view, int position);
}
