/*
 * Shows a list in which each row is one inner list of string maps. The first map supplies the
 * heading and the first name/value pair, and the second map supplies the second pair. getView
 * recycles row views through a ViewHolder kept in the view's tag. For each map it parses "value"
 * as a number, formats it to two decimals, fills it into the resource money format and sizes the
 * first character with a span before binding. Count, item and id all come straight from the outer
 * list and the position.
 */
package com.solnonor.enterprise.manager.storeinfo.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnonor.enterprise.manager.R;

import java.util.ArrayList;
import java.util.HashMap;

public class OtherInfoAdapter extends BaseAdapter {

    /**
     * 字体 大小
     */
    private int mFontSize;


    class ViewHolder{
        TextView itemName;
        TextView subItemName1;
        TextView subItemName2;
        TextView subItemValue1;
        TextView subItemValue2;
    }

    private LayoutInflater mInflater;
    /**
     * The outer index is the row position. Each inner map is read for "name" and "value", and the
     * first map is also read for "top_name".
     */
    private ArrayList<ArrayList<HashMap<String, String>>> mDatas;
    private String mMoneyFormat;

    public OtherInfoAdapter(Context context, ArrayList<ArrayList<HashMap<String, String>>> datas) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
        // This resource string is used as a format pattern, with the two-decimal value as its only
        // argument.
        mMoneyFormat = context.getResources().getString(R.string.money_format);
        // Pixel size taken from a dimension resource; it is applied only to the first character of
        // each money string.
        mFontSize = context.getResources().getDimensionPixelSize(R.dimen.x36);

    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh view is inflated and has its five TextViews looked up. A recycled view gets
        // back the holder saved with setTag, so findViewById is not repeated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.other_info_item_lay, null);
            holder.itemName = (TextView) convertView.findViewById(R.id.item_name);
            holder.subItemName1 = (TextView) convertView.findViewById(R.id.sub_item1_name);
            holder.subItemName2 = (TextView) convertView.findViewById(R.id.sub_item2_name);
            holder.subItemValue1 = (TextView) convertView.findViewById(R.id.sub_item1_value);
            holder.subItemValue2 = (TextView) convertView.findViewById(R.id.sub_item2_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ArrayList<HashMap<String, String>> datas = mDatas.get(position);
        int size = datas.size();
        for (int j = 0; j < size; j++) {
            HashMap<String, String> data = datas.get(j);
            String subItemName = data.get("name");
            String subItemValue = data.get("value");
            // "value" must parse as a double, or Double.valueOf throws. For example, "12.5"
            // becomes "12.50", with the decimal separator of the default locale.
            subItemValue = String.format("%.2f",Double.valueOf(subItemValue));

            String money = String.format(mMoneyFormat, subItemValue);
            SpannableString span = new SpannableString(money);
            // The span covers index 0 up to 1, so the formatted money string must be at least one
            // character long.
            span.setSpan(new AbsoluteSizeSpan(mFontSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Only the first two maps reach the views. "top_name" is read from the first map
            // alone, and any maps past the second are parsed but not shown.
            if (j == 0) {
                String itemName = data.get("top_name");
                holder.itemName.setText(itemName);
                holder.subItemName1.setText(subItemName);
                holder.subItemValue1.setText(span);
            } else if (j == 1) {
                holder.subItemName2.setText(subItemName);
                holder.subItemValue2.setText(span);
            }
        }

        return convertView;
    }
}
