/*
 * Feeds store cards into a pager that seems endless: it reports a hundred times as many pages as
 * there are items and maps each page back with position modulo count. addAll appends cards and
 * refreshes count, the inherited field that both getView and getCount read. getView inflates a
 * fresh card for every page, fills it through bindView and adds it to the container.
 */
package com.solnonor.enterprise.stylist.ui.index.page;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.staff.StaffInfoBean;

import java.util.ArrayList;
import java.util.List;

public class TubatuAdapter extends RecyclingPagerAdapter {

    private final Context mContext;

    private final List<StaffInfoBean.StoreCardListBean> mList = new ArrayList<>();

    public TubatuAdapter(Context context) {
        this.mContext = context;
    }

    public void addAll(List<StaffInfoBean.StoreCardListBean> resp) {
        mList.addAll(resp);
        // count must be refreshed before notifying, because getCount and the modulus in getView
        // both depend on it.
        count = mList.size();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // With 3 cards, page 7 shows card 7 % 3 = 1. convertView is never reused, so each page
        // gets a newly inflated layout.
        final StaffInfoBean.StoreCardListBean item = mList.get(position % count);
        View view = LayoutInflater.from(mContext).inflate(R.layout.staff_card_lay, null);
        ViewHolder holder = new ViewHolder(view);
        bindView(holder, item);

        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        container.addView(view);
        // This replaces the ViewHolder that the holder's constructor stored as the tag, leaving
        // the card index there instead.
        view.setTag(position % count);
        return view;
    }

    private void bindView(ViewHolder holder, final StaffInfoBean.StoreCardListBean item) {
        ImageLoader.loadMiddleImg(item.getMainImage(), mContext, holder.staffPhoto, R.drawable.works_default_icon);
        String positionName = item.getPositionName();
        // Names longer than five characters are cut to five plus an ellipsis, so "ABCDEFG" shows
        // as "ABCDE...".
        if (!TextUtils.isEmpty(positionName) && positionName.length() > 5) {
            holder.staffTitle.setText(positionName.substring(0, 5) + "...");
        } else {
            holder.staffTitle.setText(positionName);
        }
        String servicePrice = item.getServicePrice();
        if (!TextUtils.isEmpty(servicePrice) &&
                Float.valueOf(servicePrice) > 0) {
            holder.llStartPrice.setVisibility(View.VISIBLE);
            holder.staffPrice.setText(servicePrice);
        } else {
            holder.llStartPrice.setVisibility(View.GONE);
        }
        holder.mapText.setText(item.getStoreName());
        holder.distance.setText(item.getDistance());
    }

    @Override
    public int getCount() {
        // A single card gets exactly one page so it cannot be swiped in a loop; an empty list
        // gives 0 × 100 = 0 pages.
        if (count == 1) {
            return count;
        }
        //不限制viewpager页数
        return mList.size() * 100;
    }

    class ViewHolder {
        @BindView(R.id.staff_photo)
        ImageView staffPhoto;
        @BindView(R.id.staff_title)
        TextView staffTitle;
        @BindView(R.id.staff_price)
        TextView staffPrice;
        @BindView(R.id.ll_start_price)
        LinearLayout llStartPrice;
        @BindView(R.id.map_text)
        TextView mapText;
        @BindView(R.id.map_icon)
        ImageView mapIcon;
        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.root)
        LinearLayout root;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
