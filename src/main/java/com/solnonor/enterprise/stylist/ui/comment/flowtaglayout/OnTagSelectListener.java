/*
 * Callback reporting a FlowTagLayout's current selection as a list of item positions.
 */
package com.solnonor.enterprise.stylist.ui.comment.flowtaglayout;

import com.solnonor.enterprise.common.view.flowtaglayout.FlowTagLayout;

import java.util.List;

public interface OnTagSelectListener {
  void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
