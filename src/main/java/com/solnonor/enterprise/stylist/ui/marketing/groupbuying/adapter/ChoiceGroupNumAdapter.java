/*
 * Binds group-size options to a list and marks the chosen one with a highlight color and a visible
 * status image. The selection is read from each GroupNumBean's selected flag, so a caller changes
 * the beans and refreshes the list to move the mark.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupNumBean;

import java.util.ArrayList;

public class ChoiceGroupNumAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<GroupNumBean> mData;
    /**
     * Colors are resolved once from resources in the constructor, rather than on every getView
     * call.
     */
    private int normalColor;
    private int selectedColor;

    public ChoiceGroupNumAdapter(Context context, ArrayList<GroupNumBean> data){
        mInflater = LayoutInflater.from(context);
        mData = data;
        initResource(context);
    }

    private void initResource(Context context){
        normalColor = context.getResources().getColor(R.color.c3);
        selectedColor = context.getResources().getColor(R.color.c51);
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
        // Row ids are simply the positions.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when there is no convertView; otherwise the holder stored in
        // its tag is reused.
        if (view == null){
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.group_num_option_lay, null);
            holder.optionNameTv = view.findViewById(R.id.option_name);
            holder.optionStatusImg = view.findViewById(R.id.option_status_img);
            view.setTag(holder);
        }else {
            holder = (ViewHolder)view.getTag();
        }
        GroupNumBean item = mData.get(i);
        holder.optionNameTv.setText(item.getName());
        // Both branches set the color and the image visibility, so a recycled row never keeps the
        // selection look of a row it showed before.
        if (item.getSelected()){
            holder.optionNameTv.setTextColor(selectedColor);
            holder.optionStatusImg.setVisibility(View.VISIBLE);
        }else {
            holder.optionNameTv.setTextColor(normalColor);
            holder.optionStatusImg.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder{
        TextView optionNameTv;
        ImageView optionStatusImg;
    }
}
