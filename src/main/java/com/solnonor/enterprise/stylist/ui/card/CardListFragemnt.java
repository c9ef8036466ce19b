/*
 * Lists the cards of one type for the current store. The type comes from the "cardType" argument.
 * onActivityCreated builds a CardPresenter and the adapter and requests one page of up to
 * PAGE_SIZE cards, and success appends the returned cards to dataSource and toggles the empty
 * view. CardListAdapter renders stored-value or time-card rows from dataSource, cycling four
 * backgrounds by position. Tapping a row opens CardDetailActivity with the same type and position,
 * and tapping a row's QR icon shows a sale QR code for that card.
 */
package com.solnonor.enterprise.stylist.ui.card;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.card.Card;

import java.util.ArrayList;
import java.util.List;

public class CardListFragemnt extends BaseFragment implements CardContract.View {

    private static final String TAG = "CardListFragemnt";
    private static final int CARD_TYPE_STORED = 1;
    private static final int CARD_TYPE_TIME = 2;
    /**
     * One request of up to 100 cards. currentPage keeps its default of 0, since nothing in this
     * class assigns it.
     */
    private static final int PAGE_SIZE = 100;
    private RelativeLayout defaultView;

    /**
     * Shared by the adapter, the row click listener and the QR listeners; list positions index
     * directly into it.
     */
    private List<Card> dataSource = new ArrayList<>();
    private ListView listView;
    private int currentPage;
    private CardContract.Presenter presenter;
    private CardListAdapter cardListAdapter;
    private int cardType;

    public static CardListFragemnt newInstance() {
        return new CardListFragemnt();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the views are found here; the presenter, the arguments and the adapter wait for
        // onActivityCreated.
        View view = inflater.inflate(R.layout.peaf_fragemnt_card_layout, container, false);
        listView = (ListView) view.findViewById(R.id.card_list);
        defaultView = (RelativeLayout) view.findViewById(R.id.default_view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initVar must run first: initViews attaches the adapter it creates, and the adapter's
        // constructor reads cardType.
        initVar();
        initViews();
        loadCardData(currentPage);
    }

    private void initVar() {
        presenter = new CardPresenter(this);
        cardType = getArguments().getInt("cardType");
        // Must come after cardType is set, because the constructor picks its background table by
        // type.
        cardListAdapter = new CardListAdapter();
    }

    private void initViews() {
        listView.setOnItemClickListener(onItemClickListener);
        listView.setAdapter(cardListAdapter);
    }

    private void loadCardData(int currentPage) {
        // All values go as strings, for example "1", the store id, "0" and "100".
        presenter.queryCardList("" + cardType, CommonResources.currentStoreId, "" + currentPage, "" + PAGE_SIZE);
    }

    @Override
    public void success(Object data) {
        if(data==null)return;
        // Results are appended, not substituted, so a repeated success call adds its cards after
        // the existing ones.
        dataSource.addAll((List<Card>) data);
        cardListAdapter.notifyDataSetChanged();
        // The empty view reflects the whole accumulated list, so it appears only when no card has
        // arrived at all.
        if (dataSource.size() == 0) {
            defaultView.setVisibility(View.VISIBLE);
        } else {
            defaultView.setVisibility(View.GONE);
        }
    }

    @Override
    public void failed(String tips) {
        ToastUtils.showStringToast("网络异常，请检查网络设置");
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void showLoading() {
        super.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CardDetailActivity.class);
            intent.putExtra("cardType", cardType);
            // The row position doubles as bgType, so the detail screen reuses this row's
            // background: position 5 gives index 1.
            intent.putExtra("bgType", position);
            intent.putExtra("storeId", dataSource.get(position).getStoreId());
            intent.putExtra("productId", dataSource.get(position).getProductId());
            startActivity(intent);
        }
    };
    /**
     * Reads the fragment's dataSource directly, so success must call notifyDataSetChanged after
     * changing it.
     */
    private class CardListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int[] bgResource;

        public CardListAdapter() {
            initCardBgResource();
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return dataSource.size();
        }

        @Override
        public Object getItem(int position) {
            return dataSource.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // A fragment holds a single card type, so every recycled convertView comes from the
            // same row layout and its holder shape matches.
            if (cardType == CARD_TYPE_STORED) {
                view = getStoredCardView(position, convertView, parent);
            } else if (cardType == CARD_TYPE_TIME) {
                view = getTimeCardView(position, convertView, parent);
            }
            return view;
        }

