/*
 * Turns a list of clock-in records, each a string map, into rows of a vertical timeline. getView
 * inflates item_sign_in only when there is no row to recycle and caches its widgets in a
 * ViewHolder. setData then picks the first, middle or last line segment from the row's position
 * and the list size, and fills in the time and address text. Even positions are labelled as
 * start-of-shift times and odd positions as end-of-shift times.
 */
package com.solnonor.enterprise.stylist.ui.clickin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;

public class SignAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy. Each map needs a createTime key, and ordinary
     * records also need an address key.
     */
    private ArrayList<LinkedTreeMap<String, String>> mSigns;

    public SignAdapter(Context context, ArrayList<LinkedTreeMap<String, String>> signs) {
        mContext = context;
        mSigns = signs;
    }

    @Override
    public int getCount() {
        return mSigns.size();
    }

    @Override
    public Object getItem(int position) {
        return mSigns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the ID, so IDs are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is stored as the view's tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_sign_in, null);
            holder = new ViewHolder();

            holder.mSignInTime = (TextView) convertView.findViewById(R.id.sign_in_time);
            holder.mSignInPosition = (TextView) convertView.findViewById(R.id.sign_in_position);

            holder.mLineFirstVertical = (TextView) convertView.findViewById(R.id.line_first_vertical);
            holder.mLineFirst = (FrameLayout) convertView.findViewById(R.id.line_first);
            holder.mLineMiddle = (FrameLayout) convertView.findViewById(R.id.line_middle);
            holder.mLineLast = (FrameLayout) convertView.findViewById(R.id.line_last);
            holder.mLineLastPoint = (ImageView) convertView.findViewById(R.id.line_last_point);
            holder.mLineFirstPoint = (ImageView) convertView.findViewById(R.id.line_first_point);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The full size is passed so setData can tell the last row from middle rows.
        holder.setData(mSigns.get(position), position, mSigns.size());
        return convertView;
    }

    static class ViewHolder {
        TextView mSignInTime;
        TextView mSignInPosition;
        FrameLayout mLineFirst;
        FrameLayout mLineMiddle;
        FrameLayout mLineLast;
        TextView mLineFirstVertical;
        ImageView mLineLastPoint;
        ImageView mLineFirstPoint;

        public void setData(LinkedTreeMap<String, String> data, int position, int count) {
            // Row 0 is checked first, so a one-item list takes this branch and never the last-row
            // branch. For example, count 1 hides the vertical connector and colours the first dot
            // blue, while count 3 leaves the dot gray with the connector shown.
            if (position == 0) {
                mLineFirst.setVisibility(View.VISIBLE);
                mLineMiddle.setVisibility(View.GONE);
                mLineLast.setVisibility(View.GONE);
                mLineFirstVertical.setVisibility(View.VISIBLE);
                mLineFirstPoint.setBackgroundResource(R.drawable.sign_in_gray);
                if (count == 1) { //只有一个打卡点时，mLineFirstVertical 不显示
                    mLineFirstVertical.setVisibility(View.GONE);
                    mLineFirstPoint.setBackgroundResource(R.drawable.sign_in_blue);
                }

            } else if (position == count - 1) {
                // Reached only for the last row of a list of two or more, e.g. position 2 of 3.
                mLineFirst.setVisibility(View.GONE);
                mLineMiddle.setVisibility(View.GONE);
                mLineLast.setVisibility(View.VISIBLE);

            } else {
                // Every row between the first and the last gets the middle segment.
                mLineFirst.setVisibility(View.GONE);
                mLineMiddle.setVisibility(View.VISIBLE);
                mLineLast.setVisibility(View.GONE);
            }
            // createTime holds either a recorded time or a status text; text containing 打卡 (clock
            // in) marks the current clock-in entry rather than a recorded one.
            String value = data.get("createTime");
            if (value.contains("打卡")) { //当前打卡
                mSignInTime.setText(value);
                mSignInPosition.setVisibility(View.GONE);
                // The current entry shows its text as is, hides the address and turns the end dot
                // blue.
                mLineLastPoint.setBackgroundResource(R.drawable.sign_in_blue);
            } else {
                mSignInPosition.setVisibility(View.VISIBLE);
                String signIn;
                // Labels alternate by position, so records are expected in start/end order: 0
                // reads as start of shift, 1 as end of shift, 2 as start again.
                if (position % 2 == 0) {
                    signIn = "上班打卡时间 " + value;
                } else {
                    signIn = "下班打卡时间 " + value;
                }
                mSignInTime.setText(signIn);
                mSignInPosition.setText(data.get("address"));
            }
        }
    }
}
