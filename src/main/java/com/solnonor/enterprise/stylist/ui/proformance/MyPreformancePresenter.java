/*
 * Loads a stylist's performance figures from the remote service and hands them to whichever view
 * the presenter was built for. The summary query asks for all four periods plus the chart in one
 * request. It caches the parsed results in a map and serves later period switches from that cache
 * without going back to the network. The detail query requests one period at a time and splits the
 * response into header-prefixed row lists for the detail adapter. Both requests run on the io
 * scheduler and deliver results on the Android main thread, with loading shown before and hidden
 * after.
 */
package com.solnonor.enterprise.stylist.ui.proformance;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.MyPrrformanceService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 技师业绩页面presenter，十分简单，不多加介绍
 */

public class  MyPreformancePresenter implements MyPreformanceContract.Presenter {
    /**
     * Only one of these views is set, depending on the constructor used, and the other stays null.
     * So queryProformanceInfo needs the PreformanceView constructor and queryProformanceDetailInfo
     * needs the PreformanceDetailView one.
     */
    private MyPreformanceContract.PreformanceView preformanceView;
    private MyPreformanceContract.PreformanceDetailView preformanceDetailView;

    public static final String PERFORMANCE = "performance";
    public static final String PERFORMANCEDETAIL = "performancedetail";

    public static final String CHART_KEY = "chartData";
    public static final String PERFORMANCE_KEY = "preformanceData";
    public static final String DETAIL_KEY = "detailData";
    public static final String CHART = "chart";
    public static final String CUSTOMER = "customer";

    /**
     * These period indexes serve both as dateType values and as the suffix of the cached summary
     * keys: THISMONTH is stored under preformanceData0 and YESTERDAY under preformanceData3.
     */
    public static final int THISMONTH = 0;
    public static final int LASTMONTH = 1;
    public static final int TODAY = 2;
    public static final int YESTERDAY = 3;

    public static final String CUSTOMER_KEY = "ccustomerData";
    /**
     * Staff and store ids are read from CommonResources once, when the presenter is created, not
     * at each request.
     */
    String staffId = CommonResources.currentStaffId;
    String storeId = CommonResources.currentStoreId;
    private MyPrrformanceService service = null;
    private static final String TAG = "MyPreformancePresenter";

    /**
     * Holds the last successful summary response: preformanceData0 to preformanceData3 map to
     * JsonObjects and chartData maps to a JsonArray. It is null until the first success and is
     * replaced by a new map on every success.
     */
    public Map<String, Object> cachePerformanceResult = null;

    public MyPreformancePresenter(MyPreformanceContract.PreformanceDetailView preformanceDetailView) {
        service = ApiManager.create(MyPrrformanceService.class);
        this.preformanceDetailView = preformanceDetailView;
    }

    public MyPreformancePresenter(MyPreformanceContract.PreformanceView preformanceView) {
        service = ApiManager.create(MyPrrformanceService.class);
        this.preformanceView = preformanceView;
    }

