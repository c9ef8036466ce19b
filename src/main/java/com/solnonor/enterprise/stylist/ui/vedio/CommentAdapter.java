/*
 * Binds a list of comments to a RecyclerView with a load-more footer, using the data list,
 * inflater, view type constants and footer status held by LoadMoreRecyclerAdapter. Each comment
 * row shows a circular avatar, the decoded nickname and text, the staff level name and a
 * yyyy-MM-dd date. A row can also show a strip quoting the comment it replies to. Tapping the
 * avatar opens the commenter's staff page, and a tap on the row goes to an ItemOnClickListener set
 * by the owner. The footer row only receives the current load-more status.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.view.GifView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.comment.CommentBean;
import com.solnonor.enterprise.stylist.model.comment.CommentRelationInfoBean;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;

import java.util.List;

public class CommentAdapter extends LoadMoreRecyclerAdapter<CommentBean> {

    /**
     * Optional; row taps are ignored while it is null.
     */
    public ItemOnClickListener itemClickOnClickListener;

    public CommentAdapter(Context context, List<CommentBean> list) {
        super(context, list);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any view type other than item or footer gets a null holder.
        if (viewType == TYPE_ITEM) {
            // Inflated without a parent, so the layout_width and layout_height set on the row's
            // root in XML are not applied; the footer below is inflated against the parent
            // instead.
            View view = mInflater.inflate(R.layout.item_discover_comments, null);
            return new ViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View footView = mInflater.inflate(R.layout.recycler_load_more_layout, viewGroup, false);
            return new FootViewHolder(footView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommentAdapter.ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            final CommentBean comment = mData.get(position);
            //头像
            ImageLoader.loadCircleImg(comment.getImage(), mContext, viewHolder.mCircleDetailUserAvatar, R.drawable.default_user_head_icon, R.color.c4, 0);

            //昵称
            String nickName = Uri.decode(comment.getNickName());
            // Names and text arrive percent-encoded and pass through Uri.decode before display;
            // for example "Tom%20Lee" is shown as "Tom Lee".
            viewHolder.mCircleDetailUserName.setText(nickName);

            //评论内容
            String content = Uri.decode(comment.getContent());
            viewHolder.mCircleDetailContent.setText(content);
            //技师等级
            viewHolder.mUserGrade.setText(comment.getStaffLvName());

            //评论时间
            viewHolder.mCircleDetailTime.setText(DateUtils.getDate(comment.getCreateTime(), "yyyy-MM-dd"));

            // Opens the commenter's staff page, passing the comment's customer id as targetUserId.
            viewHolder.mCircleDetailUserAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, StaffMainActivityNew.class);
                    intent.putExtra("targetUserId", comment.getCustomerId());
                    mContext.startActivity(intent);
                }
            });
            //被回复的评论
            CommentRelationInfoBean relationCommentInfo = comment.getRelationCommentInfo();
            // Rows are recycled, so every bind must either show or hide the reply strip; otherwise
            // a row could keep the quote of a comment it showed earlier.
            if (relationCommentInfo != null) {
                viewHolder.mLevelTwoReview.setVisibility(View.VISIBLE);

                //二级评论人昵称
                String nickName1 = Uri.decode(relationCommentInfo.getNickName());
                // A reply name longer than five characters is cut to its first five plus "...".
                // For example, "Alexandra" becomes "Alexa...", and the strip reads "Alexa："
                // followed by the reply text. Length is counted in Java chars.
                if (nickName1.length() > 5) {
                    nickName1 = nickName1.substring(0, 5) + "...";
                }

                //二级评论内容
                String content1 = Uri.decode(relationCommentInfo.getContent());

                viewHolder.mReplyPersonName.setText(nickName1 + "：" + content1);

            } else {
                viewHolder.mLevelTwoReview.setVisibility(View.GONE);
            }

            // The listener receives the position captured at this bind.
            viewHolder.mItemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickOnClickListener != null) {
                        itemClickOnClickListener.itemClickOnClickListener(v, position);
                    }
                }
            });

        } else if (holder instanceof FootViewHolder) {
            // The footer only reflects loadMoreStatus from the base adapter.
            FootViewHolder viewholder = (FootViewHolder) holder;
            viewholder.setStatus(loadMoreStatus);
        }
    }

    /**
     * 条目点击事件
     */
    public interface ItemOnClickListener {
        void itemClickOnClickListener(View view, int position);
    }

    public void setItemClickOnClickListener(ItemOnClickListener itemClickOnClickListener) {
        this.itemClickOnClickListener = itemClickOnClickListener;
    }

    /**
     * Ids are the adapter positions themselves, so an id is not tied to a particular comment.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Looks up every child view once, when the row is created. The recording views are found here,
     * but onBindViewHolder does not set them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mCircleDetailUserAvatar;
        public TextView mCircleDetailUserName;
        public TextView mCircleDetailTime;
        public TextView mCircleDetailContent;
        public TextView mReplyPersonName;
        public LinearLayout mLevelTwoReview;
        public View mDivider;
        public LinearLayout mItemRoot;
        public TextView mUserGrade;
        public RelativeLayout mRecordResultLay;
        public GifView mRecordPlayIcon;
        public ImageView mRecordPlayIconDefault;
        public TextView mRecordEndTime;
        public RelativeLayout mRecordResultLay1;
        public GifView mRecordPlayIcon1;
        public ImageView mRecordPlayIconDefault1;
        public TextView mRecordEndTime1;

        public ViewHolder(View itemView) {
            super(itemView);
            mCircleDetailUserAvatar = (ImageView) itemView.findViewById(R.id.circle_detail_user_avatar);
            mCircleDetailUserName = (TextView) itemView.findViewById(R.id.circle_detail_user_name);
            mCircleDetailTime = (TextView) itemView.findViewById(R.id.circle_detail_time);
            mCircleDetailContent = (TextView) itemView.findViewById(R.id.circle_detail_content);
            mReplyPersonName = (TextView) itemView.findViewById(R.id.reply_person_name);
            mLevelTwoReview = (LinearLayout) itemView.findViewById(R.id.level_two_review);
            mDivider = itemView.findViewById(R.id.divider);
            mItemRoot = (LinearLayout) itemView.findViewById(R.id.item_root);
            mUserGrade = (TextView) itemView.findViewById(R.id.user_grade);
            mRecordResultLay = (RelativeLayout) itemView.findViewById(R.id.record_result_lay);
            mRecordPlayIcon = (GifView) itemView.findViewById(R.id.record_play_icon);
            mRecordPlayIconDefault = (ImageView) itemView.findViewById(R.id.record_play_icon_default);
            mRecordEndTime = (TextView) itemView.findViewById(R.id.record_end_time);
            mRecordResultLay1 = (RelativeLayout) itemView.findViewById(R.id.record_result_lay1);
            mRecordPlayIcon1 = (GifView) itemView.findViewById(R.id.record_play_icon1);
            mRecordPlayIconDefault1 = (ImageView) itemView.findViewById(R.id.record_play_icon_default1);
            mRecordEndTime1 = (TextView) itemView.findViewById(R.id.record_end_time1);
        }
    }
}
