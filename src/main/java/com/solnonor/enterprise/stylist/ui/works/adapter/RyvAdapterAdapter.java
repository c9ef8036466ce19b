/*
 * Lists the reward ranking of a work: each row shows rank, avatar, nickname, time, coin amount and
 * level of a WorksAdmirBean, in list order. onCreateViewHolder inflates a row and the ViewHolder
 * caches its views; onBindViewHolder fills them, colours the rank and wires a tap to the giver's
 * profile page. A null list is shown as empty.
 */
package com.solnonor.enterprise.stylist.ui.works.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;
import com.solnonor.enterprise.stylist.ui.works.bean.WorksAdmirBean;

import java.util.List;

/****
 * 作品墙详情 打赏排行
 */
public class RyvAdapterAdapter extends RecyclerView.Adapter<RyvAdapterAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference; a null list yields zero rows through getItemCount.
     */
    private List<WorksAdmirBean> mList;

    public RyvAdapterAdapter(Context mContext, List<WorksAdmirBean> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    public ItemListener mItemListener;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.ryv_admir_order_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
       final WorksAdmirBean bean = mList.get(position);
        // The rank shown is position + 1, so the list must already be in ranking order; rows 0, 1
        // and 2 each get their own colour and every later row shares c4.
        holder.mAdmirOrderOrder.setText(String.valueOf(position + 1));
        if (position == 0) {
            holder.mAdmirOrderOrder.setTextColor(Color.parseColor("#fe2a39"));
        } else if (position == 1) {
            holder.mAdmirOrderOrder.setTextColor(mContext.getResources().getColor(R.color.c56));
        } else if (position == 2) {
            holder.mAdmirOrderOrder.setTextColor(mContext.getResources().getColor(R.color.c3));
        } else {
            holder.mAdmirOrderOrder.setTextColor(mContext.getResources().getColor(R.color.c4));
        }

        // mViewPostion shows only on the last row, e.g. with five entries only position 4 shows
        // it; the GONE branch resets recycled holders that were last bound to the final row.
        if (position == mList.size() - 1) {
            holder.mViewPostion.setVisibility(View.VISIBLE);
        } else {
            holder.mViewPostion.setVisibility(View.GONE);
        }

        ImageLoader.loadCircleImg(bean.getStaffImgUrl(), mContext, holder.mAdmirOrderIcon, R.drawable.default_user_head_icon, R.color.c4, 0);
        // Nicknames are stored URL-encoded and decoded for display.
        holder.mAdmirOrderName.setText(Uri.decode(bean.getStaffNickName()));
        holder.mAdmirOrderTime.setText(bean.getCreateTime());
        holder.mAdmirOrderMuch.setText(bean.getCoinNum() +"金币");
        holder.mUserGrade.setText(bean.getStaffLvName());
        // Tapping the row opens that giver's profile keyed by targetUserId; the final bean gives
        // each listener its own row's data.
        holder.mLl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mContext, StaffMainActivityNew.class);
                intent.putExtra("targetUserId", bean.getStaffAppUserId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null-safe count, so a null list yields zero rows and onBindViewHolder is never called.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mAdmirOrderOrder;
        ImageView mAdmirOrderIcon;
        TextView mAdmirOrderName;
        TextView mAdmirOrderTime;
        TextView mAdmirOrderMuch;
        LinearLayout mLl;
        View mViewPostion;
        TextView mUserGrade;
        /**
         * Views are looked up once per inflated row and reused on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mAdmirOrderOrder = (TextView) itemView.findViewById(R.id.admir_order_order);
            mAdmirOrderIcon = (ImageView) itemView.findViewById(R.id.admir_order_icon);
            mAdmirOrderName = (TextView) itemView.findViewById(R.id.admir_order_name);
            mAdmirOrderTime = (TextView) itemView.findViewById(R.id.admir_order_time);
            mAdmirOrderMuch = (TextView) itemView.findViewById(R.id.admir_order_much);
            mLl = (LinearLayout) itemView.findViewById(R.id.ll);
            mViewPostion = itemView.findViewById(R.id.view_postion);
            mUserGrade = (TextView) itemView.findViewById(R.id.user_grade);
        }
    }



    /**
     * 设置自定义监听
     *
     * @param itemListener 监听
     */
    public void setItemListener(ItemListener itemListener)
    {
        mItemListener = itemListener;
    }

    public interface ItemListener
    {//自定监听
        void itemClickListener(int position);
    }

}
