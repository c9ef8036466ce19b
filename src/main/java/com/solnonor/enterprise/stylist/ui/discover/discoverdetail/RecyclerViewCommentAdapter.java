/*
 * Binds a detail screen's list in which position 0 is a header and every later position is one
 * comment from mDatas, at index position - 1. The header holds a horizontal nested list of
 * HotCircleBean items driven by a HotCircleRecyclerAdapter, an optional strip of admirers, and a
 * comment count. The header's data is pushed in through setters and only appears when position 0
 * is next bound. mAdapter is assigned only during that header bind, so setData, setTotalItems and
 * onPause must run after it. Clicks from both the comment rows and the nested list are passed out
 * through two listener interfaces that the host registers.
 */
package com.solnonor.enterprise.stylist.ui.discover.discoverdetail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.view.GifView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.weight.DiscoverItemActionBar;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.AdmirBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.RelationDetailBean;
import com.solnonor.enterprise.stylist.ui.discover.list.OnItemActionListener;
import com.solnonor.enterprise.stylist.ui.discover.list.adapter.HotCircleRecyclerAdapter;
import com.solnonor.enterprise.stylist.ui.discover.list.holder.DiscoverHolder;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 类功能说明：详情界面评论列表adapter
 */
public class RecyclerViewCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns TYPE_HEADER only for position 0 and TYPE_ITEM for every other
     * position.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    private final LayoutInflater mInflater;
    private Activity mActivity;
    private ArrayList<CircleCommentsBean> mDatas;
    /**
     * Header items are cleared and refilled in place by setData rather than replaced, so the same
     * list object is handed to each new HotCircleRecyclerAdapter.
     */
    ArrayList<HotCircleBean> beans = new ArrayList<>();
    /**
     * Null until the header is first bound, then replaced by a fresh adapter on every header bind.
     */
    private HotCircleRecyclerAdapter mAdapter;
    /**
     * Shown in the header as the total comment count, which may differ from mDatas.size().
     */
    private long mTotalItems;
    private ArrayList<AdmirBean> mAdmirCount;
    private long mAdmirTotalItems;
    /**
     * View type of the nested adapter's first item, refreshed on header bind, setData and
     * setTotalItems; it is public so the host can read it.
     */
    public int mHeaderItemViewType;
    /**
     * Passed to the nested adapter through setExtraFrom only when it is non-empty, so it has to be
     * set before the header binds.
     */
    private String mFrom;

    public ItemItemOnClickListener mItemItemOnClickListener;
    public ItemDiscoverItemOnClickListener mItemDiscoverItemOnClickListener; //综合item点击事件

    /**
     * The comment list is kept by reference, so the caller can change it and then notify the
     * adapter; the inflater is taken from the activity.
     */
    public RecyclerViewCommentAdapter(Activity activity, ArrayList<CircleCommentsBean> datas) {
        this.mActivity = activity;
        this.mDatas = datas;
        mInflater = LayoutInflater.from(mActivity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new ViewHolderHeader(mInflater.inflate(R.layout.activity_discover_detail_header, parent, false));
        }
        return new ViewHolder(mInflater.inflate(R.layout.item_discover_comments, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final CircleCommentsBean bean = mDatas.get(position - 1);
            ImageLoader.loadCircleImg(bean.getStaffImgUrl(),
                    mActivity,
                    viewHolder.mCircleDetailUserAvatar,
                    R.drawable.default_user_head_icon, R.color.c4, 0);
            // The nickname is URI-decoded before display; the reply block below decodes its
            // nickname the same way.
            viewHolder.mCircleDetailUserName.setText(Uri.decode(bean.getStaffNickName()));
            viewHolder.mCircleDetailTime.setText(bean.getCreateTimeShow());
            //用户等级
            viewHolder.mUserGrade.setText(bean.getStaffLvName());
            //判断是语音还是文字内容
            final String soundUrl = bean.getMediaUrl();
            // A comment with any media URL is treated as voice and its text is hidden; with no URL
            // it is plain text and the voice block is hidden.
            boolean isEmpty = TextUtils.isEmpty(soundUrl);
            if (isEmpty) {
                //文字
                viewHolder.mRecordResultLay.setVisibility(View.GONE);
                viewHolder.mCircleDetailContent.setVisibility(View.VISIBLE);
                viewHolder.mCircleDetailContent.setText(bean.getContent());
            } else {
                viewHolder.mCircleDetailContent.setVisibility(View.GONE);
                //语音
                String soundDuration = bean.getSoundDuration();
                // If no duration is given, 1000 ms is assumed, which shows as "00:01". A
                // non-numeric value makes Long.parseLong throw NumberFormatException.
                long duration = 1000;
                if (!TextUtils.isEmpty(soundDuration)) {
                    duration = Long.parseLong(soundDuration);
                }
                //语音时长
                viewHolder.mRecordPlayIconDefault.setVisibility(View.VISIBLE);
                setRecordDuration(duration, viewHolder.mRecordEndTime);
                viewHolder.mRecordResultLay.setVisibility(View.VISIBLE);

            }

            //判断是否有二级评论
            final RelationDetailBean relationDetail = bean.getRelationDetail();
            if (relationDetail != null) {
                //显示二级评论
                String nickName = Uri.decode(relationDetail.getStaffNickName());
                // Long reply names are cut to five characters: "abcdefg" becomes "abcde... :", and
                // the text branch then appends "：" and the reply content.
                if (nickName.length() > 5) {
                    nickName = nickName.substring(0, 5) + "... :";
                }
                viewHolder.mLevelTwoReview.setVisibility(View.VISIBLE);
                String mediaUrl = relationDetail.getMediaUrl();
                // The literal string "null" counts as no media, just like an empty or null URL.
                if (TextUtils.isEmpty(mediaUrl) || "null".equals(mediaUrl)) {
                    //回复的作品列表-评论-文字
                    viewHolder.mRecordResultLay1.setVisibility(View.GONE);
                    viewHolder.mReplyPersonName.setText(nickName + "：" + relationDetail.getContent());
                } else {
                    //回复的作品列表-评论-语音
                    viewHolder.mReplyPersonName.setText(nickName);
                    viewHolder.mRecordResultLay1.setVisibility(View.VISIBLE);
                    String soundDuration = relationDetail.getSoundDuration();
                    long duration = 1000;
                    if (!TextUtils.isEmpty(soundDuration)) {
                        duration = Long.parseLong(soundDuration);
                    }
                    //二级评论语音时长
                    viewHolder.mRecordPlayIconDefault1.setVisibility(View.VISIBLE);
                    setRecordDuration(duration, viewHolder.mRecordEndTime1);
                    viewHolder.mRecordResultLay1.setVisibility(View.VISIBLE);

                }
            } else {
                //隐藏二级评论
                viewHolder.mLevelTwoReview.setVisibility(View.GONE);
            }

            //一级评论item点击事件（回复）
            viewHolder.mItemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemItemOnClickListener != null) {
                        mItemItemOnClickListener.itemItemOnClickListener(v, position - 1, !TextUtils.isEmpty(soundUrl));
                    }
                }
            });
            //评论头像点击事件
            viewHolder.mCircleDetailUserAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, StaffMainActivityNew.class);
                    intent.putExtra("targetUserId", bean.getStaffAppUserId());
                    mActivity.startActivity(intent);
                }
            });
            //评论昵称点击事件
            viewHolder.mCircleDetailUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, StaffMainActivityNew.class);
                    intent.putExtra("targetUserId", bean.getStaffAppUserId());
                    mActivity.startActivity(intent);
                }
            });

            //最后一项没有分割线
            if (position == mDatas.size()) {
                viewHolder.mDivider.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.mDivider.setVisibility(View.VISIBLE);
            }

        } else {
            ViewHolderHeader headerHolder = (ViewHolderHeader) holder;
            // Every header bind builds a new horizontal layout manager and a new nested adapter
            // over beans. Focus is turned off on the nested list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
            headerHolder.mRecyclerView.setFocusable(false);
            headerHolder.mRecyclerView.setLayoutManager(linearLayoutManager);
            mAdapter = new HotCircleRecyclerAdapter(mActivity, beans,"discover_detail");
            //设置来源
            if (!TextUtils.isEmpty(mFrom)) {
                mAdapter.setExtraFrom(mFrom);
            }
            headerHolder.mRecyclerView.setAdapter(mAdapter);
            // The admire strip is shown only for a non-empty list, and its label uses
            // mAdmirTotalItems rather than the list size.
            if (mAdmirCount != null && mAdmirCount.size() > 0) {
                headerHolder.mAdmirLl.setVisibility(View.VISIBLE);
                headerHolder.mAdmirCount.setText(mAdmirTotalItems + "人赞过");
                LinearLayoutManager manager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                headerHolder.mAdmirRecyclerview.setLayoutManager(manager);
                CircleDetailAdmirRecyclerViewAdapter admirRecyclerViewAdapter = new CircleDetailAdmirRecyclerViewAdapter(mActivity, mAdmirCount);
                headerHolder.mAdmirRecyclerview.setAdapter(admirRecyclerViewAdapter);
                headerHolder.mAdmirLookmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                headerHolder.mAdmirLl.setVisibility(View.GONE);
            }
            // The count label is rebuilt from mTotalItems on every header bind.
            headerHolder.mCommentCount.setText("共 " + mTotalItems + " 条评论");
            // This reads the nested adapter's first view type right after it is created, so the
            // field matches the adapter now in use.
            mHeaderItemViewType = mAdapter.getItemViewType(0);
            // Six nested callbacks are forwarded to mItemDiscoverItemOnClickListener when it is
            // set: like, comment, attention, user page, detail share and gift. The remaining
            // callbacks do nothing here.
            mAdapter.setItemItemOnClickListener(new OnItemActionListener() {
                @Override
                public void itemLikeStateChange(boolean isLike, int position) {
                    if (mItemDiscoverItemOnClickListener != null) {
                        mItemDiscoverItemOnClickListener.itemLikeStateChange(isLike, position);
                    }
                }

                @Override
                public void itemCommentOnClickListener(int position) {
                    if (mItemDiscoverItemOnClickListener != null) {
                        mItemDiscoverItemOnClickListener.itemCommentOnClickListener(position);
                    }
                }

                @Override
                public void itemAttentionOnClickListener(String userId, ImageView imageView, String attentionSuccess, String sourceType, String sourceId, int position, int imgdTitle, Integer imgd) {
                    if (mItemDiscoverItemOnClickListener != null) {
                        mItemDiscoverItemOnClickListener.itemAttentionOnClickListener(imageView, position);
                    }
                }

                @Override
                public void itemUserMainPageClickListener(String userId, ImageView avatarImg, Integer imgd) {
                    if (mItemDiscoverItemOnClickListener != null) {
                        mItemDiscoverItemOnClickListener.itemUserMainPageClickListener(userId, avatarImg);
                    }
                }

                @Override
                public void itemTopicMainPageClickListener(String topicId, ImageView topicImg) {

                }

                @Override
                public void itemDetailShareClickListener(HotCircleBean itemBean, int position, DiscoverItemActionBar discoverDetailActionBar) {
                    if (mItemDiscoverItemOnClickListener != null) {
                        mItemDiscoverItemOnClickListener.itemShareClickListener(itemBean, position, discoverDetailActionBar);
                    }
                }

                @Override
                public void itemClickListener(HotCircleBean itemBean, int position) {

                }

                @Override
                public void itemDeleteClickListener(View clickedView, int position, DiscoverHolder holder) {
                }

                @Override
                public void fullVideoClickListener(HotCircleBean itemBean, int position) {

                }

                @Override
                public void itemGiftClickListener(int position) {
                    if (mItemDiscoverItemOnClickListener != null) {
                        mItemDiscoverItemOnClickListener.itemGiftClickListener(position);
                    }
                }

                @Override
                public void itemQuickCommentOnClickListener(int position, DiscoverItemActionBar ll) {

                }

                @Override
                public void itemShareClickListener(int itemId, int position, DiscoverItemActionBar ll) {
                }
            });
        }
    }

    /**
     * 设置录音的时长
     */
    private void setRecordDuration(long duration, TextView textView) {
        long minute = TimeUnit.MILLISECONDS.toMinutes(duration);
        long second = TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(minute);
        textView.setText(String.format("%02d:%02d", minute, second));
    }

    /**
     * 设置来源
     *
     * @param from
     */
    public void setFrom(String from) {
        mFrom = from;
    }

    @Override
    public int getItemCount() {
        if (mDatas != null) {
            return mDatas.size() + 1;
        }
        return 0;
    }

    /**
     * 设置头部数据
     *
     * @param datas
     */
    public void setData(ArrayList<HotCircleBean> datas) {
        this.beans.clear();
        this.beans.addAll(datas);
        mHeaderItemViewType = mAdapter.getItemViewType(0);
    }

    /**
     * This only stores the value with no notify; the new count appears at the next header bind.
     * mAdapter must already exist.
     */
    public void setTotalItems(long totalItems) {
        mTotalItems = totalItems;
        mHeaderItemViewType = mAdapter.getItemViewType(0);
    }

    /**
     * The list is kept by reference and nothing is notified. The strip shows only if the list is
     * non-empty when the header is next bound.
     */
    public void setAdmirCount(ArrayList<AdmirBean> admirBeanArrayList, long totalItems) {
        mAdmirCount = admirBeanArrayList;
        mAdmirTotalItems = totalItems;
    }

    /**
     * 评论数+1或-1
     */
    public void changeCommentNum(boolean selfPublish) {
        String countOfComment = beans.get(0).getCountOfComment();
        //先判断是否为空
        if (!TextUtils.isEmpty(countOfComment) && !"null".equals(countOfComment)) {
            int num = Integer.parseInt(countOfComment);
            if (selfPublish) {
                beans.get(0).setCountOfComment(String.valueOf(++num));
            } else {
                beans.get(0).setCountOfComment(String.valueOf(--num));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    /**
     * Holds the header's nested list, the comment count label, and the admire strip with its
     * count, list and "look more" icon.
     */
    class ViewHolderHeader extends RecyclerView.ViewHolder {
        RecyclerView mRecyclerView;
        TextView mCommentCount;
        private final LinearLayout mAdmirLl;
        private final RecyclerView mAdmirRecyclerview;
        private final TextView mAdmirCount;
        private final ImageView mAdmirLookmore;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            mCommentCount = (TextView) itemView.findViewById(R.id.comment_count);
            mAdmirLl = (LinearLayout) itemView.findViewById(R.id.admir_ll);
            mAdmirCount = (TextView) itemView.findViewById(R.id.admir_count);
            mAdmirRecyclerview = (RecyclerView) itemView.findViewById(R.id.admir_recyclerview);
            mAdmirLookmore = (ImageView) itemView.findViewById(R.id.admir_lookmore);
        }
    }

    /**
     * The fields ending in 1 belong to the reply block (mLevelTwoReview). The others belong to the
     * top-level comment and its voice block.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mCircleDetailUserAvatar;
        TextView mCircleDetailUserName;
        TextView mCircleDetailTime;
        TextView mCircleDetailContent;
        TextView mReplyPersonName;
        LinearLayout mLevelTwoReview;
        View mDivider;
        LinearLayout mItemRoot;
        TextView mUserGrade;
        RelativeLayout mRecordResultLay;
        GifView mRecordPlayIcon;
        ImageView mRecordPlayIconDefault;
        TextView mRecordEndTime;
        RelativeLayout mRecordResultLay1;
        GifView mRecordPlayIcon1;
        ImageView mRecordPlayIconDefault1;
        TextView mRecordEndTime1;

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

    /**
     * position is an index into mDatas, not an adapter position, and isVoice reports whether the
     * top-level comment has media.
     */
    public interface ItemItemOnClickListener {
        void itemItemOnClickListener(View clickedView, int position, boolean isVoice);
    }

    /**
     * This forwards to the nested adapter, so the header must have been bound at least once.
     */
    public void onPause() {
        mAdapter.onPause();
    }

    public void setItemItemOnClickListener(ItemItemOnClickListener itemItemOnClickListener) {
        this.mItemItemOnClickListener = itemItemOnClickListener;
    }

    /**
     * This is the host-facing side of the nested list's events. Positions are passed through
     * exactly as the nested adapter reports them.
     */
    public interface ItemDiscoverItemOnClickListener {
        void itemLikeStateChange(boolean isLiked, int position);

        void itemShareClickListener(HotCircleBean bean, int position, DiscoverItemActionBar discoverDetailActionBar);

        void itemCommentOnClickListener(int position);

        void itemUserMainPageClickListener(String userId, ImageView avatarImageView);

        void itemAttentionOnClickListener(View clickedView, int position);

        void itemGiftClickListener(int position);
    }

    public void setItemDiscoverItemOnClickListener(ItemDiscoverItemOnClickListener itemDiscoverItemOnClickListener) {
        this.mItemDiscoverItemOnClickListener = itemDiscoverItemOnClickListener;
    }

}
