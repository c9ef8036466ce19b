/*
 * Lists the gifts that can be picked, each row showing an icon, a name and a coin price, and marks
 * the row the user tapped last. Binding resets the row's selection mark to hidden and wires a
 * click on the icon. A click reports the bean to the ItemOnClickListener, then moves the mark from
 * the previously tapped row to this one, tracked in mLastGiftSelect. setLastGiftSelectNone lets
 * the host hide the mark.
 */
package com.solnonor.enterprise.stylist.ui.giftadmir;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.view.SquareImageView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.works.bean.GiftBean;

import java.util.List;

public class GiftRecyclerViewAdapter extends RecyclerView.Adapter<GiftRecyclerViewAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<GiftBean> mDatas;
    private Context mContext;

    public ItemOnClickListener mOnClickListener;
    /**
     * Holds the selection-mark view of the row tapped last, shared by all binds so that one mark
     * shows at a time. It refers to a view, not a position.
     */
    private ImageView mLastGiftSelect;

    public GiftRecyclerViewAdapter(Context context, List<GiftBean> data) {
        mContext = context;
        mDatas = data;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_gift_recyclerview, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final GiftBean bean = mDatas.get(position);
        ImageLoader.loadOriginImg(bean.getIcoUrl(), mContext, holder.mGiftImg, R.drawable.gift_no_default);
        holder.mGiftName.setText(bean.getName());
        holder.mGiftMuchMeibi.setText(String.valueOf(bean.getCoin()));
        // The divider is hidden only on the final row. With 5 gifts, position 4 hides it and
        // positions 0 to 3 show it.
        if (position == mDatas.size() - 1) {
            holder.mGiftDivide.setVisibility(View.GONE);
        } else {
            holder.mGiftDivide.setVisibility(View.VISIBLE);
        }
        // Every bind starts with the mark hidden, because a reused holder may still show the mark
        // from the item it bound before.
        holder.mGiftSelect.setVisibility(View.GONE);
        holder.mGiftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing and the mark does not move, so
                // setOnClickListener must be called for selection to appear.
                if (null != mOnClickListener) {
                    mOnClickListener.itemItemOnClickListener(bean);
                    // Tapping the same row twice keeps its mark visible instead of hiding it and
                    // showing it again.
                    if (null != mLastGiftSelect && mLastGiftSelect != holder.mGiftSelect) {
                        mLastGiftSelect.setVisibility(View.GONE);
                    }
                    mLastGiftSelect = holder.mGiftSelect;
                    holder.mGiftSelect.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * 隐藏上一次选中的礼物标记
     */
    public void setLastGiftSelectNone() {
        // Before the first tap this does nothing. The field keeps pointing at the now-hidden view.
        if (null != mLastGiftSelect) {
            mLastGiftSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mGiftMuchMeibi;
        private final SquareImageView mGiftImg;
        private final TextView mGiftName;
        private final ImageView mGiftSelect;
        private final View mGiftDivide;

        public ViewHolder(View view) {
            super(view);
            mGiftImg = (SquareImageView) view.findViewById(R.id.gift_img);
            mGiftName = (TextView) view.findViewById(R.id.gift_name);
            mGiftMuchMeibi = (TextView) view.findViewById(R.id.gift_much_meibi);
            mGiftDivide = view.findViewById(R.id.gift_divide);
            mGiftSelect = (ImageView) view.findViewById(R.id.gift_select);

        }
    }

    public void setOnClickListener(ItemOnClickListener listener) {
        mOnClickListener = listener;
    }

    public interface ItemOnClickListener {
        void itemItemOnClickListener(GiftBean bean);
    }
}
