/*
 * Renders the cut-down activity list for one status, chosen at construction by a type that matches
 * a CutDownActivity constant. onCreateViewHolder inflates either the in-progress or the statistics
 * row for list items, and a footer for the load-more row. onBindViewHolder then dispatches on the
 * holder's class. Both row kinds share setItemView, which draws the image, a title with a leading
 * icon, the current price and the struck-through original price. In-progress rows add a share
 * button reported through OnActionClickListener, and statistics rows add sale and verification
 * counts. Row taps go to the inherited onItemClickListener.
 */
package com.solnonor.enterprise.stylist.ui.marketing.cutdown.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.marketing.cutdown.activity.CutDownActivity;
import com.solnonor.enterprise.stylist.ui.marketing.cutdown.bean.CutDownItemBean;

import java.util.ArrayList;

public class CutDownListAdapter extends LoadMoreRecyclerAdapter<CutDownItemBean> {
    /**
     * Receives share taps from in-progress rows; it is set through setOnActionClickListener.
     */
    public OnActionClickListener actionListener;

    /**
     * The money format is read once and used with String.format and a single string argument.
     */
    private String mMoneyFormat;
    /**
     * Fixed for the adapter's lifetime; it decides which layout every list row uses.
     */
    private int mType;

    public CutDownListAdapter(Context context, ArrayList<CutDownItemBean> list, int type) {
        super(context, list);
        this.mType = type;
        initResource();
    }

    private void initResource(){
        mMoneyFormat = mContext.getString(R.string.money_format);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, decides how a row is bound, so the layout chosen
        // from mType carries through to binding.
        if (holder instanceof IngItemHolder) {
            setIngItemView((IngItemHolder) holder, position);
        } else if (holder instanceof StatisticsItemHolder) {
            setStatisticsItemView((StatisticsItemHolder) holder, position);
        } else if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).setStatus(loadMoreStatus);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // All list rows of this adapter share one layout, picked by the status passed to the
            // constructor.
            if (CutDownActivity.STATUS_ING == mType) {
                View view = mInflater.inflate(R.layout.cutdown_ing_item_lay, parent, false);
                return new IngItemHolder(view);
            } else if (CutDownActivity.STATUS_STATISTICS == mType) {
                View view = mInflater.inflate(R.layout.cutdown_statistics_item_lay, parent, false);
                return new StatisticsItemHolder(view);
            }
        } else if (viewType == TYPE_FOOTER) {
            View view = mInflater.inflate(R.layout.recycler_load_more_layout, parent, false);
            return new FootViewHolder(view);
        }
        return null;
    }

    /**
     * Base holder for both row kinds. Both item layouts must contain these view ids, because
     * setItemView fills them for either kind.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImageView;
        TextView itemNameTv;
        TextView priceTv;
        TextView originPriceTv;

        public ItemViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or
                    // rebound, so such taps are ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(view, position);
                        }
                    }
                }
            });
            itemImageView = (ImageView) view.findViewById(R.id.item_image);
            itemNameTv = (TextView) view.findViewById(R.id.name_text);
            priceTv = (TextView) view.findViewById(R.id.price_text);
            originPriceTv = (TextView) view.findViewById(R.id.origin_price_text);
        }

    }

    class IngItemHolder extends ItemViewHolder {
        LinearLayout shareLay;

        public IngItemHolder(View view) {
            super(view);
            shareLay = (LinearLayout) view.findViewById(R.id.share_lay);
        }

    }

    class StatisticsItemHolder extends ItemViewHolder {
        TextView saleCountTv;
        TextView verificationCountTv;

        public StatisticsItemHolder(View view) {
            super(view);
            saleCountTv = (TextView) view.findViewById(R.id.sale_count);
            verificationCountTv = (TextView) view.findViewById(R.id.verification_count);

        }
    }

    private void setIngItemView(IngItemHolder holder, int position) {
        setItemView(holder, position);
        // A new ActionClick is made on every bind, so a recycled row always reports the position
        // it currently shows.
        holder.shareLay.setOnClickListener(new ActionClick(position));
    }

    private void setStatisticsItemView(StatisticsItemHolder holder, int position) {
        setItemView(holder, position);
        CutDownItemBean itemBean = mData.get(position);
        // Statistics rows expect every item to carry a statistics object; the counts are strings
        // shown as given.
        String countOfSale = itemBean.getStatistics().getCountOfSale();
        String countOfUsed = itemBean.getStatistics().getCountOfUsed();
        holder.saleCountTv.setText("在线购买：" + countOfSale);
        holder.verificationCountTv.setText("到店核销：" + countOfUsed);
    }

    private void setItemView(ItemViewHolder holder, int position) {
        CutDownItemBean itemBean = mData.get(position);

        // Only the first URL of the comma-separated headImgs is loaded, with
        // circle_two_pic_default passed as the default image.
        ImageLoader.loadMiddleImg(itemBean.getHeadImgs().split(",")[0], mContext, holder.itemImageView, R.drawable.circle_two_pic_default);

        // Two leading spaces are added. The ImageSpan over the first character replaces it with
        // the icon, and the second keeps a gap, so "Haircut" shows as icon, space, "Haircut".
        String nameStr = "  " + itemBean.getTitle();
        SpannableString string = new SpannableString(nameStr);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.cutdown_icon);
        // ImageSpan draws the drawable within its bounds, so they are set to its intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        string.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.itemNameTv.setText(string);

        // Only the first character of the formatted base price, whatever money_format puts there,
        // is resized; the rest keeps the view's text size.
        String priceStr = String.format(mMoneyFormat, String.valueOf(itemBean.getBasePrice()));
        SpannableString priceString = new SpannableString(priceStr);
        // getDimension returns pixels as a float, truncated here to the int pixel size that
        // AbsoluteSizeSpan takes.
        priceString.setSpan(new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.x42)),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.priceTv.setText(priceString);

        String originPriceStr = String.format(mMoneyFormat, String.valueOf(itemBean.getTotalPrice()));
        holder.originPriceTv.setText(originPriceStr);
        // The strike-through is applied on every bind because the holder's view may be reused for
        // any row.
        holder.originPriceTv.getPaint().setFlags(holder.originPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.actionListener = listener;
    }

    /**
     * Implemented by the host to handle the share button; it receives the adapter position of the
     * row that was tapped.
     */
    public interface OnActionClickListener {
        void actionShare(int position);
    }

    class ActionClick implements View.OnClickListener {
        private int mPos;

        public ActionClick(int position) {
            this.mPos = position;
        }

        @Override
        public void onClick(View v) {
            // Only the share layout reports; actionListener must be set before rows can be tapped.
            if (v.getId() == R.id.share_lay) {
                actionListener.actionShare(mPos);
            }
        }
    }

}
