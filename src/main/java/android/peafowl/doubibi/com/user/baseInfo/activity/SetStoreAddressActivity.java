/*
 * Lets the user pick a store location on an AMap 2D map and hands it back to the caller as
 * activity result extras. On creation it either starts a one-shot location request right away or
 * asks for both location permissions and starts that request from the grant callback. The first
 * fix centres the camera and fills the two address fields. Every later camera stop starts an
 * asynchronous reverse geocode that refreshes the city, the place name and the street address. The
 * search screen can overwrite the names or move the camera, and the submit button packs the
 * current coordinates and field texts into the launching intent.
 */
package android.peafowl.doubibi.com.user.baseInfo.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.PermissionCheck;
import com.solnonor.enterprise.common.utils.PermissionUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;

import java.util.List;

public class SetStoreAddressActivity extends BaseActivity implements AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    private MapView mMapView;
    private AMap mAMap;
    private GeocodeSearch geocoderSearch;
    private AMapLocationClient mLocationClient = null;
    /**
     * The point that will be returned; written by the location fix, by every camera stop and by a
     * list pick from the search screen, and 0.0 until one of these happens.
     */
    private double mLatitude, mLongitude;
    private ImageView mLocationIcon;
    private EditText mStoreAddEd, mStoreDetailAddEd;
    /**
     * Cached address parts; mPoiStr keeps its last value when a reverse geocode has no area of
     * interest, so the name field may show an older name.
     */
    private String mPoiStr, mCityStr, mAddressStr, mAdCodeStr, mCityCodeStr;
    /**
     * Request code for the search screen, matched again in onActivityResult.
     */
    private static final int SEARCH_ADDRESS = 1;
    private UiSettings mUiSettings;
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // Only grants for CODE_MULTI_PERMISSION start location; grants with any other code
            // are ignored.
            if (requestCode == PermissionUtils.CODE_MULTI_PERMISSION){
                requestLocation();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_store_address_lay);
        initNav();
        navigationView.setRightBtn(getResources().getDrawable(R.drawable.home_icon_search));
        mMapView = (MapView) findViewById(R.id.map);
        mStoreAddEd = (EditText) findViewById(R.id.store_address);
        // Placeholder text that stays if location fails, because the failure branch only logs.
        mStoreAddEd.setText("正在定位中...");
        mStoreDetailAddEd = (EditText) findViewById(R.id.store_detail_address);
        // The MapView must receive onCreate with the saved state before getMap is called.
        mMapView.onCreate(savedInstanceState);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mUiSettings = mAMap.getUiSettings();
        }
        // Camera stops are routed to onCameraChangeFinish, which starts the reverse geocode.
        mAMap.setOnCameraChangeListener(this);
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setCompassEnabled(true);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        mLocationIcon = (ImageView) findViewById(R.id.location_icon);
        findViewById(R.id.submit_btn).setOnClickListener(this);
        if (PermissionCheck.check(Manifest.permission.ACCESS_FINE_LOCATION)) {
            //具有权限
            requestLocation();
        } else {
            //不具有获取权限
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            // If the permissions are granted later, location starts only through mPermissionGrant,
            // which needs the forwarding in onRequestPermissionsResult.
            PermissionUtils.requestMultiPermissions(this,mPermissionGrant,permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.requestPermissionsResult(this,requestCode,permissions,grantResults,mPermissionGrant);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRightClick() {
        // Passes the current city and coordinates as hints; the longitude travels under the key
        // "log", the same key read back in onActivityResult and returned by onClick.
        Intent mIntent = new Intent(this, AddressSearchActivity.class);
        mIntent.putExtra("city", mCityStr);
        mIntent.putExtra("lat", mLatitude);
        mIntent.putExtra("log", mLongitude);
        startActivityForResult(mIntent, SEARCH_ADDRESS);
    }

    private void requestLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        // A fix with latitude or longitude exactly 0 is treated as no fix: the
                        // fields and coordinates are left untouched.
                        if (aMapLocation.getLatitude() != 0 && aMapLocation.getLongitude() != 0) {
                            mLatitude = aMapLocation.getLatitude();
                            mLongitude = aMapLocation.getLongitude();
                            // Zoom 20 shows a close-up around the fix.
                            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), 20));
                            mLocationIcon.setVisibility(View.VISIBLE);
                            mCityStr = aMapLocation.getCity();
                            mAdCodeStr = aMapLocation.getAdCode();
                            mCityCodeStr = aMapLocation.getCityCode();
                            mPoiStr = aMapLocation.getPoiName();
                            mStoreAddEd.setText(mPoiStr);
                            mAddressStr = aMapLocation.getAddress();
                            mStoreDetailAddEd.setText(mAddressStr);
                        }
                    } else {
                        //定位失败
                        LogUtils.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                } else {
                    // A null location is logged with no detail.
                    LogUtils.e("AmapError", null);
                }
            }
        });
        //设置定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();

        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Address lookup must be on for getCity, getAdCode, getCityCode, getPoiName and getAddress
        // to carry values.
        option.setNeedAddress(true);
        // A single fix is requested, so later position changes come only from camera moves or the
        // search screen.
        option.setOnceLocation(true);
        option.setWifiActiveScan(true);
        option.setMockEnable(false);
        option.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(option);
        //启动定位
        mLocationClient.startLocation();
        LogUtils.e("AmapError", "main");
    }


    /*
     * 响应地理编码
     */

    public void getAddress(final LatLonPoint latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        // The answer comes back later in onRegeocodeSearched, not as a return value.
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /*
     * 地图拖动结束后执行逆地理编码查询
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The camera target becomes the returned point at once, even if the reverse geocode then
        // fails or finds nothing.
        mLongitude = cameraPosition.target.longitude;
        mLatitude = cameraPosition.target.latitude;
        getAddress(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEARCH_ADDRESS) {
            if (data != null) {
                String stringExtra = data.getStringExtra("type");
                // ad_code is overwritten in both branches and becomes null when the extra is
                // absent.
                mAdCodeStr = data.getStringExtra("ad_code");
                // A search result replaces only the two text fields; the coordinates and the
                // camera keep their previous values.
                if ("poi_result".equals(stringExtra)) {
                    //搜索结果
                    mPoiStr = data.getStringExtra("name");
                    mAddressStr = data.getStringExtra("address");
                    mStoreAddEd.setText(mPoiStr);
                    mStoreDetailAddEd.setText(mAddressStr);

                } else {
                    //列表中选取位置
                    mLatitude = data.getDoubleExtra("lat", mLatitude);
                    mLongitude = data.getDoubleExtra("log", mLongitude);
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude,mLongitude), 20));
                }
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /*
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only rCode 1000 is handled; any other code leaves the fields unchanged and shows no
        // message.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                RegeocodeAddress address = result.getRegeocodeAddress();
                mCityStr = address.getCity();
                List<AoiItem> aois = address.getAois();
                // With no area of interest the previous mPoiStr is shown again rather than
                // cleared.
                if (aois != null && !aois.isEmpty()) {
                    mPoiStr = aois.get(0).getAoiName();
                }
                mStoreAddEd.setText(mPoiStr);
                // Street and number are joined with no separator, for example "Main St" and "12"
                // give "Main St12".
                mAddressStr = address.getStreetNumber().getStreet() + address.getStreetNumber().getNumber();
                mStoreDetailAddEd.setText(mAddressStr);
            } else {
                // A successful call with no formatted address only shows a toast; the coordinates
                // already stored are kept.
                ToastUtils.showStringToast("没有结果");
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_btn) {
            // The launching intent is reused as the result, so any extras the caller sent come
            // back along with these.
            Intent mIntent = getIntent();
            // Both texts are read from the fields, so edits the user typed win over the cached
            // mPoiStr and mAddressStr; the city name is not returned.
            String poi = mStoreAddEd.getText().toString();
            String address = mStoreDetailAddEd.getText().toString();
            mIntent.putExtra("lat", mLatitude);
            mIntent.putExtra("log", mLongitude);
            mIntent.putExtra("poi", poi);
            mIntent.putExtra("cityCode", mCityCodeStr);
            mIntent.putExtra("ad_code", mAdCodeStr);
            mIntent.putExtra("address", address);
            setResult(RESULT_OK, mIntent);
            finish();
        }
    }
}
