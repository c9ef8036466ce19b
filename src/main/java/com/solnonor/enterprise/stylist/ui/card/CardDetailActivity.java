/*
 * Shows one membership card's details. onCreate reads the card type, background index, store id
 * and product id from the launching Intent, picks the stored-value or time-card layout, binds the
 * views, then asks a CardPresenter for the detail. success fills the views from the Card it
 * receives. Tapping the store-count line opens CardOwnerStoreAcitivty with the card's cross-store
 * data. The cardType field decides both the layout and which type-specific view exists, so
 * initViews and success must branch on it the same way.
 */
package com.solnonor.enterprise.stylist.ui.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.card.Card;

/**
 * 卡详情
 */
public class CardDetailActivity extends BaseActivity implements CardContract.View, View.OnClickListener {

    private static final String TAG = "CardDetailActivity";
    /**
     * Type codes 1 and 2 are the same values CardListActivity gives each list tab and
     * CardListFragemnt forwards here.
     */
    private static final int CARD_TYPE_STORED = 1;
    private static final int CARD_TYPE_TIME = 2;
    private CardContract.Presenter presenter;

    RelativeLayout cardFrame;
    ImageView barandLogo;
    TextView cardName;
    TextView cardBlance;
    TextView storeName;
    TextView cardTimes;
    TextView cardStoreNum;
    TextView useTips;

    private Card card;
    private int[] bgResource;
    /**
     * Kept as a field because success needs it later to choose between storeName and cardTimes.
     */
    private int cardType;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to -1 when the extra is absent, which matches neither type constant.
        cardType = getIntent().getIntExtra("cardType", -1);
        // The tapped row's list position; initViews reduces it modulo 4, so the detail background
        // is the same drawable as the list row's.
        int bgType = getIntent().getIntExtra("bgType", 0);
        String storeId = getIntent().getStringExtra("storeId");
        String productId = getIntent().getStringExtra("productId");
        // The layout must be set before initViews, because every findViewById there searches this
        // content view.
        if (cardType == CARD_TYPE_STORED) {
            setContentView(R.layout.peaf_activity_stored_card_detail_layt);
        } else if (cardType == CARD_TYPE_TIME) {
            setContentView(R.layout.peaf_activity_time_card_detail_layout);
        }
        // Created before loadCardDetail, which is the first call that uses it.
        presenter = new CardPresenter(this);
        initViews(cardType, bgType);
        initNav();
        loadCardDetail(cardType,productId, storeId);
    }

    /**
     * Only the view for the current type is looked up, so the other type-specific field stays
     * null; success touches only the one that matches cardType.
     */
    private void initViews(int cardType,int bgType) {
        if (cardType == CARD_TYPE_STORED) {
            storeName = (TextView) findViewById(R.id.tv_card_owner_store_name);
        } else if (cardType == CARD_TYPE_TIME) {
            cardTimes = (TextView) findViewById(R.id.tv_card_times);
        }
        initCardBgResource(cardType);
        cardFrame = (RelativeLayout) findViewById(R.id.card_frame);
        // For example, bgType 6 gives 6 % 4 = 2, the third drawable, which is the same one list
        // row 6 used.
        cardFrame.setBackgroundResource(bgResource[bgType % 4]);
        barandLogo = (ImageView) findViewById(R.id.img_card_barand_logo);
        cardName = (TextView) findViewById(R.id.tv_card_name);
        cardBlance = (TextView) findViewById(R.id.tv_card_blance);
        cardStoreNum = (TextView) findViewById(R.id.card_store_num);
        cardStoreNum.setOnClickListener(this);
        useTips = (TextView) findViewById(R.id.card_use_tips);
    }

    private void loadCardDetail(int cardType,String productId, String storeId) {
        String companyId = CommonResources.getCompanyId();
        // The type goes over as a string, for example "1" for a stored-value card; companyId comes
        // from CommonResources and not from the Intent.
        presenter.queryCardDetail(productId, "" + cardType, companyId, storeId);
    }

    /**
     * Four backgrounds per card type, cycled by position. The table is the same as the one in
     * CardListFragemnt's adapter, so the same index gives the same image.
     */
    private void initCardBgResource(int cardType) {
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

    @Override
    public void success(Object data) {
        // A null result is ignored, and the views keep whatever the layout shows.
        if (data == null) return;
        // Stored so onClick can read the store count and cross-store fields later.
        card = (Card) data;
        ImageUtils.loadRounded(card.getBrandLogo(), barandLogo, 3, 100);
        cardName.setText(card.getProductName());
        // For example, an initMoney of 200 renders as a small "￥" followed by a large "200".
        String balanceHtml = "<small>￥</small><big>" + card.getInitMoney() + "</big>";
        cardBlance.setText(Html.fromHtml(balanceHtml));
        // The store count is compared as a string, so only exactly "0" hides the line.
        if ("0".equals(card.getStoreCount())) {
            cardStoreNum.setVisibility(View.GONE);
        } else {
            cardStoreNum.setText("该卡可在其余" + card.getStoreCount() + "家门店使用");
            cardStoreNum.setVisibility(View.VISIBLE);
        }
        // An empty tip hides the whole tips frame. The text is still set below, so a blank string
        // is harmless.
        if (TextUtils.isEmpty(card.getConsumeTips())) {
            findViewById(R.id.tips_frame).setVisibility(View.GONE);
        }
        useTips.setText(card.getConsumeTips());
        if (cardType == CARD_TYPE_STORED) {
            storeName.setText(card.getStoreName());
        } else if (cardType == CARD_TYPE_TIME) {
            cardTimes.setText(card.getTimes() + "次");
        }
    }

    @Override
    public void failed(String tips) {
        // Always shows the same network-error toast and ignores the tips argument.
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


    /**
     * 点击事件：可用门店数点击
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.card_store_num) {
            // An empty count or a count of "0" means there are no other stores to list, so nothing
            // opens.
            if (card == null || TextUtils.isEmpty(card.getStoreCount())) return;
            if ("0".equals(card.getStoreCount())) {
                return;
            } else {
                // Hands the owner-store screen the card's cross flag, its store ids and its
                // company id, so that screen can build its own store query.
                Intent intent = new Intent();
                intent.setClass(this, CardOwnerStoreAcitivty.class);
                intent.putExtra("isCross", card.getIsCross());
                intent.putExtra("storeIds", card.getCrossConsumeStores());
                intent.putExtra("companyId",card.getCompanyId());
                startActivity(intent);
            }
        }
    }
}
