/*
 * Declares the pair used to refresh the daily-benefit list: a presenter's updateEveryDayBoon ends
 * in either the success callback carrying the list or the failure callback carrying an error text.
 */
package com.solnonor.enterprise.stylist.ui.index.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.stylist.model.everydayboon.EveryDayBoonBean;

import java.util.ArrayList;

public class EveryDayBoonContract {

    public interface View extends BaseView {
        //成功跟新列表
        void successUpdateEveryDayBoon(ArrayList<EveryDayBoonBean> datas);

        //更新失败
        void failedUpdateEveryDayBoon(String error);

    }

    public interface Presenter {
        // 刷新
        void updateEveryDayBoon();
    }


}
