/*
 * Supplies a list widget with one row per store card, where each row is a string map read by the
 * fixed keys store_name, dept_name, store_staff_no and position. getView inflates a row layout
 * only when no recycled view is offered. It caches the row's four TextViews in a ViewHolder stored
 * in the view's tag, so scrolling reuses rows without repeating the lookups.
 */
package com.solnonor.enterprise.stylist.ui.setting.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import java.util.List;
import java.util.Map;

public class StoreCardAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;

    /**
     * Held by reference rather than copied, so changes to this list appear once the adapter is
     * told to refresh; a null list would fail in getCount.
     */
    private List<Map<String, String>> dataSource;

    public StoreCardAdapter(Context context, List<Map<String, String>> dataSource) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dataSource = dataSource;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Inflated with a null parent, so layout params from the row's root element are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.peaf_setting_profile_store_card_info_list_item_layout, null);
            holder = new ViewHolder();

            holder.storeNameView = (TextView) convertView.findViewById(R.id.peaf_setting_profile_store_card_item_storename);
            holder.deptNameView = (TextView) convertView.findViewById(R.id.peaf_setting_profile_store_card_item_deptname);
            holder.storeNoView = (TextView) convertView.findViewById(R.id.peaf_setting_profile_store_card_item_storeno);
            holder.positionView = (TextView) convertView.findViewById(R.id.peaf_setting_profile_store_card_item_position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A missing key gives null, which setText shows as empty text; in the staff number row it
        // appears as the word "null" after the label, because that value is concatenated into a
        // string.
        Map<String, String> model = (Map<String, String>) getItem(position);

        holder.storeNameView.setText(model.get("store_name"));
        holder.deptNameView.setText(model.get("dept_name"));
        // Puts a fixed label and three spaces before the number.
        holder.storeNoView.setText("店内编号   " + model.get("store_staff_no"));
        holder.positionView.setText(model.get("position"));

        return convertView;
    }

    class ViewHolder {
        TextView storeNameView;
        TextView deptNameView;
        TextView storeNoView;
        TextView positionView;
    }
}
