/*
 * Binds the dialog's comment list to rows showing the author's avatar, nickname, level, time and
 * text, plus a short quote of the parent when the comment is a reply. A separate footer row type
 * shows the load-more state held by the base adapter. Tapping the avatar, name or time opens the
 * author's staff page. Tapping elsewhere on a row reports its current position to the item click
 * listener that the dialog sets.
 */
package com.solnonor.enterprise.stylist.ui.discover.comment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.RelationDetailBean;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;

import java.util.List;

public class CommentListAdapter extends LoadMoreRecyclerAdapter<CircleCommentsBean> {

    public CommentListAdapter(Context context, List<CircleCommentsBean> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_ITEM and TYPE_FOOTER come from the base adapter, which decides which position is
        // the footer; any other view type returns null.
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.discover_comment_item_lay, parent, false);
            return new ViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View v = mInflater.inflate(R.layout.recycler_load_more_layout, parent, false);
            return new FootViewHolder(v);
        }else{
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Data rows bind from mData; the footer only reflects loadMoreStatus, which the dialog
        // changes through changeMoreStatus.
        if (holder instanceof ViewHolder) {
            setItemView((ViewHolder) holder, position);
        } else if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).setStatus(loadMoreStatus);
        }

    }

    private void setItemView(final ViewHolder holder, final int position) {
        // The click listeners below capture this bound position, so a tap on avatar, name or time
        // uses the position from the last bind.
        CircleCommentsBean commentBean = mData.get(position);
        //点击头像，跳转到美容师主页
        holder.mCircleDetailUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToStaffMainActivity(position);
            }
        });
        //点击昵称，跳转到美容师主页
        holder.mCircleDetailUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToStaffMainActivity(position);
            }
        });
        //点击时间，跳转到美容师主页
        holder.mCircleDetailTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToStaffMainActivity(position);
            }
        });
        ImageLoader.loadCircleImg(commentBean.getStaffImgUrl(), mContext, holder.mCircleDetailUserAvatar, R.drawable.default_user_head_icon, R.color.c4, 0);
        // Nicknames are URL-decoded for display.
        holder.mCircleDetailUserName.setText(Uri.decode(commentBean.getStaffNickName()));
        holder.mCircleDetailTime.setText(commentBean.getCreateTimeShow());
        holder.mCircleDetailContent.setText(commentBean.getContent());
        holder.mUserGrade.setText(commentBean.getStaffLvName());

        holder.mCircleDetailContent.setVisibility(View.VISIBLE);
        holder.mCircleDetailContent.setText(commentBean.getContent());
        RelationDetailBean relationBean = commentBean.getRelationDetail();
        // Only replies carry a relation detail. Top-level comments hide the quote block, and both
        // branches set visibility because rows are recycled.
        if (relationBean != null) {
            holder.mLevelTwoReview.setVisibility(View.VISIBLE);
            //评论对象昵称
            String replyPersonName = Uri.decode(relationBean.getStaffNickName());
                // Long parent nicknames are cut to five characters plus "...", so a 7-character
                // name keeps its first 5 characters. The result is then joined to the parent's
                // text with a full-width colon.
                if (replyPersonName.length() > 5) {
                    replyPersonName = replyPersonName.substring(0, 5) + "...";
                }
            //评论内容
            String showReplyContent = replyPersonName + "：" + relationBean.getContent();
            holder.mReplyPersonName.setText(showReplyContent);
        } else {
            holder.mLevelTwoReview.setVisibility(View.GONE);
        }

        // The divider is hidden under the last data row only; both branches set it so a recycled
        // row does not keep the wrong state.
        if (position == mData.size()-1){
            holder.mDivider.setVisibility(View.INVISIBLE);
        }else {
            holder.mDivider.setVisibility(View.VISIBLE);
        }
    }

    private void jumpToStaffMainActivity(int position) {
        Intent intent = new Intent(mContext, StaffMainActivityNew.class);
        // Passes the author's user id to the staff page as targetUserId.
        intent.putExtra("targetUserId", mData.get(position).getStaffAppUserId());
        mContext.startActivity(intent);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mCircleDetailUserAvatar;
        TextView mCircleDetailUserName;
        TextView mCircleDetailTime;
        TextView mCircleDetailContent;
        TextView mReplyPersonName;
        LinearLayout mLevelTwoReview;
        View mDivider;
        TextView mUserGrade;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder has
                    // no current adapter position, for example while being removed, so such taps
                    // are ignored.
                    int tag = getAdapterPosition();
                    if (tag != -1 && onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, tag);
                    }
                }
            });
            mCircleDetailUserAvatar = itemView.findViewById(R.id.circle_detail_user_avatar);
            mCircleDetailUserName = itemView.findViewById(R.id.circle_detail_user_name);
            mCircleDetailTime = itemView.findViewById(R.id.circle_detail_time);
            mCircleDetailContent = itemView.findViewById(R.id.circle_detail_content);
            mReplyPersonName = itemView.findViewById(R.id.reply_person_name);
            mLevelTwoReview = itemView.findViewById(R.id.level_two_review);
            mDivider = itemView.findViewById(R.id.divider);
            mUserGrade = itemView.findViewById(R.id.user_grade);
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

}
