/*
 * Shows category names as a single-select list of tappable text items. The constructor's default
 * position is drawn as selected on bind. A tap forwards the position to the registered listener,
 * restyles the previously selected TextView as normal, and styles the tapped one as selected. The
 * adapter remembers the tapped position so that rebinding keeps the same selection.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.addoreditproduct;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;

/**
 * 描述：产品或者项目添加分类Adapter
 */

public class AddProjectCatoryRecyclerViewAdapter extends RecyclerView.Adapter<AddProjectCatoryRecyclerViewAdapter
        .ViewHolder> {
    private ArrayList<String> mDatas;
    /**
     * Position drawn as selected when bound. -1 means none is selected. A tap updates it so
     * recycled rows redraw correctly.
     */
    private int mDefaultPostion = -1;
    /**
     * Defaults to 0 and records the selected position from binding or tapping.
     */
    private int mLastPosition;
    /**
     * The row TextView currently styled as selected, to be reset when another row is tapped.
     */
    private TextView mLastCategoryNameTv;
    private int mLastClickPosition = -1;
    private Context mContext;
    private final LayoutInflater mInflater;

    public AddProjectCatoryRecyclerViewAdapter(Context context, ArrayList<String> categorys, int defaultPostion) {
        mContext = context;
        mDatas = categorys;
        mDefaultPostion = defaultPostion;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.add_project_catory_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The adapter holds the caller's list, not a copy, and mDatas must not be null.
        viewHolder.mCatoryName.setText(mDatas.get(position));
        viewHolder.mCatoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps change the highlight only while a listener is set, and the listener runs
                // before the restyling.
                if (null != mItemItemOnClickListener) {
                    mItemItemOnClickListener.itemItemOnClickListener(view, position);
                    // This is the same as mLastPosition != -1, and it is skipped until some
                    // TextView has been recorded.
                    if (!"-1".equals(String.valueOf(mLastPosition))&&null!=mLastCategoryNameTv) {
                        mLastCategoryNameTv.setBackgroundResource(R.drawable.add_project_or_product_category_bg);
                        mLastCategoryNameTv.setTextColor(mContext.getResources().getColor(R.color.c4));
                    }
                    // mLastClickPosition is -1 here, so any bound position passes this check.
                    if (mLastClickPosition != position) {
                        viewHolder.mCatoryName.setBackgroundResource(R.drawable.add_project_or_product_category_select_bg);
                        viewHolder.mCatoryName.setTextColor(mContext.getResources().getColor(R.color.c20));
                        mLastCategoryNameTv = viewHolder.mCatoryName;
                        mLastPosition = position;
                        mDefaultPostion = position;
                    }
                }
            }
        });
        // Both branches set the style because ViewHolders are reused, and a recycled row may still
        // show the selected look.
        if (mDefaultPostion == position) {
            viewHolder.mCatoryName.setBackgroundResource(R.drawable.add_project_or_product_category_select_bg);
            viewHolder.mCatoryName.setTextColor(mContext.getResources().getColor(R.color.c20));
            mLastCategoryNameTv = viewHolder.mCatoryName;
            mLastPosition = position;
        } else {
            viewHolder.mCatoryName.setBackgroundResource(R.drawable.add_project_or_product_category_bg);
            viewHolder.mCatoryName.setTextColor(mContext.getResources().getColor(R.color.c4));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mCatoryName;

        public ViewHolder(View itemView) {
            super(itemView);
            mCatoryName = (TextView) itemView.findViewById(R.id.catory_name);
        }
    }

    /**
     * Receives the tapped view and its adapter position. It is public, but also settable through
     * setItemItemOnClickListener.
     */
    public ItemItemOnClickListener mItemItemOnClickListener;

    public interface ItemItemOnClickListener {
        void itemItemOnClickListener(View view, int position);
    }

    public void setItemItemOnClickListener(ItemItemOnClickListener mItemItemOnClickListener) {
        this.mItemItemOnClickListener = mItemItemOnClickListener;
    }

}
