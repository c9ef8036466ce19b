/*
 * Shows work categories as text chips in an AdapterView, drawing each one in the selected or
 * normal style according to its bean's isSelected flag. Selection is read from the beans rather
 * than tracked here. Callers change a bean's flag and then notify the adapter so the style
 * updates.
 */
package com.solnonor.enterprise.stylist.ui.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.works.bean.CategoryBean;

import java.util.ArrayList;

public class WorkCategoryAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CategoryBean> mData;
    private int mNormalColor;
    private int mSelectedColor;


    public WorkCategoryAdapter(Context context, ArrayList<CategoryBean> data) {
        mContext = context;
        mData = data;
        // Both colors are resolved once here instead of on every bind.
        mNormalColor = mContext.getResources().getColor(R.color.c3);
        mSelectedColor = mContext.getResources().getColor(R.color.c51);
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
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent, so the row root's layout_ attributes are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.work_category_item_lay, null);
            holder = new ViewHolder();
            holder.categoryNameTv = (TextView) convertView.findViewById(R.id.category_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CategoryBean tempBean = mData.get(position);
        holder.categoryNameTv.setText(tempBean.getMiniName());
        boolean selectedStatus = tempBean.isSelected();
        // Text color and background are both set in each branch because recycled rows otherwise
        // keep their previous style.
        if (selectedStatus) {
            holder.categoryNameTv.setTextColor(mSelectedColor);
            holder.categoryNameTv.setBackgroundResource( R.drawable.c93_rounder_rectangle_bg);
        } else {
            holder.categoryNameTv.setTextColor(mNormalColor);
            holder.categoryNameTv.setBackgroundResource(R.drawable.c6_rounder_rectangle_bg);
        }
        return convertView;
    }


    class ViewHolder {
        TextView categoryNameTv;
    }
}
