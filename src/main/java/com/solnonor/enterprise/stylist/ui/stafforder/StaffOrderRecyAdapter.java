/*
 * Binds the branch ranking list, whose layout depends on where StaffOrderFragment inserts the
 * current user's row. getItemViewType picks the "mine" layout for index 3 when there are more than
 * four items, and for the last item otherwise. Normal rows show a medal image for ranks 1 to 3 and
 * a separate image for one rank near the bottom; other ranks show the number. The "mine" row shows
 * its rank, or a different label when the rank is 0. Both row kinds share initCommon for the
 * avatar, name, position and a horizontal strip of titles.
 */
package com.solnonor.enterprise.stylist.ui.stafforder;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.network.cachebeanindexfragment.StaffsBean;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;

public class StaffOrderRecyAdapter extends RecyclerView.Adapter<StaffOrderRecyAdapter.ViewHolder> {
    private Context context;
    /**
     * This is the fragment's own list instance, so its changes plus notifyDataSetChanged refresh
     * the rows.
     */
    private ArrayList<StaffsBean> list;

    public StaffOrderRecyAdapter(Context context, ArrayList<StaffsBean> orderBeans) {
        this.context = context;
        list = orderBeans;
    }

    /**
     * The ordinal is used as the integer view type: 0 for normal rows and 1 for the user's row.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_TNORMAL,
        ITEM_TYPE_MINE
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_MINE.ordinal()) {
            return new ViewHolderMine(View.inflate(context, R.layout.staff_my_order_recy_item, null));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_TNORMAL.ordinal()) {
            return new ViewHolderNormal(View.inflate(context, R.layout.staff_order_recy_item, null));
        } else {
            // getItemViewType only returns the two ordinals above, so this branch is not reached
            // from this adapter.
            return null;
        }
    }

    /**
     * 前三名及最后一名显示图片，其余显示名次
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StaffsBean bean = list.get(position);
        if (holder instanceof ViewHolderNormal) {
            // The images are chosen by the bean's rank, not its position. The bottom image needs a
            // rank equal to list.size() - 1 and at least 5 items. For example, 9 staff plus the
            // inserted user row give a size of 10, so a rank of 9 gets the bottom image. Any other
            // rank is shown as text.
            if (bean.getRank() == 1) {
                ((ViewHolderNormal) holder).mStaffOrderNo.setVisibility(View.INVISIBLE);
                ((ViewHolderNormal) holder).mStaffOrderNoPic.setVisibility(View.VISIBLE);
                ((ViewHolderNormal) holder).mStaffOrderNoPic.setImageResource(R.drawable.staff_order_no_first);
            } else if (bean.getRank() == 2) {
                ((ViewHolderNormal) holder).mStaffOrderNo.setVisibility(View.INVISIBLE);
                ((ViewHolderNormal) holder).mStaffOrderNoPic.setVisibility(View.VISIBLE);
                ((ViewHolderNormal) holder).mStaffOrderNoPic.setImageResource(R.drawable.staff_order_no_second);
            } else if (bean.getRank() == 3) {
                ((ViewHolderNormal) holder).mStaffOrderNo.setVisibility(View.INVISIBLE);
                ((ViewHolderNormal) holder).mStaffOrderNoPic.setVisibility(View.VISIBLE);
                ((ViewHolderNormal) holder).mStaffOrderNoPic.setImageResource(R.drawable.staff_order_no_thrid);
            } else if (bean.getRank() == list.size() - 1 && list.size() >= 5) {
                ((ViewHolderNormal) holder).mStaffOrderNo.setVisibility(View.INVISIBLE);
                ((ViewHolderNormal) holder).mStaffOrderNoPic.setVisibility(View.VISIBLE);
                ((ViewHolderNormal) holder).mStaffOrderNoPic.setImageResource(R.drawable.staff_order_no_least);
            } else {
                ((ViewHolderNormal) holder).mStaffOrderNo.setVisibility(View.VISIBLE);
                ((ViewHolderNormal) holder).mStaffOrderNo.setText(String.valueOf(bean.getRank()));
                ((ViewHolderNormal) holder).mStaffOrderNoPic.setVisibility(View.INVISIBLE);
            }
            // The divider is hidden under position 2, the row just before the user's row at index
            // 3, and under the last row.
            if (position == 2 || position == list.size() - 1)
                ((ViewHolderNormal) holder).mItemLine.setVisibility(View.INVISIBLE);
            else
                ((ViewHolderNormal) holder).mItemLine.setVisibility(View.VISIBLE);
        } else if (holder instanceof ViewHolderMine) {
            String rank = String.valueOf(bean.getRank());
            // A rank of 0 hides the rank number and its label and shows the alternative text view
            // instead.
            if ("0".equals(rank)) {
                ((ViewHolderMine) holder).mStaffOrderNo.setVisibility(View.GONE);
                ((ViewHolderMine) holder).mStaffOrderOrder.setVisibility(View.GONE);
                ((ViewHolderMine) holder).mStaffOrderOrderNo.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolderMine) holder).mStaffOrderNo.setVisibility(View.VISIBLE);
                ((ViewHolderMine) holder).mStaffOrderOrder.setVisibility(View.VISIBLE);
                ((ViewHolderMine) holder).mStaffOrderOrderNo.setVisibility(View.GONE);
                ((ViewHolderMine) holder).mStaffOrderNo.setText(rank);
            }
        }
        // Both constructors fill the base ViewHolder fields, so this shared binding works for
        // either row kind.
        initCommon(holder, bean);
    }

    /**
     * 头像
     * 名字
     */
    private void initCommon(ViewHolder holder, StaffsBean bean) {
        ImageUtils.loadRounded(bean.getStaff_img(), holder.mStaffIcon, 7,104);

        holder.mStaffUserName.setText(bean.getStaff_name());
        holder.mStaffUserLevel.setText(bean.getStaff_position());

        ArrayList<String> titles = bean.getTitles();
        if (titles != null && titles.size() > 0) {
            holder.mProjectStarts.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            // More than three titles get a start padding of 60 pixels, but only on API 17 and up,
            // where setPaddingRelative exists. Three or fewer titles are stacked from the end of
            // the horizontal strip instead.
            if (titles.size() > 3) {
                if (Build.VERSION.SDK_INT >= 17) {
                    holder.mProjectStarts.setPaddingRelative(60, 0, 0, 0);
                }
            } else {
                if (Build.VERSION.SDK_INT >= 17) {
                    holder.mProjectStarts.setPaddingRelative(0, 0, 0, 0);
                }
                linearLayoutManager.setStackFromEnd(true);
            }
            holder.mProjectStarts.setLayoutManager(linearLayoutManager);
            // A new layout manager and StaffStartsRecyAdapter are attached on every bind,
            // replacing whatever a recycled holder had.
            holder.mProjectStarts.setAdapter(new StaffStartsRecyAdapter(context, titles));
        } else {
            // INVISIBLE rather than GONE keeps the strip's space, so rows without titles keep the
            // same layout.
            holder.mProjectStarts.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Size 10 or size 5 gives the user's layout at position 3. Size 4 gives position 3, which
        // is also the last row. Size 2 gives position 1, the last row. This matches where
        // successStaffOrder inserts the user's row.
        if ((list.size() <= 4 && position == list.size() - 1) || (list.size() > 4 && position == 3))
            return ITEM_TYPE.ITEM_TYPE_MINE.ordinal();
        else
            return ITEM_TYPE.ITEM_TYPE_TNORMAL.ordinal();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * The shared fields are assigned by the subclass constructors, since each layout has its own
     * view ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected ImageView mStaffIcon;
        protected TextView mStaffUserName, mStaffUserLevel;
        protected RecyclerView mProjectStarts;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolderNormal extends ViewHolder {
        private View mItemLine;
        private TextView mStaffOrderNo;
        private ImageView mStaffOrderNoPic;

        public ViewHolderNormal(View holder) {
            super(holder);
            mStaffOrderNoPic = (ImageView) holder.findViewById(R.id.staff_order_no_pic);
            mStaffOrderNo = (TextView) holder.findViewById(R.id.staff_order_no);
            mStaffIcon = (ImageView) holder.findViewById(R.id.staff_icon);
            mStaffUserName = (TextView) holder.findViewById(R.id.staff_user_name);
            mStaffUserLevel = (TextView) holder.findViewById(R.id.staff_user_level);
            mProjectStarts = (RecyclerView) holder.findViewById(R.id.project_starts);
            mItemLine = holder.findViewById(R.id.item_line);
        }
    }

    /**
     * The user's row has no medal image and no divider, only the rank text and two labels whose
     * visibility depends on the rank.
     */
    public class ViewHolderMine extends ViewHolder {
        private TextView mStaffOrderNo, mStaffOrderOrder, mStaffOrderOrderNo;

        public ViewHolderMine(View holder) {
            super(holder);
            mStaffOrderNo = (TextView) holder.findViewById(R.id.staff_order_no);
            mStaffIcon = (ImageView) holder.findViewById(R.id.staff_icon);
            mStaffUserName = (TextView) holder.findViewById(R.id.staff_user_name);
            mStaffUserLevel = (TextView) holder.findViewById(R.id.staff_user_level);
            mProjectStarts = (RecyclerView) holder.findViewById(R.id.project_starts);
            mStaffOrderOrder = (TextView) holder.findViewById(R.id.staff_order_order);
            mStaffOrderOrderNo = (TextView) holder.findViewById(R.id.staff_order_order_no);
        }
    }
}
