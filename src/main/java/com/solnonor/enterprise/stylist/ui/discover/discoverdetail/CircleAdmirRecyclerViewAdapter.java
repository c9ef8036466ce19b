/*
 * Recycler adapter for the full list of users who liked a post. Each row shows a round avatar, the
 * decoded nickname and a level name. Tapping a row opens the user's staff home page, but only when
 * the row has an app user id.
 */
package com.solnonor.enterprise.stylist.ui.discover.discoverdetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseRecyclerViewAdapter;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.AdmirBean;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;

import java.util.ArrayList;

/**
 * 点赞的员工
 */

public class CircleAdmirRecyclerViewAdapter extends BaseRecyclerViewAdapter<CircleAdmirRecyclerViewAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private Context mContext;

    /**
     * A reference to the caller's list rather than a copy, so the item count follows whatever the
     * owner adds to that list.
     */
    private ArrayList<AdmirBean> mDatas;

    public CircleAdmirRecyclerViewAdapter(Context context, ArrayList<AdmirBean> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.circle_detail_admir_item_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is needed because the bind override takes the base `RecyclerView.ViewHolder`
        // type.
        ViewHolder viewHolder = (ViewHolder) holder;
        final AdmirBean bean = mDatas.get(position);

        // Loads a circular avatar, with the default head icon and a transparent colour passed as
        // the fallback arguments.
        ImageLoader.loadCircleImg(bean.getImgUrl(), mContext, viewHolder.mAdmirIcon, R.drawable.default_user_head_icon, R.color.transparent, 0);
        // Nicknames are decoded with `Uri.decode`, the same way the discover text view decodes
        // staff nicknames, so percent-escapes in the stored value display as plain characters.
        viewHolder.mAdmirName.setText(Uri.decode(bean.getStaffNickName()));
        viewHolder.mUserGrade.setText(bean.getStaffLvName());

        viewHolder.mAdmirLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without an app user id stay unclickable, so the staff page is never opened
                // with an empty "targetUserId".
                if(!TextUtils.isEmpty(bean.getAppuserId())){
                    // Started from the adapter's context, which in this screen is the activity
                    // that created it.
                    Intent intent = new Intent(mContext, StaffMainActivityNew.class);
                    intent.putExtra("targetUserId", bean.getAppuserId());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mAdmirIcon;
        TextView mAdmirName;
        TextView mUserGrade;
        LinearLayout mAdmirLl;

        public ViewHolder(View itemView) {
            super(itemView);

            mAdmirLl = (LinearLayout) itemView.findViewById(R.id.admir_ll);
            mAdmirIcon = (ImageView) itemView.findViewById(R.id.admir_icon);
            mAdmirName = (TextView) itemView.findViewById(R.id.admir_name);
            mUserGrade = (TextView) itemView.findViewById(R.id.user_grade);
        }
    }
}
