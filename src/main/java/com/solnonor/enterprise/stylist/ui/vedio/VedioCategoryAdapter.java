/*
 * Renders video category entries in a RecyclerView, each a map holding a categoryName and a
 * clicked flag, as a title plus an underline view. The selected look (color c2 and a visible line)
 * applies only when clicked equals "1". Any other value, including a missing key, gets color c3
 * and a hidden line. Clicks go to the optional OnRecyclerViewItemClickListener with the position
 * that onBindViewHolder stores in the item view's tag.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import java.util.List;
import java.util.Map;

public class VedioCategoryAdapter extends RecyclerView.Adapter<VedioCategoryAdapter.ViewHolder> {

    private List<Map<String, String>> mDatas;
    private LayoutInflater mInflater;
    private static final String TAG = "VedioCategoryAdapter";
    private int mSelectedColor;
    private int mNormalColor;

    public VedioCategoryAdapter(Context context, List<Map<String, String>> datas) {
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
        // Both colors are resolved once here rather than on each bind.
        mSelectedColor = context.getResources().getColor(R.color.c2);
        mNormalColor = context.getResources().getColor(R.color.c3);
    }

    public VedioCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = mInflater.inflate(R.layout.peaf_vedio_category_item_layout, parent, false);
        VedioCategoryAdapter.ViewHolder holder = new VedioCategoryAdapter.ViewHolder(view);
        holder.titleView = (TextView) view.findViewById(R.id.vedio_category_title);
        holder.lineView = (TextView) view.findViewById(R.id.line_view);
        // The listener is attached once per holder, so it reads the position from the tag at click
        // time instead of capturing it. Each rebind refreshes that tag when the holder is reused.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v,(Integer) v.getTag());
                }
            }
        });
        return holder;
    }

    public void onBindViewHolder(VedioCategoryAdapter.ViewHolder holder, int position) {
        Map<String,String> contentMap = mDatas.get(position);
        // categoryName must be present, since its length is used below.
        String category = contentMap.get("categoryName");
        holder.titleView.setText(category);
        // The underline width follows the title: a four-character name gives a minimum of 5 ems.
        holder.lineView.setMinEms(category.length() + 1);

        String selected = contentMap.get("clicked");
        if ("1".equals(selected)) {
            holder.titleView.setTextColor(mSelectedColor);
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setTextColor(mNormalColor);
            holder.lineView.setVisibility(View.GONE);
        }
        // The click listener reads this tag as the adapter position.
        holder.itemView.setTag(position);
    }

    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        TextView titleView;
        TextView lineView;
    }

    private OnRecyclerViewItemClickListener itemClickListener;

    public OnRecyclerViewItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnRecyclerViewItemClickListener{
         void onItemClick(View view, int position);
    }
}
