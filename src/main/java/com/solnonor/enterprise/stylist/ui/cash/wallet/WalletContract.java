/*
 * Declares the diamond wallet's Retrofit endpoints and the view callbacks that WalletActivity
 * implements. The header info and the conversion result come back as untyped maps that the
 * activity reads by key. The history list arrives as a Pager of MeiZuanBean.
 */
package com.solnonor.enterprise.stylist.ui.cash.wallet;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.cash.MeiZuanBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * describe:美钻的Api
 */

public class WalletContract {

	public interface Api {
		/**
		 * 查询我的美钻钱包
		 */
		@POST("staff/coin/pay/findDiamondHistoryHeadInfo")
		Observable<BackResult<Map<String, Object>>> queryMyWalletInfo(@QueryMap Map<String, String> body);

		/**
		 * 查询我的美钻
		 */
		@POST("staff/coin/pay/findDiamondHistoryByPager")
		Observable<BackResult<Pager<MeiZuanBean>>> queryMyWalletList(@QueryMap Map<String, String> body);

		/**
		 * 美钻转零钱
		 */
		@POST("staff/coin/pay/convertDiamondToCash")
		Observable<BackResult<Map<String,Object>>> meizuanConvertMoney(@QueryMap Map<String, String> body);
	}

	public interface View extends BaseView {

		/**
		 * 查询我的美钻钱包
		 */
		void successQueryMyWalletInfo(Map<String,Object> data);
		void failedQueryMyWalletInfo(String code);

		/**
		 * 查询我的美钻
		 */
		void successQueryMyWalletList(ArrayList<MeiZuanBean> data);
		void failedQueryMyWalletList(String code);

		/**
		 * Receives the conversion response map, from which WalletActivity reads convertInfo to
		 * build its result dialog.
		 */
		void successMeizuanConvertMoney(Map<String, Object> data);
		void failedMeizuanConvertMoney(String code);
	}
}
