/*
 * Fills a ListView with one performance table. The first entry of the list is a header row: its
 * three column titles are shown in one color, with the divider visible. Every later entry is a
 * record whose item name, performance amount and billing date are shown in another color. Rows are
 * recycled through a ViewHolder kept in each view's tag. The list can be swapped at any time
 * through setDataSource, which redraws the table.
 */
package com.solnonor.enterprise.stylist.ui.proformance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.stylist.R;

import java.util.List;

/**
 * 技师业绩列表适配器
 */

public class MyPreformanceAdapter extends BaseAdapter {


    /**
     * Index 0 must hold col1Name, col2Name and col3Name, as the presenter builds it. Every later
     * index must hold a "details" object with itemName, performance and billingTime.
     */
    private List<JsonObject> dataSource;
    private LayoutInflater inflater;
    /**
     * Colors are resolved once in the constructor rather than on every getView call. c3 is applied
     * to the header row and c4 to record rows.
     */
    private int c4Color;
    private int c3Color;
    private int c20Color;

    public MyPreformanceAdapter(Context context, List<JsonObject> dataSource) {
        this.dataSource = dataSource;
        inflater = LayoutInflater.from(context);
        c3Color = context.getResources().getColor(R.color.c3);
        c4Color = context.getResources().getColor(R.color.c4);
        c20Color = context.getResources().getColor(R.color.c20);
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the stored JsonObject, which getView casts straight back to JsonObject.
        return dataSource.get(i).getAsJsonObject();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated without a parent and its child views are looked up once. Later
        // calls reuse the holder stored in the tag, so findViewById runs only when a row is first
        // created.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.peaf_my_preformance_detail_list_item, null);
            holder = new ViewHolder();
            {
                holder.frameLayout = (RelativeLayout) convertView.findViewById(R.id.peaf_my_preformance_item_frame);
                holder.projectNameView = (TextView) convertView.findViewById(R.id.peaf_my_preformance_item_name);
                holder.priceView = (TextView) convertView.findViewById(R.id.peaf_my_preformance_item_price);
                holder.detailBtn = (ImageButton) convertView.findViewById(R.id.peaf_my_preformance_item_price_avg_info);
                holder.dateView = (TextView) convertView.findViewById(R.id.peaf_my_preformance_item_time);
                holder.line = convertView.findViewById(R.id.peaf_my_performance_item_split_line);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JsonObject item = (JsonObject) getItem(position);
        // Both branches set text color and visibility on every view. A recycled row may last have
        // shown the other kind of entry, so dropping any setter would leak header styling into
        // data rows or the reverse.
        if (position == 0) {
            holder.projectNameView.setText(item.get("col1Name").getAsString());
            holder.priceView.setText(item.get("col2Name").getAsString());
            holder.dateView.setText(item.get("col3Name").getAsString());

            holder.projectNameView.setTextColor(c3Color);
            holder.priceView.setTextColor(c3Color);
            holder.dateView.setTextColor(c3Color);

            holder.detailBtn.setVisibility(View.INVISIBLE);
            holder.line.setVisibility(View.VISIBLE);
        } else {
            JsonObject obj = item.get("details").getAsJsonObject();
            holder.projectNameView.setText(obj.get("itemName").getAsString());
            // The amount is the double's string form, so 88 is shown as 88.0 and 12.5 as 12.5.
            holder.priceView.setText(obj.get("performance").getAsDouble() + "");

            // billingTime goes through DateUtils.getDate with the pattern yyyy-MM-dd, so only a
            // date is shown.
            String date = DateUtils.getDate(obj.get("billingTime")
                    .getAsString(), "yyyy-MM-dd");
            holder.dateView.setText(date);

            holder.projectNameView.setTextColor(c4Color);
            holder.priceView.setTextColor(c4Color);
            holder.dateView.setTextColor(c4Color);

            // The detail button stays hidden for every row, and only the header row shows the
            // split line.
            holder.detailBtn.setVisibility(View.INVISIBLE);
            holder.line.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        RelativeLayout frameLayout;
        TextView projectNameView, priceView, dateView;
        ImageButton detailBtn;
        View line;
    }

    public List<JsonObject> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<JsonObject> dataSource) {

        // Replacing the reference and then notifying makes the ListView call getCount and getView
        // again against the new list. The caller's list itself is held, not copied, so later
        // changes to it show after the next notify.
        this.dataSource = dataSource;
        this.notifyDataSetChanged();
    }
}
