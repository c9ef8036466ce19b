/*
 * Shows a stylist's performance detail for one period and one performance type. The period, the
 * type and four precomputed period totals arrive in the launching intent. The total is shown at
 * once from those extras while the presenter fetches the row lists. Tapping a period segment
 * refetches rows and swaps in that period's total. For card performance, a second tab switches
 * between the card-sale and recharge rows of the last response without a new request.
 */
package com.solnonor.enterprise.stylist.ui.proformance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.view.segment.SegmentControl;
import com.solnonor.enterprise.common.view.segment.TabSegmentView;
import com.solnonor.enterprise.stylist.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 技师业绩详情页面
 */

public class MyPremanceDetailActivity extends BaseActivity implements MyPreformanceContract.PreformanceDetailView {

    @BindView(R.id.peaf_my_preformance_detail_listview)
    ListView preformanceDetailListview;

    @BindView(R.id.peaf_my_preformance_count)
    TextView preformanceCountView;
    private SegmentControl segmentControl;

    private MyPreformanceContract.Presenter presenter;

    private MyPreformanceAdapter adapter;
    private int performanceType;
    private TabSegmentView tabSegmentView;
    /**
     * Kept from the last card-type response so the type tabs can switch lists without a new
     * request.
     */
    Map<String, List<JsonObject>> cardDataSource;
    /**
     * Remembers the chosen card tab (0 card sales, 1 recharges) so a later response shows the same
     * tab.
     */
    private int tabSegmentIndex = 0;

