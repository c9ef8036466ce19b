/*
 * Lays out recommended users as horizontal cards with an avatar, a decoded nickname, comma-joined
 * tags, a verification badge and a follow icon, reading AttentionRecomendBean items from the list
 * given to the constructor. The two-argument onBindViewHolder fills every view and wires two click
 * handlers. The payload variant lets the owner refresh only the follow icon by notifying a row
 * with any non-empty payload. Both paths end in changeAttentionStatus, which picks the icon from
 * the isFollow and isVisiable strings. Card taps and follow taps go to the ItemOnClickListener set
 * through setOnClickListener.
 */
package com.solnonor.enterprise.stylist.ui.discover.list.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gcssloop.widget.RCRelativeLayout;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐用户适配器
 *
 */
public class RecommendStylistAdapter extends RecyclerView.Adapter<RecommendStylistAdapter.ViewHolder> {


    /**
     * 子条目点击质监听
     *
     */
    public ItemOnClickListener mOnClickListener;
    private ArrayList<AttentionRecomendBean> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Read once via getDimension and truncated to int; used for the card margins in the full bind.
     */
    private int mPx30;

    public RecommendStylistAdapter(Context context, ArrayList<AttentionRecomendBean> data) {
        this.mContext = context;
        this.mData = data;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mPx30 = (int) mContext.getResources().getDimension(R.dimen.x30);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.recomend_stylist_item_recy, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind. Any non-empty payload, whatever it contains,
        // only redraws the follow icon, so the avatar, texts and margins stay as last bound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // 局部刷新时只更新关注状态
            AttentionRecomendBean infoFlow = mData.get(position);
            changeAttentionStatus(holder,infoFlow);
        }
    }

    /**
     * With isFollow "0", isVisiable "-1" gives circle_attention_select and anything else gives
     * circle_attention_normal_bg. With any other isFollow, "0" gives normal_bg, "-1" gives select,
     * and any other value, null included, hides the icon. For example, isFollow "1" with
     * isVisiable "2" leaves the icon INVISIBLE but still taking up its space.
     */
    private void changeAttentionStatus(ViewHolder holder, AttentionRecomendBean infoFlow) {
        // Made visible first so that a holder set INVISIBLE in an earlier bind shows again when
        // the new state calls for an icon.
        holder.mAttentionIcon.setVisibility(View.VISIBLE);
        if ("0".equals(infoFlow.getIsFollow())) {
            if ("0".equals(infoFlow.getIsVisiable())) {
                holder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_normal_bg);
            } else if ("-1".equals(infoFlow.getIsVisiable())) {
                holder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_select);
            } else {
                holder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_normal_bg);
            }
        } else {
            if ("0".equals(infoFlow.getIsVisiable())) {
                holder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_normal_bg);
            } else if ("-1".equals(infoFlow.getIsVisiable())) {
                holder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_select);
            } else {
                holder.mAttentionIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AttentionRecomendBean infoFlow = mData.get(position);
        // authStatus "3" takes precedence over rank "L5"; if neither matches, the badge is GONE,
        // which clears any badge left on a recycled holder.
        if ("3".equals(infoFlow.getAuthStatus())) {
            holder.mUserLevelIcon.setImageResource(R.drawable.blue_v_icon);
            holder.mUserLevelIcon.setVisibility(View.VISIBLE);
        }else {
            if ("L5".equals(infoFlow.getRank())) {
                holder.mUserLevelIcon.setImageResource(R.drawable.big_v);
                holder.mUserLevelIcon.setVisibility(View.VISIBLE);
            } else {
                holder.mUserLevelIcon.setVisibility(View.GONE);
            }
        }
        ImageLoader.loadCircleImg(infoFlow.getImgUrl(), mContext, holder.mRecommendUserIcon, R.drawable.default_user_head_icon, R.color.c7, 0);
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) holder.containerLay.getLayoutParams();
        // The first card gets mPx30 on both sides and the rest only on the right, e.g. left/right
        // margins (mPx30, mPx30), (0, mPx30), (0, mPx30). Both sides are set each time because
        // holders are reused across positions.
        if (position == 0) {
            layoutParams.rightMargin = layoutParams.leftMargin = mPx30;
        }else {
            layoutParams.rightMargin = mPx30;
            layoutParams.leftMargin = 0;
        }
        holder.containerLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnClickListener) {
                    // The tap area is the whole card container; the callback receives the user id
                    // and the follow icon view.
                    mOnClickListener.itemItemMainPageListener(infoFlow.getAppUserId(),holder.mAttentionIcon);
                }
            }
        });
        holder.mRecommendUserName.setText(Uri.decode(infoFlow.getNickName()));
        ArrayList<String> selfTags = infoFlow.getSelfTag();
        StringBuilder sb = new StringBuilder();
        // Joins the tags with commas and no spaces, e.g. ["a","b","c"] gives "a,b,c", and an empty
        // list leaves the text empty. The list itself must be non-null, since size() is called on
        // it.
        for (int i = 0; i < selfTags.size(); i++) {
            if (i == selfTags.size() - 1) {
                sb.append(selfTags.get(i));
            } else {
                sb.append(selfTags.get(i) + ",");
            }
        }
        holder.mRecommendUserTags.setText(sb.toString());

        holder.mAttentionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnClickListener) {
                    // The nickname is passed already decoded, unlike in
                    // IntervierRecyclerViewAdapter's follow callback. The position is the one
                    // given to this bind, and isFollow is read from the bean at click time.
                    mOnClickListener.itemItemOnClickListener(Uri.decode(infoFlow.getNickName()),holder.mAttentionIcon,infoFlow.getAppUserId(),infoFlow.getIsFollow(),position);
                }
            }
        });
        // Runs last so the icon matches the bean on a full rebind too, using the same routine as
        // the payload path.
        changeAttentionStatus(holder,infoFlow);

    }

    @Override
    public int getItemCount() {
        // A null list yields zero cards.
        return mData == null ? 0 : mData.size();
    }


    /**
     * 子条目点击监听
     *
     */
    public interface ItemOnClickListener {
        /**
         * 关注用户
         *
         * @param nickName
         * @param attentionIcon
         * @param staffId   用户Id
         * @param isFollow  关注状态
         * @param itemNum   子条目索引
         */
        void itemItemOnClickListener(String nickName, ImageView attentionIcon, String staffId, String isFollow, int itemNum);

        /**
         * 进入个人主页
         *
         * @param staffId
         * @param attentionIcon
         */
        void itemItemMainPageListener(String staffId, ImageView attentionIcon);
    }

    /**
     * 设置点击数据回调
     *
     */
    public void setOnClickListener(ItemOnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * Caches the six child views once per inflated card.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RCRelativeLayout containerLay;
        ImageView mRecommendUserIcon;
        ImageView mAttentionIcon;
        ImageView mUserLevelIcon;

        TextView mRecommendUserName;
        TextView mRecommendUserTags;

        public ViewHolder(View itemView) {
            super(itemView);
            mRecommendUserIcon = (ImageView) itemView.findViewById(R.id.recommend_user_icon);
            containerLay = (RCRelativeLayout) itemView.findViewById(R.id.container_lay);
            mRecommendUserName = (TextView) itemView.findViewById(R.id.recommend_user_name);
            mRecommendUserTags = (TextView) itemView.findViewById(R.id.recommend_user_tags);
            mAttentionIcon = (ImageView) itemView.findViewById(R.id.attention_icon);
            mUserLevelIcon = (ImageView) itemView.findViewById(R.id.user_level_icon);
        }
    }
}
