/*
 * Renders each StorageCardBean as one row showing a coloured dot, the sub-category name, the
 * completion percentage, the performance and the target. Rows are recycled by keeping a ViewHolder
 * in the view's tag. Dot colours are taken from the palette by row position and wrap around when
 * rows outnumber colours. Percentages below 90 are drawn in the c33 colour, and all others go back
 * to the text colour the row's layout started with.
 */
package com.solnonor.enterprise.stylist.common.weight.barchartarget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.target.StorageCardBean;

import java.util.ArrayList;

public class ColorFulDotAdapter extends BaseAdapter {
    private ArrayList<StorageCardBean> list;
    private int[] colors;
    private LayoutInflater inflater;
    private Context context;

    public ColorFulDotAdapter(Context context, int[] colors, ArrayList<StorageCardBean> list) {
        this.context = context;
        this.colors = colors;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as zero rows.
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
    public View getView(int position, View convertView, ViewGroup parent) {

        StorageCardBean storageBean = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, and only when there is no recycled view to reuse.
            convertView = inflater.inflate(R.layout.colorful_dot_item_target, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The separator is hidden on the last row and explicitly shown on every other row, because
        // a recycled view may have been the last row before.
        if (position == list.size() - 1) {// 最后一个 隐藏线条
            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }


        // Wraps the colour index; with five colours, position 7 uses 7 % 5 = 2.
        if (position > colors.length - 1) {// 颜色不够时循环使用
            holder.dotView.setTextColor(colors[position % colors.length]);
        } else {
            holder.dotView.setTextColor(colors[position]);
        }

        // 分类名称
        holder.mTvClassification.setText(storageBean.getSub_cat_name());
        // 完成占比
        String  percentage = CommonUtils.getStringFormatString(String.valueOf(storageBean.getPercentage()*100.0));
        // The formatted text must parse as a number. Rows under 90 get c33, and all others get the
        // saved default colour, so a recycled row does not keep c33.
        if (Float.parseFloat(percentage)-90<0){
            holder.mTvCompletePercentage.setTextColor(context.getResources().getColor(R.color.c33));
        } else {
            holder.mTvCompletePercentage.setTextColor(holder.mDefaultPercentageColors);
        }
        holder.mTvCompletePercentage.setText(percentage + "%");
        // 完成金额
        holder.mTvCompleteMony.setText(CommonUtils.getStringFormatString(String.valueOf(storageBean.getPerformance())));
        // 目标金额
        if (storageBean.getTarget() == 0) {
            holder.mTvTargetMony.setText("--");
        } else {
            holder.mTvTargetMony.setText(String.valueOf(storageBean.getTarget()));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView dotView;
        TextView mTvClassification;
        TextView mTvCompletePercentage;
        /**
         * Read before any colour change, so it holds the layout's original text colour for
         * restoring.
         */
        ColorStateList mDefaultPercentageColors;
        TextView mTvCompleteMony;
        TextView mTvTargetMony;
        View mLine;

        public ViewHolder(View inflaterView) {
            dotView = (TextView) inflaterView.findViewById(R.id.tv_dot);
            mTvClassification = (TextView) inflaterView.findViewById(R.id.tv_classification);
            mTvCompletePercentage = (TextView) inflaterView.findViewById(R.id.tv_complete_percentage);
            mDefaultPercentageColors = mTvCompletePercentage.getTextColors();
            mTvCompleteMony = (TextView) inflaterView.findViewById(R.id.tv_complete_mony);
            mTvTargetMony = (TextView) inflaterView.findViewById(R.id.tv_target_mony);
            mLine = inflaterView.findViewById(R.id.line);
        }
    }
}
