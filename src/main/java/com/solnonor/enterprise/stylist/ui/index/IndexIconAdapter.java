/*
 * Feeds a grid of menu cells, each an icon over a title, with optional badges. The cell count
 * follows the drawable list, while titles are read at the same position, so the title list must be
 * at least as long. The backlog count and the new-activity flag are set later through setters, and
 * each setter redraws the grid.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户首页图标适配器
 */
public class IndexIconAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<String> mMenuTitles;
    private List<Drawable> mDrawables;
    //发型师待办数量
    private String mBackLogNum;
    /**
     * Filled from CommonResources in the constructor; the value "0" drops the last icon.
     */
    String staffJob = "0";
    private boolean mNewCutDownActivity;
    public IndexIconAdapter(Context context, ArrayList<String> mMenuTitles, List<Drawable> mDrawables) {
        this.mMenuTitles = mMenuTitles;
        this.staffJob = CommonResources.getStaffJobType();
        if("0".equals(staffJob)){
            // Removes from the caller's own list, so the list shrinks there too. With an empty
            // list this index is -1 and remove throws.
            mDrawables.remove(mDrawables.size() - 1);
        }
        this.mDrawables = mDrawables;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDrawables == null ? 0 : mDrawables.size();
    }

    @Override
    public Object getItem(int position) {
        return mMenuTitles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // An inflated cell keeps its child views in a tag holder, and a recycled cell reuses that
        // holder instead of searching again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_activity_indexfragment, null);
            holder = new ViewHolder();
            holder.mLl = (LinearLayout)convertView.findViewById(R.id.ll);
            holder.mItemIcon = (ImageView) convertView.findViewById(R.id.item_icon);
            //待办数量展示
            holder.mBirthNumber = (TextView) convertView.findViewById(R.id.birth_number);
            holder.mItemNewFunction = convertView.findViewById(R.id.item_new_function);
            holder.mItemName = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mItemIcon.setImageDrawable(mDrawables.get(position));
        String title = mMenuTitles.get(position);
        holder.mItemName.setText(title);
        // Only the fourth cell shows the backlog badge: "5" shows as 5, while "0" or an empty
        // value hides it. Text that is not a whole number makes parseInt throw.
        if(position == 3 && !TextUtils.isEmpty(mBackLogNum)){
            if(Integer.parseInt(mBackLogNum) >  0){
                holder.mBirthNumber.setVisibility(View.VISIBLE);
                holder.mBirthNumber.setText(mBackLogNum);
            }else{
                holder.mBirthNumber.setVisibility(View.GONE);
            }
        }else{
            // Hiding the badge in every other case matters because a recycled cell may still show
            // it from position 3.
            holder.mBirthNumber.setVisibility(View.GONE);
        }
        // The new-function marker needs both the seventh slot and that exact title, so reordering
        // the menu hides it.
        if(position == 6 && ("营销活动").equals(title)){
            if(mNewCutDownActivity){
                holder.mItemNewFunction.setVisibility(View.VISIBLE);
            }else{
                holder.mItemNewFunction.setVisibility(View.GONE);
            }
        }else{
            holder.mItemNewFunction.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView mItemIcon;
        private TextView mItemName;
        private View mItemNewFunction;
        private TextView mBirthNumber;
        private LinearLayout mLl;
    }

    /**
     * Stored as text and parsed in getView on each draw.
     */
    public void setBackLogNum(String  mBackLogNum) {
        this.mBackLogNum = mBackLogNum;
        this.notifyDataSetChanged();
    }

    public void setNewCutDownActivity(boolean newCutDownActivity) {
        mNewCutDownActivity = newCutDownActivity;
        this.notifyDataSetChanged();
    }
}
