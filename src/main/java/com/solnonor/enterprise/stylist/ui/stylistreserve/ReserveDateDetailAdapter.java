/*
 * Renders a grid of time slots for one chosen date and marks which slots hold reservations. Each
 * entry of mTimeList is a map whose "name" is the slot label and whose "status" picks the branch
 * in getView. A slot not marked unavailable offers a help-reserve tap. An unavailable slot is
 * matched against mReserveBeans by date and time, and on a hit it shows a reserved tag and hands
 * that bean to the reserved-time listener. updateChooseDate swaps the date that all slots are
 * matched against and redraws the grid.
 */
package com.solnonor.enterprise.stylist.ui.stylistreserve;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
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
import java.util.HashMap;
import java.util.Map;

public class ReserveDateDetailAdapter extends BaseAdapter {
    private ArrayList<ReserveStylistCusInfoBean> mReserveBeans = new ArrayList<>();
    private ArrayList<HashMap<String, String>> mTimeList;
    private Context activity;
    private String mChoosedDate;
    private LayoutInflater inflater;

    private OnClickReservedTimeListener onClickReservedTimeListener;
    private OnHelpOtherReserveListener onHelpOtherReserveListener;

    public ReserveDateDetailAdapter(Context activity, ArrayList<HashMap<String, String>> timeList, String choosedDate, ArrayList<ReserveStylistCusInfoBean> reserveBeans) {
        this.activity = activity;
        this.mTimeList = timeList;
        this.mChoosedDate = choosedDate;
        this.mReserveBeans = reserveBeans;
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return mTimeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTimeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one slot through the holder cached in the row's tag; rows are recycled, so each branch
     * resets visibility, colors and the click listener before applying its own state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.reserve_time_gv_item, null);
            viewHolder.reserveTime = (LinearLayout) convertView.findViewById(R.id.ll_reserve_time);
            viewHolder.reservedTag = (TextView) convertView.findViewById(R.id.txt_reserved_tag);
            viewHolder.mTxtTime = (TextView) convertView.findViewById(R.id.txt_reserve_time);
            viewHolder.staffReserveFlagView = (ImageView) convertView.findViewById(R.id.staff_reserve_flag);
            // Captured in pixels when the row is first inflated, so later binds can restore it
            // with COMPLEX_UNIT_PX.
            viewHolder.defaultTextSize = viewHolder.mTxtTime.getTextSize();
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HashMap<String, String> map = mTimeList.get(position);
        final String name = map.get("name");
        viewHolder.mTxtTime.setText(name);
        // Restores the inflated size, undoing the smaller dimen a recycled row may carry from a
        // staff-made reservation.
        viewHolder.mTxtTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.defaultTextSize);
        // 根据map的status设置其显示状态值
        final String status = map.get("status");
        viewHolder.mTxtTime.setTag(status);

        // The comparison includes the literal double quotes, so only the quoted word itself counts
        // as unavailable; null or any other status takes the open-slot branch.
        if (!"\"unavailable\"".equals(status)) {
            viewHolder.reservedTag.setVisibility(View.GONE);
            viewHolder.staffReserveFlagView.setVisibility(View.GONE);
            viewHolder.mTxtTime.setTextColor(activity.getResources().getColor(R.color.c3));
            viewHolder.reserveTime.setBackgroundColor(activity.getResources().getColor(R.color.c20));
            viewHolder.reserveTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onHelpOtherReserveListener != null) {
                        // Sends the chosen date, a space and the slot label, e.g. a slot named
                        // 10:30 yields the chosen date followed by " 10:30".
                        onHelpOtherReserveListener.onClickHelpOtherReserve(mChoosedDate + " " + name);
                    }
                }
            });

        } else {
            // An unavailable slot starts untappable and untagged; it gains a tag and listener only
            // if a reservation below matches.
            viewHolder.reserveTime.setOnClickListener(null);
            viewHolder.staffReserveFlagView.setVisibility(View.GONE);
            viewHolder.reservedTag.setVisibility(View.GONE);
            viewHolder.mTxtTime.setTextColor(activity.getResources().getColor(R.color.c4));
            viewHolder.reserveTime.setBackgroundColor(activity.getResources().getColor(R.color.c7));

            if (mReserveBeans != null && mReserveBeans.size() > 0) {
                for (int i = 0; i < mReserveBeans.size(); i++) {
                    final ReserveStylistCusInfoBean bean = mReserveBeans.get(i);
                    String reserveTime = bean.getReserveTime();
                    // getReserveTime must hold a date and a time separated by a space; without
                    // one, index 1 of the split does not exist and the bind throws.
                    String date = reserveTime.split(" ")[0];
                    String time = reserveTime.split(" ")[1];
                    // Slot labels lack seconds, so ":00" is appended: a slot named 10:30 matches a
                    // reservation time of 10:30:00 on the chosen date. The loop does not stop at a
                    // match, so with several matches the last bean sets the tag text and click
                    // target.
                    if (mChoosedDate.equals(date) && (name + ":00").equals(time)) {
                        if (compareStaff(bean.getOperateUser())) {
                            viewHolder.staffReserveFlagView.setVisibility(View.VISIBLE);
                            viewHolder.reservedTag.setText("帮Ta约");
                            viewHolder.mTxtTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelOffset(R.dimen.y15));
                        } else {
                            viewHolder.reservedTag.setText("已约");
                        }
                        viewHolder.reservedTag.setVisibility(View.VISIBLE);
                        viewHolder.mTxtTime.setTextColor(activity.getResources().getColor(R.color.c20));
                        viewHolder.reserveTime.setBackgroundColor(activity.getResources().getColor(R.color.c1));
                        viewHolder.reserveTime.setOnClickListener(new View.OnClickListener() {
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
     * Holds a row's views and its original time text size; stored in the row's tag.
     */
    public class ViewHolder {
        private LinearLayout reserveTime;
        private TextView reservedTag;
        private TextView mTxtTime;
        private ImageView staffReserveFlagView;
        private float defaultTextSize;
    }

    /**
     * Only the date changes; the redraw re-matches every slot against it.
     */
    public void updateChooseDate(String choosedDate) {
        this.mChoosedDate = choosedDate;
        notifyDataSetChanged();
    }

    public interface OnClickReservedTimeListener {
        void onClickReservedTime(ReserveStylistCusInfoBean reserveStylistCusInfoBean);
    }

    public void setOnClickReservedTimeListener(OnClickReservedTimeListener onClickReservedTimeListener) {
        this.onClickReservedTimeListener = onClickReservedTimeListener;
    }

    /**
     * True only when staffId is non-empty and equals the "staff_id" value of some map from
     * CommonResources.getMappingDetail(); null or empty ids return false without reading the list.
     */
    public boolean compareStaff(String staffId) {
        boolean isCurrentStaff = false;
        if (!TextUtils.isEmpty(staffId)) {
            for (Map<String, String> map : CommonResources.getMappingDetail()) {
                if (staffId.equals(map.get("staff_id"))) {
                    isCurrentStaff = true;
                    break;
                }
            }
        }
        return isCurrentStaff;
    }


    public interface OnHelpOtherReserveListener {
        void onClickHelpOtherReserve(String dateTime);
    }

    public void setOnclickHelpOtherListener(OnHelpOtherReserveListener onHelpOtherReserveListener) {
        this.onHelpOtherReserveListener = onHelpOtherReserveListener;
    }
}
