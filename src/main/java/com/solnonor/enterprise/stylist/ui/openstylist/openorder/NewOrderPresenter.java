/*
 * Sends the stylist's order requests to the server and reports each outcome to the bound view:
 * new-order data, saving a pending ("stay") order, reading and deleting it, paying, checking the
 * payment, and logging in. Each method builds a parameter map, passes it through
 * ParamsUtils.newOrderEncoded, calls the matching NewOrderApi method on the io scheduler, and
 * handles the result on the Android main thread. Each response arrives as a quoted encrypted
 * string, which is unquoted, DES-decrypted with DesUtil.key, parsed by Gson into a map, and its
 * "backData" entry is read. Whether "backData.code" matches AppConstant.BACK_CODE_SUCCESS.value
 * decides between the view's success and failure callbacks. All requests share one view, one API
 * instance and one Gson parser, and they do not depend on each other's call order.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.openorder;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.utils.DesUtil;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.NewOrderApi;
import com.solnonor.enterprise.stylist.data.remote.NewOrderApiManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class NewOrderPresenter implements NewOrderContract.Presenter {
    private Context context;
    private NewOrderContract.View view;
    /**
     * Read once from NewOrderApiManager's static field when the presenter is built, then used for
     * every request below.
     */
    private NewOrderApi sOrderApi = NewOrderApiManager.sOrderApi;
    /**
     * One parser reused by all responses; parsing into a raw HashMap turns nested JSON objects
     * into maps and JSON numbers into Double.
     */
    private Gson gson = new Gson();

    /**
     * The view is the only receiver of results: it gets the loading toggles and, for each response
     * or error, one success or failure callback.
     */
    public NewOrderPresenter(Context context, NewOrderContract.View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Fetches the data used to start a new order for a company and store, optionally narrowed to
     * one category, and hands the decrypted "data" map to the view.
     */
    @Override
    public void queryNewOrderData(String companyId, String storeId, String categoryId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("storeId", storeId);
        // The category is optional: a null or empty categoryId leaves the key out entirely instead
        // of sending an empty value.
        if (!TextUtils.isEmpty(categoryId)) params.put("categoryId", categoryId);

        view.showLoading();
        // subscribeOn moves the network call off the main thread and observeOn brings the
        // callbacks back to it, so every view method below runs on the UI thread.
        sOrderApi.queryNewOrderData(ParamsUtils.newOrderEncoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonElement>() {
                    // The Disposable is not stored, so nothing in this class cancels a request;
                    // callbacks still reach the view whenever the response arrives.
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(JsonElement value) {
                        // Loading is hidden both here and in onComplete, so for a normal
                        // single-value response the view gets hiddenLoading twice and must
                        // tolerate repeated calls.
                        view.hiddenLoading();
                        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                        String data = value.toString();
                        // value.toString() on a JSON string primitive keeps its quotes, so the
                        // first and last characters are dropped; for example, a 5-character text
                        // made of a quote, abc and a quote becomes abc, which is then decrypted.
                        data = data.substring(1, data.length() - 1);
                        data = DesUtil.decryptDES(data, DesUtil.key);
                        Map<String, Object> map = gson.fromJson(data, stringObjectHashMap.getClass());
                        Map<String, Object> backData = (Map<String, Object>) map.get("backData");
                        Map<String, Object> dataMap = (Map<String, Object>) backData.get("data");
                        // The raw code object is compared, with no conversion to text, so success
                        // depends on how BACK_CODE_SUCCESS.value's equals treats the parsed type.
                        Object code = backData.get("code");
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(code)) {
                            view.successQueryNewOrderData(dataMap);
                        } else {
                            // String.valueOf turns a missing code into the text "null", which
                            // differs from the real null that onError passes.
                            view.failedQueryNewOrderData(String.valueOf(code));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or stream error reports null, letting the view tell it apart
                        // from a server-reported code.
                        view.hiddenLoading();
                        view.failedQueryNewOrderData(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * Saves the current consumption items and billing as a pending order, and on success passes
     * the server-assigned billing number to the view.
     */
    @Override
    public void stayOrder(String billing, String consumeItems) {
        HashMap<String, String> params = new HashMap<>();
        params.put("consumeItems", consumeItems);
        params.put("billing", billing);
        // Fixed value sent with every save; callers cannot change it.
        params.put("opt", "bms");

        view.showLoading();
        sOrderApi.stayOrder(ParamsUtils.newOrderEncoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonElement>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(JsonElement value) {
                        view.hiddenLoading();
                        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                        String data = value.toString();
                        data = data.substring(1, data.length() - 1);
                        data = DesUtil.decryptDES(data, DesUtil.key);
                        Map<String, Object> map = gson.fromJson(data, stringObjectHashMap.getClass());
                        Map<String, Object> backData = (Map<String, Object>) map.get("backData");
                        // Unlike queryNewOrderData, the code is turned into text first; because
                        // Gson parses untyped JSON numbers as Double, a numeric 200 would read as
                        // "200.0" here.
                        String code = String.valueOf(backData.get("code"));
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(code)) {
                            Map<String, Object> dataMap = (Map<String, Object>) backData.get("data");
                            // The billing number sits at backData.data.billing.billingNo; a
                            // missing value reaches the view as the text "null".
                            Map<String, Object> resMap = (Map<String, Object>) dataMap.get("billing");
                            Object billingNo = resMap.get("billingNo");
                            view.successStayOrder(String.valueOf(billingNo));
                        } else {
                            // Failure reports both the code and the server's "exceptions" entry as
                            // text, each "null" when absent; onError passes two nulls instead.
                            view.failedStayOrder(String.valueOf(backData.get("code")), String.valueOf(backData.get("exceptions")));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedStayOrder(null, null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * Loads one pending order by its billing number within a company and store, and on success
     * gives the view the decrypted "data" map.
     */
    @Override
    public void queryStayOrder(String companyId, String storeId, String billingNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("storeId", storeId);
        params.put("billingNo", billingNo);

        view.showLoading();
        sOrderApi.queryStayOrder(ParamsUtils.newOrderEncoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonElement>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(JsonElement value) {
                        view.hiddenLoading();
                        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                        String data = value.toString();
                        data = data.substring(1, data.length() - 1);
                        data = DesUtil.decryptDES(data, DesUtil.key);
                        Map<String, Object> map = gson.fromJson(data, stringObjectHashMap.getClass());
                        Map<String, Object> backData = (Map<String, Object>) map.get("backData");
                        Object code = backData.get("code");
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(code)) {
                            // The data map is read only after the code matches, so failures never
                            // touch it.
                            Map<String, Object> dataMap = (Map<String, Object>) backData.get("data");
                            view.successQueryStayOrder(dataMap);
                        } else {
                            view.failedQueryStayOrder(String.valueOf(code));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedQueryStayOrder(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * Voids a pending order identified by both billing number and id, and reports the result code
     * to the view.
     */
    @Override
    public void deleteStayOrder(String companyId, String storeId, String billingNo, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("storeId", storeId);
        params.put("billingNo", billingNo);
        params.put("id", id);
        // The same fixed remark text goes with every deletion from this screen.
        params.put("invalidRemark", "APP开单/取单废单");

        view.showLoading();
        sOrderApi.deleteStayOrder(ParamsUtils.newOrderEncoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonElement>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(JsonElement value) {
                        view.hiddenLoading();
                        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                        String data = value.toString();
                        data = data.substring(1, data.length() - 1);
                        data = DesUtil.decryptDES(data, DesUtil.key);
                        Map<String, Object> map = gson.fromJson(data, stringObjectHashMap.getClass());
                        Map<String, Object> backData = (Map<String, Object>) map.get("backData");
                        Object code = backData.get("code");
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(code)) {
                            // On success the view gets the code itself as text, not any data.
                            view.successDeleteStayOrder(String.valueOf(backData.get("code")));
                        } else {
                            view.failedDeleteStayOrder(String.valueOf(code));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedDeleteStayOrder(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * Starts payment for a billing number and, on success, returns the "codeUrl" and "tradeNo"
     * values that the server puts in "data".
     */
    @Override
    public void payForOrder(String billingNo, String companyId, String mtp, String pls) {
        HashMap<String, String> params = new HashMap<>();
        params.put("billingNo", billingNo);
        params.put("companyId", companyId);
        params.put("mtp", mtp);
        params.put("pls", pls);
        // tp and type are fixed for every payment request; only billingNo, companyId, mtp and pls
        // come from the caller.
        params.put("tp", "sm");
        params.put("type", "3");

        view.showLoading();
        sOrderApi.payForOrder(ParamsUtils.newOrderEncoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonElement>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(JsonElement value) {
                        view.hiddenLoading();
                        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                        String data = value.toString();
                        data = data.substring(1, data.length() - 1);
                        data = DesUtil.decryptDES(data, DesUtil.key);
                        Map<String, Object> map = gson.fromJson(data, stringObjectHashMap.getClass());
                        Map<String, Object> backData = (Map<String, Object>) map.get("backData");
                        String code = String.valueOf(backData.get("code"));
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(code)) {
                            Map<String, Object> dataMap = (Map<String, Object>) backData.get("data");
                            // Both values are cast straight to String, so each must be a JSON
                            // string or absent (absent gives null).
                            view.successPayForOrder((String) dataMap.get("codeUrl"), (String) dataMap.get("tradeNo"));
                        } else {
                            view.failedPayForOrder(String.valueOf(backData.get("code")));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedPayForOrder(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * Asks whether the payment identified by tradeNo has completed and reports the resulting code
     * as text to the success or failure callback.
     */
    @Override
    public void checkPayForOrderResult(String tradeNo, String mtp) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tradeNo", tradeNo);
        params.put("mtp", mtp);

        // No showLoading is called here, yet every callback below still calls hiddenLoading, so a
        // result can hide a loading indicator that another request showed.
        sOrderApi.checkPayForOrderResult(ParamsUtils.newOrderEncoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonElement>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(JsonElement value) {
                        view.hiddenLoading();
                        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                        String data = value.toString();
                        data = data.substring(1, data.length() - 1);
                        data = DesUtil.decryptDES(data, DesUtil.key);
                        Map<String, Object> map = gson.fromJson(data, stringObjectHashMap.getClass());
                        Map<String, Object> backData = (Map<String, Object>) map.get("backData");
                        String code = String.valueOf(backData.get("code"));
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(code)) {
                            // Success and failure both carry the same code text; only the chosen
                            // callback differs.
                            view.successCheckPayForOrderResult(String.valueOf(backData.get("code")));
                        } else {
                            view.failedCheckPayForOrderResult(String.valueOf(backData.get("code")));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedCheckPayForOrderResult(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * Performs the same unquote, decrypt and parse steps that the other handlers repeat inline,
     * returning the "backData" map, or null when the key is absent; only newOrderLogin calls it.
     */
    private Map<String, Object> changeData(JsonElement value) {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        String data = value.toString();
        // strip the quotes around the encrypted JSON string before decrypting
        data = data.substring(1, data.length() - 1);
        data = DesUtil.decryptDES(data, DesUtil.key);
        // Passing HashMap's class makes Gson build an untyped map, so later reads need unchecked
        // casts to Map.
        Map<String, Object> map = gson.fromJson(data, stringObjectHashMap.getClass());
        Map<String, Object> backData = (Map<String, Object>) map.get("backData");
        return backData;
    }

    /**
     * Logs in with a username and password for the new-order flow and reports the server code to
     * the view.
     */
    @Override
    public void newOrderLogin(String username, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        // Fixed login type sent with every attempt.
        params.put("logintype", "app");

        view.showLoading();
        sOrderApi.newOrderLogin(ParamsUtils.newOrderEncoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonElement>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(JsonElement value) {
                        view.hiddenLoading();
                        Map<String, Object> backData = changeData(value);
                        Object code = backData.get("code");
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(code)) {
                            // The code is cast to String only after equals has matched, so this
                            // branch assumes the matching code is already a string.
                            view.successNewOrderLogin((String) backData.get("code"));
                        } else {
                            view.failedNewOrderLogin(String.valueOf(code));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedNewOrderLogin(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }
}
