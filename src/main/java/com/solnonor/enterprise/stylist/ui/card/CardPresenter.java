/*
 * Presenter for the card screens. Each query builds a string map of request parameters, encodes it
 * with ParamsUtils, calls the matching CardService endpoint on the io scheduler and delivers the
 * response on the main thread. Every query calls showLoading first, and hiddenLoading is called
 * from onNext, onError and onComplete, so the view can receive it more than once per request. A
 * response counts as success only when its code equals AppConstant.BACK_CODE_SUCCESS's value; any
 * other code, and any error, lead to view.failed(null). The view receives a plain Object through
 * success, so it must know which query it issued in order to cast the result.
 */
package com.solnonor.enterprise.stylist.ui.card;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.CardService;
import com.solnonor.enterprise.stylist.model.card.Card;
import com.solnonor.enterprise.stylist.model.card.CardOwnerStore;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 会员卡相关
 */

public class CardPresenter implements CardContract.Presenter {

    private static final String TAG = "CardPresenter";
    private CardContract.View view;

    private CardService cardService;

    public CardPresenter(CardContract.View view) {
        this.view = view;
        // The service proxy is created once per presenter and shared by all three queries.
        cardService = ApiManager.create(CardService.class);
    }

    /**
     * 获取会员卡列表
     *
     * @param cardType 类型
     * @param storeId   店铺id
     * @param pageNo    当前页码
     * @param pageSize  每页条数
     */
    @Override
    public void queryCardList(String cardType, String storeId, String pageNo, String pageSize) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("type", cardType);
        map.put("storeId", storeId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);

        // Loading is shown before subscribing, so the indicator is already up while the io thread
        // runs the request.
        view.showLoading();
        cardService.queryCardPackageList(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<Card>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<Card>> backResult) {

                        view.hiddenLoading();

                        // Calling equals on the constant's value means a null response code simply
                        // counts as failure.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            // Only the Pager's result list reaches the view; paging information
                            // from the response is dropped.
                            view.success(backResult.getData().getResult());
                        } else {
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Here failed is called before hiddenLoading, which is the reverse of the
                        // order used in onNext.
                        view.failed(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onError: " + e);
                    }

                    @Override
                    public void onComplete() {
                        // onComplete follows a successful onNext, so hiddenLoading has normally
                        // already been called by this point.
                        view.hiddenLoading();
                    }
                });
    }


    /**
     * 会员卡详情
     *
     * @param productCardId 礼包/卡包id
     * @param type          类型
     * @param companyId     公司id
     * @param storeId       店铺id
     */
    @Override
    public void queryCardDetail(String productCardId, String type, String companyId, String storeId) {

        final HashMap<String, String> map = new HashMap<>();

        map.put("type", type);
        map.put("storeId", storeId);
        map.put("companyId", companyId);
        map.put("productCardId", productCardId);

        view.showLoading();
        cardService.queryCardDetail(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Card>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Card> backResult) {

                        view.hiddenLoading();

                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            // Unlike the two list queries, this passes the whole Card data object
                            // to success.
                            view.success(backResult.getData());
                        } else {
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failed(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onError: " + e);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * 会员卡详情-适用店铺列表
     *
     * @param type
     * @param storeIds
     * @param companyId
     */
    @Override
    public void queryOwnerStoreList(String type, String storeIds, String companyId) {
        final HashMap<String, String> map = new HashMap<>();

        // staffFlag is always sent as "1", whatever scope is chosen below.
        map.put("staffFlag", "1");

        // type selects the scope. For example, type "0" with storeIds "a,b" sends storeIds only.
        // Type "-1" sends companyIds set to companyId. Any other value, including null, sends
        // neither key.
        if ("0".equals(type)) {//门店内
            map.put("storeIds", storeIds);//门店Id
        } else if ("-1".equals(type)) {//含关联门店 传公司id
            map.put("companyIds", companyId);//公司Id
        }

        // Only page 1 with a size of 100 is requested. No further pages are fetched here.
        map.put("pageNo", "1");
        map.put("pageSize", "100");//查询100家店铺

        view.showLoading();
        cardService.queryOwnerStoreList(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<CardOwnerStore>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<CardOwnerStore>> backResult) {

                        view.hiddenLoading();

                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            LogUtils.e(TAG, "onError: " + backResult.getData().getResult().size());
                            // CardOwnerStoreAcitivty casts this value to List<CardOwnerStore> and
                            // appends it.
                            view.success(backResult.getData().getResult());
                        } else {
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failed(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onError: " + e);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }


}
