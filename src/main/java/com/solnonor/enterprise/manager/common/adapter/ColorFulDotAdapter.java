/*
 * Feeds a legend list beside a chart, one row per element of a JSON array, with a dot tinted from
 * a color array that wraps by position. getView reuses or inflates the row from getItemLayout,
 * tints tv_dot, then hands the row's JSON object to bindItem. Subclasses override those two hooks
 * to change the layout and the fields shown, and each of their layouts must still hold a tv_dot
 * text view.
 */
package com.solnonor.enterprise.manager.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.manager.R;

/**
 * 饼图图例列表: 每行一个彩色圆点(颜色与饼图同序, 不够时循环使用)、分类名称和金额.
 * 数据为接口返回的 dataSource 数组, 每项 {"name", "value"}.
 */
public class ColorFulDotAdapter extends BaseAdapter {

    protected LayoutInflater inflater;
    protected JsonArray dataSource;
    private int[] colors;

    public ColorFulDotAdapter(Context context, int[] colors, JsonArray dataSource) {
        this.colors = colors;
        this.dataSource = dataSource;
        inflater = LayoutInflater.from(context);
    }

    public void setDataSource(JsonArray dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so the list shows no rows instead of failing.
        return dataSource == null ? 0 : dataSource.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(getItemLayout(), null);
        }
        TextView dotView = (TextView) convertView.findViewById(R.id.tv_dot);
        // Example: with 5 colors, position 7 takes colors[7 % 5] = colors[2].
        dotView.setTextColor(colors[position % colors.length]);// 颜色不够时循环使用
        bindItem(convertView, dataSource.get(position).getAsJsonObject(), position);
        return convertView;
    }

    protected int getItemLayout() {
        return R.layout.colorful_dot_item;
    }

    /**
     * 填充一行: 分类名称、金额
     */
    protected void bindItem(View itemView, JsonObject item, int position) {
        setText(itemView, R.id.tv_name, GsonUtils.optString(item, "name"));
        setText(itemView, R.id.tv_value, GsonUtils.optString(item, "value"));
    }

    /**
     * Casts the found view to TextView, so id must name a TextView in the row layout.
     */
    protected static void setText(View itemView, int id, String text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }
}
