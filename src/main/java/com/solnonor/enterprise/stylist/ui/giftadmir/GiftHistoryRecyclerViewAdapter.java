/*
 * Shows a list of gift records in a RecyclerView, one row per WorksAdmirBean. Each bind reads the
 * bean at its position and fills a round avatar, a gift picture and a creation time. ViewHolder
 * looks up the row's views once, when the row is inflated, so a bind only sets their content.
 */
package com.solnonor.enterprise.stylist.ui.giftadmir;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.works.bean.WorksAdmirBean;

import java.util.ArrayList;
import java.util.List;

public class GiftHistoryRecyclerViewAdapter extends RecyclerView.Adapter<GiftHistoryRecyclerViewAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<WorksAdmirBean> mDatas;
    private Context mContext;

    public GiftHistoryRecyclerViewAdapter(Context context, ArrayList<WorksAdmirBean> data) {
        mContext = context;
        // The caller's list is kept by reference, so rows change only after the caller edits that
        // list and notifies this adapter. A null list would fail in getItemCount.
        mDatas = data;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_gift_history_vblog, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        WorksAdmirBean bean = mDatas.get(position);
        // The avatar is loaded as a circle, with default_user_head_icon passed as its placeholder.
        // The gift picture below gets gift_no_default in the same role.
        ImageLoader.loadCircleImg(bean.getStaffImgUrl(), mContext, holder.mAdmirGiftIcon, R.drawable.default_user_head_icon,R.color.c4,0);
        ImageLoader.loadOriginImg(bean.getGiftIco(), mContext, holder.mAdmirGiftImg, R.drawable.gift_no_default);
        holder.mAdmirGiftTime.setText(bean.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mAdmirGiftIcon;
        ImageView mAdmirGiftImg;
        TextView mAdmirGiftNum;
        TextView mAdmirGiftTime;

        public ViewHolder(View view) {
            super(view);
            mAdmirGiftIcon = (ImageView) view.findViewById(R.id.admir_gift_icon);
            mAdmirGiftImg = (ImageView) view.findViewById(R.id.admir_gift_img);
            mAdmirGiftNum = (TextView) view.findViewById(R.id.admir_gift_num);
            mAdmirGiftTime = (TextView) view.findViewById(R.id.admir_gift_time);
        }
    }
}
