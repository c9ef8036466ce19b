/*
 * Binds a list of GiftFromBean entries into rows showing the staff member's avatar, decoded
 * nickname, time, message and level name. Tapping a row opens StaffMainActivityNew for that
 * entry's staff app user id. The adapter keeps the caller's list by reference.
 * MyGiftDetailActivity passes in its own data list, so entries it adds to that list show up here
 * once the adapter is notified.
 */
package com.solnonor.enterprise.stylist.ui.mygift;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseRecyclerViewAdapter;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.gift.GiftFromBean;
import com.solnonor.enterprise.stylist.model.gift.MyGiftBean;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;

import java.util.ArrayList;

public class GiftDetailRecyclerViewAdapter extends BaseRecyclerViewAdapter<GiftDetailRecyclerViewAdapter.ViewHolder> {
    /**
     * This is the caller's list, not a copy, and it is read directly on every bind and count.
     */
    private ArrayList<GiftFromBean> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;

    public GiftDetailRecyclerViewAdapter(Context context, ArrayList<GiftFromBean> list) {
        this.mContext = context;
        this.mDatas = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_gift_from_recyclerview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myholder = (ViewHolder) holder;
        final GiftFromBean bean = mDatas.get(position);
        // The separator is hidden only under the last row. With 3 entries, position 2 hides it and
        // positions 0 and 1 show it. Both branches must set visibility because recycled holders
        // keep their previous state.
        if (position == mDatas.size() - 1) {
            myholder.mViewPostion.setVisibility(View.GONE);
        } else {
            myholder.mViewPostion.setVisibility(View.VISIBLE);
        }
        ImageLoader.loadCircleImg(bean.getStaffImgUrl(), mContext, myholder.mAdmirOrderIcon, R.drawable.default_user_head_icon, R.color.c4, 0);
        // The nickname is percent-decoded before display, so encoded characters appear as plain
        // text.
        myholder.mAdmirOrderName.setText(Uri.decode(bean.getStaffNickName()));
        myholder.mAdmirOrderTime.setText(bean.getCreateTime());
        myholder.mAdmirOrderMuch.setText(bean.getMessage());
        myholder.mUserGrade.setText(bean.getStaffLvName());

        // A new listener is attached on every bind and captures the final bean, so a recycled row
        // always opens the user bound to it now.
        myholder.mLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  =new Intent(mContext, StaffMainActivityNew.class);
                // The target activity reads the user id under the key "targetUserId".
                intent.putExtra("targetUserId",bean.getStaffAppUserId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface ItemOnClickListener {
        void itemItemOnClickListener(MyGiftBean bean);
    }

    public ItemOnClickListener mOnClickListener;

    public void setOnClickListener(ItemOnClickListener itemOnClickListener) {
        mOnClickListener = itemOnClickListener;
    }

    /**
     * Looks up each row's views once when the holder is created, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mAdmirOrderName;
        private final TextView mAdmirOrderTime;
        private final TextView mAdmirOrderMuch;
        private final TextView mUserGrade;
        private final ImageView mAdmirOrderIcon;
        private final View mViewPostion;
        private final LinearLayout mLl;

        public ViewHolder(View view) {
            super(view);
            mAdmirOrderIcon = (ImageView) view.findViewById(R.id.admir_order_icon);
            mAdmirOrderName = (TextView) view.findViewById(R.id.admir_order_name);
            mAdmirOrderTime = (TextView) view.findViewById(R.id.admir_order_time);
            mAdmirOrderMuch = (TextView) view.findViewById(R.id.admir_order_much);
            mUserGrade = (TextView) view.findViewById(R.id.user_grade);
            mViewPostion = view.findViewById(R.id.view_postion);
            mLl = (LinearLayout) view.findViewById(R.id.ll);
        }
    }
}
