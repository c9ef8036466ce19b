/*
 * Renders the same-level ranking rows from a list shared with its owner, using a normal row layout
 * and a mine row layout for the signed-in staff member. The owner sets mineOrder to the index of
 * the mine row, or -1 when there is none. getItemViewType uses it to pick the layout, and
 * onBindViewHolder uses it to decide which normal rows show first, second and third place images
 * and which show the lv3_cat_name text instead. Both holders share the avatar, name and store
 * views filled by initCommon, and normal rows use a font loaded once from the app assets.
 */
package com.solnonor.enterprise.stylist.ui.stafforder;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.order.StaffOrderSameLevelStartBean;

import java.util.ArrayList;

/*员工分成 -同级排行*/

public class StaffOrderSameLevelRecyAdapter extends RecyclerView.Adapter<StaffOrderSameLevelRecyAdapter.ViewHolder> {

    /**
     * The ordinals of these constants are the view type ints passed from getItemViewType to
     * onCreateViewHolder.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_TNORMAL, ITEM_TYPE_MINE
    }


    private Context context;
    /**
     * The owner's list, read on each bind; it is not copied.
     */
    private ArrayList<StaffOrderSameLevelStartBean> list;

    /**
     * Loaded once in the constructor and applied to each normal holder's text view.
     */
    private final Typeface typeFace;
    /**
     * Index of the signed-in member's row, or -1 for none; setting it does not refresh the list,
     * so the caller notifies afterwards.
     */
    private int mineOrder = -1;

    public void setMineOrder(int mineOrder) {
        this.mineOrder = mineOrder;
    }

