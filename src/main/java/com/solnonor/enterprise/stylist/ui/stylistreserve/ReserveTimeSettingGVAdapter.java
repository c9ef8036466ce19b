/*
 * Feeds a GridView with time slots, each a map holding a display "name" and a "status", and paints
 * every cell as available or unavailable. setData swaps in a new slot list together with an
 * all-chosen flag and then refreshes the grid. That flag decides whether each available cell shows
 * its chosen icon.
 */
package com.solnonor.enterprise.stylist.ui.stylistreserve;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ReserveTimeSettingGVAdapter extends BaseAdapter {
    private ArrayList<HashMap<String,String>> mTimeInfo = new ArrayList<>();//数据源
    private Context context;
    /**
     * Set only through setData; when true, every available cell shows the chosen icon, so there is
     * no per-cell selection here.
     */
    private boolean isAllChoosed;
    public ReserveTimeSettingGVAdapter(Context context,ArrayList<HashMap<String,String>> mTimeInfo) {
        this.context = context;
        this.mTimeInfo=mTimeInfo;
    }

    @Override
    public int getCount() {
        return mTimeInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mTimeInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=new ViewHolder();
        // A new row is inflated on each call, and its holder is stored as the row's tag.
        convertView= LayoutInflater.from(context).inflate(R.layout.reserve_time_setting_time_item,null);
        holder.choosedIcon= (ImageView) convertView.findViewById(R.id.img_choosed_icon);
        holder.txtReservedTime= (TextView) convertView.findViewById(R.id.txt_reserve_choosed_time);
        convertView.setTag(holder);
        final HashMap<String,String> mapInfo=mTimeInfo.get(position);
        holder.txtReservedTime.setText(mapInfo.get("name"));
        String status = mapInfo.get("status");
        // The status is also kept as the text view's tag, so it can be read back from the cell
        // itself.
        holder.txtReservedTime.setTag(status);
        // The literal includes the double quotes, so only a status stored with quotes counts as
        // unavailable; a null or unquoted value falls into the available branch.
        if(!"\"unavailable\"".equals(status)){
            holder.txtReservedTime.setTextColor(context.getResources().getColor(R.color.c3));
            holder.txtReservedTime.setBackgroundColor(context.getResources().getColor(R.color.c20));
            if(isAllChoosed){
                holder.choosedIcon.setVisibility(View.VISIBLE);
            }else{
                holder.choosedIcon.setVisibility(View.GONE);
            }
        }else{
            holder.choosedIcon.setVisibility(View.GONE);
            holder.txtReservedTime.setTextColor(context.getResources().getColor(R.color.c4));
            holder.txtReservedTime.setBackgroundColor(context.getResources().getColor(R.color.c7));
        }
        return convertView;
    }

    public class ViewHolder {
        private TextView txtReservedTime;
        private ImageView choosedIcon;
    }

    public void setData(boolean isAllChoosed,ArrayList<HashMap<String,String>> timeInfo) {
        this.isAllChoosed=isAllChoosed;
        // The given list is used as is, not copied, so later changes to it appear after the next
        // refresh.
        mTimeInfo = timeInfo;
        notifyDataSetChanged();
    }


}
