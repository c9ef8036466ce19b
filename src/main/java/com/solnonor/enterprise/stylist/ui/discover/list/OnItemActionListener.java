package com.solnonor.enterprise.stylist.ui.discover.list;

import android.view.View;
import android.widget.ImageView;

import com.solnonor.enterprise.stylist.common.weight.DiscoverItemActionBar;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.ui.discover.list.holder.DiscoverHolder;

public interface OnItemActionListener {

    /**
     * 进入Topic页面接口回调
     *
     * @param topicId
     * @param tag
     */
    void itemTopicMainPageClickListener(String topicId,  ImageView tag);

    /**
     * 点赞更新接口回调
     *
     * @param isLiked 点赞状态
     * @param position 位置
     */
    void itemLikeStateChange(boolean isLiked, int position);

    /**
     * 分享点击事件接口回调
     *
     * @param position     实体位置
     * @param type       分享类型
     * @param shareAction Item操作Bar
     */
    void itemShareClickListener(int position, int type, DiscoverItemActionBar shareAction);

    /**
     * 快速评论接口回调
     *
     * @param position     实体位置
     * @param shareAction Item操作Bar
     */
    void itemQuickCommentOnClickListener(int position, DiscoverItemActionBar shareAction);

    /**
     * 进入详情评论页面接口回调
     *
     * @param position  实体位置
     */
    void itemCommentOnClickListener(int position);

    /**
     * 进入详情页面接口回调
     *
     * @param hotCircleBean 实体
     * @param position
     */
    void itemClickListener(HotCircleBean hotCircleBean, int position);

    /**
     * 关注用户
     *
     * @param appUserId   用户Id
     * @param sharedView 用户Icon
     * @param nickName
     * @param userIcon
     * @param isFollow   关注状态
     * @param position   子条目索引
     */
    void itemAttentionOnClickListener(String appUserId, ImageView sharedView, String nickName, String userIcon, String isFollow, int position, int type, Integer recommendReason);

    /**
     * 进入个人主页
     *
     * @param staffId
     * @param sharedView
     * @param recommendReason
     */
    void itemUserMainPageClickListener(String staffId, ImageView sharedView, Integer recommendReason);

    void itemGiftClickListener(int position);

    void itemDeleteClickListener(View sharedView, int position, DiscoverHolder holder);

    //全屏精选标记
    void fullVideoClickListener(HotCircleBean hotCircleBean, int position);

    //在微哔详情中，是否全屏标记下的监听
    void itemDetailShareClickListener(HotCircleBean hotCircleBean, int page, DiscoverItemActionBar shareAction);
}
