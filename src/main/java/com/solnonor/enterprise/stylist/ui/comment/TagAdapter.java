/*
 * Adapts a list of TabsDetailBean tags into rows that show each tag's name, with the row layout
 * chosen by the mode string passed to the constructor. Callers fill it with onlyAddAll or
 * clearAndAddAll, which refresh the attached view. Through OnInitSelectedPosition it reports which
 * single position, if any, starts selected.
 */
package com.solnonor.enterprise.stylist.ui.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnonor.enterprise.common.view.flowtaglayout.OnInitSelectedPosition;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.comment.model.TabsDetailBean;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends BaseAdapter implements OnInitSelectedPosition {
    /**
     * Position reported as initially selected. The default -1 matches no row, since positions
     * start at 0.
     */
    public int mDefaultCheck = -1;
    private final Context mContext;
    private final List<TabsDetailBean> mDataList;
    private final int y93;
    private final int x160;
    private final int y50;
    private final int x30;
    private final int x350;
    private String mFromDetailImpress;


    /**
     * The mode string decides the row layout in getView. The five dimension resources are read
     * once here as pixel values, truncated to int.
     */
    public TagAdapter(Context context, String mFromDetailImpress) {
        mContext = context;
        this.mFromDetailImpress = mFromDetailImpress;
        x350 = (int) mContext.getResources().getDimension(R.dimen.x350);
        x160 = (int) mContext.getResources().getDimension(R.dimen.x160);
        y93 = (int) mContext.getResources().getDimension(R.dimen.y93);
        x30 = (int) mContext.getResources().getDimension(R.dimen.x30);
        y50 = (int) mContext.getResources().getDimension(R.dimen.y50);
        mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list is cleared and refilled.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TextView txtTag;
        View item;
        // "from_detail_impress" and "color_hair" each pick their own row layout, and any other
        // value, null included, falls back to the default. Every one of these layouts must contain
        // a TextView with id tv_tag.
        if ("from_detail_impress".equals(mFromDetailImpress)) {
            item = LayoutInflater.from(mContext).inflate(R.layout.comment_tag_item_impressed, null);
        } else if ("color_hair".equals(mFromDetailImpress)) {
            item = LayoutInflater.from(mContext).inflate(R.layout.comment_color_hair_tag_item, null);
        } else {
            item = LayoutInflater.from(mContext).inflate(R.layout.comment_tag_item, null);
        }

        txtTag = item.findViewById(R.id.tv_tag);
        txtTag.setText(mDataList.get(position).getName());
        return item;
    }


    /**
     * Appends after the current tags and refreshes the attached views.
     */
    public void onlyAddAll(ArrayList<TabsDetailBean> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces all tags. Clearing first means the refresh in onlyAddAll shows only the new data.
     */
    public void clearAndAddAll(ArrayList<TabsDetailBean> data) {
        mDataList.clear();
        onlyAddAll(data);
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return position == mDefaultCheck;
    }
}
