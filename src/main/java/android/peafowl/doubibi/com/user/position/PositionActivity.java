/*
 * Shows a city picker: initData parses the bundled cities.json asset into letter-keyed city lists,
 * and setData flattens them into one adapter list with a header row per letter. setData also
 * records each letter's ListView position, and the SideBar scrolls the list to that position when
 * a letter is touched. A list header shows the located city. It is read from SPUtils if a city
 * code was saved earlier; otherwise it is fetched once through AMapLocationClient, whose callback
 * saves the result and makes the header clickable. Tapping a city row or the located city returns
 * a PositionBean under "position_info" with RESULT_OK and closes the activity.
 */
package android.peafowl.doubibi.com.user.position;

import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.position.bean.PositionBean;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.CommonTask;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PositionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener {

    private ListView cityListView;
    /**
     * Maps each letter to its cities in the key order of the JSON, since Gson fills a
     * LinkedHashMap; that order decides both row order and the positions in letterIndex.
     */
    private LinkedHashMap<String, ArrayList<PositionBean>> cityLinkedMap;
    /**
     * mGpsCity's tag holds the city code that onClick returns, and it gets a click listener only
     * once a code is known.
     */
    private TextView txtChoosedCity, mGpsCity;
    /**
     * 首字母字典
     */
    private HashMap<String, String> letterIndex = new HashMap<String, String>();
    /**
     * 城市适配器
     */
    private PositionAdapter cityAdapter;
    /**
     * AMapLocationClient ：声明mlocationClient对象
     */
    private AMapLocationClient mLocationClient = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position);

        // initView must run first so the single header view is in place before initData attaches
        // the adapter; the positions stored in letterIndex count that header.
        initView();
        initData();
    }

    /**
     * 方法描述：initView
     */
    private void initView() {
        initNav();
        cityListView = (ListView) findViewById(R.id.city_list);
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_position_head_lay, null);
        // Passing false for isSelectable keeps the header out of item clicks, but it still takes a
        // position, which is why onItemClick subtracts getHeaderViewsCount.
        cityListView.addHeaderView(headView, null, false);
        cityListView.setOnItemClickListener(this);
        initListHeadView(headView);//位置列表头部

        txtChoosedCity = (TextView) findViewById(R.id.chose_city_name);
        txtChoosedCity.setText("");
        SideBar indexBar = (SideBar) findViewById(R.id.sidrbar);
        indexBar.setOnTouchingLetterChangedListener(this);
        indexBar.setTextView((TextView) findViewById(R.id.dialog));
    }

    /**
     * 方法描述：initListHeadView
     */
    private void initListHeadView(View headView) {
        mGpsCity = (TextView) headView.findViewById(R.id.gps_city);
        String cityCode = (String) SPUtils.getAppAttr("location_city_code", "");
        // A saved code means an earlier location succeeded, so no request is made and the header
        // is clickable at once; otherwise a placeholder shows until the location callback fills it
        // in.
        if (!TextUtils.isEmpty(cityCode)) {
            String cityName = (String) SPUtils.getAppAttr("location_city", "");
            mGpsCity.setText(cityName);
            mGpsCity.setTag(cityCode);
            mGpsCity.setOnClickListener(this);
        } else {
            requestLocation();
            mGpsCity.setText("定位中...");
        }

        LinearLayout cityHistoryLay = (LinearLayout) headView.findViewById(R.id.city_history_lay);
    }

    /**
     * 方法描述：isHasCityCode
     *
     * @param cityList
     * @param cityCode
     * @return
     */
    private boolean isHasCityCode(ArrayList<PositionBean> cityList, String cityCode) {
        // Scans the list and returns true on the first bean whose code equals cityCode; an empty
        // list gives false.
        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).getCityCode().equals(cityCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 方法描述：initData
     */
    private void initData() {
        String jsonString = CommonTask.getJson(this, "cities.json");
        Type typeString = new TypeToken<LinkedHashMap<String, ArrayList<PositionBean>>>() {
        }.getType();
        // Gson builds a LinkedHashMap from the parameterized type; a null or empty result shows a
        // toast and leaves the list without an adapter.
        cityLinkedMap = new Gson().fromJson(jsonString, typeString);
        if (null != cityLinkedMap && cityLinkedMap.size() > 0) {
            setData();
        } else {
            ToastUtils.showStringToast("数据加载失败", Gravity.CENTER);
        }
    }

    /**
     * 方法描述：setData
     */
    private void setData() {
        ArrayList<PositionBean> list = new ArrayList<PositionBean>();
        // tag counts ListView positions including the one header view. Example: letter A with 3
        // cities sits at list index 0, so tag becomes 1 and A maps to "1"; tag then grows to 4, so
        // B, at list index 4, maps to "5".
        int tag = 0;
        for (Map.Entry<String, ArrayList<PositionBean>> entry : cityLinkedMap
                .entrySet()) {
            String letter = entry.getKey();
            ArrayList<PositionBean> citys = entry.getValue();
            PositionBean bean = new PositionBean();
            bean.setName(entry.getKey());
            // The code -999 marks a letter row; the adapter styles such rows differently and
            // onItemClick ignores them.
            bean.setCityCode("-999");
            list.add(bean);
            list.addAll(citys);
            tag++;
            letterIndex.put(letter, String.valueOf(tag));
            tag += citys.size();
        }
        cityAdapter = new PositionAdapter(this, list);
        cityListView.setAdapter(cityAdapter);
    }

    /**
     * 方法描述：点击事件
     *
     * @param v
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.gps_city) {
            String cityName = mGpsCity.getText().toString();
            String cityCode = (String) mGpsCity.getTag();
            cityItemClick(cityName, cityCode);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same page name, pairing this screen's analytics visit with
        // onPause.
        MobclickAgent.onPageStart("城市选择");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("城市选择");
    }

    /**
     * 方法描述：onItemClick
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headViewCount = cityListView.getHeaderViewsCount();
        // The position is shifted by the header count; this test skips the header and the first
        // list row, which setData makes a letter row.
        if (position - headViewCount > 0) {
            TextView txtCity = (TextView) view.findViewById(R.id.txt_city_name);
            // PositionAdapter.getView set this tag to the row's city code.
            String cityCode = (String) txtCity.getTag();
            String cityName = txtCity.getText().toString();
            if (!"-999".equals(cityCode)) {//点击城市首字母不处理
                cityItemClick(cityName, cityCode);
            }
        }
    }

    /**
     * 方法描述：cityItemClick
     *
     * @param cityName
     * @param cityCode
     */
    private void cityItemClick(String cityName, String cityCode) {
        PositionBean bean = new PositionBean();
        bean.setCityCode(cityCode);
        bean.setName(cityName);
        // The launching intent is reused as the result, so any extras it already carries go back
        // to the caller along with position_info.
        Intent intent = getIntent();
        Bundle bd = new Bundle();
        bd.putSerializable("position_info", bean);
        intent.putExtras(bd);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 方法描述：onTouchingLetterChanged
     *
     * @param s
     * @see SideBar.OnTouchingLetterChangedListener#onTouchingLetterChanged(String)
     */
    public void onTouchingLetterChanged(String s) {
        if (letterIndex.containsKey(s)) {
            String sections = letterIndex.get(s);
            // The stored string is the ListView position computed in setData; letters with no
            // entry in cities.json do nothing.
            cityListView.setSelection(Integer.valueOf(sections));
        }
    }

    /**
     * 方法描述：requestLocation
     */
    private void requestLocation() {
        mLocationClient = new AMapLocationClient(this);
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Only a zero error code with a non-empty city code counts as success; a null
                // location changes nothing and leaves the placeholder text.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        if (amapLocation.getLatitude() != 0d && amapLocation.getLongitude() != 0d) {
                            // Zero coordinates are not written, so previously saved latitude and
                            // longitude stay in SPUtils.
                            SPUtils.putAppAttr("latitude", amapLocation.getLatitude() + "");
                            SPUtils.putAppAttr("longitude", amapLocation.getLongitude() + "");
                        }
                        float accuracy = amapLocation.getAccuracy();
                        String cityCode = amapLocation.getCityCode();//区号
                        if (!TextUtils.isEmpty(cityCode)) {
                            // Saving the code lets initListHeadView skip locating on later opens.
                            SPUtils.putAppAttr("location_city_code", amapLocation.getCityCode());
                            SPUtils.putAppAttr("location_city", amapLocation.getCity());
                            mGpsCity.setText(amapLocation.getCity());
                            mGpsCity.setTag(amapLocation.getCityCode());
                            // Click handling is attached only here and in initListHeadView, so
                            // placeholder or failure text is never returned as a city.
                            mGpsCity.setOnClickListener(PositionActivity.this);
                        } else {
                            mGpsCity.setText("定位失败");
                        }
                    } else {
                        mGpsCity.setText("定位失败");
                    }
                }
            }

        };
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only if requestLocation ran, which happens only when no city code was
        // saved.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }
}