    @Override
    public void queryProformanceInfo(boolean refreshData, int index) {
        // Unless a refresh is asked for, a non-empty cache answers from memory with no request. An
        // empty map, left when a successful response carried no data, fails the size check, so the
        // next call requests again.
        if (!refreshData && cachePerformanceResult != null && cachePerformanceResult.size() > 0) {  //缓存中有现成的数据
            queryPerformanceFromCache(index);
        } else {
            // One request carries five sub-queries separated by '|', each naming its response key,
            // its type and its dateType. For example, the first asks for dateType 2 under
            // preformanceData2. The chart is always requested with dateType 0.
            final StringBuffer query = new StringBuffer()
                    .append("key=" + PERFORMANCE_KEY + "2&type=" + PERFORMANCE + "&dateType=2|")
                    .append("key=" + PERFORMANCE_KEY + "3&type=" + PERFORMANCE + "&dateType=3|")
                    .append("key=" + PERFORMANCE_KEY + "1&type=" + PERFORMANCE + "&dateType=1|")
                    .append("key=" + PERFORMANCE_KEY + "0&type=" + PERFORMANCE + "&dateType=0|")
                    .append("key=" + CHART_KEY + "&type=" + CHART + "&dateType=" + 0);
            final HashMap<String, String> params = new HashMap<>();

            params.put("staffId", staffId);
            params.put("storeId", storeId);
            // The parameter map is logged at error level and then encoded by ParamsUtils before
            // the service call.
            params.put("query", query.toString());
            LogUtils.e(TAG, params.toString());
            // Loading is shown before subscribing and hidden in onNext, onError and onComplete, so
            // any ending of the stream clears it.
            preformanceView.showLoading();
            service.queryPreformanceInfo(ParamsUtils.encoded(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BackResult<JsonObject>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(BackResult<JsonObject> jsonObjectBackResult) {
                            preformanceView.hiddenLoading();
                            // Only the success code from AppConstant counts. Any other code
                            // reports failure without touching the existing cache.
                            if (AppConstant.BACK_CODE_SUCCESS.value.equals(jsonObjectBackResult.getCode())) {
                                // The cache is replaced before parsing, so a success whose data is
                                // null leaves an empty map, which the check at the top of
                                // queryProformanceInfo treats as no cache.
                                cachePerformanceResult = new HashMap<>();
                                // success(null) is called before any binding, so the view hears of
                                // success even when no period data follows.
                                preformanceView.success(null);
                                JsonObject jsonObject = jsonObjectBackResult.getData();
                                if (jsonObject != null && !jsonObject.isJsonNull()) {


                                    // Each period is cached only when its key is present and not
                                    // JSON null. A missing period is just absent from the map, so
                                    // the lookup below yields null for it.
                                    if ((jsonObject.get(PERFORMANCE_KEY + "3") != null && !jsonObject.get(PERFORMANCE_KEY + "3").isJsonNull())) {
                                        cachePerformanceResult.put(PERFORMANCE_KEY + "3", jsonObject.get(PERFORMANCE_KEY + "3").getAsJsonObject());
                                    }

                                    if ((jsonObject.get(PERFORMANCE_KEY + "2") != null && !jsonObject.get(PERFORMANCE_KEY + "2").isJsonNull())) {
                                        cachePerformanceResult.put(PERFORMANCE_KEY + "2", jsonObject.get(PERFORMANCE_KEY + "2").getAsJsonObject());
                                    }


                                    if ((jsonObject.get(PERFORMANCE_KEY + "1") != null && !jsonObject.get(PERFORMANCE_KEY + "1").isJsonNull())) {
                                        cachePerformanceResult.put(PERFORMANCE_KEY + "1", jsonObject.get(PERFORMANCE_KEY + "1").getAsJsonObject());
                                    }

                                    if ((jsonObject.get(PERFORMANCE_KEY + "0") != null && !jsonObject.get(PERFORMANCE_KEY + "0").isJsonNull())) {
                                        cachePerformanceResult.put(PERFORMANCE_KEY + "0", jsonObject.get(PERFORMANCE_KEY + "0").getAsJsonObject());
                                    }

                                    // Chart data is kept only when it is an array; any other shape
                                    // is dropped and the chart is bound as null.
                                    if ((jsonObject.get(CHART_KEY) != null && !jsonObject.get(CHART_KEY).isJsonNull()) && (jsonObject.get(CHART_KEY).isJsonArray())) {
                                        cachePerformanceResult.put(CHART_KEY, jsonObject.get(CHART_KEY).getAsJsonArray());
                                    }

                                    // The requested index picks the entry shown now; for example,
                                    // index 1 shows preformanceData1, and the other periods wait
                                    // in the cache for later switches.
                                    if (cachePerformanceResult.get(PERFORMANCE_KEY + index) != null) {
                                        preformanceView.bindingPreformanceDataToUI(cachePerformanceResult.get(PERFORMANCE_KEY + index));
                                    } else {
                                        preformanceView.bindingPreformanceDataToUI(null);
                                    }

                                    if (cachePerformanceResult.get(CHART_KEY) != null) {
                                        preformanceView.bindingChartDataToUI(cachePerformanceResult.get(CHART_KEY));
                                    } else {
                                        preformanceView.bindingChartDataToUI(null);
                                    }

                                }
                            } else {
                                // A non-success code reports failure with no message; loading was
                                // already hidden above.
                                preformanceView.failed(null);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            preformanceView.hiddenLoading();
                            preformanceView.failed(null);
                        }

                        @Override
                        public void onComplete() {
                            preformanceView.hiddenLoading();
                        }
                    });
        }
    }

    /**
     * Maps index 0 to 3 onto the matching cached key; any other index matches no cached key, so
     * the view is bound with null. The method reads cachePerformanceResult directly, so it must
     * only run after a successful summary request has created the map.
     */
    public void queryPerformanceFromCache(int index) {
        String key = "";
        switch (index) {
            case THISMONTH:
                key = PERFORMANCE_KEY + "0";
                break;
            case LASTMONTH:
                key = PERFORMANCE_KEY + "1";
                break;
            case TODAY:
                key = PERFORMANCE_KEY + "2";
                break;
            case YESTERDAY:
                key = PERFORMANCE_KEY + "3";
                break;
        }
        if (cachePerformanceResult.get(key) != null) {
            preformanceView.bindingPreformanceDataToUI(cachePerformanceResult.get(key));
        } else {
            preformanceView.bindingPreformanceDataToUI(null);
        }
    }

    @Override
    public void queryProformanceDetailInfo(int index, int performanceType) {
        StringBuffer query = new StringBuffer();
        query.append("type=" + PERFORMANCEDETAIL + "&");
        query.append("key=" + DETAIL_KEY + "&");
        // index becomes dateType, so index 2 gives
        // "type=performancedetail&key=detailData&dateType=2". An index outside 0 to 3 appends no
        // dateType and leaves the trailing '&'.
        switch (index) {
            case THISMONTH:
                query.append("dateType=0");
                break;
            case LASTMONTH:
                query.append("dateType=1");
                break;
            case TODAY:
                query.append("dateType=2");
                break;
            case YESTERDAY:
                query.append("dateType=3");
                break;
        }
        final HashMap<String, String> params = new HashMap<>();

        params.put("staffId", staffId);
        params.put("storeId", storeId);
        params.put("query", query.toString());
        LogUtils.e(TAG, params.toString());
        preformanceDetailView.showLoading();
        service.queryPreformanceInfo(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> jsonObjectBackResult) {
                        preformanceDetailView.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(jsonObjectBackResult.getCode())) {
                            // Each list starts with a header object holding col1Name to col3Name,
                            // because MyPreformanceAdapter renders position 0 as column titles.
                            // The lists are built even when the response has no data, so the view
                            // still receives a header-only table.
                            List<JsonObject> takeoutDataSource = new ArrayList<JsonObject>() {
                                {
                                    JsonObject temp = new JsonObject();
                                    temp.addProperty("col1Name", "外卖");
                                    temp.addProperty("col2Name", "业绩");
                                    temp.addProperty("col3Name", "日期");
                                    add(temp);
                                }
                            };
                            // This list is filled from the consume array and is the one sent for
                            // performanceType 1.
                            List<JsonObject> rechargeDataSource = new ArrayList<JsonObject>() {
                                {
                                    JsonObject temp = new JsonObject();
                                    temp.addProperty("col1Name", "项目");
                                    temp.addProperty("col2Name", "业绩");
                                    temp.addProperty("col3Name", "日期");
                                    add(temp);
                                }
                            };
                            // Card records are split into two header-prefixed lists under the keys
                            // the activity reads: cardSellDataSource and rechargeDataSource.
                            Map<String, List<JsonObject>> cardDataSource = new HashMap<String, List<JsonObject>>() {
                                {
                                    put("rechargeDataSource", new ArrayList<JsonObject>() {
                                        {
                                            JsonObject temp = new JsonObject();
                                            temp.addProperty("col1Name", "充值");
                                            temp.addProperty("col2Name", "业绩");
                                            temp.addProperty("col3Name", "日期");
                                            add(temp);
                                        }
                                    });
                                    put("cardSellDataSource", new ArrayList<JsonObject>() {
                                        {
                                            JsonObject temp = new JsonObject();
                                            temp.addProperty("col1Name", "办卡");
                                            temp.addProperty("col2Name", "业绩");
                                            temp.addProperty("col3Name", "日期");
                                            add(temp);
                                        }
                                    });
                                }
                            };
                            if (jsonObjectBackResult.getData() != null && !jsonObjectBackResult.getData().isJsonNull()) {

                                JsonArray cardArr = null;

                                // The arrays sit under detailData, the key named in the query
                                // above, and are read as consume, takeout and card.
                                JsonObject detailObject = jsonObjectBackResult.getData().get("detailData").getAsJsonObject();
                                JsonArray consumeArr = GsonUtils.optJsonArray(detailObject, "consume");
                                JsonArray takeoutArr = GsonUtils.optJsonArray(detailObject, "takeout");
                                cardArr = GsonUtils.optJsonArray(detailObject, "card");

                                // Converted records are appended after the header rows, which
                                // keeps each header at position 0.
                                takeoutDataSource.addAll(GsonUtils.jsonArrayToList(takeoutArr));
                                rechargeDataSource.addAll(GsonUtils.jsonArrayToList(consumeArr));

                                if (cardArr != null && cardArr.size() > 0) {

                                    for (int i = 0; i < cardArr.size(); i++) {
                                        JsonObject tem = cardArr.get(i).getAsJsonObject();
                                        // Each card record is routed by details.performanceType:
                                        // "2" goes to card sales and "3" goes to recharges. Any
                                        // other value is left out of both lists.
                                        String type = tem.get("details").getAsJsonObject().get("performanceType").getAsString();
                                        if ("2".equals(type)) {
                                            cardDataSource.get("cardSellDataSource").add(tem);
                                        } else if ("3".equals(type)) {
                                            cardDataSource.get("rechargeDataSource").add(tem);
                                        }
                                    }

                                }


                            }
                            // performanceType picks what reaches the view: 1 sends the consume
                            // list, 2 the takeout list, and 3 the card map. Any other value sends
                            // nothing, although loading has already been hidden.
                            switch (performanceType) {
                                case 1:
                                    preformanceDetailView.success(rechargeDataSource);
                                    break;
                                case 2:
                                    preformanceDetailView.success(takeoutDataSource);
                                    break;
                                case 3:
                                    preformanceDetailView.success(cardDataSource);
                                    break;
                            }
                        } else {
                            preformanceDetailView.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors end here: loading is hidden and failure is
                        // reported with no message.
                        preformanceDetailView.hiddenLoading();
                        preformanceDetailView.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        preformanceDetailView.hiddenLoading();
                    }
                });
    }
}
