/*
 * Lets the user pick a nearby store, or name a new one, and returns the choice to the caller. On
 * create it checks for fine location permission, requesting fine and coarse together if it is
 * missing. It then takes a single AMap fix, saves the coordinates to app preferences and to
 * mLatitude/mLongitude, and runs an empty-keyword search. Every search, whether from the fix, the
 * keyboard search key or the right-hand button, sends those coordinates and a keyword to
 * SearchStorePresenter.getNearStore, and successGetNearStore refills mData for the list. Tapping a
 * result finishes with the bean under "store_bean"; the create dialog's callback finishes with the
 * typed name under "store_name".
 */
package android.peafowl.doubibi.com.user.baseInfo.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.adapter.SearchStoreAdapter;
import android.peafowl.doubibi.com.user.baseInfo.bean.SearchStoreBean;
import android.peafowl.doubibi.com.user.baseInfo.contract.SearchContract;
import android.peafowl.doubibi.com.user.baseInfo.dialog.CreateStoreDialog;
import android.peafowl.doubibi.com.user.baseInfo.presenter.SearchStorePresenter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.CommonTask;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.PermissionCheck;
import com.solnonor.enterprise.common.utils.PermissionUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchStoreActivity extends BaseActivity
    implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener,
    SearchContract.View, CreateStoreDialog.CreateStoreListener,
    ActivityCompat.OnRequestPermissionsResultCallback {

    private TextView mLocationTipTv;
    private SearchStoreAdapter mAdapter;
    private ArrayList<SearchStoreBean> mData = new ArrayList<>();
    private AutoCompleteTextView mInputText;
    private TextView mTipTv, mCreateTv;
    private View mView;
    /**
     * Created only in requestLocation and released in onDestroy. It stays null if location was
     * never requested.
     */
    private AMapLocationClient mLocationClient = null;

    /**
     * Both are 0.0 until a fix arrives, so a search started earlier sends "0.0" for each.
     */
    private double mLatitude, mLongitude;

    private SearchStorePresenter mPresenter;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = LayoutInflater.from(this).inflate(R.layout.search_store_lay, null);
        setContentView(mView);

        // initView must run first: initData can reach requestLocation immediately, and that method
        // uses mLocationTipTv.
        initView();
        initData();
    }

    @Override protected void onDestroy() {
        // Stops and destroys the AMap client so it no longer reports to this activity. The null
        // check covers the case where permission was never granted and no client was created.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    private void initView() {
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.right_view).setOnClickListener(this);

        mLocationTipTv = (TextView) findViewById(R.id.location_tip);
        ListView inputList = (ListView) findViewById(R.id.inputlist);
        mInputText = (AutoCompleteTextView) findViewById(R.id.input_edittext);
        mInputText.addTextChangedListener(this);
        mAdapter = new SearchStoreAdapter(this, mData);
        inputList.setAdapter(mAdapter);
        inputList.setOnItemClickListener(this);
        mTipTv = (TextView) findViewById(R.id.tips);
        mCreateTv = (TextView) findViewById(R.id.create_text);
        mCreateTv.setOnClickListener(this);
        mInputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tex, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = mInputText.getText().toString();
                    CommonTask.hideKeyboard(SearchStoreActivity.this, mView.getWindowToken());
                    searchStore(content);
                }

                // Returning false lets the editor's default handling run after the search starts.
                return false;
            }
        });
    }

    private void initData() {
        mPresenter = new SearchStorePresenter(this);
        String accessFineLocation = Manifest.permission.ACCESS_FINE_LOCATION;
        // If fine location is already granted, the fix starts at once. Otherwise both location
        // permissions are requested, and mPermissionGrant starts the fix once they are granted.
        if (PermissionCheck.check(accessFineLocation)) {
            requestLocation();
        } else {
            String accessCoarseLocation = Manifest.permission.ACCESS_COARSE_LOCATION;
            String[] permissions = {accessFineLocation, accessCoarseLocation};
            PermissionUtils.requestMultiPermissions(this, mPermissionGrant, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        // Hands the system result to PermissionUtils, which reports grants through
        // mPermissionGrant.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults,
            mPermissionGrant);
    }

    /**
     * Shows the locating tip and starts a one-shot, high-accuracy fix with address lookup and mock
     * locations refused. The tip is hidden only when a usable fix arrives.
     */
    private void requestLocation() {
        mLocationTipTv.setVisibility(View.VISIBLE);
        AMapLocationClientOption locationOption;
        mLocationClient = new AMapLocationClient(this);
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // An error code of 0 marks a successful fix. A fix whose latitude or longitude
                    // is exactly 0 is ignored, so no search runs and the tip stays visible.
                    if (aMapLocation.getErrorCode() == 0) {
                        if (aMapLocation.getLatitude() != 0) {
                            if (aMapLocation.getLongitude() != 0) {
                                SPUtils.putAppAttr("latitude", aMapLocation.getLatitude() + "");
                                SPUtils.putAppAttr("longitude", aMapLocation.getLongitude() + "");

                                mLatitude = aMapLocation.getLatitude();
                                mLongitude = aMapLocation.getLongitude();

                                mLocationTipTv.setVisibility(View.GONE);
                                // An empty keyword lists stores near the new coordinates.
                                searchStore("");
                                // The city code is written only when present, so an earlier saved
                                // code is not replaced by an empty one.
                                if (!TextUtils.isEmpty(aMapLocation.getCityCode())) {
                                    SPUtils.putAppAttr("location_city_code",
                                        aMapLocation.getCityCode());
                                }
                            }
                        }
                    } else {
                        String log = "location Error, ErrCode:"
                            + aMapLocation.getErrorCode()
                            + ", errInfo:"
                            + aMapLocation.getErrorInfo();
                        LogUtils.e("AmapError", log);
                    }
                } else {
                    LogUtils.e("AmapError", null);
                }
            }
        };
        mLocationClient.setLocationListener(mLocationListener);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(true);
        locationOption.setWifiActiveScan(true);
        locationOption.setMockEnable(false);
        locationOption.setInterval(2000);
        mLocationClient.setLocationOption(locationOption);
        mLocationClient.startLocation();
        LogUtils.e("AmapError", "main");
    }

    /**
     * Coordinates are sent as decimal strings from String.valueOf, e.g. 31.23 becomes "31.23". The
     * keyword may be empty, as it is for the search run after the first fix.
     */
    private void searchStore(String keyword) {
        HashMap<String, String> param = new HashMap();
        param.put("longitude", String.valueOf(mLongitude));
        param.put("latitude", String.valueOf(mLatitude));
        param.put("keyword", keyword);
        mPresenter.getNearStore(param);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Blank or whitespace-only text hides the create option and shows a hint to search first.
        // Any other text shows the create option and a no-store-found tip at once, before any
        // search result returns.
        if (charSequence.toString().trim().isEmpty()) {
            mCreateTv.setVisibility(View.GONE);
            mTipTv.setText("请先搜索门店，没有搜索结果后，再创建门店");
        } else {
            mCreateTv.setVisibility(View.VISIBLE);
            mTipTv.setText("没有找到门店");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_img) {
            finish();
        } else if (id == R.id.right_view) {
            String key = mInputText.getText().toString();
            // Only fully empty text is refused here, so whitespace-only text is still searched.
            if (key.isEmpty()) {
                ToastUtils.showStringToast("请输入关键字查询");
            } else {
                CommonTask.hideKeyboard(this, mView.getWindowToken());
                searchStore(key);
            }
        } else if (id == R.id.create_text) {
            new CreateStoreDialog(this, this).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The position indexes mData directly, since the adapter was built on this same list.
        SearchStoreBean bean = mData.get(position);
        // Reuses the launch intent, so its original extras go back together with the bean.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("store_bean", bean);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override public void successGetNearStore(ArrayList<SearchStoreBean> data) {
        // Clearing first makes each search replace the list. A null or empty result leaves the
        // list empty and offers store creation.
        mData.clear();
        if (data != null && data.size() > 0) {
            mData.addAll(data);
        } else {
            mTipTv.setText("未搜索到指定门店！");
            mCreateTv.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override public void showLoading() {
        showLoading("");
    }

    @Override public void hiddenLoading() {
        hideLoading();
    }

    @Override public void showEmptyTips() {

    }

    @Override public void success(Object data) {

    }

    @Override public void failed(String tips) {

    }

    /**
     * CreateStoreDialog calls this with the entered store name. The name is returned like a picked
     * store, but under "store_name".
     */
    @Override public void createStoreName(String store) {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("store_name", store);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Initialized with the instance, before onCreate runs, so it already exists when initData
     * passes it to PermissionUtils. Only the multi-permission request code starts location.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant =
        new PermissionUtils.PermissionGrant() {
            @Override public void onPermissionGranted(int requestCode) {
                if (requestCode == PermissionUtils.CODE_MULTI_PERMISSION) {
                    requestLocation();
                }
            }
        };
}
