/*
 * Lists consumption items, one row per ConsumeItemBean, showing the item's name and price. It uses
 * the holder pattern so that recycled rows skip the layout lookups.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.ConsumeItemBean;

import java.util.ArrayList;

public class ConsumeItemAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private ArrayList<ConsumeItemBean> mData;
    public ConsumeItemAdapter(Context context, ArrayList<ConsumeItemBean> data) {
        mLayoutInflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The layout is inflated only for a new row; a recycled row's views come from the holder
        // in its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.consume_item_lay, null);
            holder.nameTv = view.findViewById(R.id.consume_item_name);
            holder.priceTv = view.findViewById(R.id.consume_item_price);

            view.setTag(holder);
        }else {
            holder = (ViewHolder)view.getTag();
        }
        ConsumeItemBean item = mData.get(i);
        holder.nameTv.setText(item.getItemName());
        // The name and price are rebound on every call, so recycled rows always show the current
        // item.
        holder.priceTv.setText(item.getItemPrice());
        return view;
    }

    class ViewHolder {
        TextView nameTv;
        TextView priceTv;
    }
}
