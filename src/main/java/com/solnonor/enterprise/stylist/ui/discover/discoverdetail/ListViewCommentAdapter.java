/*
 * Binds a list of comment beans to the rows of a comment list. Each row shows the author's avatar,
 * name, time and level, then either the comment text or a voice-clip bar with its length, plus an
 * optional nested reply below it. Rows are recycled through a holder kept in the view's tag, so
 * every bind must reset each listener and visibility. Tapping the avatar, name or time opens the
 * staff main page for that comment's user id. The adapter can also show and hide a spinner dialog,
 * and each new one replaces the previous one.
 */
package com.solnonor.enterprise.stylist.ui.discover.discoverdetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.view.GifView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.RelationDetailBean;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 *
 * Description: 评论区的listview的Adapter
 */
public class ListViewCommentAdapter extends BaseAdapter {

    /**
     * The caller's list is stored as passed in, and getCount, getItem, getView and the click
     * handler all read this same list.
     */
    private ArrayList<CircleCommentsBean> mDatas;
    private Context mContext;
    private final LayoutInflater mInflater;

    private ImageView mLastPlayIcon;
    private TextView mLastRecordTimeTv;

    private boolean isAudioPlaying = false; // 语音是否正在播放
    private long mLastDuration;

    /**
     * The inflater is built once from the given context and reused for every new row.
     */
    public ListViewCommentAdapter(Context context, ArrayList<CircleCommentsBean> mData) {
        mContext = context;
        mDatas = mData;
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
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler holder = null;
        View view = null;
        final CircleCommentsBean item = mDatas.get(position);
        // A fresh row is inflated only when there is no view to recycle; its child lookups are
        // cached in a holder set as the tag, so a reused row skips findViewById.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_discover_comments, null);
            holder = new ViewHodler();
            holder.mCircleDetailUserAvatar = (ImageView) view.findViewById(R.id.circle_detail_user_avatar);
            holder.mCircleDetailUserName = (TextView) view.findViewById(R.id.circle_detail_user_name);
            holder.mCircleDetailTime = (TextView) view.findViewById(R.id.circle_detail_time);
            holder.mCircleDetailContent = (TextView) view.findViewById(R.id.circle_detail_content);
            holder.mReplyPersonName = (TextView) view.findViewById(R.id.reply_person_name);
            holder.mLevelTwoReview = (LinearLayout) view.findViewById(R.id.level_two_review);
            holder.mDivider = view.findViewById(R.id.divider);
            holder.mUserGrade = (TextView) view.findViewById(R.id.user_grade);
            holder.mRecordResultLay = (RelativeLayout) view.findViewById(R.id.record_result_lay);
            holder.mRecordPlayIcon = (GifView) view.findViewById(R.id.record_play_icon);
            holder.mRecordPlayIconDefault = (ImageView) view.findViewById(R.id.record_play_icon_default);
            holder.mRecordEndTime = (TextView) view.findViewById(R.id.record_end_time);
            holder.mRecordResultLay1 = (RelativeLayout) view.findViewById(R.id.record_result_lay1);
            holder.mRecordPlayIcon1 = (GifView) view.findViewById(R.id.record_play_icon1);
            holder.mRecordPlayIconDefault1 = (ImageView) view.findViewById(R.id.record_play_icon_default1);
            holder.mRecordEndTime1 = (TextView) view.findViewById(R.id.record_end_time1);
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ViewHodler) view.getTag();
        }

        //点击头像、名字或时间，跳转到美护师的主页
        holder.mCircleDetailUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToStaffMainActivity(position);
            }
        });
        holder.mCircleDetailUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToStaffMainActivity(position);
            }
        });
        holder.mCircleDetailTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToStaffMainActivity(position);
            }
        });

        // 美护师头像
        ImageLoader.loadCircleImg(item.getStaffImgUrl(), mContext, holder.mCircleDetailUserAvatar, R.drawable.default_user_head_icon, R.color.c4, 0);
        // Nicknames arrive percent-encoded and are decoded before display.
        holder.mCircleDetailUserName.setText(Uri.decode(item.getStaffNickName()));
        holder.mCircleDetailTime.setText(item.getCreateTimeShow());

        // 美护师评论
        holder.mCircleDetailContent.setText(item.getContent());
        holder.mUserGrade.setText(item.getStaffLvName());

        // An empty media URL means a text comment, so the voice bar is hidden. Otherwise the text
        // is hidden and the voice bar is shown. Both branches set visibility because a recycled
        // row keeps whatever state it had last.
        final String mediaUrl = item.getMediaUrl();
        if (TextUtils.isEmpty(mediaUrl)) {
            holder.mRecordResultLay.setVisibility(View.GONE);
            holder.mCircleDetailContent.setVisibility(View.VISIBLE);
            holder.mCircleDetailContent.setText(item.getContent());
        } else {
            holder.mCircleDetailContent.setVisibility(View.GONE);

            String timeLongStr = item.getSoundDuration();
            // The duration string is read as milliseconds and defaults to 1000 when empty, which
            // shows as "00:01". A non-numeric value makes parseLong throw NumberFormatException.
            final long timeLong = !TextUtils.isEmpty(timeLongStr) ? Long.parseLong(timeLongStr) : 1000;
            holder.mRecordPlayIconDefault.setVisibility(View.VISIBLE);

            setRecordDuration(timeLong, holder.mRecordEndTime);
            holder.mRecordResultLay.setVisibility(View.VISIBLE);
            // Each bind installs a new listener that holds this row's URL, duration and icon and
            // time views, replacing the one left from the row's previous use.
            holder.mRecordResultLay.setOnClickListener(new RecordClick(mediaUrl, timeLong, holder.mRecordPlayIconDefault, holder.mRecordPlayIcon, holder.mRecordEndTime));

        }
        // A non-null relation detail is a reply shown in the nested block under the comment.
        RelationDetailBean relationDetail = item.getRelationDetail();
        if (relationDetail != null) {
            holder.mLevelTwoReview.setVisibility(View.VISIBLE);

            final String audioUrl = relationDetail.getMediaUrl();
            String replyerName = Uri.decode(relationDetail.getStaffNickName());
            // Names longer than five characters are cut to five plus an ellipsis, for example
            // "abcdefg" becomes "abcde...".
            if (replyerName.length() > 5) {
                replyerName = replyerName.substring(0, 5) + "...";
            }

            // The literal text "null" is treated the same as an empty URL, so that reply is shown
            // as text.
            if (TextUtils.isEmpty(audioUrl) || "null".equals(audioUrl)) {
                holder.mRecordResultLay1.setVisibility(View.GONE);
                // A text reply is shown inline after the name and a full-width colon, while a
                // voice reply keeps only the name and colon and shows its own voice bar.
                holder.mReplyPersonName.setText(replyerName + "：" + relationDetail.getContent());
            } else {

                holder.mReplyPersonName.setText(replyerName + "：");
                holder.mRecordResultLay1.setVisibility(View.VISIBLE);

                String timeLongStr = relationDetail.getSoundDuration();
                final long audioDuration = !TextUtils.isEmpty(timeLongStr) ? Long.parseLong(timeLongStr) : 1000;
                holder.mRecordPlayIconDefault1.setVisibility(View.VISIBLE);

                setRecordDuration(audioDuration, holder.mRecordEndTime1);
                holder.mRecordResultLay1.setVisibility(View.VISIBLE);
                holder.mRecordResultLay1.setOnClickListener(new RecordClick(audioUrl, audioDuration, holder.mRecordPlayIconDefault1, holder.mRecordPlayIcon1, holder.mRecordEndTime1));
            }

        } else {
            holder.mLevelTwoReview.setVisibility(View.GONE);
        }

        // Only the last row hides its divider, and INVISIBLE keeps the row's height unchanged. The
        // else branch restores the divider on a recycled row that was last in an earlier bind.
        if (position == mDatas.size() - 1) {
            holder.mDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * The user id is read from the list when the click happens, not when the row was bound, and is
     * passed under the "targetUserId" extra.
     */
    private void jumpToStaffMainActivity(int position) {
        Intent intent = new Intent(mContext, StaffMainActivityNew.class);
        intent.putExtra("targetUserId", mDatas.get(position).getStaffAppUserId());
        mContext.startActivity(intent);
    }

    /**
     * Splits milliseconds into whole minutes and leftover seconds, for example 75000 gives 1
     * minute and 75 - 60 = 15 seconds, shown as "01:15". %02d only pads, so 100 minutes or more
     * prints three digits.
     */
    private void setRecordDuration(long timeLong, TextView view) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeLong);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(timeLong) - TimeUnit.MINUTES.toSeconds(minutes);
        String recordTime = String.format("%02d:%02d", minutes, seconds);
        view.setText(recordTime);
    }

    private void recordPlay(final String audioUrl, long timeLong, ImageView recordPlayIconDefault, GifView gifView,
                            TextView recordTime) {
        // 语音播放暂未实现
    }

    /**
     * Caches one row's child views. The fields ending in 1 belong to the nested reply's voice bar,
     * and the others belong to the main comment.
     */
    class ViewHodler {
        ImageView mCircleDetailUserAvatar;
        TextView mCircleDetailUserName;
        TextView mCircleDetailTime;
        TextView mCircleDetailContent;
        TextView mUserGrade;
        TextView mReplyPersonName;
        LinearLayout mLevelTwoReview;
        View mDivider;
        RelativeLayout mRecordResultLay;
        GifView mRecordPlayIcon;
        ImageView mRecordPlayIconDefault;
        TextView mRecordEndTime;
        RelativeLayout mRecordResultLay1;
        GifView mRecordPlayIcon1;
        ImageView mRecordPlayIconDefault1;
        TextView mRecordEndTime1;

    }

    /**
     * Holds the audio URL, duration and the views of one voice bar, so that a click is handled
     * with the values bound when it was created.
     */
    class RecordClick implements View.OnClickListener {

        String audioUrl;
        long timeLong;
        ImageView recordPlayIconDefault;
        GifView recordPlayIcon;
        TextView recordEndTime;

        public RecordClick(String audioUrl, long timeLong, ImageView recordPlayIconDefault, GifView recordPlayIcon, TextView recordEndTime) {
            this.audioUrl = audioUrl;
            this.timeLong = timeLong;
            this.recordPlayIconDefault = recordPlayIconDefault;
            this.recordPlayIcon = recordPlayIcon;
            this.recordEndTime = recordEndTime;
        }

        @Override
        public void onClick(View v) {
            recordPlay(audioUrl, timeLong, recordPlayIconDefault, recordPlayIcon, recordEndTime);
        }
    }

    /**
     * Keeps the most recent dialog so that hideLoading and the next showLoading can dismiss it.
     */
    private KProgressHUD hud;

    /**
     * Dismisses any dialog still showing before creating a new one, so only one is ever on screen
     * from this adapter. An empty message gives a bare spinner, and any other message is added as
     * a label. Both kinds can be cancelled by the user.
     */
    public void showLoading(String msg) {
        hideLoading();
        if (TextUtils.isEmpty(msg)) {
            // 圆形进度条
            hud =
                    KProgressHUD.create(mContext)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setCancellable(true);
        } else {
            // 带文字的圆形进度条
            hud =
                    KProgressHUD.create(mContext)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)

                            .setLabel(msg)
                            .setCancellable(true);
        }
        hud.show();
    }

    /**
     * Calling this with no dialog, or with one already dismissed, does nothing. The field is not
     * cleared after dismissing.
     */
    public void hideLoading() {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
    }


}
