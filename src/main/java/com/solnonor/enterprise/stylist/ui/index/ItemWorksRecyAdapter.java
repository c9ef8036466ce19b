/*
 * Shows a staff member's works as image tiles in a RecyclerView, each with an optional name
 * caption, and forwards taps to a listener. The item count is fixed at three, so the list handed
 * in must hold at least three entries or binding throws on get.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.network.cachebeanindexfragment.Works;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;

import java.util.List;

/**
 * 发型师作品展示
 */
public class ItemWorksRecyAdapter extends RecyclerView.Adapter<ItemWorksRecyAdapter.ViewHolder> {

    private Context mContext;
    private List<Works> mWorksList;
    /**
     * Optional; while it is null, taps are ignored.
     */
    public OnItemClickListener onItemClickListener;
    public ItemWorksRecyAdapter(Context context, List<Works> worksList) {
        this.mContext = context;
        this.mWorksList = worksList;
    }

    @Override
    public ItemWorksRecyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ItemWorksRecyAdapter.ViewHolder holder = new ItemWorksRecyAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_works_indexfragment, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemWorksRecyAdapter.ViewHolder holder, final int position) {
        //作品
        Works works = mWorksList.get(position);
        // Stays null when there is no main image, so the loader gets null together with the
        // default works icon.
        String  imgUrl = null;
        // The caption and its backdrop show only when an image exists. Both are hidden otherwise,
        // which also resets recycled tiles.
        if(!TextUtils.isEmpty(works.getMainImage())){
            imgUrl = works.getMainImage();
            holder.mItemWorksTv.setText(works.getWorksName());
            holder.mItemWorksImageviewBg.setVisibility(View.VISIBLE);
            holder.mItemWorksTv.setVisibility(View.VISIBLE);
        }else{
            holder.mItemWorksImageviewBg.setVisibility(View.GONE);
            holder.mItemWorksTv.setVisibility(View.GONE);
        }

        ImageLoader.loadMiddleImg(imgUrl, mContext, holder.mItemWorksImageview, R.drawable.works_default_icon);
        // A fresh listener on each bind captures the position at bind time and reports it along
        // with the tapped image view.
        holder.mItemWorksImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onRecyclerItemClick(view, position);
                }
            }
        });
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Fixed regardless of the list size, so a two-item list fails on the third bind.
        return 3;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mItemWorksImageview;
        private TextView mItemWorksTv;
        private ImageView mItemWorksImageviewBg;
        public ViewHolder(View itemView) {
            super(itemView);
            mItemWorksImageview = (ImageView) itemView.findViewById(R.id.item_works_imageview);
            mItemWorksImageviewBg = (ImageView) itemView.findViewById(R.id.item_works_imageview_bg);
            mItemWorksTv = (TextView) itemView.findViewById(R.id.item_works_tv);
        }
    }

    /**
     * Callback for taps, receiving the tapped image view and the bound position.
     */
    public interface OnItemClickListener{
        void onRecyclerItemClick(View view, int position);
    }
}
