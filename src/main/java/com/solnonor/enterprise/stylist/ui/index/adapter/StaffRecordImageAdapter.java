/*
 * Grid adapter for staff record photos. Each row is a map whose photo entry holds the image
 * address, and that image is loaded into a recycled image cell, with a default placeholder.
 */
package com.solnonor.enterprise.stylist.ui.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 员工主页履历图片，每格一张（photo 为图片地址）
 */
public class StaffRecordImageAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Map<String, String>> mDatas;

    public StaffRecordImageAdapter(Context context, ArrayList<Map<String, String>> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the caller's changes to it show up once the adapter is
        // notified; a null list fails here.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; otherwise the old cell is reused and its
        // image is replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.staff_record_image_item, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.staff_record_image_item);
        ImageLoader.loadMiddleImg(mDatas.get(position).get("photo"), mContext, image, R.drawable.pictorial_default);
        return convertView;
    }
}
