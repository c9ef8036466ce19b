/*
 * Shows the avatars of people who rewarded a work, one WorksAdmirBean per item, in list order.
 * Each bound avatar opens the giver's profile page when tapped. A null list is shown as empty.
 */
package com.solnonor.enterprise.stylist.ui.works.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;
import com.solnonor.enterprise.stylist.ui.works.bean.WorksAdmirBean;

import java.util.List;

/****
 * 作品墙详情 打赏排行
 */
public class RyvAdmirOrderAdapter extends RecyclerView.Adapter<RyvAdmirOrderAdapter.ViewHolder> {

    private Context mContext;
    private List<WorksAdmirBean> mList;

    public RyvAdmirOrderAdapter(Context mContext, List<WorksAdmirBean> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    public ItemListener mItemListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item layout's own size attributes
        // apply and RecyclerView adds the view itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.ryv_admir_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final WorksAdmirBean bean = mList.get(position);
        ImageLoader.loadCircleImg(bean.getStaffImgUrl(), mContext, holder.mAdmirImg, R.drawable.default_user_head_icon, R.color.c4, 0);
        // Only the avatar is clickable; it opens StaffMainActivityNew with the giver's id as
        // targetUserId.
        holder.mAdmirImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, StaffMainActivityNew.class);
                intent.putExtra("targetUserId", bean.getStaffAppUserId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null-safe count; with a null list no row is bound.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mAdmirImg;

        public ViewHolder(View itemView) {
            super(itemView);
            mAdmirImg = (ImageView) itemView.findViewById(R.id.admir_img);
        }
    }


    /**
     * 设置自定义监听
     *
     * @param itemListener 监听
     */
    public void setItemListener(ItemListener itemListener) {
        mItemListener = itemListener;
    }

    public interface ItemListener {//自定监听

        void itemClickListener(int position);
    }

}
