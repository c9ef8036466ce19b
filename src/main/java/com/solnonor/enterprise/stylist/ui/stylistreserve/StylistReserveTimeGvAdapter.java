/*
 * Backs a grid of reservation time slots for one date. Each cell shows the time string at its
 * position in arrayList and is styled by the status string at the same position in dateTimeStatus,
 * so dateTimeStatus must be at least as long. Unavailable cells are matched against the bean list
 * by date and time. A matched cell shows a reserved label, becomes clickable and hands its bean to
 * the registered listener. compareStaff picks which label to show, and setData swaps all four
 * inputs and redraws.
 */
package com.solnonor.enterprise.stylist.ui.stylistreserve;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 时刻表adapter.
 */
public class StylistReserveTimeGvAdapter extends BaseAdapter {
    private Context activity;
    private ArrayList<String> arrayList;
    /**
     * One status per slot, read at the same position as arrayList; the value "unavailable" marks
     * slots that may carry a reservation.
     */
    private ArrayList<String> dateTimeStatus;
    private LayoutInflater inflater;
    /**
     * Date the grid shows, compared with the date part of each bean's reserve time.
     */
    private String curDate;
    private ArrayList<ReserveStylistCusInfoBean> beans;
    /**
     * Holder of the cell currently being bound, reassigned on every getView call.
     */
    private ViewHolder holder;
    /**
     * May stay null, in which case taps on reserved cells do nothing.
     */
    private OnClickReservedTimeListener onClickReservedTimeListener;

    public StylistReserveTimeGvAdapter(Context activity, ArrayList<String> arrayList, ArrayList<String> dateTimeStatus, String curDate, ArrayList<ReserveStylistCusInfoBean> beans) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.dateTimeStatus = dateTimeStatus;
        this.curDate = curDate;
        this.beans = beans;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // The count comes from arrayList alone, so dateTimeStatus is indexed up to the same size.
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate and look up child views only for a fresh cell; recycled cells reuse the holder
        // kept in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.reserve_time_gv_item, null);
            holder.reserveTime = (LinearLayout) convertView.findViewById(R.id.ll_reserve_time);
            holder.reservedTag = (TextView) convertView.findViewById(R.id.txt_reserved_tag);
            holder.mTxtTime = (TextView) convertView.findViewById(R.id.txt_reserve_time);
            holder.staffReserveFlagView = (ImageView) convertView.findViewById(R.id.staff_reserve_flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTxtTime.setText(arrayList.get(position));
        holder.mTxtTime.setTag(dateTimeStatus.get(position));
        // Reset the flag, listener and clickability first, because a recycled cell may still carry
        // an earlier reserved state and would otherwise show a stale flag or open an old bean.
        holder.staffReserveFlagView.setVisibility(View.GONE);
        holder.reserveTime.setOnClickListener(null);
        holder.reserveTime.setClickable(false);

        // 状态，不可预约为unavailable
        if (!"unavailable".equals(dateTimeStatus.get(position))) {
            // Open slot: tag hidden, plain colours, no click handling.
            holder.reservedTag.setVisibility(View.GONE);
            holder.mTxtTime.setTextColor(activity.getResources().getColor(R.color.c3));
            holder.reserveTime.setBackgroundColor(activity.getResources().getColor(R.color.c20));
        } else {
            // Unavailable slot: start with the greyed colours, then search for a reservation that
            // fills it.
            holder.reservedTag.setVisibility(View.GONE);
            holder.mTxtTime.setTextColor(activity.getResources().getColor(R.color.c4));
            holder.reserveTime.setBackgroundColor(activity.getResources().getColor(R.color.c7));

            if (beans != null && beans.size() > 0) {
                for (int i = 0; i < beans.size(); i++) {
                    final ReserveStylistCusInfoBean bean = beans.get(i);
                    String reserveTime = bean.getReserveTime();
                    String paramsTime = reserveTime.split(" ")[0];
                    String params = reserveTime.split(" ")[1];
                    // The date and time parts come from splitting reserveTime on a space, and the
                    // slot text gets ":00" appended, so a slot of 10:30 matches a bean whose time
                    // part is 10:30:00 on curDate. The loop does not stop at a match, so if
                    // several beans match, the last one sets the label and the click target.
                    if (curDate.equals(paramsTime) && (arrayList.get(position) + ":00").equals(params)) {
                        // 判断是否是帮助预约
                        boolean compare = compareStaff(bean.getOperateUser());
                        // A booking made by a mapped staff member shows the flag and the first
                        // label; any other booking shows the second label.
                        if (compare) {
                            holder.staffReserveFlagView.setVisibility(View.VISIBLE);
                            holder.reservedTag.setText("\u5e2eTa\u7ea6");
                        } else {
                            holder.reservedTag.setText("\u5df2\u7ea6");
                        }

                        // Reserved styling: label shown and the text and background colours
                        // swapped to the highlighted pair.
                        holder.reservedTag.setVisibility(View.VISIBLE);
                        holder.mTxtTime.setTextColor(activity.getResources().getColor(R.color.c20));
                        holder.reserveTime.setBackgroundColor(activity.getResources().getColor(R.color.c1));
                        // bean is final, so each listener keeps its own match. The listener field
                        // is read at tap time, so a listener set after binding still takes effect.
                        holder.reserveTime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onClickReservedTimeListener != null) {
                                    onClickReservedTimeListener.onClickReservedTime(bean);
                                }
                            }
                        });
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Stores the given references as they are and redraws, so the same length rule between
     * arrayList and dateTimeStatus applies here.
     */
    public void setData(ArrayList<String> arrayList, ArrayList<String> dateTimeStatus, String curDate, ArrayList<ReserveStylistCusInfoBean> beans) {
        this.arrayList = arrayList;
        this.dateTimeStatus = dateTimeStatus;
        this.curDate = curDate;
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setOnClickReservedTimeListener(OnClickReservedTimeListener onClickReservedTimeListener) {
        this.onClickReservedTimeListener = onClickReservedTimeListener;
    }

    /**
     * Child views of one cell, stored in the cell's tag so recycled cells skip the lookups.
     */
    public class ViewHolder {
        private LinearLayout reserveTime;
        private TextView reservedTag;
        private TextView mTxtTime;
        private ImageView staffReserveFlagView;
    }

    /**
     * Receives the bean behind a reserved cell when that cell is tapped.
     */
    public interface OnClickReservedTimeListener {
        void onClickReservedTime(ReserveStylistCusInfoBean bean);
    }

    /**
     * Returns true only when operateUser is non-empty and equals the "staff_id" value of some
     * entry from CommonResources.getMappingDetail(). A null or empty user returns false without
     * reading the list.
     */
    public boolean compareStaff(String operateUser) {
        if (!TextUtils.isEmpty(operateUser)) {
            List<Map<String, String>> staffList = CommonResources.getMappingDetail();
            for (Map<String, String> map : staffList) {
                String staff_id = map.get("staff_id");
                if (operateUser.equals(staff_id)) {
                    return true;
                }
            }
        }

        return false;
    }
}
