/*
 * Adapts a list of MedalsBean to grid cells that show each medal's image and name. Cells are
 * recycled through a ViewHolder kept as the view's tag. A medal with a non-empty time loads its
 * normal image and one without loads its grey image, both falling back to the same default
 * drawable.
 */
package com.solnonor.enterprise.stylist.ui.mybadge;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.badge.MedalsBean;

import java.util.ArrayList;

public class MyBadgeGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<MedalsBean> mArrayList ;
    private final LayoutInflater mInflater;
    private String mFrom;

    public MyBadgeGridViewAdapter(Context context, ArrayList<MedalsBean> arrayList,String from) {
        mContext = context;
        mFrom = from;
        mInflater = LayoutInflater.from(mContext);
        mArrayList = arrayList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so getView is then never called.
        return (mArrayList == null) ? 0 : mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout is chosen only when inflating. "SpecialBadgeFragment" gets the staff-main
            // item layout, and every other source, e.g. "MyBadgeDetaiListlActivity", gets the
            // default one. Recycled cells keep their layout, which holds because mFrom never
            // changes.
            if("SpecialBadgeFragment".equals(mFrom)){
                convertView = mInflater.inflate(R.layout.mybadge_grideview_staffmain_type_item, null);
            }else{
                convertView = mInflater.inflate(R.layout.mybadge_grideview_type_item, null);
            }
            holder.mBadgeIcon = (ImageView) convertView.findViewById(R.id.badge_icon);
            holder.mBadgeName = (TextView) convertView.findViewById(R.id.badge_name);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both the image and the name are set on every call, so a recycled cell never shows the
        // previous medal.
        MedalsBean medalsBean = mArrayList.get(position);
        if(!TextUtils.isEmpty(medalsBean.getTime())){
            ImageLoader.loadMiddleCirclrImgMedal(medalsBean.getImage(),mContext,holder.mBadgeIcon,R.drawable.my_badge_no_default_icon);
        }else{
            ImageLoader.loadMiddleCirclrImgMedal(medalsBean.getGreyImage(),mContext,holder.mBadgeIcon,R.drawable.my_badge_no_default_icon);
        }
        holder.mBadgeName.setText(medalsBean.getName());
        return convertView;
    }




    class ViewHolder {

        ImageView mBadgeIcon;
        TextView mBadgeName;
    }
}
