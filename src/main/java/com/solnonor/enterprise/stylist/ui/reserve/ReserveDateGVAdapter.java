/*
 * Renders one page of date cells. Each cell shows a label and a month.day date parsed from a
 * colon-separated string, colored by its flag in the parallel status list.
 */
package com.solnonor.enterprise.stylist.ui.reserve;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;

public class ReserveDateGVAdapter extends BaseAdapter {
    private Context activity;
    private LayoutInflater inflater;
    private ArrayList<String> arrayList;
    private ArrayList<Boolean> status;
    private ViewHolder holder = new ReserveDateGVAdapter.ViewHolder();

    public ReserveDateGVAdapter(Context context,ArrayList<String> arrayList, ArrayList<Boolean> status) {
        this.activity = context;
        this.arrayList = arrayList;
        this.status = status;
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated only when no recycled view is given; a recycled view carries its
        // holder as its tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.reserve_date_gridview_item, null);
            holder.mTxtWeek = (TextView) convertView
                    .findViewById(R.id.txt_week);
            holder.mTxtDate = (TextView) convertView
                    .findViewById(R.id.txt_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each string needs at least three colon-separated parts. The first is a date with
        // dash-separated year, month and day, and the third is the label; the second is not read.
        // Integer.parseInt drops leading zeros, so month 03 and day 05 display as 3.5.
        String s = arrayList.get(position);
        String data = s.split(":")[0];
        int month = Integer.parseInt(data.split("-")[1]);
        int day = Integer.parseInt(data.split("-")[2]);
        String date_ = s.split(":")[2];
        holder.mTxtWeek.setText(date_);
        holder.mTxtDate.setText(month + "." + day);
        // A true flag gives color c2 whatever the label. Otherwise the 今日 label gets c8 and every
        // other cell gets c3.
        if (status.get(position)) {
            holder.mTxtWeek.setTextColor(activity.getResources().getColor(R.color.c2));
            holder.mTxtDate.setTextColor(activity.getResources().getColor(R.color.c2));


        } else {
            if ("今日".equals(date_) ) {
                holder.mTxtWeek.setTextColor(activity.getResources().getColor(R.color.c8));
                holder.mTxtDate.setTextColor(activity.getResources().getColor(R.color.c8));
            } else {
                holder.mTxtWeek.setTextColor(activity.getResources().getColor(R.color.c3));
                holder.mTxtDate.setTextColor(activity.getResources().getColor(R.color.c3));
            }
        }

        return convertView;
    }

    /**
     * Holds the two text views of one cell so a recycled view skips findViewById.
     */
    public class ViewHolder {
        private TextView mTxtWeek;
        private TextView mTxtDate;

    }
}
