/*
 * Adapter that shows the like list of a post as a strip of round avatars, one per user, with no
 * name or level text. The item count follows the list reference handed in by the owner. Avatar
 * clicks are registered but do nothing.
 */
package com.solnonor.enterprise.stylist.ui.discover.discoverdetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.AdmirBean;

import java.util.ArrayList;

/**
 * @des 点赞的员工
 */

public class CircleDetailAdmirRecyclerViewAdapter extends RecyclerView.Adapter<CircleDetailAdmirRecyclerViewAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private Context mContext;

    /**
     * Kept by reference, so `getItemCount` reports the owner's current list size rather than a
     * snapshot.
     */
    private ArrayList<AdmirBean> mDatas;

    public CircleDetailAdmirRecyclerViewAdapter(Context context, ArrayList<AdmirBean> mDatas) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
    }

    /**
     * @des 点赞人
     */
    @Override
    public CircleDetailAdmirRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CircleDetailAdmirRecyclerViewAdapter.ViewHolder(mInflater.inflate(R.layout.circle_detail_admir_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CircleDetailAdmirRecyclerViewAdapter.ViewHolder holder, int position) {
        AdmirBean mAdmirBean = mDatas.get(position);

        // Unlike the full like-list adapter, this passes colour `c4` instead of transparent
        // alongside the default head icon.
        ImageLoader.loadCircleImg(mAdmirBean.getImgUrl(), mContext, holder.mAdmirIcon, R.drawable.default_user_head_icon, R.color.c4, 0);
        holder.mAdmirIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed to the constructor was null, because there is no null check
        // here.
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mAdmirIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            mAdmirIcon = (ImageView) itemView.findViewById(R.id.admir_icon);
        }
    }
}
