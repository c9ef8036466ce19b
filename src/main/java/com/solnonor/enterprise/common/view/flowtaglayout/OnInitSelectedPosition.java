/*
 * Interface with one method that reports whether a given position counts as selected.
 */
package com.solnonor.enterprise.common.view.flowtaglayout;

public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
