/*
 * Shows a work's comments in a list view, one reusable row per CommentsItem. getView inflates a
 * row only when no recycled view is passed in, caches its child views in a ViewHolder stored as
 * the view's tag, and then calls ViewHolder.setData to fill the row. setData decodes the
 * URL-encoded nickname and content, keeps only the part of the time string before its first space,
 * shows or hides the role mark, and shows a one-line quote of the related comment only when one is
 * attached.
 */
package com.solnonor.enterprise.stylist.ui.works.detail;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.works.CommentsItem;
import com.solnonor.enterprise.stylist.model.works.RelationCommentInfoBean;

import java.util.ArrayList;

/**
 * 作品评论列表
 */
public class CommentsAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so changes made by the caller appear after
     * notifyDataSetChanged; getCount treats a null list as zero rows.
     */
    private ArrayList<CommentsItem> showData;

    private Context context;

    public CommentsAdapter(Context context, ArrayList<CommentsItem> showData) {
        this.context = context;

        this.showData = showData;
    }

    @Override
    public int getCount() {
        return showData == null ? 0 : showData.size();
    }
    @Override
    public Object getItem(int position) {
        return showData.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is bound through its ViewHolder, so findViewById runs once per inflated row
        // rather than on every scroll.
        ViewHolder view = null;
        if (convertView == null) {

            // Inflated without a parent, so the layout's root layout parameters are not applied
            // from a parent here.
            convertView = View.inflate(context, R.layout.item_work_comments, null);

            view = new ViewHolder();

            view.circleDetailUserAvatar = (ImageView) convertView.findViewById(R.id.circle_detail_user_avatar);

            view.staffMarkView = (ImageView) convertView.findViewById(R.id.staff_mark_view);

            view.circleDetailUserName = (TextView) convertView.findViewById(R.id.circle_detail_user_name);

            view.circleDetailTime = (TextView) convertView.findViewById(R.id.circle_detail_time);

            view.circleDetailContent = (TextView) convertView.findViewById(R.id.circle_detail_content);

            view.replyPersonName = (TextView) convertView.findViewById(R.id.reply_person_name);

            view.levelTwoReview = (LinearLayout) convertView.findViewById(R.id.level_two_review);

            // Storing the holder as the tag lets the else branch recover it when ListView passes
            // this view back for reuse.
            convertView.setTag(view);

        } else {
            view = (ViewHolder) convertView.getTag();
        }

        // Runs for new and recycled rows alike, so setData has to set every view it touches.
        view.setData(showData.get(position),context);

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; it only caches the child views of one row.
     */
    static class ViewHolder {
        // 头像
        private ImageView circleDetailUserAvatar;
        //美发师标志
        private ImageView staffMarkView;
        // 昵称
        private TextView circleDetailUserName;
        // 时间
        private TextView circleDetailTime;
        // 内容
        private TextView circleDetailContent;

        // 被评论人
        private TextView replyPersonName;
        // 二级评论
        private LinearLayout levelTwoReview;

        /**
         * Each visibility is set in both branches so a recycled row never keeps the mark or the
         * reply box from the item it showed before.
         */
        public void setData(CommentsItem data, Context context) {

            // A null item returns early and leaves the row's views showing whatever they held
            // before.
            if (data == null) return;

            // 昵称
            String nickName = data.getNickName();
            // 姓名
            if (TextUtils.isEmpty(nickName)) {
                // An empty or null nickname is replaced by a localized anonymous label; otherwise
                // the stored value is percent-decoded with Uri.decode.
                nickName = context.getString(R.string.work_comments_customer_anonymous);
            } else {
                nickName = Uri.decode(nickName);
            }
            circleDetailUserName.setText(nickName);
            // 头像
            ImageUtils.loadRounded(data.getImage(), circleDetailUserAvatar, context.getResources().getDimensionPixelOffset(R.dimen.x123), 104);

            // Only the text before the first space is kept; for example "A B" becomes "A", and a
            // string with no space is kept whole.
            String time = data.getCreateTimeShow();
            // 删除显示时分
            String[] timeArray = time.split(" ");
            time = timeArray[0];

            // 时间
            circleDetailTime.setText(time);
            // 内容
            circleDetailContent.setText(Uri.decode(data.getContent()));

            // The mark appears only when the role type is exactly the string "2"; any other value,
            // including null, hides it.
            if ("2".equals(data.getAppUserRoleType())) {
                staffMarkView.setVisibility(View.VISIBLE);
            } else {
                staffMarkView.setVisibility(View.GONE);
            }

            // 判断是否有2级评论
            RelationCommentInfoBean temp = data.getRelationCommentInfo();
            String relationCommentId = data.getRelationCommentId();

            // The reply box needs both the related comment bean and a non-empty relation id; if
            // either is missing the box is hidden.
            if (temp != null && relationCommentId != null && !"".equals(relationCommentId)) {
                levelTwoReview.setVisibility(View.VISIBLE);

                String replyPersonNickName = temp.getNickName();
                if (TextUtils.isEmpty(replyPersonNickName)) {
                    // The anonymous fallback for the quoted person comes from a different string
                    // resource than the one used for the row's own nickname.
                    replyPersonNickName = context.getString(R.string.beauty_show_customer_anonymous);
                } else {
                    replyPersonNickName = Uri.decode(replyPersonNickName);
                }

                String replyContent = temp.getContent();
                // Truncation runs before decoding, so the 140 limit counts encoded characters; for
                // example, 200 encoded characters are cut to the first 140, and only then decoded.
                if (replyContent.length() > 140) {
                    replyContent = replyContent.substring(0, 140);
                }
                replyPersonName.setText(replyPersonNickName + " : " + Uri.decode(replyContent));
            } else {
                levelTwoReview.setVisibility(View.GONE);
            }
        }
    }
}
