package com.solnonor.enterprise.manager.common.tableview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 表格适配器
 */
public interface TableAdapter {
    int IGNORE_ITEM_VIEW_TYPE = -1;


    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered
     *
     * @param observer
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Get the number of rows in the table.
     *
     * @return The number of rows in the table.
     */
    int getRowCount();

    /**
     * Get the number of columns in the table.
     *
     * @return The number of columns in the table.
     */
    int getColumnCount();

    /**
     * Get a View that displays the data at the specified location in the data set.
     * You can either create a View manually or inflate it from an XML layout file.
     * When the View is inflated, Android calls its onFinishInflate() method.
     *
     * @param row         The row of the item whose View we want.
     * @param column      The column of the item whose View we want.
     * @param convertView The old View to reuse, if possible. Note: You should check
     *                    that this view is non-null and of an appropriate type before using.
     *                    If it is not possible to convert this view to display the correct data, this method can
     *                    create a new view. Heterogeneous lists can specify their number of view types, so that
     *                    this View is always of the right type
     * @param parent      Parent View
     * @return A View corresponding to the data at the specified position.
     */
    View getView(int row, int column, View convertView, ViewGroup parent);

    /**
     * 获取单元格的高
     *
     * @return 单元格的高
     */
    int getHeight(int row);

    /**
     * 获取单元格的宽
     *
     * @return 单元格的宽
     */
    int getWidth(int column);

    /**
     * Get the type of View that will be created by getView for the specified item.
     *
     * @param row
     * @param column
     * @return An integer representing the type of View. Two views should share the same type if one
     * can be converted to the other in getView(int, int, View, ViewGroup). Note: Integers must be in
     * the range 0 to getViewTypeCount() - 1. IGNORE_ITEM_VIEW_TYPE can also be returned.
     * @see #IGNORE_ITEM_VIEW_TYPE
     */
    int getItemViewType(int row, int column);

    /**
     * <p>
     * Returns the number of types of Views that will be created by getView().
     * Each type represents a set of views that can be converted in getView().
     * If the adapter always returns the same type of View for all items,
     * this method should return 1.
     * </p>
     * <p>
     * This method will only be called when the adapter is set on the
     * the TableView.
     * </p>
     *
     * @return The number of types Views that will be created by this adapter
     */
    int getViewTypeCount();
}
