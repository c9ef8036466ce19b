/*
 * Binds one category's medals into small items that show each medal's image and name. Tapping an
 * item opens MyBadgeDetailActivity with that medal. A medal counts as earned when its time is
 * non-empty. Earned medals use the normal image and the rest use the grey image, and both fall
 * back to the same default drawable while loading or on failure.
 */
package com.solnonor.enterprise.stylist.ui.mybadge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.badge.MedalsBean;

import java.util.ArrayList;

/**
 * @Function: 类型徽章适配
 */
public class TypeBadgeRecyclerViewAdapter extends RecyclerView.Adapter<TypeBadgeRecyclerViewAdapter.ViewHolder> {

    private  Context mContext;
    private  ArrayList<MedalsBean> mDatas;
    private  String mTypeName;
    private final LayoutInflater mInflater;
    public TypeBadgeRecyclerViewAdapter( Context context, ArrayList<MedalsBean> badgeBeanArrayList, String typeName) {
        mContext = context;
        mDatas = badgeBeanArrayList;
        mTypeName = typeName;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public TypeBadgeRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false gives the item RecyclerView layout
        // parameters without adding it to the parent here.
        TypeBadgeRecyclerViewAdapter.ViewHolder viewHolder = new TypeBadgeRecyclerViewAdapter.ViewHolder(mInflater.inflate(R.layout.mybadge_type_item, parent, false));
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(TypeBadgeRecyclerViewAdapter.ViewHolder holder, final int position) {
        // Final so the click listener can capture it. Each bind installs a new listener, so a
        // recycled item always opens the medal it currently shows.
        final MedalsBean medalsBean = mDatas.get(position);
        if (!TextUtils.isEmpty(medalsBean.getTime())){
            ImageLoader.loadMiddleCirclrImgMedal(medalsBean.getImage(), mContext,holder.mBadgeIcon, R.drawable.my_badge_no_default_icon);
        }else{
            ImageLoader.loadMiddleCirclrImgMedal(medalsBean.getGreyImage(), mContext,holder.mBadgeIcon, R.drawable.my_badge_no_default_icon);
        }
        holder.mBadgeName.setText(medalsBean.getName());
        holder.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyBadgeDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("medalsbean",medalsBean); // Parcelable
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 自定义一个ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mBadgeName;
        public ImageView mBadgeIcon;
        public LinearLayout mRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            mBadgeName = (TextView) itemView.findViewById(R.id.badge_name);
            mBadgeIcon = (ImageView) itemView.findViewById(R.id.badge_icon);
            mRoot = (LinearLayout) itemView.findViewById(R.id.root);
        }
    }
}
