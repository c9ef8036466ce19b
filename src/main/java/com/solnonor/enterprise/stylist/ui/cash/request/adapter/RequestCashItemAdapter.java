/*
 * Feeds an AdapterView with cash-amount options, one RequestCashItemBean per cell, and tracks a
 * single selected position. Each cell shows the amount and introduction from the bean's
 * button_info. setSelectedPos records the chosen index and triggers a redraw. On that redraw,
 * getView gives the selected cell the c74 background and shows its check image, while every other
 * cell gets the c4 background with the image gone.
 */
package com.solnonor.enterprise.stylist.ui.cash.request.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.cash.request.bean.RequestCashItemBean;

import java.util.ArrayList;

/**
 * Function: 提现金额选项 item
 */
public class RequestCashItemAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Must be non-null, because getCount and getItem call it directly.
     */
    private ArrayList<RequestCashItemBean> mData;

    /** 选中 item 的index, 默认不选中 */
    private int mSelectedPos = -1;

    public RequestCashItemAdapter (Context context, ArrayList<RequestCashItemBean> datas) {
        mContext = context;
        mData = datas;
    }

    /**
     * Function: 选中 item
     */
    public void setSelectedPos(int selectedPos ) {
        // Any int is accepted; -1 or an index outside the list matches no cell, so nothing is
        // drawn as selected. For example, setSelectedPos(2) styles only position 2 as selected on
        // the next redraw.
        mSelectedPos = selectedPos;
        notifyDataSetChanged();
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
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are inflated and looked up only for a new cell; a recycled convertView reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflated without a parent, so the root layout_ attributes of the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.request_cash_item_lay, null);
            holder.mCountTv = (TextView) convertView.findViewById(R.id.request_count);
            holder.mIntroTv = (TextView) convertView.findViewById(R.id.request_intro);
            holder.mSelectedImg = (ImageView) convertView.findViewById(R.id.selected_img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the background and the check visibility, because a recycled view keeps
        // whatever the previous cell left on it.
        if (mSelectedPos == position) {
            convertView.setBackgroundResource(R.drawable.c74_rectangle_bg);
            holder.mSelectedImg.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundResource(R.drawable.c4_rectangle_bg);
            holder.mSelectedImg.setVisibility(View.GONE);
        }

        // button_info must be non-null for every item, or this line throws when reading its
        // fields.
        RequestCashItemBean.ButtonInfoBean buttonInfoBean = mData.get(position).getButton_info();
        holder.mCountTv.setText(buttonInfoBean.getButton_value());
        holder.mIntroTv.setText(buttonInfoBean.getButton_introduce());
        return convertView;
    }

    class ViewHolder {
        TextView mCountTv; // 金额
        TextView mIntroTv; // 介绍
        ImageView mSelectedImg; // 选中 勾勾
    }
}
