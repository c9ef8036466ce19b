/*
 * Renders a finished bill as one row per entry of "billingConsumeList", followed by a single
 * footer. The footer shows bill-level fields from "billingInfo", and the payment method and
 * stylist details it parses from JSON strings stored on the first consumed item. getItemViewType
 * and getItemCount both depend on the consume list size: every position below the size is an item,
 * and the one after it is the footer. An empty list shows nothing at all, not even a footer.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.collectmoney;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinishMoneyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both lists are cast without checks. A missing "billingConsumeList" makes size() throw in
     * getItemCount and getItemViewType.
     */
    private final ArrayList<Map<String, Object>> mBillinfConsumeList;
    private final Map<String, Object> mMapBillingInfo;
    private final LayoutInflater mInflater;
    private Context mContext;
    /**
     * These view-type codes are returned by getItemViewType and read back in onCreateViewHolder.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;

    public FinishMoneyRecyclerViewAdapter(Context context, Map<String, Object> mapBillingInfo) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mMapBillingInfo = (Map<String, Object>) mapBillingInfo.get("billingInfo");
        mBillinfConsumeList = (ArrayList<Map<String, Object>>) mapBillingInfo.get("billingConsumeList");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mViewHolder;
        // Any type other than TYPE_ITEM inflates the footer layout.
        if (viewType == TYPE_ITEM) {
            mViewHolder = new ViewHolder(mInflater.inflate(R.layout.pay_order_item, parent, false));
        } else {
            mViewHolder = new ViewHolderFotter(mInflater.inflate(R.layout.finish_money_item_footer, parent, false));
        }
        return mViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 items, positions 0 to 2 are TYPE_ITEM and position 3 is TYPE_FOOTER.
        return position <= mBillinfConsumeList.size() - 1 ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        // Returning 0 for an empty list also keeps the footer from calling get(0) on an empty
        // list.
        if (mBillinfConsumeList.size() == 0) {
            return 0;
        } else {
            return mBillinfConsumeList.size() + 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof ViewHolder) {
            ViewHolder mViewHolder = (ViewHolder) holder;
            Map<String, Object> map = mBillinfConsumeList.get(i);
            mViewHolder.mName.setText(String.valueOf(map.get("itemName")));
            // The amount is parsed as a double and then truncated, so "2.0" shows as 2. A value
            // that is not numeric throws NumberFormatException.
            mViewHolder.mCount.setText("数量 " + (int) Double.parseDouble(String.valueOf(map.get("amount"))));
            mViewHolder.mPrice.setText("¥" + map.get("paidMoney"));
            // The last item row hides its divider, and INVISIBLE keeps its space. Both branches
            // are set because holders are recycled between positions.
            if (i == mBillinfConsumeList.size() - 1) {
                mViewHolder.mDividerLine.setVisibility(View.INVISIBLE);
            } else {
                mViewHolder.mDividerLine.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ViewHolderFotter) {
            ViewHolderFotter mViewHolder = (ViewHolderFotter) holder;
            mViewHolder.mPayFlownumber.setText("水  单  号:  " + mMapBillingInfo.get("flowNumber"));
            mViewHolder.mPayPaidin.setText("实        收:  " + mMapBillingInfo.get("paidIn") + "元");
            mViewHolder.mPayTime.setText("付款时间:  " + mMapBillingInfo.get("payEndTime"));
            // Payment and stylist details are read only from the first consumed item.
            Map<String, Object> map = mBillinfConsumeList.get(0);
            try {
                JSONArray jsonArray = new JSONArray(String.valueOf(map.get("paidDetail")));
                // Each entry overwrites the same view, so the last entry of "paidDetail" decides
                // what is shown. For example, two entries with the second being cash show the cash
                // card name.
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(j);
                    // Two known card names get a fixed label and an icon. Any other card name is
                    // shown as is, and its icon is cleared so a recycled footer keeps no stale
                    // one.
                    if ("微信".equals(String.valueOf(jsonObject.get("cardName")))) {
                        mViewHolder.mPayType.setText("微信支付");
                        Drawable nav_up = mContext.getResources().getDrawable(R.drawable.icon_weixin);
                        // setCompoundDrawables draws nothing unless the drawable has bounds, so
                        // they are set to its minimum size.
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        mViewHolder.mPayType.setCompoundDrawables(nav_up, null, null, null);
                    } else if ("支付宝".equals(String.valueOf(jsonObject.get("cardName")))) {
                        mViewHolder.mPayType.setText("支付宝支付");
                        Drawable nav_up = mContext.getResources().getDrawable(R.drawable.icon_zhifubai);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        mViewHolder.mPayType.setCompoundDrawables(nav_up, null, null, null);
                    } else {
                        mViewHolder.mPayType.setText(String.valueOf(jsonObject.get("cardName")));
                        mViewHolder.mPayType.setCompoundDrawables(null, null, null, null);
                    }
                }
                // Only the first assist-staff entry is used. When the array is empty, the stylist
                // views keep whatever they held before.
                jsonArray = new JSONArray(String.valueOf(map.get("assistStaffDetail")));
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                    String label = String.valueOf(jsonObject.get("label"));
                    // In both branches the displayed name is the current user's decoded nickname.
                    // The JSON position is used only when the label matches that nickname, and
                    // otherwise currentPosition is used.
                    if (Uri.decode(CommonResources.getNickName()).equals(label)) {
                        mViewHolder.mStylistName.setText(label);
                        mViewHolder.mStylistPostion.setText(String.valueOf(jsonObject.get("position")));
                    } else {
                        mViewHolder.mStylistName.setText(Uri.decode(CommonResources.getNickName()));
                        mViewHolder.mStylistPostion.setText(CommonResources.currentPosition);
                    }
                    // Comparing the string form accepts both a JSON boolean true and the string
                    // "true".
                    if ("true".equals(String.valueOf(jsonObject.get("appoint")))) {
                        mViewHolder.mStylistApppoint.setImageResource(R.drawable.finish_order_the_one);
                    } else {
                        mViewHolder.mStylistApppoint.setImageResource(R.drawable.finish_order_browse);
                    }
                    // The avatar always comes from the current user's head image URL, not from the
                    // JSON.
                    ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(), mContext, mViewHolder.mStylistIcon, R.drawable.default_user_head_icon, R.color.c6, R.dimen.y8);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the name, count, price and divider views of one consumed item row.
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
     * Holds the footer's payment, bill and stylist views, all found once when the holder is
     * created.
     */
    class ViewHolderFotter extends RecyclerView.ViewHolder {
        private final TextView mPayType;
        private final TextView mPayFlownumber;
        private final TextView mPayPaidin;
        private final TextView mPayTime;
        private final ImageView mStylistIcon;
        private final TextView mStylistName;
        private final ImageView mStylistApppoint;
        private final TextView mStylistPostion;

        public ViewHolderFotter(View view) {
            super(view);
            mPayType = (TextView) view.findViewById(R.id.pay_type);
            mPayFlownumber = (TextView) view.findViewById(R.id.pay_flownumber);
            mPayPaidin = (TextView) view.findViewById(R.id.pay_paidin);
            mPayTime = (TextView) view.findViewById(R.id.pay_time);
            mStylistIcon = (ImageView) view.findViewById(R.id.stylist_icon);
            mStylistName = (TextView) view.findViewById(R.id.stylist_name);
            mStylistApppoint = (ImageView) view.findViewById(R.id.stylist_apppoint);
            mStylistPostion = (TextView) view.findViewById(R.id.stylist_postion);
        }
    }

    /**
     * Set through setItemItemOnClickListener and null until then.
     */
    public ItemItemOnClickListener mItemItemOnClickListener;

    /**
     * The callback receives the clicked view and a checked flag.
     */
    public interface ItemItemOnClickListener {
        public void itemItemOnClickListener(View view, boolean isChecked);
    }

    public void setItemItemOnClickListener(ItemItemOnClickListener listener) {
        mItemItemOnClickListener = listener;
    }
}
