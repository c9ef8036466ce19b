/*
 * Callback for an item click, given its holder, item and position.
 */
package com.solnonor.enterprise.common.base.baseadapter;

public interface OnItemClickListeners<T> {
    void onItemClick(ViewHolder viewHolder, T item, int pos);
}
