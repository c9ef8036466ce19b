/*
 * Callback for list scrolling that receives a single isBottom flag.
 */
package com.solnonor.enterprise.common.base.baseadapter;

/**
 * 列表滑动监听
 */
public interface OnLoadMoreListener {

    void onLoadMore(boolean isBottom);
}
