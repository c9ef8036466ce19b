/*
 * Runs the withdrawal feature's four network calls and reports each outcome to a
 * RequestCashContract.View. Every method shows loading, encodes its parameters with ParamsUtils,
 * runs the request on the IO scheduler and delivers the result on the Android main thread. A
 * result whose code equals AppConstant.BACK_CODE_SUCCESS goes to the matching success callback.
 * Any other code goes to a failure callback with that code, and a transport error sends null
 * instead, so the view can tell a refused request from one that never completed.
 */
package com.solnonor.enterprise.stylist.ui.cash.request.presenter;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.ui.cash.request.bean.RequestCashHistoryBean;
import com.solnonor.enterprise.stylist.ui.cash.request.bean.RequestCashInfoBean;
import com.solnonor.enterprise.stylist.ui.cash.request.bean.RequestResultBean;
import com.solnonor.enterprise.stylist.ui.cash.request.contract.RequestCashContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class RequestCashPresenter {
	/**
	 * The Retrofit service is built once per presenter from the contract interface.
	 */
	private RequestCashContract.Api api = ApiManager.create(RequestCashContract.Api.class);
	private RequestCashContract.View view;

	/**
	 * The view is held for the presenter's whole life and receives every callback.
	 */
	public RequestCashPresenter(RequestCashContract.View _view) {
		view = _view;
	}
	// 查询 麦粒账户信息
	public void queryMyWalletInfo(HashMap<String, String> map){
		view.showLoading();
		api.queryRequestCashItem(ParamsUtils.encoded(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BackResult<RequestCashInfoBean>>() {
					@Override
					public void onSubscribe(@NonNull Disposable d) {

					}

					// Loading is hidden here and again in onComplete, so on a normal response the
					// view's hiddenLoading runs twice and must tolerate that.
					@Override
					public void onNext(BackResult<RequestCashInfoBean> backResult) {
						view.hiddenLoading();
						if(AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
							view.successQueryRequestCashItem(backResult.getData());
						}else{
							view.failed(backResult.getCode());
						}
					}

					@Override
					public void onError(Throwable t) {
						view.hiddenLoading();
						view.failed(null);
					}

					@Override
					public void onComplete() {
						view.hiddenLoading();
					}
				});
	}
	/**
	 * 修改申请美币账户
	 */
	public void updateRequestAccount(HashMap<String, String> map){
		view.showLoading();
		api.updateRequestAccount(ParamsUtils.encoded(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BackResult<Object>>() {
					@Override
					public void onSubscribe(@NonNull Disposable d) {

					}

					@Override
					public void onNext(BackResult<Object> backResult) {
						view.hiddenLoading();
						if(AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
							view.successUpdateRequestAccount(backResult.getData());
						}else{
							view.failed(backResult.getCode());
						}
					}

					@Override
					public void onError(Throwable t) {
						view.hiddenLoading();
						view.failed(null);
					}

					@Override
					public void onComplete() {
						view.hiddenLoading();
					}
				});
	}
	/**
	 * 请求申请美币
	 */
	public void requestCash(HashMap<String, String> map) {
		view.showLoading();

		api.requestCash(ParamsUtils.encoded(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BackResult<RequestResultBean>>() {
					@Override
					public void onSubscribe(@NonNull Disposable d) {

					}

					@Override
					public void onNext(BackResult<RequestResultBean> backResult) {
						view.hiddenLoading();
						if(AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
							view.successRequestCash(backResult.getData());
						}else{
							// Withdrawal failures use failedRequestCash rather than the shared
							// failed callback, so the view can react to them separately.
							view.failedRequestCash(backResult.getCode());
						}
					}

					@Override
					public void onError(Throwable t) {
						view.hiddenLoading();
						view.failedRequestCash(null);
					}

					@Override
					public void onComplete() {
						view.hiddenLoading();
					}
				});
	}


	/**
	 * Unlike the other methods, this one builds its own parameter map. The customer id comes from
	 * CommonResources and the page numbers are sent as decimal strings: pageSize 20 and pageNo 2
	 * become "20" and "2".
	 */
	public void requestCashHistory(int pageSize, int pageNo,String type) {
		HashMap<String, String> map = new HashMap<>();
		map.put("appUserId", CommonResources.getCustomerId());
		map.put("pageSize", String.valueOf(pageSize));
		map.put("pageNo", String.valueOf(pageNo));
		map.put("type", type);
		view.showLoading();
		api.requestCashHistory(ParamsUtils.encoded(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BackResult<Pager<RequestCashHistoryBean>>> () {
					@Override
					public void onSubscribe(@NonNull Disposable d) {

					}

					@Override
					public void onNext(BackResult<Pager<RequestCashHistoryBean>> backResult) {
						view.hiddenLoading();
						if(AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
							// A success code with no data body triggers no view callback at all,
							// so the view is left with loading hidden and nothing else.
							if(backResult.getData()!=null)
								view.successRequestCashHistory(backResult.getData().getResult());
						}else{
							view.failed(backResult.getCode());
						}
					}

					@Override
					public void onError(Throwable t) {
						view.hiddenLoading();
						view.failed(null);
					}

					@Override
					public void onComplete() {
						view.hiddenLoading();
					}
				});
	}
}
