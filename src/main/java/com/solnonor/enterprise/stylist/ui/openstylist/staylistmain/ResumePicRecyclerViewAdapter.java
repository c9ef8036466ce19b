/*
 * Feeds resume photo URLs to a GridView, one square image per cell. It reads the activity's list
 * by reference, so the activity's addAll and notifyDataSetChanged refresh the grid.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.staylistmain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.view.SquareImageView;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;

public class ResumePicRecyclerViewAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;
        private Context mContext;
        private ArrayList<String> mArrayList;

        public ResumePicRecyclerViewAdapter(Context context,ArrayList<String> arrayList){
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            mArrayList = arrayList;
        }


        @Override
        public int getCount() {
            // A null list counts as empty.
            return mArrayList == null ? 0 : mArrayList.size();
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
            ViewHolder holder;
            // A recycled cell reuses the ViewHolder kept in its tag, which skips inflation and
            // findViewById.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.openstylist_staff_main_resume_pic_item,null);
                holder.mResumePic = (SquareImageView) convertView.findViewById(R.id.resume_pic);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            // Each bind loads the photo at this position, with a default picture as placeholder,
            // so a recycled cell is given this position's photo.
            ImageLoader.loadLargeImg(mArrayList.get(position),mContext,holder.mResumePic,R.drawable.circle_two_pic_default);
            return convertView;
        }

        class ViewHolder{
            SquareImageView mResumePic;
        }
    }
