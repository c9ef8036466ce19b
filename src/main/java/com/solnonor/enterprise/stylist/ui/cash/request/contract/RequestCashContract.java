/*
 * Declares the withdrawal feature's Retrofit endpoints and the view callbacks that
 * RequestCashPresenter drives. Each Api call POSTs its parameters as a query map and yields an
 * Observable of BackResult. The presenter checks each result code and routes the data to the
 * matching View method.
 */
package com.solnonor.enterprise.stylist.ui.cash.request.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.ui.cash.request.bean.RequestCashHistoryBean;
import com.solnonor.enterprise.stylist.ui.cash.request.bean.RequestCashInfoBean;
import com.solnonor.enterprise.stylist.ui.cash.request.bean.RequestResultBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 获取麦粒货币的Api
 */
public class RequestCashContract {

	public interface Api {
		// 请求申请美币账户信息
		@POST("staff/cash/findPageInfoOfWithdrawCash")
		Observable<BackResult<RequestCashInfoBean>> queryRequestCashItem(@QueryMap Map<String, String> body);
		// 请求申请美币 （我要提现）
		@POST("staff/cash/saveWithdrawCash")
		Observable<BackResult<RequestResultBean>> requestCash(@QueryMap Map<String, String> body);
		// 请求申请美币历史记录
		@POST("staff/cash/findRecordOfWithdrawCash")
		Observable<BackResult<Pager<RequestCashHistoryBean>>> requestCashHistory(@QueryMap Map<String, String> body);

		/**
		 * Saves the withdrawal account; the untyped payload is passed on unchanged to
		 * successUpdateRequestAccount.
		 */
		@POST("staff/cash/saveuseraccount")
		Observable<BackResult<Object>> updateRequestAccount(@QueryMap Map<String, String> body);

	}

	public interface View extends BaseView {


		/**请求申请美币账户信息*/
		void successQueryRequestCashItem(RequestCashInfoBean data);
		/**请求申请美币 （我要提现）*/
		void successRequestCash(RequestResultBean data);

		/**
		 * Receives the backend result code when the withdrawal is refused, or null when the
		 * request itself errored.
		 */
		void failedRequestCash(Object error);

		/**请求申请美币历史记录*/
		void successRequestCashHistory(ArrayList<RequestCashHistoryBean> pagerList);

		void successUpdateRequestAccount(Object data);
	}
}
