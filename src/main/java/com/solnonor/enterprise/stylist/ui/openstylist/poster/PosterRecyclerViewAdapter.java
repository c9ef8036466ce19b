/*
 * Shows a list of poster beans as a grid of image tiles, and tapping a tile opens
 * PosterDetailActivity for that poster. The adapter reads the list it is given and never changes
 * it, so the owning screen fills that same list and then calls a notify method to refresh what is
 * shown. Each bind loads the background picture into the tile. Each bind also attaches a click
 * listener that carries that poster's data to the detail screen.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.poster;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.openstylist.poster.PosterBean;

import java.util.ArrayList;

/**
 * 海报列表recyclerView的适配器
 */

public class PosterRecyclerViewAdapter
    extends RecyclerView.Adapter<PosterRecyclerViewAdapter.ViewHolder> {
  /**
   * This is the caller's list object, not a copy, so any change the owner makes appears after the
   * next notify call.
   */
  private ArrayList<PosterBean> mDatas;
  private Context mContext;

  public PosterRecyclerViewAdapter(Context context, ArrayList<PosterBean> datas) {
    mContext = context;
    mDatas = datas;
  }

  /** 创建ViewHolder并绑定对应的item布局文件 */
  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Passing false for attachToRoot lets RecyclerView attach the view itself, while the parent's
    // layout params still apply to the item.
    View view = LayoutInflater.from(mContext)
        .inflate(R.layout.item_poster_recyclerview, parent, false);
    ViewHolder holder = new ViewHolder(view);

    return holder;
  }

  @Override public void onBindViewHolder(final ViewHolder holder, int position) {
    // The bean is captured as final by the listener below, so a tap sends the data of the item
    // bound at that moment; rebinding a recycled holder replaces the listener.
    final PosterBean bean = mDatas.get(position);
    ImageLoader.loadLargeImg(bean.getBackgroundPicture(), mContext, holder.mPosterImg,
        R.drawable.poster_no_default);
    holder.mPosterImg.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The detail screen receives the poster id, the background image URL and the element's
        // pixel offsets from the image's top and left edges, under the keys "id", "imgurl",
        // "toppixel" and "leftpixel".
        Intent intent = new Intent(mContext, PosterDetailActivity.class);
        intent.putExtra("id", bean.getId());
        intent.putExtra("imgurl", bean.getBackgroundPicture());
        intent.putExtra("toppixel", bean.getTopPixel());//元素距图片顶部的像素
        intent.putExtra("leftpixel", bean.getLeftPixel());//元素距图片左部的像素
        mContext.startActivity(intent);
      }
    });
  }

  @Override public int getItemCount() {
    return mDatas.size();
  }

  /** 自定义的ViewHolder */
  public class ViewHolder extends RecyclerView.ViewHolder {
    ImageView mPosterImg;

    public ViewHolder(View view) {
      super(view);
      mPosterImg = (ImageView) view.findViewById(R.id.poster_img);
    }
  }
}
