/*
 * Each text change in the input field starts an asynchronous AMap input-tips query for the keyword
 * within mCity. The query is biased toward the launch coordinates when both are non-zero.
 * Successful replies come back through onGetInputtips, and showTips rebuilds the shared mData list
 * that the adapter displays. A click copies the chosen row into extras on the launching Intent and
 * finishes with RESULT_OK.
 */
package android.peafowl.doubibi.com.user.baseInfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.adapter.AddressSearchAdapter;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.solnonor.enterprise.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址搜索：按输入的关键字在城市 city 内（以 lat、log 为中心）查找地点。
 * 选中“不显示位置”时返回 type 为 not_show_location；选中一个地点时返回 type 为 poi_result，
 * 以及 name、address、ad_code 和 lat、log。
 */
public class AddressSearchActivity extends BaseActivity implements TextWatcher,
        AdapterView.OnItemClickListener, Inputtips.InputtipsListener, View.OnClickListener {

    private String mCity;
    private double mLatitude, mLongitude;
    /**
     * The adapter holds this same list object, and showTips changes it in place, so it must never
     * be reassigned.
     */
    private List<Tip> mData = new ArrayList<>();
    private AddressSearchAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_search_lay);

        mCity = getIntent().getStringExtra("city");
        // A missing extra reads as 0, which onTextChanged treats as "no location".
        mLatitude = getIntent().getDoubleExtra("lat", 0);
        mLongitude = getIntent().getDoubleExtra("log", 0);

        findViewById(R.id.back_img).setOnClickListener(this);
        EditText inputText = (EditText) findViewById(R.id.input_edittext);
        inputText.addTextChangedListener(this);
        ListView listView = (ListView) findViewById(R.id.inputlist);
        mAdapter = new AddressSearchAdapter(this, mData);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        // Seeds the list with only the placeholder row, so it shows before anything is typed.
        showTips(null);
    }

    /**
     * 列表首项总是“不显示位置”，其后为搜索到的地点
     */
    private void showTips(List<Tip> tips) {
        // Clearing and re-adding the placeholder on every call keeps it at index 0, which
        // onItemClick relies on.
        mData.clear();
        Tip notShow = new Tip();
        notShow.setName(getString(R.string.not_show_location));
        mData.add(notShow);
        if (tips != null) {
            for (Tip tip : tips) {
                // 没有坐标的是公交线路等，不作为地点
                if (tip.getPoint() != null) {
                    mData.add(tip);
                }
            }
        }
        // Required after mutating mData, or the ListView keeps drawing the old rows.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only input trims to empty and resets the list without sending a query.
        String keyword = s.toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showTips(null);
            return;
        }
        InputtipsQuery query = new InputtipsQuery(keyword, mCity);
        // If either coordinate is exactly 0 there is no location bias; for example, lat 0 with log
        // 116.4 sends the keyword and city only.
        if (mLatitude != 0 && mLongitude != 0) {
            query.setLocation(new LatLonPoint(mLatitude, mLongitude));
        }
        // A new Inputtips request is made for every change, and each successful reply replaces the
        // whole list.
        Inputtips inputtips = new Inputtips(this, query);
        inputtips.setInputtipsListener(this);
        inputtips.requestInputtipsAsyn();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Replies with any code other than 1000 are ignored, so the previous list stays on screen.
     */
    @Override
    public void onGetInputtips(List<Tip> tips, int rCode) {
        // 1000 为查询成功
        if (rCode == 1000) {
            showTips(tips);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reusing the launching Intent sends its original extras back too, with lat and log
        // overwritten when a place is picked.
        Intent intent = getIntent();
        if (position == 0) {
            intent.putExtra("type", "not_show_location");
        } else {
            // getPoint below is non-null because showTips keeps only tips that have a point.
            Tip tip = mData.get(position);
            intent.putExtra("type", "poi_result");
            intent.putExtra("name", tip.getName());
            intent.putExtra("address", tip.getAddress());
            intent.putExtra("ad_code", tip.getAdcode());
            intent.putExtra("lat", tip.getPoint().getLatitude());
            intent.putExtra("log", tip.getPoint().getLongitude());
        }
        // This is the only place a result is set, so leaving through the back image returns the
        // default RESULT_CANCELED.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_img) {
            finish();
        }
    }
}
