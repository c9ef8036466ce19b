/*
 * Shows a list of music items with a name and a duration line, and lets the user choose one row at
 * a time. It passes row clicks and "use" clicks out through ItemOnClickListener. Binding and click
 * handling share one "last chosen" record: its position plus that row's use button and icon.
 * Binding updates that record for the row whose URL matches the current play URL, and clicks move
 * it. The play URL and tag id setters should be called before binding, since they decide which row
 * shows as playing and how the duration line is built.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseRecyclerViewAdapter;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;

public class ChoseMusicRecyAdapter extends BaseRecyclerViewAdapter<ChoseMusicRecyAdapter.ViewHolder> {

    //定义全局变量
    private LayoutInflater mInflater;
    private Context mContext;

    //用于设置上次点击
    private int mPositionLast = -1;
    /**
     * Views of the last chosen row, kept so the next click on another row can reset them directly
     * without a rebind.
     */
    private TextView mChoseMusicUseLast;
    private ImageView mChoseMusicControlTvLast;

    //定义全局变量：当前播放的音乐Url
    private String mCurrentPlayUrl;
    //定义全局变量：当前音乐标签
    private String mCurrentMusicTagId;

    //声明接口回调实例
    public ItemOnClickListener mOnClickListener;

    //列表数据
    private ArrayList<MusicBean> mDatas;

    //是否正在播放
    private boolean isPlaying;

    //构造方法
    public ChoseMusicRecyAdapter(Context mContext, ArrayList<MusicBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(mInflater.inflate(R.layout.chonse_music_item, parent, false));
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder myHolder = (ViewHolder) holder;
        // When the tag id is "-1" (the same value as MusicCache.TAG_DEFAULT) the list mixes tags,
        // so each row shows its tag name after the duration; for any other tag only the duration
        // is shown.
        final MusicBean bean = mDatas.get(position);
        myHolder.mChoseMusicName.setText(bean.getName());
        //判断是不是默认的tagId
        if ("-1".equals(mCurrentMusicTagId)) {
            //查询出来的所有类型显示：时长+音乐标签名称
            myHolder.mChoseMusicTypeAndDuration.setText(bean.getDuration() + "  " + bean.getTagName());
        } else {
            //某一类型的数据，只显示 时长
            myHolder.mChoseMusicTypeAndDuration.setText(bean.getDuration());
        }

        //音乐使用的点击事件
        myHolder.mChoseMusicUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, taps on "use" do nothing.
                if (mOnClickListener != null) {
                    mOnClickListener.onUseClick(position);
                }
            }
        });

        //默认隐藏使用按钮
        myHolder.mChoseMusicUse.setVisibility(View.INVISIBLE);

        //全局变量 当前正在播放的音乐Url不为空，且跟该Item绑定的音乐Url相等，执行下面的操作，否则就隐藏自己的使用按钮
        if (!TextUtils.isEmpty(bean.getPlayUrl()) && bean.getPlayUrl().equals(mCurrentPlayUrl)) {
            // This row is the one now playing, so it shows "use" and the playing icon and becomes
            // the "last chosen" row, which lets a later click on another row reset it.
            myHolder.mChoseMusicUse.setVisibility(View.VISIBLE);
            myHolder.mChoseMusicControlTv.setImageResource(R.drawable.music_chose_playing_icon);
            mPositionLast = position;
            mChoseMusicUseLast = myHolder.mChoseMusicUse;
            mChoseMusicControlTvLast = myHolder.mChoseMusicControlTv;
        } else {
            myHolder.mChoseMusicUse.setVisibility(View.GONE);
            myHolder.mChoseMusicControlTv.setImageResource(R.drawable.music_chose_pause_icon);
        }

        //Item布局的点击事件
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //上次点击不等于本次点击：将之前的的“使用”按钮置为隐藏状态
                if (mPositionLast != position) {
                    // A different row was tapped: show its "use" button and playing icon, reset
                    // the previous row to the pause icon, then record this row as the last one.
                    myHolder.mChoseMusicUse.setVisibility(View.VISIBLE);
                    myHolder.mChoseMusicControlTv.setImageResource(R.drawable.music_chose_playing_icon);
                    isPlaying = false;
                    //将上次的UI恢复
                    if (mChoseMusicUseLast != null) {
                        mChoseMusicUseLast.setVisibility(View.INVISIBLE);
                    }
                    if (mChoseMusicControlTvLast != null) {
                        mChoseMusicControlTvLast.setImageResource(R.drawable.music_chose_pause_icon);
                    }
                    //保存该点击
                    mPositionLast = position;
                    mChoseMusicUseLast = myHolder.mChoseMusicUse;
                    mChoseMusicControlTvLast = myHolder.mChoseMusicControlTv;
                } else {
                    //将该View播放/隐藏
                    if (myHolder.mChoseMusicUse.getVisibility() != View.VISIBLE) {
                        // Tapping the same row again toggles it. For example, tapping row 3 twice
                        // gives isPlaying false and then true, with "use" shown and then hidden.
                        myHolder.mChoseMusicUse.setVisibility(View.VISIBLE);
                        myHolder.mChoseMusicControlTv.setImageResource(R.drawable.music_chose_playing_icon);
                        isPlaying = false;
                    } else {
                        myHolder.mChoseMusicUse.setVisibility(View.INVISIBLE);
                        myHolder.mChoseMusicControlTv.setImageResource(R.drawable.music_chose_pause_icon);
                        isPlaying = true;
                    }
                }
                // Each row click is reported with its position, the flag set above and the row's
                // play URL, in both branches.
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(position, isPlaying, bean.getPlayUrl());
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // The adapter keeps the list passed to the constructor as it is, so changes the caller
        // makes to that list are seen here.
        return mDatas.size();
    }

    /**
     * Looks up the four child views once per inflated row so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mChoseMusicControlTv;
        TextView mChoseMusicName;
        TextView mChoseMusicTypeAndDuration;
        TextView mChoseMusicUse;


        public ViewHolder(View itemView) {
            super(itemView);
            mChoseMusicControlTv = (ImageView) itemView.findViewById(R.id.chose_music_control_tv);
            mChoseMusicName = (TextView) itemView.findViewById(R.id.chose_music_name);
            mChoseMusicTypeAndDuration = (TextView) itemView.findViewById(R.id.chose_music_type_and_duration);
            mChoseMusicUse = (TextView) itemView.findViewById(R.id.chose_music_use);
        }
    }

    /**
     * 设置点击的监听
     */
    public void setOnClickListener(ItemOnClickListener listener) {
        // Replaces any earlier listener; passing null turns both callbacks off.
        this.mOnClickListener = listener;
    }

    /**
     * 接口回调：将点击事件传递给外部
     */
    public interface ItemOnClickListener {
        /**
         * Called on every row tap. The third argument is the tapped row's play URL.
         */
        void onItemClick(int position, boolean isPlaying, String mCurrentPlayUrl);

        void onUseClick(int position);
    }

    /**
     * Rows whose play URL equals this value are bound in the playing state. An empty URL on a row
     * never matches.
     */
    public void setCurrentPlayUrl(String currentPlayUrl) {
        this.mCurrentPlayUrl = currentPlayUrl;
    }

    /**
     * Compared with "-1" on each bind to choose the duration line format.
     */
    public void setCurrentMusicTagId(String currentMusicTagId) {
        mCurrentMusicTagId = currentMusicTagId;
    }


}
