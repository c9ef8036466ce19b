/*
 * Callback interface that receives the position of a clicked segment.
 */
package com.solnonor.enterprise.manager.common.segment;

public interface OnSegmentClickLinstner {
    void segemntClick(int position);
}
