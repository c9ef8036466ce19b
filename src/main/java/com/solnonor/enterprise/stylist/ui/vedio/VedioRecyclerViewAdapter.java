/*
 * Binds a list of Course records to RecyclerView rows that show the author, title, cover, play
 * count, duration, update date, category tag and share, comment and like counts. Each bind reads
 * the Course at the row's position from dataSource. Follow, row and action-bar taps go to the
 * OnItemClickLike callback with that position, so the callback owner decides what happens. Author
 * taps open StaffMainActivityNew directly with the author's app user id. The list is held by
 * reference, so callers that change it must call setDataSource or a notify method before the rows
 * update.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseRecyclerViewAdapter;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Course;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.CourseVideo;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.ProfessorBean;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.ProfessorListBean;
import com.solnonor.enterprise.common.player.AudioManager;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.view.tagview.TagBean;
import com.solnonor.enterprise.common.view.tagview.TagGroupView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.weight.VideoActionLayout;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表适配器
 */

public class VedioRecyclerViewAdapter extends BaseRecyclerViewAdapter<VedioRecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<Course> dataSource;
    /**
     * Every tap handler checks this for null first, so with no listener set, taps on the follow
     * icon, the row and the action bar do nothing.
     */
    public OnItemClickLike mOnItemClickLike;
    /**
     * Only compared with "staffMainActivity" during binding; it stays null when the two-argument
     * constructor is used.
     */
    private String mFrom;


    public VedioRecyclerViewAdapter(Context mContext, ArrayList<Course> dataSource) {
        this.mContext = mContext;
        this.dataSource = dataSource;
    }

    public VedioRecyclerViewAdapter(Context mContext, ArrayList<Course> dataSource, String from){
        this.mContext = mContext;
        this.dataSource = dataSource;
        this.mFrom = from;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder view = new ViewHolder(View.inflate(mContext, R.layout.peaf_vedio_list_item_layout, null));
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        Course course = dataSource.get(position);
        // Expects the Course to have at least one professor entry and at least one video entry,
        // and reads only the first of each.
        final ProfessorBean professor = course.getProfessorList().get(0).getProfessor();
        ImageLoader.loadCircleImg(course.getProfessorPhoto(), mContext, holder.mArticleAuthorIcon, R.drawable.default_user_head_icon, R.color.c4, 0);
        holder.mArticleAuthorName.setText(Uri.decode(professor.getProfessorName()));
        holder.mArticlePublishTime.setText(professor.getProfessorPosition());
        // platform 为 2 时作者可关注、可进入主页
        if ("2".equals(professor.getPlatform())) {
            // Because && binds before ||, the author views become non-interactive in two cases:
            // the logged-in customer id is non-empty and equals the author's app user id, or the
            // adapter was built with from "staffMainActivity".
            if(!TextUtils.isEmpty(CommonResources.getCustomerId())
                    && CommonResources.getCustomerId().equals(course.getProfessorList().get(0).getProfessor().getAppUserId())
                    ||"staffMainActivity".equals(mFrom)){
                //关注icon 页面中不显示
                holder.mAttentionIcon.setVisibility(View.INVISIBLE);
                // Holders are recycled, so a view that got a click listener in an earlier bind
                // would still fire. Clearing clickable stops that, and a later setOnClickListener
                // makes the view clickable again.
                holder.mArticleAuthorIcon.setClickable(false);
                holder.mArticleAuthorName.setClickable(false);
                holder.mArticlePublishTime.setClickable(false);
            }else {
                // The follow icon is visible only when IsFollowedStaffApp is exactly "0"; any
                // other value, including null, hides it.
                if ("0".equals(course.getProfessorList().get(0).getIsFollowedStaffApp())) {
                    holder.mAttentionIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.mAttentionIcon.setVisibility(View.INVISIBLE);
                }
                // The icon, the name and the position text share one action: open the author's
                // page for the professor captured at bind time.
                holder.mArticleAuthorIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, StaffMainActivityNew.class);
                        intent.putExtra("targetUserId", professor.getAppUserId());
                        mContext.startActivity(intent);
                    }
                });
                holder.mArticleAuthorName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, StaffMainActivityNew.class);
                        intent.putExtra("targetUserId", professor.getAppUserId());
                        mContext.startActivity(intent);
                    }
                });
                holder.mArticlePublishTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, StaffMainActivityNew.class);
                        intent.putExtra("targetUserId", professor.getAppUserId());
                        mContext.startActivity(intent);
                    }
                });
                // Reports the bound position; the callback owner resolves the Course from that
                // index.
                holder.mAttentionIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickLike != null) {
                            mOnItemClickLike.onItemAttention(view, position);
                        }
                    }
                });
            }
        } else {
            // Any platform other than "2", including null, gets the same non-interactive author
            // views as the own-author case.
            holder.mAttentionIcon.setVisibility(View.INVISIBLE);
            holder.mArticleAuthorIcon.setClickable(false);
            holder.mArticleAuthorName.setClickable(false);
            holder.mArticlePublishTime.setClickable(false);
        }
        holder.mVideoTitle.setText(course.getName());

        // A literal "null" string is treated like an empty one, so the grade shows "0".
        if (TextUtils.isEmpty(course.getStaffLvName()) || "null".equals(course.getStaffLvName())) {
            holder.mUserGrade.setText("0");
        } else {
            holder.mUserGrade.setText(course.getStaffLvName());
        }

        ImageLoader.loadMiddleImg(course.getImgUrl(), mContext, holder.mVideoCoverImg, R.drawable.video_fragment_default);
        String lookCount = course.getCourseBrowseRecords();
        // The count must be a decimal integer string. When it is empty, no text is set, and the
        // recycled view keeps what it showed before.
        if (!TextUtils.isEmpty(lookCount)) {
            int count = Integer.parseInt(lookCount);
            // Integer division drops the remainder: 23456 gives 2 and shows "2w+次播放", while 9999
            // is shown unchanged.
            if (count >= 10000) {
                long shiwan = count / 10000;
                holder.mVideoLookCount.setText(shiwan + "w+次播放");
            } else {
                holder.mVideoLookCount.setText(lookCount + "次播放");
            }
        }
        holder.mVideoTime.setText(course.getVideoList().get(0).getVideoDuration());

        // Keeps the text before the first space, so a date-time string shows only its date part; a
        // value with no space is shown whole.
        holder.mVideoUpdateTime.setText(course.getUpdateTime().split(" ")[0]);
        String courseCategoryName = course.getCategoryName();
        // Padding and background are reapplied on every bind, before the single category tag is
        // set.
        holder.mTagGroup.setTextViewPadding(R.dimen.y24, R.dimen.y13);
        holder.mTagGroup.setBackgroundResource(R.drawable.video_tag_bg, R.drawable.video_tag_bg);
        setTagData(courseCategoryName, holder.mTagGroup);
        // A tap anywhere on the row reports the action bar view together with the position.
        holder.mRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickLike != null) {
                    mOnItemClickLike.onItemClick(holder.mOperationLl, position);
                }
            }
        });

        // Each count falls back to 0 when its string is empty; the comment and like counts also
        // treat the literal "null" as 0.
        int shareCount = 0;
        if (!TextUtils.isEmpty(course.getShareCount())) {
            shareCount = Integer.parseInt(course.getShareCount());
        }
        int commentCount = 0;
        if (!TextUtils.isEmpty(course.getStaffCommentCount()) && !"null".equals(course.getStaffCommentCount())) {
            commentCount = Integer.parseInt(course.getStaffCommentCount());
        }
        int likeCount = 0;
        if (!TextUtils.isEmpty(course.getLikeCount()) && !"null".equals(course.getLikeCount())) {
            likeCount = Integer.parseInt(course.getLikeCount());
        }

        // The liked state shows only when a customer id is present and IsLike is exactly "1"; in
        // every other case the bar shows not liked.
        if (CommonResources.getCustomerId() != null) {
            if ("1".equals(course.getIsLike())) {
                holder.mOperationLl.setNumber(shareCount, commentCount, likeCount, true);
            } else {
                holder.mOperationLl.setNumber(shareCount, commentCount, likeCount, false);
            }
        } else {
            holder.mOperationLl.setNumber(shareCount, commentCount, likeCount, false);
        }

        holder.mOperationLl.setOperationOnClickListener(new VideoActionLayout.OperationOnClickListener() {
            @Override
            public void itemLikeFollowOnClickListener(View view) {
                if (mOnItemClickLike != null) {
                    mOnItemClickLike.onItemShareTo(holder.mOperationLl, position);
                }
            }

            @Override
            public void itemLikeOnClickListener(View view) {
                if (mOnItemClickLike != null) {
                    mOnItemClickLike.onItemClickLike(holder.mOperationLl, position);
                }
            }

            @Override
            public void itemCommentOnClickListener(View view) {
                if (mOnItemClickLike != null) {
                    mOnItemClickLike.onItemCommentClick(holder.mOperationLl, position);
                }
            }
        });
    }


    /**
     * Stops playback through AudioManager's static call. Nothing in this adapter calls it, so the
     * owning screen must.
     */
    public void onPause() {
        AudioManager.stopPlaying();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mArticleAuthorIcon;   // 作者icon
        TextView mArticleAuthorName;    // 作者名
        TextView mArticlePublishTime;   // 职位
        ImageView mAttentionIcon;
        TextView mVideoTitle;
        ImageView mVideoCoverImg;
        TextView mVideoLookCount;
        TextView mVideoTime;
        TextView mUserGrade;
        TagGroupView mTagGroup;
        TextView mVideoUpdateTime;
        VideoActionLayout mOperationLl;
        LinearLayout mRootLl;

        public ViewHolder(View view) {
            super(view);
            // Every row view is looked up once per holder, so a bind only sets data and listeners.
            mArticleAuthorIcon = (ImageView) view.findViewById(R.id.article_author_icon);
            mArticleAuthorName = (TextView) view.findViewById(R.id.article_author_name);
            mArticlePublishTime = (TextView) view.findViewById(R.id.article_publish_time);
            mAttentionIcon = (ImageView) view.findViewById(R.id.attention_icon);
            mVideoTitle = (TextView) view.findViewById(R.id.video_title);
            mVideoCoverImg = (ImageView) view.findViewById(R.id.video_cover_img);
            mVideoLookCount = (TextView) view.findViewById(R.id.video_look_count);
            mVideoTime = (TextView) view.findViewById(R.id.video_time);
            mUserGrade = (TextView) view.findViewById(R.id.user_grade);
            mTagGroup = (TagGroupView) view.findViewById(R.id.tag_group);
            mVideoUpdateTime = (TextView) view.findViewById(R.id.video_update_time);
            mOperationLl = (VideoActionLayout) view.findViewById(R.id.operation_ll);
            mRootLl = (LinearLayout) view.findViewById(R.id.root_ll);
            // Set once per holder; binds never change the left icon, which stays the share
            // drawable.
            mOperationLl.changeLeftIcon(R.drawable.video_fragment_share);
        }
    }

    /**
     * 列表项点击回调
     */
    public interface OnItemClickLike {
        void onItemClickLike(VideoActionLayout video_action_view, int index);

        void onItemCommentClick(VideoActionLayout video_action_view, int index);

        void onItemShareTo(VideoActionLayout video_action_view, int index);

        /**
         * Unlike the other callbacks, this one receives the follow icon view, not the action bar.
         */
        void onItemAttention(View view, int index);

        void onItemClick(VideoActionLayout video_action_view, int index);
    }

    /**
     * 为标签控件设置分类标签
     */
    public void setTagData(String courseCategoryName, TagGroupView tagGroup) {
        // Wraps the single category name in a one-element list for setTags, so each row shows
        // exactly one tag.
        ArrayList<TagBean> tags = new ArrayList<>();
        TagBean tagBean = new TagBean();
        tagBean.setName(courseCategoryName);
        tags.add(tagBean);
        tagGroup.setTags(tags);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    public List<Course> getDataSource() {
        // Returns the adapter's own list, not a copy; changes to it show only after a notify call.
        return dataSource;
    }

    public void setDataSource(ArrayList<Course> dataSource) {
        // Replaces the list reference and redraws every row.
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }


    public void changeLikeCount(TextView text_like, int cp, boolean isLike) {
    }

    public void changeLikeCount(VideoActionLayout video_action_view, boolean isLike) {
        // Lets the action bar update its like display from isLike without rebinding the row.
        video_action_view.changeCircleLikeNum(isLike);
    }

    public void setOnItemClickLike(OnItemClickLike mOnItemClickLike) {
        this.mOnItemClickLike = mOnItemClickLike;
    }
}
