package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.openstylist.collectmoney.CollectMoneyBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 收款界面
 */
public interface CollectService {

    /**
     * 客人账单
     *
     * @param parameter 请求参数
     * @return CollectMoneyBean
     */
    @POST("staffapp/staff/staffbill")
    Observable<BackResult<Pager<CollectMoneyBean>>> queryCollectMoney(@QueryMap Map<String, String> parameter);

}
