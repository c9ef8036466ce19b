/*
 * Binds a list of StaffFansAndFollowsBean rows into item views for a ListView-style adapter,
 * caching each row's child views in a ViewHolder stored as the row's tag so that recycled rows
 * skip the lookups. Each row shows the decoded nickname and fans count. It then shows either a
 * chat button, no button, or a follow toggle, chosen from the title, the type, the target type and
 * whether the target is the current customer. All clicks except chat go to the listener given to
 * setOnClick. The follow icon's tag ("0" or "-1") carries the current follow state into
 * clickAttention.
 */
package com.solnonor.enterprise.stylist.ui.discover.staffmain.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.peafowl.doubibi.com.user.common.im.MessageLoginHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.staffmain.StaffFansAndFollowsBean;

import java.util.ArrayList;

/**
 * 关注/粉丝列表Adapter
 *
 */


public class FansAndFollowsAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    /**
     * Kept by reference, not copied, so getCount and getView always read the caller's current
     * list.
     */
    private ArrayList<StaffFansAndFollowsBean> mDatas;
    private Context mContext;
    /**
     * Null until setOnClick is called; every handler checks it, so clicks before that do nothing.
     */
    onClick mOnClick;
    /**
     * Used only in the chat-button condition, together with mTitle and the target type.
     */
    private String mType;

    private String mTitle;

    public FansAndFollowsAdapter(Context ctx, String type,String title, ArrayList<StaffFansAndFollowsBean> data) {
        this.mContext = ctx;
        this.mType = type;
        this.mTitle = title;
        this.mDatas = data;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs do not stay with a row when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new view gets its children looked up once; a recycled view gets them back from its
        // tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fans_an_attention_item, null);
            holder = new ViewHolder();
            holder.mRl = (RelativeLayout) convertView.findViewById(R.id.rl);
            holder.mUserIcon = (ImageView) convertView.findViewById(R.id.user_icon);
            holder.mUserName = (TextView) convertView.findViewById(R.id.user_name);
            holder.mUserFansCount = (TextView) convertView.findViewById(R.id.user_fans_count);
            holder.mUserWritter = (ImageView) convertView.findViewById(R.id.user_writter);
            holder.mAttentionIcon = (ImageView) convertView.findViewById(R.id.attention_icon);
            holder.mUserGrade = (TextView) convertView.findViewById(R.id.user_grade);
            holder.mUserGradeImageView = (ImageView) convertView.findViewById(R.id.user_grade_image);
            holder.mUserLevelIcon = (ImageView) convertView.findViewById(R.id.user_level_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final StaffFansAndFollowsBean bean = mDatas.get(position);
        final String targetId = bean.getTargetId();
        final int targetType = bean.getTargetType();
        // The nickname is URL-decoded with Uri.decode before display.
        holder.mUserName.setText(Uri.decode(bean.getStaffNickName()));
        holder.mUserFansCount.setText(bean.getFansCount() + "人");

        // A final copy is needed so the anonymous listeners can reach the holder and read the
        // follow icon when clicked.
        final ViewHolder finalHolder = holder;

        // The listener is set again on every bind, so a recycled row reports its current position
        // and target rather than old ones.
        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick != null) {
                    mOnClick.clickUserIcon(position, targetId, finalHolder.mAttentionIcon, targetType);
                }
            }
        });


        // The chat button shows only when all three match: the title equals the fixed string, the
        // type is "attention", and targetType is 0. The follow icon is then hidden.
        if ("我的关注/粉丝".equals(mTitle)&&"attention".equals(mType)&&targetType==0) {
            holder.mUserWritter.setVisibility(View.VISIBLE);
            holder.mAttentionIcon.setVisibility(View.GONE);
            holder.mUserWritter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The chat ID is the target ID with "_1" appended; for example, "123" becomes
                    // "123_1".
                    Intent intent = MessageLoginHelper.getInstance()
                            .getIMKit().getChattingActivityIntent(targetId+"_1", AppConstant.OPEN_IM_STYLIST_KEY.value);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // When the row is the logged-in customer, both buttons are hidden. An empty targetId
            // skips this check and falls through to the follow toggle.
            if (!TextUtils.isEmpty(targetId) && targetId.equals(CommonResources.getCustomerId())) {
                holder.mUserWritter.setVisibility(View.GONE);
                holder.mAttentionIcon.setVisibility(View.GONE);
            } else {
                //通过isFollowed 来控制关注状态
                if ("0".equals(bean.getIsFollowed())) {
                    holder.mUserWritter.setVisibility(View.GONE);
                    holder.mAttentionIcon.setVisibility(View.VISIBLE);
                    holder.mAttentionIcon.setTag("0");
                    holder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_normal);
                } else {
                    holder.mUserWritter.setVisibility(View.GONE);
                    holder.mAttentionIcon.setVisibility(View.VISIBLE);
                    holder.mAttentionIcon.setTag("-1");
                    holder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_select);
                }
                // The tag is read when the click happens, not captured at bind time. If the icon's
                // tag has changed since binding, the changed value is what clickAttention
                // receives.
                holder.mAttentionIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClick != null) {
                            mOnClick.clickAttention(targetId, position, bean.getStaffNickName(), (String) finalHolder.mAttentionIcon.getTag(), targetType);
                        }
                    }
                });
            }
        }

        // An authStatus of "3" wins over rank "L5"; with neither, the icon is hidden, which also
        // clears a value left by a recycled row.
        if (targetType==0) {
            //蓝v优先于大v显示
            if ("3".equals(bean.getAuthStatus())) {
                holder.mUserLevelIcon.setImageResource(R.drawable.blue_v_icon);
                holder.mUserLevelIcon.setVisibility(View.VISIBLE);
            } else if("L5".equals(bean.getRank())){
                holder.mUserLevelIcon.setImageResource(R.drawable.big_v);
                holder.mUserLevelIcon.setVisibility(View.VISIBLE);
            }else{
                holder.mUserLevelIcon.setVisibility(View.GONE);
            }
            // Target type 0 loads a circular avatar with the default user head as placeholder, and
            // shows the grade text and its image.
            ImageLoader.loadCircleImg(bean.getStaffImgUrl(), mContext, holder.mUserIcon,R.drawable.default_user_head_icon, R.color.c6, R.dimen.x10);
            holder.mUserGrade.setText(bean.getStaffLvName());
            holder.mUserGrade.setVisibility(View.VISIBLE);
            holder.mUserGradeImageView.setVisibility(View.VISIBLE);
        } else {
            // Any other target type shows the topic tag icon and topic placeholder, and hides both
            // grade views.
            holder.mUserLevelIcon.setImageResource(R.drawable.topic_tag_icon);
            holder.mUserLevelIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadCircleImg(bean.getStaffImgUrl(),mContext,holder.mUserIcon,R.drawable.topic_default_head,R.color.c6,R.dimen.x10);
            holder.mUserGrade.setVisibility(View.GONE);
            holder.mUserGradeImageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setOnClick(onClick mOnClick) {
        this.mOnClick = mOnClick;
    }

    class ViewHolder {
        public RelativeLayout mRl;
        public ImageView mUserIcon;//用户头像
        public TextView mUserName;//用户名称
        public TextView mUserFansCount;//用户的粉丝数量
        public ImageView mUserWritter;//打开聊天
        public ImageView mAttentionIcon;//关注按钮
        public TextView mUserGrade;//用户等级
        public ImageView mUserGradeImageView;//用户等级
        private ImageView mUserLevelIcon;//认证/话题标识

    }

    /**
     * clickAttention gets the follow state from the icon's tag. clickUserIcon is also passed the
     * row's follow icon view.
     */
    public interface onClick {

        void clickAttention(String targetId, int position, String staffNickName, String tag, int targetType);

        void clickUserIcon(int position, String staffId, ImageView imageView, int targetType);

    }
}
