/*
 * Shows finished order lines followed by a single footer row in a RecyclerView. mMap maps each
 * item name to an inner map from a quantity string to a price string, while mNameArraylist gives
 * the order in which names are shown. Positions below mMap.size() bind an item row, and the next
 * position binds the footer. The footer shows the flow number, the current stylist from
 * CommonResources and a two-way payment choice reported through ItemItemOnClickListener.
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

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * 类的描述：完成订单适配器
 */
public class PayOrderRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type for an order line; TYPE_FOOTER is for the one trailing row.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;
    private final LayoutInflater mInflater;
    private Context mContext;
    /**
     * Only its size and lookups by name are used. A name missing here gives a null inner map, and
     * onBindViewHolder then throws on keySet.
     */
    private Map mMap;
    /**
     * Must hold at least mMap.size() names, each a key of mMap, because item positions index it
     * directly.
     */
    private ArrayList<String> mNameArraylist;
    private String mFlowNo;
    private boolean mAppPoint;
    public ItemItemOnClickListener mItemItemOnClickListener;
    /**
     * No listener is set here. Until setItemItemOnClickListener is called, footer payment taps
     * only change the selection images.
     */
    public PayOrderRecyclerViewAdapter(Context context, Map map, ArrayList<String> nameArraylist, boolean appPoint, String flowNo) {
        mMap = map;
        mContext = context;
        mNameArraylist = nameArraylist;
        mAppPoint = appPoint;
        mFlowNo = flowNo;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_ITEM inflates the footer layout.
        if (viewType == TYPE_ITEM) {
            return new ViewHolder(mInflater.inflate(R.layout.pay_order_item, parent, false));
        } else {
            return new ViewHolderFotter(mInflater.inflate(R.layout.pay_order_item_footer, parent, false));
        }

    }

    //根据position判断Item的类型
    @Override
    public int getItemViewType(int position) {
        // Example: with 3 names, positions 0 to 2 are items and position 3 is the footer.
        if (position <= mMap.size() - 1) {
            return TYPE_ITEM;
        } else {
            return TYPE_FOOTER;
        }
    }


    @Override
    public int getItemCount() {

        // An empty map yields no rows at all, footer included; otherwise one extra row is added
        // for the footer.
        return mMap.size() == 0 ? 0 : mMap.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder holder1 = (ViewHolder) holder;
            // Position maps straight into the name list, which is why the list must cover every
            // item position.
            String name = mNameArraylist.get(position);

            holder1.mName.setText(name);
            Map map = (Map) mMap.get(name);
            Set set = map.keySet();
            int count = 0;
            // Each key is a quantity written as a decimal string: "2.0" parses to 2.0 and shows as
            // 数量 2, while a non-numeric key throws NumberFormatException. The loop rewrites both
            // views for each key, so with several keys the texts left are those of the last key
            // the set yields.
            for (Object i : set) {
                String key = (String) i;
                double dcount = Double.parseDouble(key);
                count = (int) dcount;
                holder1.mCount.setText("数量 " + count);
                // The inner value is cast to String, so a value of another type throws
                // ClassCastException.
                holder1.mPrice.setText("¥" + (String) map.get(key));

            }
            // The divider is hidden only under the last item. With 3 items, positions 0 and 1 show
            // it and position 2 does not.
            if (position < mMap.size() - 1) {
                holder1.mDividerLine.setVisibility(View.VISIBLE);
            } else {
                holder1.mDividerLine.setVisibility(View.INVISIBLE);
            }

        } else if (holder instanceof ViewHolderFotter) {

            final ViewHolderFotter holder2 = (ViewHolderFotter) holder;

            holder2.mFlowNumber.setText("水单:  " + mFlowNo);
            // Listeners are attached again on every bind of the footer. Each tap sets both
            // selection images before notifying the listener, so the images and the reported
            // choice stay in step.
            holder2.mWeixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder2.mWeixinSelect.setImageResource(R.drawable.pay_course_selected);
                    holder2.mAliSelect.setImageResource(R.drawable.pay_course_unselected);
                    if (mItemItemOnClickListener != null) {
                        mItemItemOnClickListener.itemItemOnClickListener(v, true);
                    }
                }
            });
            holder2.mAli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder2.mWeixinSelect.setImageResource(R.drawable.pay_course_unselected);
                    holder2.mAliSelect.setImageResource(R.drawable.pay_course_selected);
                    if (mItemItemOnClickListener != null) {
                        mItemItemOnClickListener.itemItemOnClickListener(v, false);
                    }
                }
            });

            // The avatar, name and position come from CommonResources, not from constructor
            // arguments.
            ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(), mContext, holder2.mStylistIcon, R.drawable.default_user_head_icon, R.color.c6, R.dimen.y8);
            holder2.mStylistName.setText(CommonResources.getNickName());
            // mAppPoint chooses between two badge drawables.
            if (mAppPoint) {
                holder2.mStylistApppoint.setImageResource(R.drawable.finish_order_the_one);
            } else {
                holder2.mStylistApppoint.setImageResource(R.drawable.finish_order_browse);
            }

            holder2.mStylistPostion.setText(CommonResources.currentPosition);
        }


    }

    /**
     * Holds the four views of one order line, looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mName;
        private final TextView mCount;
        private final TextView mPrice;
        private final View mDividerLine;

        public ViewHolder(View view) {
            super(view);

            mName = (TextView) view.findViewById(R.id.name);
            mCount = (TextView) view.findViewById(R.id.count);
            mPrice = (TextView) view.findViewById(R.id.price);
            mDividerLine = view.findViewById(R.id.divider_line);


        }
    }

    /**
     * Footer holder. The ids it looks up must exist in the footer layout, or findViewById returns
     * null and binding fails when those views are used.
     */
    class ViewHolderFotter extends RecyclerView.ViewHolder {


        private final LinearLayout mWeixin;
        private final LinearLayout mAli;
        private final ImageView mWeixinSelect;
        private final ImageView mAliSelect;
        private final TextView mFlowNumber;
        private final ImageView mStylistIcon;
        private final TextView mStylistName;
        private final ImageView mStylistApppoint;
        private final TextView mStylistPostion;


        public ViewHolderFotter(View view) {
            super(view);
            mWeixin = (LinearLayout) view.findViewById(R.id.weixin);
            mAli = (LinearLayout) view.findViewById(R.id.ali);
            mWeixinSelect = (ImageView) view.findViewById(R.id.weixin_select);
            mAliSelect = (ImageView) view.findViewById(R.id.ali_select);
            mFlowNumber = (TextView) view.findViewById(R.id.flow_number);
            mStylistIcon = (ImageView) view.findViewById(R.id.stylist_icon);
            mStylistName = (TextView) view.findViewById(R.id.stylist_name);
            mStylistApppoint = (ImageView) view.findViewById(R.id.stylist_apppoint);
            mStylistPostion = (TextView) view.findViewById(R.id.stylist_postion);

        }


    }

    public interface ItemItemOnClickListener {
        /**
         * Called after a footer payment tap; isWeixin is true for a tap on mWeixin and false for a
         * tap on mAli.
         */
        void itemItemOnClickListener(View item, boolean isWeixin);
    }

    public void setItemItemOnClickListener(ItemItemOnClickListener mItemItemOnClickListener){
        this.mItemItemOnClickListener = mItemItemOnClickListener;
    }

}