        private void initCardBgResource() {
            bgResource = new int[4];
            if (cardType == CARD_TYPE_STORED) {
                bgResource[0] = R.drawable.bg_card_one;
                bgResource[1] = R.drawable.bg_card_two;
                bgResource[2] = R.drawable.bg_card_three;
                bgResource[3] = R.drawable.bg_card_four;
            } else if (cardType == CARD_TYPE_TIME) {
                bgResource[0] = R.drawable.bg_time_card_one;
                bgResource[1] = R.drawable.bg_time_card_two;
                bgResource[2] = R.drawable.bg_time_card_three;
                bgResource[3] = R.drawable.bg_time_card_four;
            }
        }


        private View getStoredCardView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A fresh row is inflated once and its lookups are cached in a ViewHolder stored as
            // the tag; recycled rows take the holder back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.peaf_item_stored_card_list_layout, null);
                holder = new ViewHolder();
                getViewHolderCommonAttr(convertView, holder);
                holder.storeName = (TextView) convertView.findViewById(R.id.tv_card_owner_store_name);
                holder.cardBlance = (TextView) convertView.findViewById(R.id.tv_card_blance);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Card card = dataSource.get(position);
            // Cycles four backgrounds; for example, row 6 gets index 2, bg_card_three.
            holder.cardFrame.setBackgroundResource(bgResource[position % 4]);
            ImageUtils.loadRounded(card.getBrandLogo(), holder.cardBarandLogo, 3, 100);
            holder.cardName.setText(card.getProductName());
            String balanceHtml = "<small>￥</small><big>" + card.getInitMoney() + "</big>";
            holder.cardBlance.setText(Html.fromHtml(balanceHtml));
            holder.storeName.setText(card.getStoreName());
            // A new listener on each bind captures the current position, so a recycled row never
            // opens the QR code of the card it showed before.
            holder.cardQrcodeIcon.setOnClickListener(new QrBarClickLinstener(position));
            return convertView;
        }

        private View getTimeCardView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.peaf_item_time_card_list_layout, null);
                holder = new ViewHolder();
                // Time-card rows do not fill storeName or cardBlance, and getTimeCardView never
                // touches those holder fields.
                getViewHolderCommonAttr(convertView, holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Card card = dataSource.get(position);
            holder.cardFrame.setBackgroundResource(bgResource[position % 4]);
            ImageUtils.loadRounded(card.getBrandLogo(), holder.cardBarandLogo, 3, 100);
            holder.cardName.setText(card.getProductName());
            holder.cardQrcodeIcon.setOnClickListener(new QrBarClickLinstener(position));
            return convertView;
        }


        /**
         * Looks up the views both row layouts share; the stored-value branch adds its two extra
         * views afterwards.
         */
        private ViewHolder getViewHolderCommonAttr(View convertView, ViewHolder holder) {
            holder.cardFrame = (RelativeLayout) convertView.findViewById(R.id.card_frame);
            holder.cardBarandLogo = (ImageView) convertView.findViewById(R.id.img_card_barand_logo);
            holder.cardName = (TextView) convertView.findViewById(R.id.tv_card_name);
            holder.cardQrcodeIcon = (ImageView) convertView.findViewById(R.id.img_card_qrcode_icon);
            return holder;
        }


        class ViewHolder {
            RelativeLayout cardFrame;
            ImageView cardBarandLogo;
            TextView cardName;
            TextView cardBlance;
            TextView storeName;
            ImageView cardQrcodeIcon;
        }

        /**
         * Keeps the row index from bind time so onClick can read that card from dataSource.
         */
        class QrBarClickLinstener implements View.OnClickListener {
            int idx;

            public QrBarClickLinstener(int idx) {
                this.idx = idx;
            }

            @Override
            public void onClick(View v) {
                // The sale QR payload carries the company, the card's store and product ids, the
                // staff member, the card type and a background index.
                JsonObject object = new JsonObject();
                object.addProperty("companyId", CommonResources.getCompanyId());//商家ID
                object.addProperty("type", "saleCard");
                object.addProperty("storeId", dataSource.get(idx).getStoreId());  //门店ID
                object.addProperty("productCardId", dataSource.get(idx).getProductId());
                object.addProperty("staffId", CommonResources.currentStaffId);
                object.addProperty("cardType", cardType);
                object.addProperty("哈哈", "示例品牌");
                // Uses the same idx % 4 as the row background, so the code carries the index of
                // the background the row displays.
                object.addProperty("bgIndex", idx % 4);
                // Percent-encodes the JSON so it fits in the content query parameter, as the
                // recharge code does.
                String content = Uri.encode(object.toString(), "utf-8");
                String url = ApiConstant.CARD_QR_BAR_URL + "?content=" + content + "&hasLogo=true";
                // Logs the full request URL at error level before the dialog opens.
                LogUtils.e(TAG, "onClick: " + url);
                new CardQrCodeDialog(getActivity(), url, "供顾客扫码购买会员卡").show();
            }

        }
    }
}
