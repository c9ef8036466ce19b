/*
 * Shows the detail of one billing record, using the "billingNo" and "flowNumber" extras passed in
 * the launching intent. onCreate binds the header text views and the fixed-header table, then
 * getData asks a BillingPresenter for the detail. The answer arrives in successQueryBillingDetail,
 * which fills in the paid amount, a status label and its colour, and the flow number. The same
 * callback reshapes the response's consumeInfoList through getJsonObject and DataFormatter into
 * string rows, and appends them to dataSource, which backs the MatrixTableAdapter. Any exception
 * while rendering becomes a toast, and onResume/onPause report the page to MobclickAgent under the
 * navigation title.
 */
package com.solnonor.enterprise.stylist.ui.billing;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.business.billing.BillingContract;
import com.solnonor.enterprise.business.billing.BillingPresenter;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.manager.common.tableview.MatrixTableAdapter;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.common.utils.DataFormatter;
import com.solnonor.enterprise.stylist.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BillingDetailActivity extends BaseActivity implements BillingContract.View {

    private Intent intent;
    private Bundle bundle;
    private String billingNo;
    private String flowNumber;
    private BillingContract.Presenter presenter;
    private RelativeLayout mainLayout;
    private View pageLoadingView;
    private boolean isFirst;
    private TableFixHeaders mTable;
    /**
     * Backing list handed to the table adapter by reference; rows are only appended here, never
     * cleared, so each successful result adds to the rows already shown.
     */
    private List<List<String>> dataSource = new ArrayList<>();
    private MatrixTableAdapter<String> matrixTableAdapter;
    private TextView txtBillingNo;
    private TextView txtTotalPrice;
    private TextView txtStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_stylist_billing_detaillist);
        intent = getIntent();
        bundle = intent.getExtras();
        // Empty defaults apply only when there are no extras at all; with a bundle,
        // Bundle.getString returns null for a missing key.
        billingNo = "";
        flowNumber = "";
        if (bundle != null) {
            billingNo = bundle.getString("billingNo");
            flowNumber = bundle.getString("flowNumber");
        }
        initNav();
        mainLayout = (RelativeLayout) findViewById(R.id.usercenter_stylistbilling_detail_main);
        mTable = (TableFixHeaders) findViewById(R.id.table);
        pageLoadingView = View.inflate(this, R.layout.common_pager_loadingdata, null);
        pageLoadingView.setVisibility(View.GONE);
        txtBillingNo = (TextView) findViewById(R.id.usercenter_stylistbilling_item_detail_billingNo_txt);
        txtTotalPrice = (TextView) findViewById(R.id.usercenter_stylistbilling_item_detail_moneny_txt);
        txtStatus = (TextView) findViewById(R.id.usercenter_stylistbilling_item_detail_status);
        // Called last because the result callback writes into the text views and table bound
        // above.
        getData();
    }

    /**
     * 开单详情
     */
    public void getData() {
        // Created lazily so that repeated getData calls reuse one presenter.
        if (presenter == null) {
            presenter = new BillingPresenter(this);
        }
        // The answer comes back through successQueryBillingDetail; the other callbacks of this
        // view are empty.
        presenter.queryBillingDetail("staff", billingNo);
    }

    @NonNull
    private JsonObject getJsonObject(JsonArray consumeInfoList) {
        JsonObject jsonObject = new JsonObject();
        JsonArray columns = new JsonArray();
        JsonObject column1 = new JsonObject();
        column1.addProperty("field", "itemName");
        column1.addProperty("title", "项目");
        columns.add(column1);

        JsonObject column2 = new JsonObject();
        column2.addProperty("field", "costPrice");
        column2.addProperty("title", "价格");
        columns.add(column2);

        JsonObject column5 = new JsonObject();
        column5.addProperty("field", "extraPrice");
        column5.addProperty("title", "加收");
        columns.add(column5);

        JsonObject column3 = new JsonObject();
        column3.addProperty("field", "totalPrice");
        column3.addProperty("title", "实收");
        columns.add(column3);

        JsonObject column4 = new JsonObject();
        column4.addProperty("field", "performance");
        column4.addProperty("title", "业绩");
        columns.add(column4);

        JsonObject column6 = new JsonObject();
        column6.addProperty("field", "handwork");
        column6.addProperty("title", "提成");
        columns.add(column6);

        jsonObject.add("columns", columns);

        // With no list, only "columns" is present, which leaves just the header definition.
        if (consumeInfoList != null) {
            JsonArray dataSource = new JsonArray();
            for (int i = 0; i < consumeInfoList.size(); i++) {
                JsonObject rows = new JsonObject();
                JsonObject consumeInfo = consumeInfoList.get(i).getAsJsonObject();
                // The item cell is the item name, a newline, then the assistants joined by commas.
                // For example, "Cut" with assistList ["A","B"] becomes "Cut\nA,B", and an empty
                // assistList gives "Cut\n". A missing field throws here, and the caller's catch
                // turns that into a toast.
                String consumeItem = consumeInfo.get("itemName").getAsString();
                consumeItem += "\n";
                JsonArray assistList = consumeInfo.getAsJsonArray("assistList");
                for (int j = 0; j < assistList.size(); j++){
                    String assistName = assistList.get(j).getAsString();
                    // The first assistant is added without a leading comma.
                    if (j == 0) {
                        consumeItem += assistName;
                        continue;
                    }
                    consumeItem += "," + assistName;
                }
                rows.addProperty("itemName", consumeItem);
                // Amounts are copied as text with a "￥" prefix, so "58" becomes "￥58".
                rows.addProperty("totalPrice", "￥" + consumeInfo.get("totalPrice").getAsString());

                rows.addProperty("extraPrice", "￥" + consumeInfo.get("extraPrice").getAsString());
                rows.addProperty("costPrice", "￥" + consumeInfo.get("costPrice").getAsString()); //价格

                rows.addProperty("performance", "￥" + consumeInfo.get("performance").getAsString());
                rows.addProperty("handwork", "￥" + consumeInfo.get("handwork").getAsString());
                dataSource.add(rows);
            }
            jsonObject.add("dataSource", dataSource);
        }
        return jsonObject;
    }

    /**
     * 显示loading
     */
    @Override
    public void showLoading() {
        super.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The navigation title doubles as the analytics page name; onPause ends the same name.
        MobclickAgent.onPageStart(navigationView.getTitleText());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }

    @Override
    public void success(Object object) {

    }

    @Override
    public void failed(String error) {

    }

    @Override
    public void successQueryBillingDetail(Object object) {
        String status = "";
        try {
            // Assumes the presenter delivers a JsonObject; a ClassCastException falls into the
            // catch below.
            JsonObject jsonObject = (JsonObject) object;
            JsonObject consumeInfo = jsonObject
                    .get("billingInfo").getAsJsonObject();
            // A double is shown through its string form, so 120 displays as "120.0".
            double paidIns = GsonUtils.optDouble(consumeInfo, "paidIn");
            String paidIn = paidIns + "";
            txtTotalPrice.setText(paidIn);
            if (!consumeInfo.isJsonNull()) {
                // The int status is compared as text against "-1" to "3", each with its own label
                // and colour. Any other code leaves status as "", which blanks the text and keeps
                // the previous colour.
                String statusCode = GsonUtils.optInt(consumeInfo, "status") + "";
                if (!TextUtils.isEmpty(statusCode) && !"null".equals(statusCode)) {
                    if ("-1".equals(statusCode)) {
                        status = "作废";
                        txtStatus.setTextColor(getResources().getColor(R.color.c8));
                    } else if ("0".equals(statusCode)) {
                        status = "未支付";
                        txtStatus.setTextColor(getResources().getColor(R.color.c4));
                    } else if ("1".equals(statusCode)) {
                        status = "已结单";
                        txtStatus.setTextColor(getResources().getColor(R.color.c5));
                    } else if ("2".equals(statusCode)) {
                        status = "已挂单";
                        txtStatus.setTextColor(getResources().getColor(R.color.c10));
                    }  else if ("3".equals(statusCode)) {
                        status = "未付清";
                        txtStatus.setTextColor(getResources().getColor(R.color.c13));
                    }
                    txtStatus.setText(status);
                }
            }

            // May yield no array, a case getJsonObject handles by emitting only the columns.
            JsonArray consumeInfoList = GsonUtils.optJsonArray(jsonObject, "consumeInfoList");
            JsonObject jsonData = getJsonObject(consumeInfoList);
            List<List<String>> data = DataFormatter.formatFixHeadersData(jsonData);
            if (data != null) {
                dataSource.addAll(data);
            }

            // The adapter is built once over the shared dataSource list, so later results only
            // need a notify to show the appended rows.
            if (matrixTableAdapter == null) {
                matrixTableAdapter = new MatrixTableAdapter<>(BillingDetailActivity.this, dataSource, "from_billingDetailActivity");
                mTable.setAdapter(matrixTableAdapter);
            } else {
                matrixTableAdapter.notifyDataSetChanged();
            }
            // The header shows the flow number from the intent, not the billing number used for
            // the query.
            txtBillingNo.setText(flowNumber);
        } catch (Exception e) {
            // Views already set before the failure keep their new values.
            showToast("网络连接异常，请稍后再试!");
        }
    }

    @Override
    public void failedQueryBillingDetail(String error) {

    }

    @Override
    public void successQueryBillingList(Object object) {

    }

    @Override
    public void failedQueryBillingList(String error) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successQueryIndexBilling(Object object){

    }

    @Override
    public void failedQueryIndexBilling(String error) {

    }

    @Override
    public void successUpdateBillingByServiceFinish(Object object) {

    }

    @Override
    public void failedUpdateBillingByServiceFinish(String error) {

    }
}
