/*
 * Binds a list of AttentionRecomendBean entries into recommended-user cards. Each card shows a
 * verification or rank badge, a circular avatar, the URL-decoded nickname, the tags joined by
 * commas, and a follow icon whose look depends on two string flags. The full bind draws everything
 * and wires two click handlers. The payload overload redraws only the follow icon through
 * changeAttentionStatus, the helper both binds share. Clicks go to mOnClickListener, which may be
 * null and is set through setOnClickListener.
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

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 推荐话题Adapter
 */

public class RecommendTopicAdapter extends RecyclerView.Adapter<RecommendTopicAdapter.ViewHolder> {
    /**
     * Holds the caller's list itself rather than a copy, so edits made to that list are what later
     * binds read.
     */
    private ArrayList<AttentionRecomendBean> mData;
    private Context mContext;
    /**
     * This field is optional, and each click handler checks it for null at click time, so it can
     * be set before or after binding.
     */
    public RecommendStylistAdapter.ItemOnClickListener mOnClickListener;
    private LayoutInflater mInflater;

    public RecommendTopicAdapter(Context context, ArrayList<AttentionRecomendBean> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without attaching it here.
        View view = mInflater.inflate(R.layout.recomend_stylist_item_recy, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a plain rebind, so the full bind runs. Any payload, whatever
        // its content, is treated as a follow-state change, and only the icon is redrawn while the
        // avatar and text are left untouched.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            AttentionRecomendBean bean = mData.get(position);
            changeAttentionStatus(holder, bean);
        }
    }

    /**
     * Picks the follow icon from two flags. isFollow equal to "0" counts as not followed; any
     * other value, null included, counts as followed. In both cases isVisiable "0" gives the
     * normal background and "-1" the selected one. Any other isVisiable keeps the normal
     * background when not followed but hides the icon when followed. Example: isFollow "1" with
     * isVisiable "2" leaves the icon INVISIBLE, still holding its space.
     */
    private void changeAttentionStatus(ViewHolder holder, AttentionRecomendBean bean) {
        // Reset to visible first, because a recycled holder may still carry INVISIBLE from an
        // earlier item.
        holder.mAttentionIcon.setVisibility(View.VISIBLE);
        if ("0".equals(bean.getIsFollow())) {//未关注
            if ("0".equals(bean.getIsVisiable())){//不是自己,未关注
                holder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_normal_bg);
            }else if ("-1".equals(bean.getIsVisiable())){//是自己且不能关注
                holder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_select);
            }else {
                holder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_normal_bg);
            }
        } else {//已关注
            if ("0".equals(bean.getIsVisiable())){//不是自己,已关注
                holder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_normal_bg);
            }else if ("-1".equals(bean.getIsVisiable())){//是自己,不能关注
                holder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_select);
            }else {
                holder.mAttentionIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each branch below sets the badge state explicitly, since this holder may have shown a
        // different user before.
        final AttentionRecomendBean bean = mData.get(position);
        // Auth status "3" is checked before rank, so a user with status "3" and rank "L5" gets
        // blue_v_icon, not big_v.
        if ("3".equals(bean.getAuthStatus())) {//蓝v
            holder.mUserLevelIcon.setImageResource(R.drawable.blue_v_icon);
            holder.mUserLevelIcon.setVisibility(View.VISIBLE);
        }else{
            if (("L5").equals(bean.getRank())){
                holder.mUserLevelIcon.setImageResource(R.drawable.big_v);
                holder.mUserLevelIcon.setVisibility(View.VISIBLE);
            }else {//普通
                // GONE rather than INVISIBLE frees the badge's space in the layout.
                holder.mUserLevelIcon.setVisibility(View.GONE);
            }
        }
        ImageLoader.loadCircleImg(bean.getImgUrl(), mContext, holder.mRecommendUserIcon,
                R.drawable.default_user_head_icon, R.color.c7,0);
        // A new listener is made on every bind so that it captures this item's bean. A row tap
        // passes the user id and the follow icon to itemItemMainPageListener.
        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null){
                    mOnClickListener.itemItemMainPageListener(bean.getAppUserId(),holder.mAttentionIcon);
                }
            }
        });
        // Uri.decode turns percent-escapes such as %20 back into characters before display.
        holder.mRecommendUserName.setText(Uri.decode(bean.getNickName()));
        // getSelfTag() must return a list, not null, because size() is called on it.
        ArrayList<String> selfTag = bean.getSelfTag();
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the tags with commas and no trailing comma. ["a","b","c"] gives "a,b,c", a single
        // tag gives just that tag, and an empty list gives "".
        for (int i = 0; i < selfTag.size(); i++) {
            if (i == selfTag.size() - 1) {
                stringBuilder.append(selfTag.get(i));
            } else {
                stringBuilder.append(selfTag.get(i) + ",");
            }
        }
        holder.mRecommendUserTags.setText(stringBuilder.toString());

        // The follow icon reports the decoded nickname, user id, current follow flag and the
        // position captured at this bind.
        holder.mAttentionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    mOnClickListener.itemItemOnClickListener(Uri.decode(bean.getNickName()),holder.mAttentionIcon, bean.getAppUserId(), bean.getIsFollow(), position);
                }
            }
        });

        // Runs after the other views are bound. The payload path calls the same helper, so both
        // paths draw the icon by the same rules.
        changeAttentionStatus(holder, bean);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Replaces any earlier listener. Passing null turns off both click callbacks, since each one
     * checks for null.
     */
    public void setOnClickListener(RecommendStylistAdapter.ItemOnClickListener clickListener) {
        mOnClickListener = clickListener;
    }

    public interface ItemOnClickListener {
        void itemItemOnClickListener(String medianame, ImageView icon, String stylistid, String isFollow, int position);
        void itemItemMainPageListener(String userid,ImageView icon);
    }

    /**
     * Looks up each child view once at creation so binds avoid repeated findViewById calls. An id
     * absent from the inflated layout leaves its field null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        //头像
        ImageView mRecommendUserIcon;
        LinearLayout mRl;
        //用户名
        TextView mRecommendUserName;
        //用户标签
        TextView mRecommendUserTags;
        //关注
        ImageView mAttentionIcon;
        //发型师标识
        ImageView mUserLevelIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mRecommendUserIcon = itemView.findViewById(R.id.recommend_user_icon);
            mRl = itemView.findViewById(R.id.rl);
            mRecommendUserName = itemView.findViewById(R.id.recommend_user_name);
            mRecommendUserTags = itemView.findViewById(R.id.recommend_user_tags);
            mAttentionIcon = itemView.findViewById(R.id.attention_icon);
            mUserLevelIcon = itemView.findViewById(R.id.user_level_icon);
        }
    }
}
