/*
 * Contract between the reminder screen and its presenter: View lists the callbacks the presenter
 * invokes, and Api describes the Retrofit endpoints it calls. Each endpoint is a POST whose string
 * map travels as query parameters and returns an RxJava Observable of BackResult wrapping the
 * payload.
 */
package com.solnonor.enterprise.stylist.ui.customer.warnning;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.stylist.model.customer.CustomerReminds;
import com.solnonor.enterprise.stylist.model.customer.WarningTypeItem;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class CustomerWarnContract {
	public interface View extends BaseView {
		//查询提醒方式成功
		void findRemindTypeSuccess(ArrayList<WarningTypeItem> remindItems);

		//不是预期的数据
		void faild();

		/**
		 * CustomerRemindActivity implements this with an empty body, so paged results have no
		 * effect on that screen.
		 */
		void findCustomerRemindSuccess(CustomerReminds customerReminds);
	}

	public interface Api {
		// 查询提醒的方式
		@POST("staffapp/findRemindType")
		Observable<BackResult<ArrayList<WarningTypeItem>>> findRemindType(@QueryMap Map<String, String> params);

		// 新增预警接口
		@POST("staffapp/saveStaffReminds")
		Observable<BackResult<Object>> saveCustomerRemind(@QueryMap Map<String, String> params);

		// 更新预警接口
		@POST("staffapp/updateStaffReminds")
		Observable<BackResult<Object>> updateCustomerRemind(@QueryMap Map<String, String> params);

		// 分页查询预警接口
		@POST("staffapp/findRemindByPage")
		Observable<BackResult<CustomerReminds>> findCustomerRemind(@QueryMap Map<String, String> params);
	}
}
