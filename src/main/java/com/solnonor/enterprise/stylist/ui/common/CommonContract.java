/*
 * Contract between CommonPresenter and the screens that show posts. Each social action (like,
 * comment, follow, follow with recommendations, delete, delete comment, favourite) has a Presenter
 * request and a success/failure pair in View.
 */
package com.solnonor.enterprise.stylist.ui.common;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;

import java.util.ArrayList;

public interface CommonContract {
    /**
     * Each failed callback receives the server's result code, or null when CommonPresenter hit a
     * network or parsing error; only the recommendation success callback carries data.
     */
    interface View extends BaseView {
        //点赞
        void successLikeFollow();

        void failedLikeFollow(String code);

        //评论
        void successComment();

        void failedComment(String code);

        //关注
        void successAttention();

        void failedAttention(String code);

        //关注，推荐
        void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> datas);

        void failedAttentionContainRecommend(String code);

        //删除
        void successDelete();

        void failedDelete(String code);

        //删除评论
        void successDeleteComment();

        void failedDeleteComment(String code);

        //收藏
        void successCollect();

        void failedCollect(String code);
    }

    /**
     * All arguments are strings forwarded as request parameters, and CommonPresenter leaves some
     * out when empty, namely content and relationCommentId.
     */
    interface Presenter {
        //点赞
        void likeFollow(String content, String appUserId, String forwardBlogId, String originalId);

        //评论
        void comment(String content, String appUserId, String blogId, String relationCommentId);

        //关注
        void attention(String fromId, String targetId, String opt);

        //关注，推荐
        void attentionContainRecommend(String fromId, String targetId, String opt, String needRecomment);

        //删除
        void delete(String staffAppUserId, String blogId);

        //删除评论
        void deleteComment(String commentId);

        //收藏
        void collect(String appUserId, String blogId, String operation);
    }
}
