/*
 * Shows local videos in a grid of square cells, each a third of the window wide, with a thumbnail,
 * formatted size and duration, and tracks one selected cell. The selection starts at position 0.
 * The first time that cell is bound, it posts a sticky LocalVideoPath event on EventBus with its
 * name, path, size and duration. Later taps move the highlight by hiding the views remembered from
 * the last selected cell, then report the tapped item through OnItemClickLike.
 */
package com.solnonor.enterprise.stylist.ui.vedio.publishvideo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.DisplayUtil;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.LocalVideoPath;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    private Context mContext;
    private ArrayList<LocalVideoBean> mDatas;
    public AlbumAdapter(Context context, ArrayList<LocalVideoBean> datas){
        this.mContext = context;
        this.mDatas = datas;
        // For example, a 1080 px wide window gives 360 px cells. Each AlbumViewHolder reads this
        // value in its constructor to size mRl.
        mWidth = DisplayUtil.getWindowDisplayWidth(context) / 3;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rv_album , null);
        AlbumViewHolder holder = new AlbumViewHolder(view);
        return holder;
    }

    /**
     * Defaults to 0, so the first item is selected before any tap.
     */
    private int mSelectPosition;
    private final int mWidth;
    /**
     * Highlight views of the currently selected cell, kept so a tap can clear the old highlight
     * directly without rebinding.
     */
    private View mAlbumTvChoseBgLast;
    private ImageView mAlbumTvChoseLast;
    /**
     * Makes the sticky event post once per adapter, not each time the selected cell is rebound
     * while scrolling.
     */
    private boolean mFirstSelectionPosted;

    @Override
    public void onBindViewHolder(final AlbumViewHolder holder, final int position) {
        final LocalVideoBean localVideoBean = mDatas.get(position);
        final String path = localVideoBean.getPath();
        final String size = localVideoBean.getSize();
        final String duration =localVideoBean.getDuration();
        final String name = localVideoBean.getName();
        ImageLoader.loadLocalImage(mContext,path,holder.mIvalbum);

        // size and duration must be decimal strings, since Long.parseLong throws on anything else,
        // null included.
        holder.mAlbumTvSize.setText(CommonUtils.formetFileSize(Long.parseLong(size)));
        String text = DateUtils.getDuration(Long.parseLong(duration));
        holder.mAlbumTvTime.setText(text);

        if (position == mSelectPosition){
            holder.mAlbumTvChoseBg.setVisibility(View.VISIBLE);
            holder.mAlbumTvChose.setVisibility(View.VISIBLE);
            if (!mFirstSelectionPosted){
                EventBus.getDefault().postSticky(LocalVideoPath.getIntance(name,path,size,duration));
                mFirstSelectionPosted = true;
            }
            mAlbumTvChoseBgLast = holder.mAlbumTvChoseBg;
            mAlbumTvChoseLast = holder.mAlbumTvChose;
        }else {
            holder.mAlbumTvChoseBg.setVisibility(View.INVISIBLE);
            holder.mAlbumTvChose.setVisibility(View.INVISIBLE);
        }
        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the already selected cell changes nothing visually, but it still reaches
                // the listener below.
                if (position != mSelectPosition) {
                    mAlbumTvChoseBgLast.setVisibility(View.INVISIBLE);
                    mAlbumTvChoseLast.setVisibility(View.INVISIBLE);
                    holder.mAlbumTvChoseBg.setVisibility(View.VISIBLE);
                    holder.mAlbumTvChose.setVisibility(View.VISIBLE);
                    mAlbumTvChoseBgLast = holder.mAlbumTvChoseBg;
                    mAlbumTvChoseLast = holder.mAlbumTvChose;
                    mSelectPosition = position;
                }
                if (mOnItemClickLike != null) {
                    mOnItemClickLike.onItemClickLike(name, path,size,duration);
                }
            }
        });
    }
    public OnItemClickLike mOnItemClickLike;

    public interface OnItemClickLike {
        void onItemClickLike(String name, String path, String size, String duration);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * An inner, non-static class, so it can read the enclosing adapter's mWidth and force mRl to a
     * square of that size.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout mRl;
        private View mAlbumTvChoseBg;
        private ImageView mAlbumTvChose;
        private ImageView mIvalbum;
        private TextView mAlbumTvSize;
        private TextView mAlbumTvTime;
        public AlbumViewHolder(View itemView) {
            super(itemView);
            mRl = itemView.findViewById(R.id.rl);
            mAlbumTvChoseBg = itemView.findViewById(R.id.album_tv_chose_bg);
            mAlbumTvChose = itemView.findViewById(R.id.album_tv_chose);
            mIvalbum = itemView.findViewById(R.id.album_iv_album);
            mAlbumTvSize = itemView.findViewById(R.id.album_tv_size);
            mAlbumTvTime = itemView.findViewById(R.id.album_tv_time);
            ViewGroup.LayoutParams layoutParams = mRl.getLayoutParams();
            layoutParams.width = mWidth;
            layoutParams.height = mWidth;
            mRl.setLayoutParams(layoutParams);
        }
    }
    public void setOnItemClickLike(OnItemClickLike onItemClickLike) {
        this.mOnItemClickLike = onItemClickLike;
    }
}
