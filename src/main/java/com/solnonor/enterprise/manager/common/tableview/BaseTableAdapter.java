/*
 * Holds the observer list for table adapters; TableFixHeaders registers one observer and rebuilds
 * all its cells whenever notifyDataSetChanged is called.
 */
package com.solnonor.enterprise.manager.common.tableview;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * 表格适配器基类: 管理数据变化的观察者, 子类给出行列数、单元格视图和宽高
 */
public abstract class BaseTableAdapter implements TableAdapter {

    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // DataSetObservable throws IllegalStateException when the same observer is registered
        // twice or an unregistered one is removed.
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    /**
     * 数据变化后通知表格重新加载
     */
    public void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }
}
