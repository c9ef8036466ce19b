/*
 * Fills the gift wall grid cells with each gift's icon, name, message and count, shown as "X" plus
 * the number. The right divider is hidden on every fourth cell to match the four-column layout.
 * Cell taps are forwarded to an optional listener that the host screen sets through
 * setOnClickListener.
 */
package com.solnonor.enterprise.stylist.ui.mygift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.view.SquareImageView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.gift.MyGiftBean;

import java.util.ArrayList;

public class MyGiftRecyclerViewAdapter extends RecyclerView.Adapter<MyGiftRecyclerViewAdapter.ViewHolder> {
    /**
     * This is the host activity's list, kept by reference, so changes become visible after the
     * host notifies the adapter.
     */
    private ArrayList<MyGiftBean> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;

    public MyGiftRecyclerViewAdapter(Context context, ArrayList<MyGiftBean> list) {
        this.mContext = context;
        this.mDatas = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_my_gift_recyclerview, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MyGiftBean bean = mDatas.get(position);
        ImageLoader.loadOriginImg(bean.getGiftIcoUrl(), mContext, holder.mImageView, R.drawable.gift_no_default);
        holder.mMyGiftName.setText(bean.getGiftName());
        holder.mGiftGiftFrom.setText(bean.getMessage());
        // A gift number of 3 is shown as "X3".
        holder.mMyGiftCount.setText("X" + bean.getGiftNum());
        // Positions 3, 7 and 11 are the last column of a four-wide grid, so the divider is hidden
        // there. Both branches set visibility because recycled holders keep their earlier state.
        if ((position + 1) % 4 == 0) {
            holder.mMyGiftRightDivide.setVisibility(View.GONE);
        } else {
            holder.mMyGiftRightDivide.setVisibility(View.VISIBLE);
        }
        holder.mMyGiftRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. While it is null, taps do nothing.
                if (mOnClickListener != null) {
                    mOnClickListener.itemItemOnClickListener(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface ItemOnClickListener {
        void itemItemOnClickListener(MyGiftBean bean);
    }

    /**
     * This is a public field that setOnClickListener fills. It is read at click time, so a
     * listener set after binding still takes effect.
     */
    public ItemOnClickListener mOnClickListener;

    public void setOnClickListener(ItemOnClickListener itemOnClickListener) {
        mOnClickListener = itemOnClickListener;
    }

    /**
     * Caches each cell's child views at creation so binding does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final SquareImageView mImageView;
        private final TextView mMyGiftName;
        private final RelativeLayout mMyGiftRoot;
        private final View mMyGiftRightDivide;
        private final TextView mGiftGiftFrom;
        private final TextView mMyGiftCount;

        public ViewHolder(View view) {
            super(view);
            mImageView = (SquareImageView) view.findViewById(R.id.my_gift_img);
            mMyGiftName = (TextView) view.findViewById(R.id.my_gift_name);
            mMyGiftRightDivide = view.findViewById(R.id.my_gift_right_divide);
            mMyGiftRoot = (RelativeLayout) view.findViewById(R.id.my_gift_root);
            mGiftGiftFrom = (TextView) view.findViewById(R.id.gift_gift_from);
            mMyGiftCount = (TextView) view.findViewById(R.id.my_gift_count);
        }
    }
}
