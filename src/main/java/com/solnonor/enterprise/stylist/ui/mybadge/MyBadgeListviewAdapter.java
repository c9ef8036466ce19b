/*
 * Lists badge categories in a ListView, one row per BadgeBean. Each row shows the category name
 * with an earned-over-total medal count. It also has a "more" icon that opens
 * MyBadgeDetaiListlActivity with that category's whole medal list, and a horizontal RecyclerView
 * of the medals bound through TypeBadgeRecyclerViewAdapter. Rows are recycled through a ViewHolder
 * kept as the view tag, so getView reapplies every per-row setting on each call.
 */
package com.solnonor.enterprise.stylist.ui.mybadge;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.badge.BadgeBean;
import com.solnonor.enterprise.stylist.model.badge.MedalsBean;

import java.util.ArrayList;

public class MyBadgeListviewAdapter extends BaseAdapter {
    private  Context mContext;
    private  ArrayList<BadgeBean> mDatas;
    private final LayoutInflater mInflater;
    public MyBadgeListviewAdapter(Context context, ArrayList<BadgeBean> badgeBeans) {
        mContext = context;
        mDatas = badgeBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the ListView draws nothing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Caches the row's child views so findViewById runs only when a new row is inflated.
     */
    static class ViewHolder {
        public TextView mBadgeTypeAndNum;
        public ImageView mBadgeTypeMore;
        public RecyclerView mBadgeRecyclerview;
        public View mViewPostion;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.mybadge_item,
                    null);
            holder.mBadgeTypeAndNum = (TextView) convertView.findViewById(R.id.badge_type_and_num);
            holder.mBadgeTypeMore = (ImageView) convertView.findViewById(R.id.badge_type_more);
            holder.mBadgeRecyclerview = (RecyclerView) convertView.findViewById(R.id.badge_recyclerview);
            holder.mViewPostion = convertView.findViewById(R.id.view_postion);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BadgeBean badgeBean = mDatas.get(position);
        // The spacer view shows only under the last row; with five categories it is visible at
        // position 4. The else branch matters because a recycled row that was once last would
        // otherwise keep its spacer.
        if (position==mDatas.size()-1){
            holder.mViewPostion.setVisibility(View.VISIBLE);
        }else{
            holder.mViewPostion.setVisibility(View.GONE);
        }

        ArrayList<MedalsBean> medalsBeans = badgeBean.getMedals();
        // A medal counts as earned when its time is non-empty; five medals with three times set
        // give sum 3.
        int sum=0;
        for (int i=0;i<medalsBeans.size();i++){
            if (!TextUtils.isEmpty(medalsBeans.get(i).getTime())){
                sum+=1;
            }
        }
        // The count is joined straight onto the type name, so type "X" with 3 of 5 earned renders
        // "X3/" in the first font color and "5" in the second.
        String typeName = "<font color=\"#ffffff\">" +badgeBean.getTypeName()+sum+ "/</font>"
                + "<font color=\"#8e8e8e\">" + medalsBeans.size() +  "</font>";
        holder.mBadgeTypeAndNum.setText(Html.fromHtml(typeName));
        holder.mBadgeTypeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyBadgeDetaiListlActivity.class);
                // Fetches the item again at click time, using the position captured when the row
                // was bound.
                BadgeBean badgeBean = mDatas.get(position);
                intent.putParcelableArrayListExtra("badgebean", badgeBean.getMedals());
                intent.putExtra("title", badgeBean.getTypeName());
                mContext.startActivity(intent);
            }
        });
        // Every bind creates a new layout manager and adapter, replacing whatever a recycled row
        // held.
        holder.mBadgeRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.mBadgeRecyclerview.setAdapter(new TypeBadgeRecyclerViewAdapter(mContext,medalsBeans,badgeBean.getTypeName()));
        return  convertView;
    }
}
