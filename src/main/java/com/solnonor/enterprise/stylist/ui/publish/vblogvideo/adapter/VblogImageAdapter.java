/*
 * Shows local images as square tiles and marks each tile whose URL is in a caller-owned selection
 * list, showing its order number. After changing that list, the caller can notify an item with any
 * payload so that only the badge and background are redrawn and the image is not reloaded. Each
 * tile's size is a quarter of the window width, fixed when the adapter is built. A tap is passed
 * to the listener as the item's position.
 */
package com.solnonor.enterprise.stylist.ui.publish.vblogvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.DisplayUtil;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.bean.ResourceBean;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.ArrayListListener;

import java.util.ArrayList;
import java.util.List;

public class VblogImageAdapter extends RecyclerView.Adapter<VblogImageAdapter.ItemViewHolder> {

    private Context mContext;
    private ArrayList<ResourceBean> mData;
    /**
     * Side length of each tile in pixels: the window width integer-divided by 4, so 1080 gives
     * 270.
     */
    private final int mWidth;
    /**
     * Held by reference, so each bind reads the caller's current selection.
     */
    private ArrayList<String> mPictureSelectList;

    public VblogImageAdapter(Context context, ArrayList<ResourceBean> data, ArrayListListener<String> pictureSelectList) {
        mContext = context;
        mData = data;
        mWidth = DisplayUtil.getWindowDisplayWidth(context)/4;
        mPictureSelectList = pictureSelectList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vblog_image_item_lay, null);

        ItemViewHolder itemViewHolder = new ItemViewHolder(view);

        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads) {
        // With no payload the full bind runs. Any non-empty payload, whatever it contains, only
        // refreshes the selection state.
        if (payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else{
            changeSelectStatus(holder, mData.get(position));
        }
    }

    private void changeSelectStatus(ItemViewHolder holder, ResourceBean item) {
        if (mPictureSelectList.contains(item.getImageUrl())){
            holder.mVideoPictureBg.setBackgroundResource(R.drawable.video_picture_select);
            holder.mVideoPictureSelectNum.setVisibility(View.VISIBLE);
            // The badge shows the 1-based place of this URL in the selection list; for example,
            // with ["a","b"] the item "b" shows 2.
            holder.mVideoPictureSelectNum.setText(String.valueOf(mPictureSelectList.indexOf(item.getImageUrl())+1));
        }else{
            holder.mVideoPictureBg.setBackgroundResource(R.drawable.video_picture_normal);
            // GONE also hides a badge left visible on a recycled holder.
            holder.mVideoPictureSelectNum.setVisibility(View.GONE);

        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        ResourceBean item = mData.get(position);
        ImageLoader.loadLocalImage(mContext, item.getImageUrl(), holder.mVideoPicture);
        changeSelectStatus(holder,item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClick != null){
                    // Reports the position captured when this row was last bound.
                    mOnItemClick.onItemClick(position);
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private View mVideoPictureBg;
        private TextView mVideoPictureSelectNum;
        private ImageView mVideoPicture;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.mVideoPicture = (ImageView) itemView.findViewById(R.id.video_picture);
            this.mVideoPictureBg = itemView.findViewById(R.id.video_picture_bg);
            this.mVideoPictureSelectNum = (TextView) itemView.findViewById(R.id.video_picture_select_num);

            // The square size is applied once per holder, because mWidth does not change after
            // construction.
            ViewGroup.LayoutParams layoutParams = mVideoPicture.getLayoutParams();
            layoutParams.height = mWidth;
            layoutParams.width = mWidth;

            mVideoPicture.setLayoutParams(layoutParams);
        }
    }



    public interface OnItemClick {
        void onItemClick(int pos);
    }

    public OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

}
