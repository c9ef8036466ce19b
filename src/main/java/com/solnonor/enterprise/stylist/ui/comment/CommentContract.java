/*
 * Defines how the comment screens and their presenter talk to each other. Each Presenter method
 * takes a parameter map and starts one request. View receives the outcome through success
 * overloads told apart by argument type, plus failure and delete callbacks.
 */
package com.solnonor.enterprise.stylist.ui.comment;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.comment.CommentBean;
import com.solnonor.enterprise.stylist.model.comment.CommentStaffBean;
import com.solnonor.enterprise.stylist.model.comment.CommentedBean;

import java.util.HashMap;
import java.util.Map;

public interface CommentContract {


    interface View extends BaseView{

        /**
         * A default no-op, so views that ignore which query the next answer belongs to need not
         * implement it.
         */
        default void answerFor(String queryBy) {}//the queryBy of the list answer (success or failed) that follows
        void success(Pager<CommentBean> commentBeanList);//获取评论列表成功
        void failed();
        /**
         * The success overloads must stay distinguishable by parameter type; each new result type
         * needs its own overload.
         */
        void success(Map<String,String> value);
        void success(CommentedBean commentedBean);//获取评论的详情页 成功
        void success(CommentStaffBean commentStaffBean)   ;
        void successDeleteComment(String msg);
        void failedDeleteComment(String msg);

    }

    interface Presenter{
        void getCommentList(HashMap<String,String> map);//获取评论列表
        void saveComment(HashMap<String,String> map);//发表评论
        void deleteComment(HashMap<String,String> map);//删除评论
        void getCommentedInfo(HashMap<String,String> map);//获取评论的详细内容
        void getCommonCommentList(HashMap<String,String> map);
        void getCommentStaffInfo(HashMap<String,String> map);
        void getCommentListStaffid(HashMap<String,String> map);
    }

}
