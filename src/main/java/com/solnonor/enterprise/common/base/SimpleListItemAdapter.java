/*
 * ListView adapter that shows each string of a fixed array as one row.
 */
package com.solnonor.enterprise.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 简单文字列表适配器：每项显示一个字符串
 */
public class SimpleListItemAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The array must not be null; getCount reads its length directly.
     */
    private final String[] mItems;

    public SimpleListItemAdapter(Context context, String[] items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public Object getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, which is enough because the array never changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. A new row inflates the platform's simple_list_item_1,
        // whose root is a TextView, so the cast below works in both cases.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(mItems[position]);
        return convertView;
    }
}
