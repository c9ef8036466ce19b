package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.card.Card;
import com.solnonor.enterprise.stylist.model.card.CardOwnerStore;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 次卡接口
 */
public interface CardService {
    /**
     * 卡列表
     *
     * @param parameter 请求参数
     * @return Card
     */
    @POST("staffapp/cardlist")
    Observable<BackResult<Pager<Card>>> queryCardPackageList(@QueryMap Map<String, String> parameter);

    /**
     * 美容会所列表
     *
     * @param parameter 请求参数
     * @return CardOwnerStore
     */
    @POST("customerapp/salon/findbypager")
    Observable<BackResult<Pager<CardOwnerStore>>> queryOwnerStoreList(@QueryMap Map<String, String> parameter);

    /**
     * 卡详情
     *
     * @param parameter 请求参数
     * @return Card
     */
    @POST("salecard/detail")
    Observable<BackResult<Card>> queryCardDetail(@QueryMap Map<String, String> parameter);
}
