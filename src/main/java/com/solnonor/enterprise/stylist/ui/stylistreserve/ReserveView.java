/*
 * Callbacks through which reservation results reach a view: paged customer reservations or a raw
 * JSON schedule, cancellation, half-day settings and reserve-time settings, each area with success
 * and failure methods.
 */
package com.solnonor.enterprise.stylist.ui.stylistreserve;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.reserve.SetReserveTimeBean;

import java.util.Map;

public interface ReserveView extends BaseView {
  void success(Pager<ReserveStylistCusInfoBean> pager);

  void success(JsonObject jsonObject);

  void failed();

  void cancelSuccess(String status);

  void cancelFaild();

  void successHalfDays(Map<String, Map<String, String>> strings);

  void failedHalfDays(String s);

  void successSetHalfDays();

  void failedSetHalfDays(String s);

  void setSuccess(SetReserveTimeBean reserveTime);

  void setFailed();
}
