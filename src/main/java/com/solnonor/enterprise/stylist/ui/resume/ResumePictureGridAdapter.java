/*
 * Grid adapter that shows a list of resume pictures, one per cell. Cells are reused through a
 * ViewHolder stored as the view's tag. Every bind hides the delete button and loads the item's
 * photo, so no cell keeps state from the item it showed before.
 */
package com.solnonor.enterprise.stylist.ui.resume;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.resume.ResumePictureBean;

import java.util.ArrayList;

/**
 * 履历图片网格：每格一张照片，删除按钮默认隐藏，长按时由界面显示
 */
public class ResumePictureGridAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ResumePictureBean> mDatas;

    public ResumePictureGridAdapter(Context context, ArrayList<ResumePictureBean> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // The list is kept by reference, so changes to it show once the adapter is notified.
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow order, not items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.resume_picture_grid_item, parent, false);
            holder = new ViewHolder();
            holder.picture = (ImageView) convertView.findViewById(R.id.resume_picture_img);
            holder.delButton = convertView.findViewById(R.id.works_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 刷新后删除按钮回到隐藏状态
        holder.delButton.setVisibility(View.GONE);
        // pictorial_default is passed to ImageLoader together with this position's photo.
        ImageLoader.loadLargeImg(mDatas.get(position).getPhoto(), mContext, holder.picture, R.drawable.pictorial_default);
        return convertView;
    }

    class ViewHolder {
        ImageView picture;
        View delButton;
    }
}
