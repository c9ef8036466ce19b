/*
 * Lists the stores where a card can be used. On creation it reads the isCross, storeIds and
 * companyId extras from the launching intent and asks a CardPresenter to query the store list. The
 * presenter later calls success with a list, which is appended to dataSource and displayed through
 * the inner adapter. Each row shows the store name, hides the address and the phone icon when they
 * are empty, and opens the dialer when the phone icon is tapped. Loading uses BaseActivity's
 * indicator, and any failure shows a fixed toast.
 */
package com.solnonor.enterprise.stylist.ui.card;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.card.CardOwnerStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 适用店铺列表
 */

public class CardOwnerStoreAcitivty extends BaseActivity implements CardContract.View {

    private static final String TAG = "CardOwnerStoreAcitivty";
    ListView listView;

    /**
     * Backing list read directly by the adapter. It is only ever appended to and never cleared, so
     * each successful callback adds rows after those already shown.
     */
    private List<CardOwnerStore> dataSource = new ArrayList<>();
    private CardContract.Presenter presenter;
    private OwnerStoreListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_activity_card_use_store_lay);
        // The presenter must exist before loadData runs, because loadData calls into it. It keeps
        // this activity as the view that receives its callbacks.
        presenter = new CardPresenter(this);
        initViews();
        initNav();

        Bundle bundle = getIntent().getExtras();

        // The isCross extra becomes the presenter's type argument. With "0" only storeIds is sent,
        // with "-1" only companyId is sent, and with any other value neither id is sent.
        loadData(bundle.getString("isCross"), bundle.getString("storeIds"), bundle.getString("companyId"));
    }


    private void initViews() {
        listView = (ListView) findViewById(R.id.use_store_list);
        adapter = new OwnerStoreListAdapter();
        listView.setAdapter(adapter);
    }

    private void loadData(String isCross, String storeIds, String companyId) {
        presenter.queryOwnerStoreList(isCross, storeIds, companyId);
    }

    @Override
    public void success(Object o) {
        if (o == null) {
            return;
        }
        // The unchecked cast relies on queryOwnerStoreList passing the Pager's result list. A null
        // result has already returned above, so nothing is appended or redrawn in that case.
        dataSource.addAll((List<CardOwnerStore>) o);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void failed(String errorMsg) {
        // errorMsg is ignored, so server error codes and transport errors both show the same
        // network message.
        ToastUtils.showStringToast("网络异常，请检查网络设置");
    }


    @Override
    public void showLoading() {
        super.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void showEmptyTips() {

    }


    /**
     * Reads the enclosing activity's dataSource directly, so notifyDataSetChanged must follow
     * every change to that list.
     */
    class OwnerStoreListAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public OwnerStoreListAdapter() {
            super();
            inflater = LayoutInflater.from(CardOwnerStoreAcitivty.this);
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

            ViewHolder vieHolder = null;
            // Rows are recycled. A new row is inflated and its holder stored in the tag only when
            // convertView is null; otherwise the cached holder is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.peaf_item_card_use_store_lay, null);
                vieHolder = new ViewHolder();
                vieHolder.storeName = (TextView) convertView.findViewById(R.id.store_name);
                vieHolder.address = (TextView) convertView.findViewById(R.id.store_address);
                vieHolder.cardTips = (TextView) convertView.findViewById(R.id.card_use_tips);
                vieHolder.phone = (ImageView) convertView.findViewById(R.id.phone_icon);
                convertView.setTag(vieHolder);
            } else {
                vieHolder = (ViewHolder) convertView.getTag();
            }

            final CardOwnerStore cardOwnerStore = dataSource.get(position);
            vieHolder.storeName.setText(cardOwnerStore.getStoreName());
            // Visibility is set in both branches because a recycled row may still carry the state
            // left by a different store.
            if (TextUtils.isEmpty(cardOwnerStore.getStoreAddress())) {
                vieHolder.address.setVisibility(View.GONE);
            } else {
                vieHolder.address.setVisibility(View.VISIBLE);
                vieHolder.address.setText(cardOwnerStore.getStoreAddress());
            }

            if (TextUtils.isEmpty(cardOwnerStore.getStorePhone())) {
                vieHolder.phone.setVisibility(View.GONE);
            } else {
                vieHolder.phone.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on every bind so that it captures this position's store.
            // ACTION_DIAL only opens the dialer with "tel:" plus the phone number filled in, and
            // does not place the call.
            vieHolder.phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + cardOwnerStore.getStorePhone()));
                    startActivity(intent);
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView storeName, address, cardTips;
            ImageView phone;
        }

    }
}
