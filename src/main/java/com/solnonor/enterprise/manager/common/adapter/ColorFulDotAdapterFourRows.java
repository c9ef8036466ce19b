/*
 * Shows four-column legend rows for staff targets: name, completion rate with a percent sign and a
 * color chosen against 90, completed amount and target amount. It keeps the parent's dot coloring
 * and only swaps the row layout and the binding.
 */
package com.solnonor.enterprise.manager.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.manager.R;

/**
 * 四列图例(员工指标): 分类名称、完成率、完成金额、目标金额.
 * 每项 {"name", "percentage", "value", "target"}; 完成率低于90%标红, 无目标显示"--".
 */
public class ColorFulDotAdapterFourRows extends ColorFulDotAdapter {

    public ColorFulDotAdapterFourRows(Context context, int[] colors, JsonArray dataSource) {
        super(context, colors, dataSource);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.colorful_dot_item_target_manager;
    }

    @Override
    protected void bindItem(View itemView, JsonObject item, int position) {
        setText(itemView, R.id.tv_classification, GsonUtils.optString(item, "name"));
        String percentage = GsonUtils.optString(item, "percentage");
        TextView percentView = (TextView) itemView.findViewById(R.id.tv_complete_percentage);
        percentView.setText(percentage + "%");
        // The percentage text is parsed as a float: "85.5" takes c33 and "92" takes c3, since only
        // values below 90 pick c33.
        int color = Float.parseFloat(percentage) < 90 ? R.color.c33 : R.color.c3;
        percentView.setTextColor(itemView.getResources().getColor(color));
        setText(itemView, R.id.tv_complete_mony, GsonUtils.optString(item, "value"));
        String target = GsonUtils.optString(item, "target");
        // Only a target of exactly "0" becomes "--"; other text such as "0.00" is shown as it is.
        setText(itemView, R.id.tv_target_mony, "0".equals(target) ? "--" : target);
        // Hides the divider under the last row only.
        itemView.findViewById(R.id.line).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
    }
}
