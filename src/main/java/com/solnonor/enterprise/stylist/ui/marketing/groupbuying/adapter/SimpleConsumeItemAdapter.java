/*
 * Shows consume items read-only with name, use count and price, using the same recycled-row
 * ViewHolder pattern as the selected-item list but with no listeners. The price string is parsed
 * and re-formatted to two decimals on every bind.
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

public class SimpleConsumeItemAdapter extends BaseAdapter {

    private ArrayList<ConsumeItemBean> mData;
    private LayoutInflater mLayoutInflater;

    public SimpleConsumeItemAdapter(Context context, ArrayList<ConsumeItemBean> data){
        mLayoutInflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.simple_consume_item_lay, null);
            viewHolder.itemNameTv = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.itemCountTv = (TextView) convertView.findViewById(R.id.item_count);
            viewHolder.itemPriceTv = (TextView) convertView.findViewById(R.id.item_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ConsumeItemBean item = mData.get(position);
        viewHolder.itemNameTv.setText(item.getItemName());
        // Count with a times suffix, e.g. 3 gives "3次".
        viewHolder.itemCountTv.setText(item.getItemNum() + "次");
        // The price must be a numeric string, since parseDouble throws on null or non-numeric
        // text. "%.2f" rounds to two places, e.g. "12.5" gives "12.50" and "9.999" gives "10.00",
        // using the default locale's decimal separator.
        String price = String.format("%.2f", Double.parseDouble(item.getItemPrice()));
        viewHolder.itemPriceTv.setText("￥" + price);
        return convertView;
    }

    class ViewHolder{
        TextView itemNameTv;
        TextView itemCountTv;
        TextView itemPriceTv;
    }

}
