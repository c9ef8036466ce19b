/*
 * Callbacks for reservation screens: one failure hook, plus success methods that each take a
 * different payload type, from string maps and lists of brands, service projects or reservation
 * types to a stylist bean, a paged reservation list and raw JSON.
 */
package com.solnonor.enterprise.stylist.ui.reserve.interfaceview;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.reserve.BrandBean;
import com.solnonor.enterprise.stylist.model.reserve.ChooseStylistBean;
import com.solnonor.enterprise.stylist.model.reserve.MyReserveBean;
import com.solnonor.enterprise.stylist.model.reserve.ReserveTypeBean;
import com.solnonor.enterprise.stylist.model.reserve.ServiceProjectBean;

import java.util.ArrayList;
import java.util.Map;

/**
 * @describe:接口回调类
 */

public interface ReserveView extends BaseView {

    void failed();

    /**
     * success is overloaded on the parameter type, so each call resolves by the static type of its
     * argument; a bare null literal would be ambiguous and would not compile.
     */
    void success(Map<String,String> data);

    void successCancel(Map<String,String> data);

    void successProject(ArrayList<ServiceProjectBean> data);

    void success(ArrayList<BrandBean> dataList);

    void success(ChooseStylistBean data);

    void success(Pager<MyReserveBean> data);

    void success(JsonObject data);

    void successTypes(ArrayList<ReserveTypeBean> data);
}
