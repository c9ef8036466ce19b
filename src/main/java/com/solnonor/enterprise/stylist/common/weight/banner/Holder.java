package com.solnonor.enterprise.stylist.common.weight.banner;

import android.content.Context;
import android.view.View;

/**
 * 将createView和UpdateUI两个方法暴露给外部使用
 *
 *  一个方法为实例化该对象视图的方法，另一个就是将数据显示到UI上面的方法
 */
public interface Holder<T> {
    /**
     * 创建View
     */
    View createView(Context context);

    /**
     * 绑定UI上的控件
     *
     * @param data 要显示的数据
     */
    void UpdateUI(Context context, int position, T data);
}
