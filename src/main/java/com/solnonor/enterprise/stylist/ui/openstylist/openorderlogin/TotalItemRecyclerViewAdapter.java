/*
 * Shows two sections in one list: first the rows of mTotalItemMap in the order of
 * mTotalKaysArraylist, then the rows of the query map in the order of its own key list. A position
 * below the first map's size indexes the first lists directly; larger positions have that size
 * subtracted to index the second. Each row shows a name, a price and a whole-number count, and its
 * reduce, add and delete buttons call the listener with a section flag (false for the first, true
 * for the second), the item key and the index within that section. mIsInit chooses which keys the
 * first section reads.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.openorderlogin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Each key list and its "SomeOneIsProject" list must be parallel to each other and at least as
 * long as their map, since rows read them by the same index.
 */
public class TotalItemRecyclerViewAdapter extends RecyclerView.Adapter<TotalItemRecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Built once from the constructor's context and reused for every row.
     */
    private final LayoutInflater mInflater;
    private Map<String, Map<String, Object>> mTotalItemMap;
    /**
     * Gives the row order of the first section; the key at index i selects the map entry for row
     * i.
     */
    private ArrayList<String> mTotalKaysArraylist;
    private Map<String, Map<String, Object>> mQueryStayOrderNewOrderTotalItemMap;
    private ArrayList<String> mQueryStayOrderNewOrderTotalKaysArraylist;
    /**
     * Per-row flag string; only the exact value "true" selects sumPrice, anything else selects
     * unitPrice.
     */
    private ArrayList<String> mTotalKaysSomeOneIsProject;
    private ArrayList<String> mQueryStayOrderNewOrderTotalKaysSomeOneIsProject;

    /**
     * False by default, so first-section rows read itemName and costPrice until setIsInit(true)
     * switches them to name and sumPrice/unitPrice.
     */
    private boolean mIsInit;

    public TotalItemRecyclerViewAdapter(Context context, ArrayList<String> totalItemKaysSomeOneIsProject,
                                        ArrayList<String> totalKaysArraylist, Map<String, Map<String, Object>> totalItemMap,
                                        ArrayList<String> queryStayOrderNewOrderTotalKaysSomeOneIsProject,
                                        ArrayList<String> queryStayOrderNewOrderTotalKaysArraylist, Map<String, Map<String, Object>> queryStayOrderNewOrderTotalItemMap) {
        this.mContext = context;

        mInflater = LayoutInflater.from(mContext);
        mTotalKaysSomeOneIsProject = totalItemKaysSomeOneIsProject;
        mTotalKaysArraylist = totalKaysArraylist;
        mTotalItemMap = totalItemMap;
        mQueryStayOrderNewOrderTotalKaysSomeOneIsProject = queryStayOrderNewOrderTotalKaysSomeOneIsProject;
        mQueryStayOrderNewOrderTotalKaysArraylist = queryStayOrderNewOrderTotalKaysArraylist;
        mQueryStayOrderNewOrderTotalItemMap = queryStayOrderNewOrderTotalItemMap;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached; RecyclerView attaches
        // it.
        return new ViewHolder(mInflater.inflate(R.layout.new_order_category_total_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Example: with 3 entries in the first map and 2 in the second, positions 0 to 2 use the
        // first lists and positions 3 and 4 use i = 0 and 1 of the second.
        if (position < mTotalItemMap.size()) {
            final String isSomeone = mTotalKaysSomeOneIsProject.get(position);
            final String itemKey = mTotalKaysArraylist.get(position);
            final Map<String, Object> stringObjectMap = mTotalItemMap.get(itemKey);

            if (!mIsInit) {
                holder.mTotalItemName.setText(String.valueOf(stringObjectMap.get("itemName")));

                // The price is parsed as a double and truncated toward zero, so "25.8" shows as
                // ¥25; a missing value becomes "null" and parseDouble throws
                // NumberFormatException.
                String costPriceString = String.valueOf(stringObjectMap.get("costPrice"));
                double costPriceDouble = Double.parseDouble(costPriceString);
                int costPriceInt = (int) costPriceDouble;
                holder.mTotalItemPrice.setText("¥" + String.valueOf(costPriceInt));
            } else {
                holder.mTotalItemName.setText(String.valueOf(stringObjectMap.get("name")));

                // In this mode the price text is whatever the chosen value's string form is, with
                // no rounding.
                if ("true".equals(isSomeone)) {
                    //按套餐
                    holder.mTotalItemPrice.setText("¥" + stringObjectMap.get("sumPrice"));
                } else {
                    holder.mTotalItemPrice.setText("¥" + stringObjectMap.get("unitPrice"));
                }
            }

            // Counts may arrive as doubles such as 2.0; they are parsed and cast so the row shows
            // 2.
            Object amount = stringObjectMap.get("amount");
            String amountString = String.valueOf(amount);
            double amountDouble = Double.parseDouble(amountString);
            int amountInt = (int) amountDouble;
            holder.mTotalItemCount.setText(String.valueOf(amountInt));

            // Listeners are set again on every bind, so a recycled holder never keeps the key or
            // index of the row it showed before.
            holder.mTotalItemReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored until a listener has been set.
                    if (mItemItemOnClickListener != null) {
                        // False marks the first section; the index passed is the adapter position
                        // itself.
                        mItemItemOnClickListener.itemItemReduceOnClickListener(false,
                                itemKey,
                                holder.mTotalItemCount,
                                holder.mTotalItemCount,
                                isSomeone,
                                position);
                    }
                }
            });

            holder.mTotalItemAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemItemOnClickListener != null) {
                        mItemItemOnClickListener.itemItemAddOnClickListener(false,
                                itemKey,
                                holder.mTotalItemCount,
                                holder.mTotalItemCount,
                                isSomeone,
                                position);
                    }
                }
            });

            holder.mTotalItemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemItemOnClickListener != null) {
                        mItemItemOnClickListener.itemItemDeleteOnClickListener(false,
                                itemKey,
                                holder.mTotalItemCount,
                                holder.mTotalItemCount,
                                isSomeone,
                                position);
                    }
                }
            });
        } else {
            // Index within the second section, found by skipping the rows of the first map.
            int i = position - mTotalItemMap.size();
            final String isSomeone = mQueryStayOrderNewOrderTotalKaysSomeOneIsProject.get(i);
            final String newOrderItemKey = mQueryStayOrderNewOrderTotalKaysArraylist.get(i);
            final Map<String, Object> newOrderItem = mQueryStayOrderNewOrderTotalItemMap.get(newOrderItemKey);

            holder.mTotalItemName.setText(String.valueOf(newOrderItem.get("name")));

            if ("true".equals(isSomeone)) {
                //按套餐
                holder.mTotalItemPrice.setText("¥" + newOrderItem.get("sumPrice"));
            } else {
                holder.mTotalItemPrice.setText("¥" + newOrderItem.get("unitPrice"));
            }

            Object newOrderItemAmount = newOrderItem.get("amount");
            String newOrderItemAmountString = String.valueOf(newOrderItemAmount);
            double newOrderItemAmountDouble = Double.parseDouble(newOrderItemAmountString);
            int newOrderItemAmountInt = (int) newOrderItemAmountDouble;
            holder.mTotalItemCount.setText(String.valueOf(newOrderItemAmountInt));

            // Final copies let the anonymous listeners capture the section index.
            final int finalI1 = i;
            holder.mTotalItemReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemItemOnClickListener != null) {
                        // True marks the second section, and the index is section-local, not the
                        // adapter position.
                        mItemItemOnClickListener.itemItemReduceOnClickListener(true,
                                newOrderItemKey,
                                holder.mTotalItemCount,
                                holder.mTotalItemCount,
                                isSomeone,
                                finalI1);
                    }
                }
            });

            final int finalI = i;
            holder.mTotalItemAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemItemOnClickListener != null) {
                        mItemItemOnClickListener.itemItemAddOnClickListener(true,
                                newOrderItemKey,
                                holder.mTotalItemCount,
                                holder.mTotalItemCount,
                                isSomeone,
                                finalI);
                    }
                }
            });

            final int finalI2 = i;
            holder.mTotalItemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemItemOnClickListener != null) {
                        mItemItemOnClickListener.itemItemDeleteOnClickListener(true,
                                newOrderItemKey,
                                holder.mTotalItemCount,
                                holder.mTotalItemCount,
                                isSomeone,
                                finalI2);
                    }
                }
            });
        }

        // Every row but the last shows a divider, so the list ends without a trailing line.
        if (position != getItemCount() - 1) { //已点项目分隔线
            holder.mDividerLine.setVisibility(View.VISIBLE);
        } else {
            holder.mDividerLine.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        // The total is the sum of both map sizes, so neither map may be null.
        return mTotalItemMap.size() + mQueryStayOrderNewOrderTotalItemMap.size();
    }

    /**
     * Caches the row's views once per inflated layout so binds don't search the hierarchy again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout mRoot;
        private final TextView mTotalItemName;
        private final TextView mTotalItemPrice;
        private final ImageView mTotalItemDelete;
        private final ImageView mTotalItemReduce;
        private final TextView mTotalItemCount;
        private final ImageView mTotalItemAdd;
        private final View mDividerLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mRoot = itemView.findViewById(R.id.root);
            mTotalItemName = itemView.findViewById(R.id.total_item_name);
            mTotalItemPrice = itemView.findViewById(R.id.total_item_price);
            mTotalItemDelete = itemView.findViewById(R.id.total_item_delete);
            mTotalItemReduce = itemView.findViewById(R.id.total_item_reduce);
            mTotalItemCount = itemView.findViewById(R.id.total_item_count);
            mTotalItemAdd = itemView.findViewById(R.id.total_item_add);
            mDividerLine = itemView.findViewById(R.id.divider_line);
        }
    }

    /**
     * Only stores the flag and does not notify the adapter; rows already bound keep their text
     * until they are bound again.
     */
    public void setIsInit(boolean isInit) {
        mIsInit = isInit;
    }

    /**
     * Left null until set, in which case the row buttons do nothing.
     */
    public ItemItemOnClickListener mItemItemOnClickListener;

    /**
     * Each callback gets the section flag, the item key, the row's count view in both view
     * parameters, the flag string and the index within the section.
     */
    public interface ItemItemOnClickListener {
        //数量减一
        void itemItemReduceOnClickListener(boolean isNewOrder, String itemKey, TextView count, TextView price, String isSomeone, int position);

        void itemItemAddOnClickListener(boolean isNewOrder, String itemKey, TextView count, TextView price, String isSomeone, int position);

        void itemItemDeleteOnClickListener(boolean isNewOrder, String itemKey, TextView count, TextView price, String isSomeone, int position);
    }

    /**
     * Replaces any earlier listener; rows already bound read the field at click time, so they use
     * the new one at once.
     */
    public void setItemItemOnClickListener(ItemItemOnClickListener itemItemOnClickListener) {
        mItemItemOnClickListener = itemItemOnClickListener;

    }

}
