/*
 * Feeds a grid with one text cell per video category, showing the "categoryName" value of each map
 * in the list it is given. Cells are recycled: a new cell is inflated only when convertView is
 * null, and its ViewHolder is kept in the view tag for reuse.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;
import java.util.Map;

public class CatoryVideoGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private final LayoutInflater mInflater;
    //视频类别
    private ArrayList<Map<String,String>> mArrayListCatoryVideo;

    public CatoryVideoGridViewAdapter(Context context,ArrayList<Map<String,String>> arrayListCatoryVideo){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mArrayListCatoryVideo = arrayListCatoryVideo;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return mArrayListCatoryVideo==null?0:mArrayListCatoryVideo.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayListCatoryVideo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.category_video_item,null);
            holder.mCatrgoryName = (TextView) convertView.findViewById(R.id.catrgory_name);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // A map without a "categoryName" key gives null, which the TextView shows as empty text.
        holder.mCatrgoryName.setText(mArrayListCatoryVideo.get(position).get("categoryName"));
        return convertView;
    }

    class ViewHolder{
        TextView mCatrgoryName;
    }
}