    public StaffOrderSameLevelRecyAdapter(Context context, ArrayList<StaffOrderSameLevelStartBean> list) {
        this.context = context;
        this.list = list;
        typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/FZZDHJW.TTF");

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two ordinals returned by getItemViewType reach this method; rows are inflated
        // with no parent view.
        if (viewType == ITEM_TYPE.ITEM_TYPE_MINE.ordinal()) {
            ViewHolder holder;
            View view = View.inflate(context, R.layout.staff_my_order_same_level_recy_item, null);
            holder = new ViewHolderMine(view);
            return holder;
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_TNORMAL.ordinal()) {
            ViewHolder holder;
            View view = View.inflate(context, R.layout.staff_order_same_level_recy_item, null);
            holder = new ViewHolderNormal(view);
            return holder;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StaffOrderSameLevelStartBean data = list.get(position);
        if (holder instanceof ViewHolderNormal) {
            // With mineOrder 3, positions 0 to 2 get place images; otherwise each position below
            // mineOrder does, so with mineOrder -1 no row gets one and every row shows the
            // category text.
            if (mineOrder == 3) {
                if (position == 0 || position == 1 || position == 2) {
                    top3Layout((ViewHolderNormal) holder, position);
                } else {
                    top3Others((ViewHolderNormal) holder, data);
                }

            } else {
                if (position < mineOrder) {
                    top3Layout((ViewHolderNormal) holder, position);
                } else {
                    top3Others((ViewHolderNormal) holder, data);
                }
            }

            // The divider is hidden under position 2 and under the last row: with rows A,B,C,me,D,
            // positions 2 and 4 have no line.
            if (position == 2 || position == list.size() - 1) {

                ((ViewHolderNormal) holder).mItemLine.setVisibility(View.INVISIBLE);
            } else {

                ((ViewHolderNormal) holder).mItemLine.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof ViewHolderMine) {
            // Rank 0 shows the alternate text view in place of the rank number and its label.
            String rank = String.valueOf(data.getRank());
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
        // Runs for both holder types, since the avatar, name and store views live in the base
        // holder.
        initCommon(holder, data);
    }

    /**
     * Rows outside the top places show the entry's lv3_cat_name; the place image is made
     * INVISIBLE, so it keeps its space.
     */
    private void top3Others(ViewHolderNormal holder, StaffOrderSameLevelStartBean data) {
        holder.mStaffOrderStartRl.setVisibility(View.VISIBLE);
        holder.mStaffOrderStarts.setText(data.getLv3_cat_name());
        holder.mStaffOrderNoPic.setVisibility(View.INVISIBLE);
    }

    /**
     * Positions 0, 1 and 2 get the first, second and third place drawables and hide the text
     * block; any other position is left unchanged.
     */
    private void top3Layout(ViewHolderNormal holder, int position) {
        if (position == 0) {
            holder.mStaffOrderStartRl.setVisibility(View.INVISIBLE);
            holder.mStaffOrderNoPic.setVisibility(View.VISIBLE);
            holder.mStaffOrderNoPic.setImageResource(R.drawable.staff_order_no_first);
        } else if (position == 1) {
            holder.mStaffOrderStartRl.setVisibility(View.INVISIBLE);
            holder.mStaffOrderNoPic.setVisibility(View.VISIBLE);
            holder.mStaffOrderNoPic.setImageResource(R.drawable.staff_order_no_second);
        } else if (position == 2) {
            holder.mStaffOrderStartRl.setVisibility(View.INVISIBLE);
            holder.mStaffOrderNoPic.setVisibility(View.VISIBLE);
            holder.mStaffOrderNoPic.setImageResource(R.drawable.staff_order_no_thrid);
        }
    }

    private void initCommon(ViewHolder holder, StaffOrderSameLevelStartBean data) {

        ImageUtils.loadRounded(data.getStaff_img(), holder.mStaffIcon, 7, 104);
        holder.mStaffUserName.setText(data.getStaff_name());
        // The store name goes into the view named for the user level.
        holder.mStaffUserLevel.setText(data.getStore_name());
    }

    @Override
    public int getItemViewType(int position) {
        // With -1 every row is normal; otherwise only the row at mineOrder uses the mine layout.
        if (mineOrder == -1) {
            return ITEM_TYPE.ITEM_TYPE_TNORMAL.ordinal();
        } else if (position == mineOrder) {
            return ITEM_TYPE.ITEM_TYPE_MINE.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_TNORMAL.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * The three shared views are looked up by each subclass constructor, not here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        protected ImageView mStaffIcon;
        protected TextView mStaffUserName;
        protected TextView mStaffUserLevel;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Inner (non-static) so its constructor can reach the adapter's typeFace.
     */
    public class ViewHolderNormal extends ViewHolder {
        private View mItemLine;
        private RelativeLayout mStaffOrderStartRl;
        private ImageView mStaffOrderNoPic;
        private TextView mStaffOrderStarts;

        public ViewHolderNormal(View itemView) {
            super(itemView);
            mStaffOrderStartRl = itemView.findViewById(R.id.staff_order_start_rl);
            mStaffOrderNoPic = itemView.findViewById(R.id.staff_order_no_pic);
            mStaffIcon = itemView.findViewById(R.id.staff_icon);
            mStaffUserName = itemView.findViewById(R.id.staff_user_name);
            mStaffUserLevel = itemView.findViewById(R.id.staff_user_level);
            mStaffOrderStarts = itemView.findViewById(R.id.staff_order_starts);
            mItemLine = itemView.findViewById(R.id.item_line);
            mStaffOrderStarts.setTypeface(typeFace);
        }
    }

    /**
     * Rank-only row for the signed-in member; it does not apply the custom font.
     */
    public class ViewHolderMine extends ViewHolder {
        private TextView mStaffOrderNo;
        private TextView mStaffOrderOrder;
        private TextView mStaffOrderOrderNo;

        public ViewHolderMine(View itemView) {
            super(itemView);
            mStaffOrderNo = itemView.findViewById(R.id.staff_order_no);
            mStaffIcon = itemView.findViewById(R.id.staff_icon);
            mStaffUserName = itemView.findViewById(R.id.staff_user_name);
            mStaffUserLevel = itemView.findViewById(R.id.staff_user_level);
            mStaffOrderOrder = itemView.findViewById(R.id.staff_order_order);
            mStaffOrderOrderNo = itemView.findViewById(R.id.staff_order_order_no);
        }
    }
}
