/*
 * Shows each MedalsBean image as a circular badge in a RecyclerView. There is one view type: each
 * holder is inflated from the badge layout, and binding loads the medal image with a default
 * placeholder.
 */
package com.solnonor.enterprise.stylist.ui.discover.staffmain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.badge.MedalsBean;

import java.util.ArrayList;

/**
 * RecyclerView的adapter
 * 徽章列表项
 */
public class StaffMainBadgeRecyclerViewAdapter extends RecyclerView.Adapter<StaffMainBadgeRecyclerViewAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    /**
     * Kept by reference, so getItemCount and binding follow the caller's list.
     */
    private ArrayList<MedalsBean> mDatas;

    private Context mContext;
    private String mTypeName;

    public StaffMainBadgeRecyclerViewAdapter(Context ctx, ArrayList<MedalsBean> data) {
        this.mContext = ctx;
        this.mDatas = data;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.mybadge_type_item_staffmain, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the image is bound per position; the holder's root layout is looked up but not set
        // here.
        ImageLoader.loadMiddleCirclrImgMedal(mDatas.get(position).getImage(),mContext,holder.mBadgeIcon, R.drawable.circle_two_pic_default);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mBadgeIcon;
        LinearLayout mRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            mBadgeIcon = (ImageView) itemView.findViewById(R.id.badge_icon);
            mRoot = (LinearLayout) itemView.findViewById(R.id.root);
        }
    }
}
