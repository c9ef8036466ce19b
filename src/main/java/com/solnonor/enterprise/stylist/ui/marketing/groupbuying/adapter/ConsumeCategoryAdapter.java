/*
 * Lists consumption categories and underlines the single row whose index equals mPos. The selected
 * index is set through setSelectedPos and read during getView.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.CategoryItemBean;

import java.util.ArrayList;

public class ConsumeCategoryAdapter extends BaseAdapter {
    private ArrayList<CategoryItemBean> mData;
    private LayoutInflater mLayoutInflater;

    /**
     * -1 matches no row, so nothing is underlined until setSelectedPos is called.
     */
    private int mPos = -1;

    public ConsumeCategoryAdapter(Context context, ArrayList<CategoryItemBean> data){
        mData = data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when no convertView is given; recycled rows reuse the holder
        // stored in their tag.
        if (view == null){
            holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.consume_category_item_lay, null);
            holder.categoryName = view.findViewById(R.id.category_name);
            holder.categoryNameLine = view.findViewById(R.id.category_name_line);

            view.setTag(holder);
        }else {
            holder = (ViewHolder)view.getTag();
        }

        String name = mData.get(i).getName();
        holder.categoryName.setText(name);
        if (i==mPos){
            // The underline's minimum width follows the name length; for example, a 4-character
            // name gives a minimum of 5 ems.
            holder.categoryNameLine.setMinEms(name.length()+1);
            holder.categoryNameLine.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the underline's space, so selected and unselected
            // rows keep the same height.
            holder.categoryNameLine.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Only stores the index; rows show the new selection after the list rebinds, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPos(int pos){
        mPos = pos;
    }

    class ViewHolder{
        TextView categoryName;
        TextView categoryNameLine;
    }
}
