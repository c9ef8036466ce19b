/*
 * Adds a percent column to the base legend row, read from a second JSON array in the same order as
 * the data, so row i shows the "value" of percents[i].
 */
package com.solnonor.enterprise.manager.common.adapter;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.manager.R;

/**
 * 三列图例: 分类名称、金额(或数量)、占比. 占比数组与数据数组同序, 每项 {"name", "value"}.
 */
public class ColorFulDotAdapterThreeRows extends ColorFulDotAdapter {

    private JsonArray percents;

    public ColorFulDotAdapterThreeRows(Context context, int[] colors, JsonArray dataSource, JsonArray percents) {
        super(context, colors, dataSource);
        this.percents = percents;
    }

    /**
     * Stores percents before the call that notifies the list, so any rebind it triggers reads the
     * matching percentages.
     */
    public void setDataSource(JsonArray dataSource, JsonArray percents) {
        this.percents = percents;
        setDataSource(dataSource);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.colorful_dot_item_three_rows;
    }

    @Override
    protected void bindItem(View itemView, JsonObject item, int position) {
        super.bindItem(itemView, item, position);
        String percent = "";
        // A null percents array, or one shorter than the data, leaves the cell empty instead of
        // failing on a missing index.
        if (percents != null && position < percents.size()) {
            percent = GsonUtils.optString(percents.get(position).getAsJsonObject(), "value");
        }
        setText(itemView, R.id.tv_percent, percent);
    }
}
