package com.solnonor.enterprise.common.base;

/**
 * Description : P层与V层的约定规范.
 */
public interface BaseView {
    // 加载完成
    void success(Object data);
    // 显示空View
    void showEmptyTips();
    // 显示请求错误的提示框
    void failed(String error);
    // 显示正在加载框
    void showLoading();
    // 隐藏加载框
    void hiddenLoading();
}
