/*
 * Binds a list of ChooseStylistBean staff entries into rows of the item_reserve_choose_staff
 * layout. Taps on a row's image and on its reserve button go to the ItemClickListener given at
 * construction. Rows are recycled through a ViewHolder kept in each row's tag, so getView inflates
 * a layout only when the list offers no old row to reuse. The list can be swapped later with
 * setData, which triggers a redraw.
 */
package com.solnonor.enterprise.stylist.ui.reserve.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.reserve.ChooseStylistBean;

import java.util.ArrayList;

public class ChooseStaffAdapter extends BaseAdapter {

    /**
     * The constructor stores the reference it is given, without copying it. getCount and getView
     * read it directly, so it must be non-null, and changes to it appear once notifyDataSetChanged
     * runs.
     */
    private ArrayList<ChooseStylistBean.StaffListBean> beans;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Called from the click listeners built in getView with no null check, so it must be set
     * before any row can be tapped.
     */
    private ItemClickListener itemClickListener;


    public ChooseStaffAdapter(Context context, ArrayList<ChooseStylistBean.StaffListBean> beans, ItemClickListener itemClickListener) {
        this.beans = beans;
        this.context = context;
        this.itemClickListener = itemClickListener;
        inflater = LayoutInflater.from(context);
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse. The new row stores its holder in its
        // tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_reserve_choose_staff, null);
            holder = new ViewHolder();
            holder.mImgStaffIcon = (ImageView) convertView.findViewById(R.id.img_staff_icon);
            holder.mTxtStaffName = (TextView) convertView.findViewById(R.id.txt_staff_name);
            holder.mTxtStaffPosition = (TextView) convertView.findViewById(R.id.txt_staff_position);
            holder.mTxtReserveCount = (TextView) convertView.findViewById(R.id.txt_reserve_count);
            holder.mTxtStaffComment = (TextView) convertView.findViewById(R.id.txt_staff_comment);
            holder.mTxtStaffWorkStore = (TextView) convertView.findViewById(R.id.txt_staff_work_store);
            holder.mTxtReserveNow = (TextView) convertView.findViewById(R.id.txt_reserve_now);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ChooseStylistBean.StaffListBean bean = beans.get(position);

        ImageUtils.loadRounded(bean.getShowImage(), holder.mImgStaffIcon, 2, 104);
        holder.mTxtStaffName.setText(bean.getStaffName());
        holder.mTxtStaffPosition.setText(bean.getPosition());
        String reserveCount = bean.getReserveCount();
        // A missing count and the literal text "null" both display as 0, so the label never shows
        // "null".
        if (TextUtils.isEmpty(reserveCount) || "null".equals(reserveCount)) {
            reserveCount = "0";
        }
        holder.mTxtReserveCount.setText("预约人数" + reserveCount);
        holder.mTxtStaffWorkStore.setText(bean.getStoreName());
        // Listeners are set again on every bind and replace those of the row's previous position,
        // so a recycled row reports the staff member it now shows.
        holder.mImgStaffIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                itemClickListener.clickHead(bean.getStaffId());
            }
        });
        holder.mTxtReserveNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Despite the parameter name staffId, the button sends six fields joined by "#":
                // staff id, name, store id, image, base category and company id, for example
                // "7#N#3#img#2#1". The receiver must split the string on "#" in that order. Any
                // null field is concatenated as the text "null".
                itemClickListener.clickBtn(bean.getStaffId() + "#"
                        + bean.getStaffName() + "#"
                        + bean.getStoreId() + "#"
                        + bean.getShowImage() + "#"
                        + bean.getBaseCategory() + "#"
                        + bean.getCompanyId());
            }
        });

        return convertView;
    }

    /**
     * Replaces the list reference and tells the attached view to query the count and rows again.
     */
    public void setData(ArrayList<ChooseStylistBean.StaffListBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        private ImageView mImgStaffIcon;
        private TextView mTxtStaffName, mTxtStaffPosition, mTxtReserveCount, mTxtStaffComment, mTxtStaffWorkStore, mTxtReserveNow;
    }

    /**
     * Callers implement this to react to taps. clickHead receives the bare staff id, while
     * clickBtn receives the "#"-joined string built in getView.
     */
    public interface ItemClickListener {
        void clickHead(String staffId);

        void clickBtn(String staffId);
    }
}
