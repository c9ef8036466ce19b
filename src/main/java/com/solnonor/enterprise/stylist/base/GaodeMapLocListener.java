/*
 * A location callback that stores a successful fix's coordinates and city in app attributes
 * through SPUtils and logs each result. An error code of 0 is the success case; any other code, or
 * a null location, is only logged.
 */
package com.solnonor.enterprise.stylist.base;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.SPUtils;

/**
 * 高德定位回调，定位成功后保存经纬度和城市信息
 */
public class GaodeMapLocListener implements AMapLocationListener {
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            if(aMapLocation.getErrorCode() == 0){
                // Coordinates are saved as strings, and only when neither value is exactly 0, so a
                // fix reporting zero keeps the previously saved pair.
                if(aMapLocation.getLatitude() != 0 && aMapLocation.getLongitude() != 0){
                    SPUtils.putAppAttr("latitude", aMapLocation.getLatitude() + "");
                    SPUtils.putAppAttr("longitude", aMapLocation.getLongitude() + "");
                }
                aMapLocation.getAccuracy();
                // The city name is written together with the code only when the code is non-empty,
                // so both keys always change together.
                if(!TextUtils.isEmpty(aMapLocation.getCityCode())){
                    SPUtils.putAppAttr("location_city_code",aMapLocation.getCityCode());
                    SPUtils.putAppAttr("location_city",aMapLocation.getCity());
                }
                LogUtils.e("AmapError", aMapLocation.getCityCode() + ":"+ aMapLocation.getCity());
            }else {
                //定位失败,打印错误的信息
                LogUtils.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());


            }

        }else {
            LogUtils.e("AmapError", null);
        }

    }

}
