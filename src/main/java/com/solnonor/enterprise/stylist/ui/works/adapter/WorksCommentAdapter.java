/*
 * Fills the comment list of a works detail screen: getView binds each CircleCommentsBean in mData
 * to a recycled row. Each row shows the author's avatar, decoded nickname and time, then either
 * the text content or a voice-clip button with its mm:ss length, plus an optional quoted reply.
 * Row clicks go out through ItemItemOnClickListener with the row position and whether the comment
 * is audio. Taps on the avatar or nickname open StaffMainActivityNew with the author's user id.
 * RecordClick carries a clip's url, length and icon views into recordPlay, while showLoading and
 * hideLoading manage the single KProgressHUD kept in hud.
 */
package com.solnonor.enterprise.stylist.ui.works.adapter;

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
 * 作品详情页面，评论区adapter
 */
public class WorksCommentAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Backing list; every count, item and row reads from it by position, so it must not be null
     * and changes to it only appear after the adapter is notified.
     */
    private ArrayList<CircleCommentsBean> mData;
    private final LayoutInflater mInflater;
    private boolean isAudioPlaying = false;    //录音是否正在播放
    private long mLastDuration;
    private TextView mLastRecordTimeTv;
    private ImageView mLastPlayIcon;
    /**
     * The progress dialog created by showLoading and dismissed by hideLoading; only the most
     * recent one is referenced.
     */
    private KProgressHUD hud;
    //评论条目的点击监听
    public ItemItemOnClickListener mItemItemOnClickListener;

    /**
     * The inflater is built once from the given context, which is also used to load images and
     * start activities.
     */
    public WorksCommentAdapter(Context mContext, ArrayList<CircleCommentsBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * Reuses convertView and its ViewHolder tag when given, so view lookups happen once per
     * inflated row. Every visibility and listener below is set on both branches because a recycled
     * row keeps whatever the previous comment left on it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_discover_comments, null);
            holder.mCircleDetailUserAvatar = (ImageView) view.findViewById(R.id.circle_detail_user_avatar);
            holder.mCircleDetailUserName = (TextView) view.findViewById(R.id.circle_detail_user_name);
            holder.mCircleDetailTime = (TextView) view.findViewById(R.id.circle_detail_time);
            holder.mCircleDetailContent = (TextView) view.findViewById(R.id.circle_detail_content);
            holder.mReplyPersonName = (TextView) view.findViewById(R.id.reply_person_name);
            holder.mLevelTwoReview = (LinearLayout) view.findViewById(R.id.level_two_review);
            holder.mDivider = view.findViewById(R.id.divider);
            holder.mItemRoot = (LinearLayout) view.findViewById(R.id.item_root);
            //录音按钮
            holder.mRecordResultLay = (RelativeLayout) view.findViewById(R.id.record_result_lay);
            holder.mRecordPlayIcon = (GifView) view.findViewById(R.id.record_play_icon);
            holder.mRecordPlayIconDefault = (ImageView) view.findViewById(R.id.record_play_icon_default);
            holder.mRecordEndTime = (TextView) view.findViewById(R.id.record_end_time);
            // The holder is stored as the tag so the else branch can recover it from a recycled
            // view.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        final CircleCommentsBean bean = mData.get(position);
        ImageLoader.loadCircleImg(bean.getStaffImgUrl(), mContext, holder.mCircleDetailUserAvatar, R.drawable.default_user_head_icon, R.color.c4, 0);
        holder.mCircleDetailUserName.setText(Uri.decode(bean.getStaffNickName()));
        holder.mCircleDetailTime.setText(bean.getCreateTimeShow());
        //录音相关的功能
        final String soundUrl = bean.getMediaUrl();
        // An empty or null media url marks a text comment; any other value hides the text and
        // shows the voice button instead.
        if (TextUtils.isEmpty(soundUrl)) {    //此评论不是录音
            holder.mRecordResultLay.setVisibility(View.GONE);
            holder.mCircleDetailContent.setVisibility(View.VISIBLE);
            holder.mCircleDetailContent.setText(bean.getContent());
        } else {   //此评论是录音
            holder.mCircleDetailContent.setVisibility(View.GONE);
            String soundDurationStr = bean.getSoundDuration();
            final long soundDuration;
            // The duration is read as milliseconds; a non-numeric string makes Long.parseLong
            // throw NumberFormatException.
            if (!TextUtils.isEmpty(soundDurationStr)) {
                soundDuration = Long.parseLong(soundDurationStr);
            } else {        //1s
                // A missing duration falls back to 1000 ms, which setRecordDuration shows as
                // 00:01.
                soundDuration = 1000;
            }
            // The new RecordClick set below captures this row's url, duration and icon views,
            // replacing the listener left by a recycled row.
            holder.mRecordPlayIconDefault.setVisibility(View.VISIBLE);
            //设置录音时长
            setRecordDuration(soundDuration, holder.mRecordEndTime);
            //显示播放录音view
            holder.mRecordResultLay.setVisibility(View.VISIBLE);
            //点击播放
            holder.mRecordResultLay.setOnClickListener(new RecordClick(soundUrl, soundDuration, holder.mRecordPlayIconDefault, holder.mRecordPlayIcon, holder.mRecordEndTime));
        }
        //二级评论
        final RelationDetailBean relationDetail = bean.getRelationDetail();
        // A reply is shown as the decoded nickname and its content joined by a colon, for example
        // name:text.
        if (relationDetail != null) {   //有二级评论
            holder.mLevelTwoReview.setVisibility(View.VISIBLE);
            holder.mReplyPersonName.setText(Uri.decode(relationDetail.getStaffNickName()) + ":" + relationDetail.getContent());
        } else {    //没有二级评论
            holder.mLevelTwoReview.setVisibility(View.GONE);
        }
        //点击事件
        holder.mItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; position and the audio flag are captured at bind time,
                // so a click reports the comment the row currently shows.
                if (mItemItemOnClickListener != null) {
                    mItemItemOnClickListener.itemItemOnClickListener(v, position, !TextUtils.isEmpty(soundUrl));
                }
            }
        });
        //头像点击跳转到店员个人主页
        holder.mCircleDetailUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar and nickname taps open the same page, passing the comment author's user
                // id under the targetUserId extra.
                Intent intent = new Intent(mContext, StaffMainActivityNew.class);
                intent.putExtra("targetUserId", bean.getStaffAppUserId());
                mContext.startActivity(intent);
            }
        });
        //店员名称点击跳转到店员个人主页
        holder.mCircleDetailUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, StaffMainActivityNew.class);
                intent.putExtra("targetUserId", bean.getStaffAppUserId());
                mContext.startActivity(intent);
            }
        });
        //分割线
        if (position == mData.size() - 1) {
            // The last row hides its divider with INVISIBLE, which keeps its space, while every
            // other row shows it; both branches are needed because rows are recycled.
            holder.mDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Formats milliseconds as zero-padded minutes:seconds. For example, 75000 ms gives 1 minute
     * and 75 - 60 = 15 seconds, so 01:15. Leftover milliseconds are dropped, and minutes are not
     * capped at 59.
     */
    private void setRecordDuration(long soundDuration, TextView recordEndTime) {
        long minutes = TimeUnit
                .MILLISECONDS
                .toMinutes(soundDuration);
        long seconds = TimeUnit
                .MILLISECONDS
                .toSeconds(soundDuration) - TimeUnit.MINUTES.toSeconds(minutes);
        String result01 = String.format("%02d:%02d", minutes, seconds);
        recordEndTime.setText(result01);
    }

    //播放录音相关
    class RecordClick implements View.OnClickListener {
        /**
         * Values captured at bind time, so each click acts on the row it was created for.
         */
        String audioUrl;
        long duration;
        ImageView recordDefaultView;
        GifView recordPlayView;
        TextView recordTimeTv;

        public RecordClick(String audioUrl, long duration, ImageView recordDefaultView, GifView recordPlayView, TextView recordTimeTv) {
            this.audioUrl = audioUrl;
            this.duration = duration;
            this.recordDefaultView = recordDefaultView;
            this.recordPlayView = recordPlayView;
            this.recordTimeTv = recordTimeTv;
        }

        @Override
        public void onClick(View v) {
            // Forwards the captured values to recordPlay on every tap.
            recordPlay(audioUrl, duration, recordDefaultView, recordPlayView, recordTimeTv);
        }
    }

    /**
     * Dismisses any visible dialog first, then creates a cancellable spinner and shows it; the
     * label is set only when message is non-empty.
     */
    public void showLoading(String message) {
        hideLoading();
        if (TextUtils.isEmpty(message)) {
            hud = KProgressHUD.create(mContext)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true);
        } else {
            hud = KProgressHUD.create(mContext)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(message)
                    .setCancellable(true);
        }
        hud.show();
    }

    public void hideLoading() {
        // Does nothing when no dialog was ever created or it is already hidden; hud keeps its
        // reference after dismissing.
        if (hud != null) {
            if (hud.isShowing()) {
                hud.dismiss();
            }
        }
    }

    public void onPause() {
    }

    private void recordPlay(String audioUrl, long duration, final ImageView recordDefaultView, final GifView recordPlayView, final TextView recordTimeTv) {
    }

    /**
     * Caches a row's child views so getView looks them up once per inflated row.
     */
    class ViewHolder {
        ImageView mCircleDetailUserAvatar;      //头像
        TextView mCircleDetailUserName;      //用户昵称
        TextView mCircleDetailTime;     //时间
        TextView mCircleDetailContent;     //评论内容
        TextView mReplyPersonName;      //被回复人的名字
        LinearLayout mLevelTwoReview;     //二级评论
        View mDivider;      //分割线
        LinearLayout mItemRoot;
        //录音播放按钮
        RelativeLayout mRecordResultLay;
        GifView mRecordPlayIcon;
        ImageView mRecordPlayIconDefault;
        TextView mRecordEndTime;
    }

    public void setItemItemOnClickListener(ItemItemOnClickListener itemItemOnClickListener) {
        mItemItemOnClickListener = itemItemOnClickListener;
    }

    //回复他人的评论，点击事件
    public interface ItemItemOnClickListener {
        /**
         * position is the list index of the clicked comment; isAudio is true when that comment has
         * a non-empty media url.
         */
        void itemItemOnClickListener(View view, int position, boolean isAudio);
    }
}
