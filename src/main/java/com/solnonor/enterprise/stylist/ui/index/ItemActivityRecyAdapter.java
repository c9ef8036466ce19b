/*
 * Lays out a single row of menu entries, each an icon and a title, where every cell's width is the
 * screen width minus twice a dimension offset, divided evenly by the item count. The constructor
 * fixes that width once and may drop the last drawable based on the logged-in user's job type.
 * Item count follows the drawable list, while titles are read from the array by the same position.
 * setBackLogNum feeds a count badge shown only at position 3, and a marker flags the item titled
 * 预约 until a version-specific preference value exists. Clicks report the bound position through
 * OnItemClickListener.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.view.utils.UnitUtils;
import com.solnonor.enterprise.stylist.R;

import java.util.List;

public class ItemActivityRecyAdapter extends RecyclerView.Adapter<ItemActivityRecyAdapter.ViewHolder> {

    private Context mContexts;
    private String[] mMenuTitles;
    private List<Drawable> mDrawables;
    private final int mMWidth;
    private String mBackLogNum;

    public OnItemClickListener onItemClickListener;


    /**
     * Starts as "0" but is always replaced in the constructor by the logged-in user's job type.
     */
    String staffJob = "0";
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ItemActivityRecyAdapter(Context contexts, String[] menuTitles, List<Drawable> tArrayList) {
        mContexts = contexts;
        mMenuTitles = menuTitles;
        staffJob = CommonResources.getCurrentLoginUser().getStaffJobType();
        // Writing the literal first avoids a NullPointerException when the job type is null.
        if("0".equals(staffJob)){
           // This removes from the caller's own list, which is then stored without copying, so the
           // caller sees one item fewer as well. The call throws if the list is already empty.
           tArrayList.remove(tArrayList.size()-1);
        }
        mDrawables = tArrayList;
        // Integer division, so any leftover pixels are dropped. For example, a 1080 px display, a
        // 40 px offset and 5 drawables give (1080 − 80) / 5 = 200 px. At least one drawable must
        // remain after the trim, or the division throws ArithmeticException.
        mMWidth = ((UnitUtils.getWindowDisplayWidth(mContexts) - mContexts.getResources().getDimensionPixelOffset(R.dimen.y65) * 2) / mDrawables.size());
    }

    @Override
    public ItemActivityRecyAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContexts)
                .inflate(R.layout.item_activity_indexfragment,
                        viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemActivityRecyAdapter.ViewHolder viewHolder,
                                 final int position) {

        // Positions run up to the drawable count, so mMenuTitles must have at least that many
        // entries.
        viewHolder.mItemIcon.setImageDrawable(mDrawables.get(position));
        String menuTitle = mMenuTitles[position];
        viewHolder.mItemName.setText(menuTitle);

        // The preference key contains the package version, so after each version change the marker
        // reappears until a value is stored for the new key.
        if( "预约".equals(menuTitle) && SPUtils.get(mContexts,"reserve_"+ CommonUtils.getPackageVersion(mContexts),"","paefowl_stylist_share_data_not_important") == "" ){
            viewHolder.mItemNewFunction.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mItemNewFunction.setVisibility(View.INVISIBLE);
        }

        // The backlog count only applies to position 3. Other positions hide it. parseInt throws
        // if the string is not numeric.
        if( position == 3 && mBackLogNum != null ){
            if( Integer.parseInt(mBackLogNum) > 0 ){
                viewHolder.mBirthNumber.setVisibility(View.VISIBLE);
                viewHolder.mBirthNumber.setText(mBackLogNum);
            }else{
                viewHolder.mBirthNumber.setVisibility(View.GONE);
            }
        }else if( position != 3 ){
            viewHolder.mBirthNumber.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind and captures the position as it was at bind
        // time.
        viewHolder.mLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemActivityRecyAdapter.this.onItemClickListener != null) {
                    onItemClickListener.onRecyclerItemClick(v, position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mDrawables == null ? 0 : mDrawables.size();
    }

    /**
     * Non-static, so each holder can read the adapter's mMWidth while it sizes its views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mLl;
        private ImageView mItemIcon;
        private View mItemNewFunction;
        private TextView mItemName;
        private TextView mBirthNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            mLl = (LinearLayout) itemView.findViewById(R.id.ll);
            mItemIcon = (ImageView) itemView.findViewById(R.id.item_icon);
            mBirthNumber = (TextView) itemView.findViewById(R.id.birth_number);
            mItemNewFunction = itemView.findViewById(R.id.item_new_function);
            // The cell gets the computed width, and the icon becomes a square of the same size, so
            // with a 200 px width the icon is 200 x 200.
            ViewGroup.LayoutParams layoutParams = mLl.getLayoutParams();
            layoutParams.width = mMWidth;
            mLl.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams params = mItemIcon.getLayoutParams();
            params.height = mMWidth;
            params.width = mMWidth;
            mItemIcon.setLayoutParams(params);
            mItemName = (TextView) itemView.findViewById(R.id.item_name);

        }
    }

    /**
     * A non-null value must be a numeric string, because onBindViewHolder parses it. Every item is
     * rebound so that position 3 picks up the new count.
     */
    public void setBackLogNum( String backLogNum ){

        mBackLogNum = backLogNum;

        ItemActivityRecyAdapter.this.notifyDataSetChanged();

    }

    public interface OnItemClickListener {
        public void onRecyclerItemClick(View v, int position);
    }

}
