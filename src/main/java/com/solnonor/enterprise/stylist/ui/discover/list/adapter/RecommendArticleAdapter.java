/*
 * Shows recommended articles as cards of a cover image and a title, taken from HotCircleBean items
 * in the list handed to the constructor. onBindViewHolder loads the image, sets the title and
 * adjusts the card's horizontal margins by position. Each ViewHolder registers its click handler
 * once, when it is created, and forwards clicks to the LoadMoreRecyclerAdapter.OnItemClickListener
 * set through setOnItemClickListener.
 */
package com.solnonor.enterprise.stylist.ui.discover.list.adapter;

import android.content.Context;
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
 * 推荐文章适配器
 *
 */
public class RecommendArticleAdapter extends RecyclerView.Adapter<RecommendArticleAdapter.ViewHolder> {

    public LoadMoreRecyclerAdapter.OnItemClickListener onItemClickListener;
    private ArrayList<HotCircleBean> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Read once via getDimension and truncated to int by the cast; used as the card margin in
     * onBindViewHolder.
     */
    private int mPx30;

    public RecommendArticleAdapter(Context context, ArrayList<HotCircleBean> data) {
        this.mContext = context;
        this.mData = data;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mPx30 = (int) mContext.getResources().getDimension(R.dimen.x30);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.recommend_article_item_lay, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        HotCircleBean hotCircleBean = mData.get(position);
        ImageLoader.loadLargeImg(hotCircleBean.getShowImg(), mContext, holder.mRecommendArticleBg, 0);
        holder.mRecommendArticleTv.setText(hotCircleBean.getShowTitle());

        // Changes the card's existing LayoutParams object in place. The container's parent in the
        // item layout must be a LinearLayout, or this cast throws.
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) holder.containerLay.getLayoutParams();
        // Only the first card gets a left margin, and every card gets a right one. With three
        // items, the margins run mPx30, card, mPx30, card, mPx30, card, mPx30. Both margins are
        // assigned in each branch because a recycled holder may still carry the first card's left
        // margin.
        if (position == 0) {
            layoutParams.rightMargin = layoutParams.leftMargin = mPx30;
        }else {
            layoutParams.rightMargin = mPx30;
            layoutParams.leftMargin = 0;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mRecommendArticleBg;
        TextView mRecommendArticleTv;
        RCRelativeLayout containerLay;

        public ViewHolder(View itemView) {
            super(itemView);

            // Set once per holder rather than on every bind. The position is read at click time
            // with getAdapterPosition, and the click is skipped while the row has no adapter
            // position or no listener is set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, position);
                        }
                    }
                }
            });

            mRecommendArticleBg = (ImageView) itemView.findViewById(R.id.article_image);
            containerLay = (RCRelativeLayout) itemView.findViewById(R.id.container_lay);
            mRecommendArticleTv = (TextView) itemView.findViewById(R.id.article_text);
        }
    }

    public void setOnItemClickListener(LoadMoreRecyclerAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