    String yesterday;
    String today;
    String thismonth;
    String lastmonth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_my_preformance_detail_activity);
        ButterKnife.bind(this);
        segmentControl = findViewById(R.id.peaf_my_preformance_detail_segment_control);
        segmentControl.setOnSegmentControlClickListener(onSegmentControlClickListener);
        presenter = new MyPreformancePresenter(this);
        tabSegmentView = findViewById(R.id.peaf_card_performance_type_segment_view);
        tabSegmentView.setOnTypeItemClickListener(onTypeItemClickListener);
        initNav();


        // timePart defaults to 2 (today) and performanceType defaults to 1. The four totals arrive
        // as strings and default to "0.0" below, so Double.parseDouble never receives null.
        int index  = getIntent().getIntExtra("timePart",2);
        performanceType = getIntent().getIntExtra("performanceType",1);
        yesterday = getIntent().getStringExtra("yesterday");
        today = getIntent().getStringExtra("today");
        lastmonth = getIntent().getStringExtra("lastmonth");
        thismonth = getIntent().getStringExtra("thismonth");

        if(yesterday == null){
            yesterday = "0.0";
        }
        if (today == null){
            today = "0.0";
        }
        if(lastmonth == null){
            lastmonth = "0.0";
        }
        if (thismonth == null){
            thismonth ="0.0";
        }
        // The query starts before the adapter exists, but its result is posted to the main thread
        // and so arrives only after onCreate returns, when the adapter is set.
        initDataToUI(index);
        // Segment order runs opposite to the period index: segment 0 is yesterday (index 3) and
        // segment 3 is this month (index 0). So timePart 1 selects segment 2 and shows lastmonth.
        switch (index){
            case MyPreformancePresenter.THISMONTH:
                segmentControl.setCurrentIndex(3);
                updateTotalPrice(Double.parseDouble(thismonth));
                break;
            case MyPreformancePresenter.LASTMONTH:
                segmentControl.setCurrentIndex(2);
                updateTotalPrice(Double.parseDouble(lastmonth));
                break;
            case MyPreformancePresenter.TODAY:
                segmentControl.setCurrentIndex(1);
                updateTotalPrice(Double.parseDouble(today));
                break;
            case MyPreformancePresenter.YESTERDAY:
                segmentControl.setCurrentIndex(0);
                updateTotalPrice(Double.parseDouble(yesterday));
                break;
        }
        adapter = new MyPreformanceAdapter(this, new ArrayList<JsonObject>());
        preformanceDetailListview.setAdapter(adapter);
    }

    private void initDataToUI(int index){
        // Shows ¥0.00 as a placeholder, which onCreate overwrites at once for indexes 0 to 3.
        preformanceCountView.setText(Html.fromHtml("<small>￥</small><big>" + 0 + "</big><small>" + ".00" + "</small>"));
        presenter.queryProformanceDetailInfo(index, performanceType);
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void success(Object data) {
        // A null result changes nothing. Types 1 and 2 receive a list and type 3 receives a map,
        // matching what the presenter sends for each type.
        if (data != null) {
            switch (performanceType) {
                case 1:
                case 2:
                    List<JsonObject> dataSource = (List<JsonObject>) data;
                    adapter.setDataSource(dataSource);
                    break;
                case 3:
                    // For card performance, the type tabs are shown and the list's top margin is
                    // set to 0. The tab chosen last decides which list is displayed, so a period
                    // change keeps the selected tab.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) preformanceDetailListview.getLayoutParams();
                    tabSegmentView.setVisibility(View.VISIBLE);
                    layoutParams.topMargin = 0;
                    preformanceDetailListview.setLayoutParams(layoutParams);
                    cardDataSource = (Map<String, List<JsonObject>>) data;
                    if (tabSegmentIndex == 0) {
                        adapter.setDataSource(cardDataSource.get("cardSellDataSource"));
                    } else {
                        adapter.setDataSource(cardDataSource.get("rechargeDataSource"));
                    }
                    break;
            }

        }
    }

    @Override
    public void failed(String errorMsg) {

    }

    @Override
    public void showLoading() {
        super.showLoading(null);
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void updateTotalPrice(double sum) {
        // Pads the amount to two decimals and splits it into a big integer span and a small
        // fraction span. For example, 12.5 splits into "12" and "5", which is padded to "50" and
        // shown as ¥12.50; 100.0 is shown as ¥100.00.
        String price = sum + "";
        if (!price.contains(".")) {
            price += ".00";
        }
        String[] prices = price.split("\\.");
        if (prices[1].length() == 1) {
            prices[1] += "0";
        }
        String priceStr = "<small>￥</small><big>" + prices[0] + "</big><small>" + "." + prices[1] + "</small>";
        preformanceCountView.setText(Html.fromHtml(priceStr));
    }

    /**
     * Queries the period index opposite to the tapped segment and shows that period's total from
     * the intent extras at once, without waiting for the request.
     */
    SegmentControl.OnSegmentControlClickListener onSegmentControlClickListener = new SegmentControl.OnSegmentControlClickListener() {
        @Override
        public void onSegmentControlClick(int index) {
            switch (index) {
                case 0:
                    presenter.queryProformanceDetailInfo(MyPreformancePresenter.YESTERDAY, performanceType);

                    updateTotalPrice(Double.parseDouble(yesterday));

                    break;
                case 1:
                    presenter.queryProformanceDetailInfo(MyPreformancePresenter.TODAY, performanceType);

                    updateTotalPrice(Double.parseDouble(today));

                    break;
                case 2:
                    presenter.queryProformanceDetailInfo(MyPreformancePresenter.LASTMONTH, performanceType);

                    updateTotalPrice(Double.parseDouble(lastmonth));
                    break;
                case 3:
                    presenter.queryProformanceDetailInfo(MyPreformancePresenter.THISMONTH, performanceType);

                    updateTotalPrice(Double.parseDouble(thismonth));
                    break;
            }
        }
    };

    TabSegmentView.OnTypeItemClickListener onTypeItemClickListener = new TabSegmentView.OnTypeItemClickListener() {
        @Override
        public void onItemClick(int index) {

            // Switches lists using the map kept from the last card response and records the choice
            // for later responses.
            if (index == 0) {
                adapter.setDataSource(cardDataSource.get("cardSellDataSource"));
                tabSegmentIndex = 0;
            } else {
                adapter.setDataSource(cardDataSource.get("rechargeDataSource"));
                tabSegmentIndex = 1;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking uses the navigation title as the page name, opened in onResume and
        // closed in onPause.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(navigationView.getTitleText());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }

}
