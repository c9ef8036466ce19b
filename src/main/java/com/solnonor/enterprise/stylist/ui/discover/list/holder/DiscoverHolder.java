/*
 * Base ViewHolder for discover-list posts. Its constructor looks up the views the post types share
 * and stores them in public fields for the adapter to fill: author header, follow and delete
 * controls, content and forward text, action bar, comment area, topic and location rows.
 * ArticleHolder, BadgeHolder, PictureHolder and VideoHolder extend it and add their own views
 * after this lookup. findViewById returns null for an id missing from the inflated layout, so a
 * layout that leaves out some of these ids yields null fields, and code using those fields must
 * allow for that.
 */
package com.solnonor.enterprise.stylist.ui.discover.list.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.weight.DiscoverItemActionBar;
import com.solnonor.enterprise.stylist.ui.discover.common.DiscoverContentTextView;

public class DiscoverHolder extends RecyclerView.ViewHolder {
    //红色的地址文字
    public TextView mLocationTv;
    //整个地址的linearLayout
    public LinearLayout mLocationLay;

    // 根布局
    public LinearLayout mRootLl;

    // 头像
    public ImageView mHeadIcon;

    // 用户名
    public TextView mUserName;

    // 发布时间
    public TextView mPublishTime;

    // 关注按钮
    public ImageView mAttentionIcon;

    //删除按钮
    public TextView mDeleteIcon;

    // 认证标识
    public ImageView mStaffPositionMark;

    //认证造型师
    public ImageView mUserIscertified;

    //置顶标识
    public ImageView mCircleTopFirst;

    // 操作条（点赞、评论、分享）
    public DiscoverItemActionBar mDiscoverItemActionBar;

    //赞过的用户头像
    public LinearLayout mTopThreeComments;

    /**
     * 显示评论的RecyclerView
     */
    public RecyclerView mCommentRecyclerview;

    /**
     * 用户自己的头像
     */
    public ImageView mUserselfIcon;

    /**
     * 用户自己的名字和等级
     */
    public TextView mUserGrade;

    /**
     * 用户输入框
     */
    public LinearLayout mUserselfCommentLl;

    /**
     * 视频和帖子公用的底部布局
     */
    public LinearLayout mCommonBottom;
    //内容
    public DiscoverContentTextView mContentText;

    //转发内容
    public TextView forwardContentTv;

    //"已被原作者删除"字样
    public TextView mDeleteCircleHintText;

    /**
     * 话题信息
     */
    public LinearLayout mTopicInfoLl;

    /**
     * 话题名字
     */
    public TextView mTopicInfoName;

    /**
     * 用户名、发布时间整个部分
     */
    public LinearLayout mUserNameLl;


    /**
     * Runs before each subclass adds its own lookups, so a subclass layout must also contain these
     * ids, or the matching fields stay null.
     */
    public DiscoverHolder(View itemView) {
        super(itemView);

        // Each cast requires the found view to have the field's type. A null result from a missing
        // id casts without error.
        mLocationTv = (TextView) itemView.findViewById(R.id.location_text);
        mLocationLay = (LinearLayout) itemView.findViewById(R.id.location_lay);
        mRootLl = (LinearLayout) itemView.findViewById(R.id.rootll);
        mHeadIcon = (ImageView) itemView.findViewById(R.id.head_icon);
        mUserName = (TextView) itemView.findViewById(R.id.user_name);
        mPublishTime = (TextView) itemView.findViewById(R.id.publish_time);
        mAttentionIcon = (ImageView) itemView.findViewById(R.id.attention_icon);
        mDeleteIcon = (TextView) itemView.findViewById(R.id.delete_icon);
        mStaffPositionMark = (ImageView) itemView.findViewById(R.id.staff_position_mark);
        mUserIscertified = (ImageView) itemView.findViewById(R.id.user_iscertified);
        mCircleTopFirst = (ImageView) itemView.findViewById(R.id.circle_top_first);
        // DiscoverItemActionBar and DiscoverContentTextView are custom views. The layout must
        // declare those classes, or subclasses of them, under these ids for the casts to pass.
        mDiscoverItemActionBar = (DiscoverItemActionBar) itemView.findViewById(R.id.discover_item_action_bar);
        mTopThreeComments = (LinearLayout) itemView.findViewById(R.id.top_three_comments);
        // The nested comment RecyclerView is only located here. Whoever binds the item must give
        // it a layout manager and an adapter before it can show anything.
        mCommentRecyclerview = (RecyclerView) itemView.findViewById(R.id.comment_recyclerview);
        mUserselfIcon = (ImageView) itemView.findViewById(R.id.userself_icon);
        mUserGrade = (TextView) itemView.findViewById(R.id.user_grade);
        mUserselfCommentLl = (LinearLayout) itemView.findViewById(R.id.userself_comment_ll);
        mCommonBottom = (LinearLayout) itemView.findViewById(R.id.common_bottom);
        mContentText = (DiscoverContentTextView) itemView.findViewById(R.id.content_text);
        forwardContentTv = (TextView) itemView.findViewById(R.id.forward_content_text);
        mDeleteCircleHintText = (TextView) itemView.findViewById(R.id.delete_circle_hint_text);
        mTopicInfoLl = (LinearLayout) itemView.findViewById(R.id.topic_info_ll);
        mTopicInfoName = (TextView) itemView.findViewById(R.id.topic_info_name);
        mUserNameLl = (LinearLayout) itemView.findViewById(R.id.user_name_ll);
    }

}
