package com.solnonor.enterprise.stylist.ui.openstylist.openorder;

import com.solnonor.enterprise.common.base.BaseView;

import java.util.Map;

public interface NewOrderContract {
    interface View extends BaseView {
        /**
         * 查询数据成功
         * @param mapData
         */
        void successQueryNewOrderData(Map<String,Object> mapData);

        /**
         * 查询数据失败
         * @param errorMsg
         */
        void failedQueryNewOrderData(String errorMsg);

        /**
         * 查询待结清单号成功
         * @param mapBillingInfo
         */
        void successQueryStayOrder(Map<String,Object> mapBillingInfo);

        /**
         * 查询待结清单号失败
         * @param errorMsg
         */
        void failedQueryStayOrder(String errorMsg);

        /**
         * 支付方式成功
         * @param flowNumber
         */
        void successPayForOrder(String flowNumber,String payType);

        /**
         * 支付方式失败
         * @param errorMsg
         */
        void failedPayForOrder(String errorMsg);

        /**
         * 查询支付结果成功
         * @param resultMsg
         */
        void successCheckPayForOrderResult(String resultMsg);

        /**
         * 查询支付结果失败
         * @param errorMsg
         */
        void failedCheckPayForOrderResult(String errorMsg);

        /**
         *新订单登录成功
         */
        void successNewOrderLogin(String result);
       /**
         *新订单登录失败
         */
        void failedNewOrderLogin(String errorMsg);


        /**
         *删除待结清单成功
         */
        void successDeleteStayOrder(String result);
        /**
         *删除待结清单失败
         */
        void failedDeleteStayOrder(String errorMsg);

        /**
         *签单成功
         */
        void successStayOrder(String result);
        /**
         *签单失败
         */
        void failedStayOrder(String flag,String msg);


    }

    interface Presenter  {
        /**
         * 查询数据
         * @param companyId
         * @param storeId
         * @param staffId
         */
        void queryNewOrderData(String companyId, String storeId,String staffId);

        /**
         * 待结算订单流水
         * @param companyId
         * @param storeId
         * @param billingNo 待结清单号
         */
        void queryStayOrder(String companyId, String storeId, String billingNo);

        /**
         * 去支付
         * @param companyId
         * @param storeId
         * @param payMoney
         */
        void payForOrder(String companyId, String storeId, String payMoney,String payType);

        /**
         * 检查支付结果
         * @param companyId
         * @param storeId
         */
        void checkPayForOrderResult(String companyId, String storeId);


        /**
         *新订单登录
         * @param staffId
         * @param pwd
         */
        void newOrderLogin(String staffId, String pwd);


        /**
         * 删除待结清单
         * @param companyId
         * @param storeId
         * @param staffId
         * @param pwd
         */
        void deleteStayOrder(String companyId, String storeId, String staffId,String pwd);

        /**
         * 签单
         * @param companyId
         * @param storeId
         */
        void stayOrder(String companyId, String storeId);


    }
}
