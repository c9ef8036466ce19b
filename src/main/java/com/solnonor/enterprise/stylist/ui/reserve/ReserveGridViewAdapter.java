/*
 * Fills a grid with reservation types. Each cell shows the type's name, a rounded icon loaded from
 * its ico value, and a selected marker driven by chooseStatus, which is keyed by cell position.
 */
package com.solnonor.enterprise.stylist.ui.reserve;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.reserve.ReserveTypeBean;

import java.util.ArrayList;
import java.util.Map;

/**
 * 预约
 */

public class ReserveGridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context activity;
    private ArrayList<ReserveTypeBean > beans;
    /**
     * Must hold an entry for every position, because a missing key unboxes to null and throws in
     * getView.
     */
    private Map<Integer,Boolean> chooseStatus;

    public ReserveGridViewAdapter(Context activity,
                                     ArrayList<ReserveTypeBean> beans,Map<Integer,Boolean> chooseStatus) {
        this.activity = activity;
        this.beans = beans;
        this.chooseStatus = chooseStatus;
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated only when no recycled view is given; a recycled view carries its
        // holder as its tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.reserve_vp_type_item,
                    null);

            holder.mNImg = (ImageView) convertView
                    .findViewById(R.id.n_img_item_type);

            holder.mTxt = (TextView) convertView
                    .findViewById(R.id.txt_item_type);
            holder.mTxtIcon = (TextView) convertView
                    .findViewById(R.id.reserve_icon_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String id = beans.get(position).getId()+"";
        String name = beans.get(position).getName();

        holder.mTxt.setText(name);
        // The id is kept as a string tag on the name view, so code that receives the cell can read
        // it back.
        holder.mTxt.setTag(id);
        // Visibility is set in both branches because a recycled cell may still show the previous
        // cell's marker.
        if(chooseStatus.get(position)){
            holder.mTxtIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder.mTxtIcon.setVisibility(View.GONE);

        }

        ImageUtils.loadRounded(beans.get(position).getIco(),holder.mNImg,5,104);


        return convertView;
    }

    /**
     * Holds the icon, name and marker views of one cell for reuse across getView calls.
     */
    public class ViewHolder {
        private ImageView mNImg;
        private TextView mTxt,mTxtIcon;
    }
}
