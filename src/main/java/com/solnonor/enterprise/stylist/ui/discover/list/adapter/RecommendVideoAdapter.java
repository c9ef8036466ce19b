/*
 * Binds HotCircleBean entries into video cards, each showing a cover image, a circular author
 * avatar and the decoded author name. onBindViewHolder alternates the cover placeholder by
 * position. It also sets card margins so the first card is padded on both sides and later cards
 * only on the right. Taps are caught once per holder in its constructor and forwarded, with the
 * holder's current adapter position, to the listener set through setOnItemClickListener.
 */
package com.solnonor.enterprise.stylist.ui.discover.list.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gcssloop.widget.RCRelativeLayout;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;

import java.util.ArrayList;

/**
 * 圈子推荐视频Adapter
 */
public class RecommendVideoAdapter extends RecyclerView.Adapter<RecommendVideoAdapter.ViewHolder> {
    private ArrayList<HotCircleBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The x30 dimension in pixels, read once in the constructor. getDimension returns a float and
     * the cast drops the fraction, so 30.75 px becomes 30.
     */
    private int mPx30;

    public RecommendVideoAdapter(Context context, ArrayList<HotCircleBean> data) {
        mData = data;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mPx30 = (int) mContext.getResources().getDimension(R.dimen.x30);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recommend_video_item_lay, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendVideoAdapter.ViewHolder holder, int position) {
        // The position must fall inside mData; getItemCount reports that list's size.
        HotCircleBean bean = mData.get(position);
        String blogVideoCoverImg = bean.getBlogVideoCoverImg();
        // Even positions use the first placeholder and odd ones the second, so positions 0, 1, 2
        // get bg1, bg2, bg1.
        if (position % 2 == 0) {//交错使用不同的默认背景
            ImageLoader.loadVideoCoverImg(blogVideoCoverImg, mContext, holder.videoBg, R.drawable.video_default_bg1);
        } else {
            ImageLoader.loadVideoCoverImg(blogVideoCoverImg, mContext, holder.videoBg, R.drawable.video_default_bg2);
        }
        ImageLoader.loadCircleImg(bean.getStaffImgUrl(), mContext, holder.videoAuthorIcon,
                R.drawable.default_user_head_icon, R.color.c20, R.dimen.x5);
        String staffNickName = bean.getStaffNickName();
        // Uri.decode turns percent-escapes in the stored name back into characters.
        holder.videoAuthorNameTv.setText(Uri.decode(staffNickName));
        // The cast requires containerLay to sit in a LinearLayout; otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.containerLay.getLayoutParams();
        // Both margins are assigned in each branch because a holder once used at position 0 can be
        // reused at another position. With mPx30 of 30, card 0 gets 30 left and 30 right, and card
        // 1 gets 0 left and 30 right, so every gap between cards is 30.
        if (position == 0) {//第一个item左右都留边距，其余只留右边距
            layoutParams.leftMargin = mPx30;
            layoutParams.rightMargin = mPx30;
        } else {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = mPx30;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before its data does.
        return mData == null ? 0 : mData.size();
    }

    // 转型item布局，写一个内部类解决view的复用问题
    class ViewHolder extends RecyclerView.ViewHolder {
        //展示视频的背景图
        ImageView videoBg;
        //视频作者的头像
        ImageView videoAuthorIcon;
        //容器布局
        RCRelativeLayout containerLay;
        //视频作者名字
        TextView videoAuthorNameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Set once per holder rather than per bind; the position is read when the click
            // happens.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION comes back when the item was removed or the adapter is
                    // mid-update, and such clicks are dropped. A missing listener also drops the
                    // click.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            videoBg = (ImageView) itemView.findViewById(R.id.video_image);
            videoAuthorIcon = (ImageView) itemView.findViewById(R.id.video_author_icon);
            containerLay = (RCRelativeLayout) itemView.findViewById(R.id.container_lay);
            videoAuthorNameTv = (TextView) itemView.findViewById(R.id.video_author_name);
        }
    }

    /**
     * Every holder reads this field at click time, so a listener set after the holders exist still
     * receives clicks.
     */
    public LoadMoreRecyclerAdapter.OnItemClickListener onItemClickListener;

    //做item的点击事件
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    /**
     * Replaces any earlier listener; null stops click delivery.
     */
    public void setOnItemClickListener(LoadMoreRecyclerAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
