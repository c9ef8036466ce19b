/*
 * Fills a list of recommended users from InterVierBean items. Each row shows a circular avatar, a
 * URL-decoded nickname and recommendation text, a follow icon and an optional badge.
 * onCreateViewHolder inflates each row once per holder, and onBindViewHolder refills it on every
 * reuse from the list passed to the constructor. Clicks on the row body and on the follow icon go
 * to the ItemOnClickListener registered through setOnClickListener; while none is set, they do
 * nothing.
 */
package com.solnonor.enterprise.stylist.ui.discover.intervier;

import android.content.Context;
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
import com.solnonor.enterprise.stylist.model.intervier.InterVierBean;

import java.util.ArrayList;

public class IntervierRecyclerViewAdapter extends BaseRecyclerViewAdapter<IntervierRecyclerViewAdapter.ViewHolder> {


    /**
     * 子条目点击质监听
     *
     */
    public ItemOnClickListener mOnClickListener;
    /**
     * Held as passed in, not copied. getItemCount and onBindViewHolder read it directly with no
     * null check, so it must be non-null once the adapter is attached.
     */
    private ArrayList<InterVierBean> mDatas;
    private Context mContext;

    private LayoutInflater mInflater;

    public IntervierRecyclerViewAdapter(Context context,ArrayList<InterVierBean> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
        // Built once from the constructor's context and reused for every holder this adapter
        // inflates.
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the parent's layout params apply, while RecyclerView
        // itself adds the view to the list.
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.intervier_item_recy, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because every holder handed back here comes from onCreateViewHolder
        // above, which only creates this adapter's ViewHolder.
        final ViewHolder hoder=(ViewHolder) holder;

        final InterVierBean bean = mDatas.get(position);
        ImageLoader.loadCircleImg(bean.getImgUrl(), mContext, hoder.mUserIcon, R.drawable.default_user_head_icon, R.color.c7, R.dimen.y8);
        // A row click reports the user id, the position given to this bind and the follow icon
        // view itself.
        hoder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=mOnClickListener){
                    mOnClickListener.itemItemOnClickMainPageListener(bean.getAppUserId(),position,hoder.mAttentionIcon);
                }
            }
        });
        // Both texts are URL-decoded before display, e.g. a stored "Anna%20Lee" shows as "Anna
        // Lee".
        hoder.mUserName.setText(Uri.decode(bean.getNickName()));
        hoder.mUserTag.setText(Uri.decode(bean.getRecommendDesc()));

        // Only the exact string "0" picks the normal icon; any other value, null included, picks
        // the selected one. Both branches set a drawable, so a reused row never keeps the previous
        // user's icon.
        if ("0".equals(bean.getIsFollow())) {
            hoder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_normal);
        } else {
            hoder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_select);
        }
        hoder.mAttentionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=mOnClickListener){
                    // Passes the raw, undecoded nickname and reads isFollow from the bean at click
                    // time, so a bean updated in place is reported with its new value even before
                    // a rebind.
                    mOnClickListener.itemItemOnClickListener(bean.getAppUserId(),bean.getNickName(),position,bean.getIsFollow());
                }
            }
        });
        // Badge precedence: authStatus "3" shows blue_v_icon; failing that, rank "L5" shows big_v;
        // otherwise the mark is GONE, which also clears a badge left by an earlier bind of this
        // recycled holder.
        if ("3".equals(bean.getAuthStatus())) {
            hoder.mStaffPositionMark.setImageResource(R.drawable.blue_v_icon);
            hoder.mStaffPositionMark.setVisibility(View.VISIBLE);
        } else if ("L5".equals(bean.getRank())) {
            hoder.mStaffPositionMark.setImageResource(R.drawable.big_v);
            hoder.mStaffPositionMark.setVisibility(View.VISIBLE);
        } else {
            hoder.mStaffPositionMark.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * 子条目点击监听
     *
     */
    public interface ItemOnClickListener {
        /**
         * 关注用户
         *
         * @param staffId   用户Id
         * @param nickName 用户昵称
         * @param itemNum   子条目索引
         */
        void itemItemOnClickListener(String staffId, String nickName, int itemNum,String isFollow);

        /**
         * 进入个人主页
          * @param staffId
         * @param itemNum
         * @param attentionIcon
         */
        void itemItemOnClickMainPageListener(String staffId,int itemNum, ImageView attentionIcon);

    }

    /**
     * 设置点击数据回调
     *
     */
    public void setOnClickListener(ItemOnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }


    /**
     * Looks up each child view once per inflated row so that binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mUserIcon;
        ImageView mAttentionIcon;
        ImageView mStaffPositionMark;

        TextView mUserName;
        TextView mUserTag;
        LinearLayout mLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            mUserIcon = (ImageView) itemView.findViewById(R.id.user_icon);
            mUserName = (TextView) itemView.findViewById(R.id.user_name);
            mUserTag = (TextView) itemView.findViewById(R.id.user_tag);
            mStaffPositionMark = (ImageView) itemView.findViewById(R.id.staff_position_mark);
            mAttentionIcon = (ImageView) itemView.findViewById(R.id.attention_icon);
            mLayout = (LinearLayout) itemView.findViewById(R.id.ll);

        }
    }
}
