/*
 * List adapter for the legend rows under the target bar chart. Each row shows a coloured dot, the
 * sub-category name, the completion rate, the completed amount and the target. It reads a list it
 * does not copy, so changes made by the owner appear after notifyDataSetChanged. Dot colours cycle
 * through the given array by position, and rates under 90% are drawn in c33.
 */
package com.solnonor.enterprise.manager.storeinfo.ui.target.weight;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.storeinfo.bean.target.StorageCardBean;

import java.util.ArrayList;

public class ColorFulDotAdapterManager extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private int[] colors;
    private ArrayList<StorageCardBean> list;

    public ColorFulDotAdapterManager(Context context, int[] colors, ArrayList<StorageCardBean> list) {
        this.context = context;
        this.colors = colors;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final StorageCardBean storageCardBean = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            // Row views are inflated once and then recycled through the tag, so every field set
            // below must be set on each call.
            convertView = inflater.inflate(R.layout.colorful_dot_item_target_manager, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the last row hides its divider; the others set it visible again, because a recycled
        // view may have been hidden earlier.
        if (position == list.size() - 1) {//当是最后一条数据时，底部的horizontal线隐藏
            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }
        int colorSize = colors.length;

        // Colours repeat by position modulo the array length: with 5 colours, position 7 uses
        // colors[2].
        if (position > colorSize-1) {//当position大于数组长度时，从colors数组首位开始取值
            holder.dotView.setTextColor(colors[position % colorSize]);
        } else {
            holder.dotView.setTextColor(colors[position]);
        }

        holder.mTvClassification.setText(storageCardBean.getSub_cat_name());//分类:大条纹
        //完成率:100%
        String percentage = CommonUtils.getStringFormatString(String.valueOf(storageCardBean.getPercentage() * 100));
        // The formatted rate is parsed again as a float, so this assumes getStringFormatString
        // returns a plain number for it. Below 90 the text turns c33; otherwise the layout's
        // original colours, saved in the holder, are restored for recycled rows.
        if (Float.parseFloat(percentage) - 90 < 0) {
            holder.mTvCompletePercentage.setTextColor(context.getResources().getColor(R.color.c33));
        } else {
            holder.mTvCompletePercentage.setTextColor(holder.mPercentageColors);
        }
        holder.mTvCompletePercentage.setText(percentage + "%");
        holder.mTvCompleteMony.setText(CommonUtils.getStringFormatString(String.valueOf(storageCardBean.getPerformance())));//完成金额:1，200，000
        int target = storageCardBean.getTarget();
        // A zero target is shown as "--", and any other target as a plain integer string.
        if (target == 0) {
            holder.mTvTargetMony.setText("--");
        } else {
            holder.mTvTargetMony.setText(String.valueOf(target));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView dotView;
        View mLine;
        TextView mTvClassification;
        TextView mTvCompletePercentage;
        TextView mTvCompleteMony;
        TextView mTvTargetMony;
        ColorStateList mPercentageColors;

        public ViewHolder(View convertView) {
            dotView = (TextView) convertView.findViewById(R.id.tv_dot);
            mTvClassification = (TextView) convertView.findViewById(R.id.tv_classification);
            mTvCompletePercentage = (TextView) convertView.findViewById(R.id.tv_complete_percentage);
            // Captures the layout's default percentage colours before any row changes them, so
            // they can be restored later.
            mPercentageColors = mTvCompletePercentage.getTextColors();
            mTvCompleteMony = (TextView) convertView.findViewById(R.id.tv_complete_mony);
            mTvTargetMony = (TextView) convertView.findViewById(R.id.tv_target_mony);
            mLine = convertView.findViewById(R.id.line);
        }
    }
}
