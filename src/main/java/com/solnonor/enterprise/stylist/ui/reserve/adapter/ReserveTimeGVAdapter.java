/*
 * Renders time slots for a grid, with each slot given as a map read by key. "time" supplies the
 * text, "unReserved" the availability and "isReserve" the chosen mark. A slot whose "unReserved"
 * value is "unavailable" is greyed out. Other slots get default colors, which are replaced by the
 * highlight when "isReserve" is "Y". The raw "unReserved" value also goes into the text view's
 * tag, and cells are recycled through a ViewHolder in the row tag.
 */
package com.solnonor.enterprise.stylist.ui.reserve.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import java.util.List;
import java.util.Map;

/**
 * 预约时间选择网格视图适配器
 */
public class ReserveTimeGVAdapter extends BaseAdapter {

    private Context activity;
    /**
     * Held by reference. Each map must hold String values under the keys read in getView, and a
     * missing key reads as null.
     */
    private List<Map<String, String>> dataSource;
    private LayoutInflater inflater;
    private static final String TAG = "ReserveTimeGVAdapter";
    private static final String KEY_RESERVED = "Y";
    private static final String KEY_UNRESERV = "N";

    public ReserveTimeGVAdapter(Context activity, List<Map<String, String>> dataSource) {
        this.activity = activity;
        this.dataSource = dataSource;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.reserve_time_gv_item, null);
            holder.mTxtTime = (TextView) convertView.findViewById(R.id.txt_reserve_time);
            holder.mTimeLay = (LinearLayout) convertView.findViewById(R.id.ll_reserve_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The unchecked cast holds because getItem returns the list element itself.
        Map<String, String> item = (Map<String, String>) getItem(position);
        String unReserved = item.get("unReserved");
        holder.mTxtTime.setText(item.get("time"));
        holder.mTxtTime.setTag(unReserved);
        // "unavailable" slots are shown greyed out
        if ("unavailable".equals(unReserved)) {
            holder.mTxtTime.setTextColor(activity.getResources().getColor(R.color.c4));
            holder.mTimeLay.setBackgroundResource(R.color.c7);
        } else {
            // Text and background are both set on every path, because a recycled cell may still
            // carry the grey or highlighted colors of another slot.
            holder.mTxtTime.setTextColor(activity.getResources().getColor(R.color.c3));
            holder.mTimeLay.setBackgroundResource(R.color.c20);
            String isReserved = item.get("isReserve");
            // "Y" slots are highlighted
            if (KEY_RESERVED.equals(isReserved)) {
                holder.mTxtTime.setTextColor(activity.getResources().getColor(R.color.c20));
                holder.mTimeLay.setBackgroundResource(R.color.c1);
            } else {
                holder.mTxtTime.setTextColor(activity.getResources().getColor(R.color.c3));
                holder.mTimeLay.setBackgroundResource(R.color.c20);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        private TextView mTxtTime;
        private LinearLayout mTimeLay;
    }
}
