/*
 * Binds a list of recommended users to rows that show a circular avatar, a URL-decoded nickname
 * and a verification badge. onBindViewHolder reads each RecommendStaffBean from the list handed to
 * the constructor. It hooks only the avatar to the listener registered with
 * setOnItemClickListener, which receives the clicked view and the row position.
 */
package com.solnonor.enterprise.stylist.ui.discover.list.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.RecommendStaffBean;

import java.util.ArrayList;

/**
 * 推荐的红人数据
 *
 */

public class HotRecommendRecyAdapter extends RecyclerView.Adapter<HotRecommendRecyAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Kept as given. A null list is allowed and simply yields zero rows in getItemCount.
     */
    private ArrayList<RecommendStaffBean> mDates;
    public OnItemClickListener onItemClickListener;

    public HotRecommendRecyAdapter(Context mContext, ArrayList<RecommendStaffBean> mDates) {
        this.mContext = mContext;
        this.mDates = mDates;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化展示的view
        View v = LayoutInflater.from(mContext).inflate(R.layout.hot_circle_recommend_recy_item, parent, false);
        //实例化viewholder
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //绑定数据
        RecommendStaffBean bean = mDates.get(position);
        ImageLoader.loadCircleImg(bean.getImgUrl(), mContext, holder.mUserIcon, R.drawable.default_user_head_icon, R.color.transparent, 0);
        String subStrName = Uri.decode(bean.getNickName());
        String subStrTitle = bean.getRank();
        holder.mUserName.setText(subStrName);
        // 认证状态为3时显示蓝V
        if ("3".equals(bean.getAuthStatus())) {
            holder.mUserV.setVisibility(View.VISIBLE);
            holder.mUserV.setImageResource(R.drawable.blue_v_icon);
        }else{
            // Reached only when authStatus is not "3". Rank "L5" shows big_v; any other rank, null
            // included, hides the badge with GONE, so a recycled row drops an earlier user's
            // badge.
            if ("L5".equals(subStrTitle)) {
                holder.mUserV.setVisibility(View.VISIBLE);
                holder.mUserV.setImageResource(R.drawable.big_v);
            } else {
                holder.mUserV.setVisibility(View.GONE);
            }
        }

        // Only the avatar is clickable, not the whole row. The reported position is the one passed
        // to this bind, and the click is ignored while no listener is set.
        holder.mUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    //将position返回出去
                    onItemClickListener.onRecyclerItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so the adapter can be attached before any data is supplied.
        return mDates == null ? 0 : mDates.size();
    }

    /**
     * 将点击事件的监听传递到外面，提供给调用出去重写点击事件的方法
     */
    public interface OnItemClickListener {
        //点击事件的具体方法由外面实现
        void onRecyclerItemClick(View view, int position);
    }

    //外界调用此方法来设置点击监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Unlike the other holders in this package, this one is public; it caches the three child
     * views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mUserIcon;
        private TextView mUserName;
        private ImageView mUserV;

        public ViewHolder(View itemView) {
            super(itemView);

            mUserIcon = (ImageView) itemView.findViewById(R.id.user_icon);
            mUserName = (TextView) itemView.findViewById(R.id.user_name);
            mUserV = (ImageView) itemView.findViewById(R.id.user_v);
        }
    }
}
