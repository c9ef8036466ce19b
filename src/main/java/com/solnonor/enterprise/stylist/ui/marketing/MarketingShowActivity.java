/*
 * Shows a list of marketing activity templates and opens the tapped one as a web page. onCreate
 * sets the layout, then initData creates a MarketingPresenter and starts the query, and initViews
 * builds the list and its adapter. The presenter's success callback appends the returned JsonArray
 * into dataSource, which both the adapter and the click listener read by position. Any failure
 * only shows a toast, and an empty result puts the empty view over the parent frame.
 */
package com.solnonor.enterprise.stylist.ui.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.html.CommonHtmlActivity;

public class MarketingShowActivity extends BaseActivity implements MarketingContract.View {

    private final static String TAG = "MarketingShowActivity";
    private ListView activityListView;
    /**
     * 数据源
     */
    private JsonArray dataSource = new JsonArray();
    /**
     * Adapter
     */
    private ActivityAdapter adapter;
    private RelativeLayout frame;
    /**
     * 营销活动控制类
     */
    private MarketingContract.Presenter presenter;
    /**
     * 当前选中的位置
     */
    private int currentSelectedIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_activity_marketing_activity_show);
        initNav();
        // The query starts before initViews creates the adapter. This works because observeOn
        // posts the result to the main thread's queue, so success runs only after onCreate returns
        // and the adapter exists.
        initData();
        initViews();
    }

    private void initViews() {
        frame = (RelativeLayout) findViewById(R.id.marketing_parent_frame);
        activityListView = (ListView) findViewById(R.id.lv_marketing_list);
        // The listener is a field initializer, so it already exists when the activity is
        // constructed, before onCreate.
        activityListView.setOnItemClickListener(onItemClickListener);
        adapter = new ActivityAdapter();
        activityListView.setAdapter(adapter);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(MarketingShowActivity.this, CommonHtmlActivity.class);
            // Each element must be a JsonObject, or getAsJsonObject throws; the title and URL are
            // taken from activityName and htmlUrl.
            intent.putExtra("title", GsonUtils.optString(dataSource.get(position).getAsJsonObject(), "activityName"));
            intent.putExtra("htmlurl", GsonUtils.optString(dataSource.get(position).getAsJsonObject(), "htmlUrl"));
            intent.putExtra("showRight", "SHOW");//显示右上角
            startActivity(intent);
        }
    };

    private void initData() {
        presenter = new MarketingPresenter(this);
        presenter.queryMarketingActivity();
    }

    @Override
    public void success(Object data) {
        if (data != null) {
            // The cast relies on the activity query delivering a JsonArray. addAll appends, so a
            // second successful call would add its rows after the existing ones. Null data leaves
            // both the list and the empty view unchanged.
            dataSource.addAll((JsonArray) data);
            // After appending, a size of zero means the server sent an empty array on a first
            // load.
            if (dataSource.size() == 0) {
                showEmptyTips();
            } else {
                super.hideEmptyView();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failed(String errorCode) {
        // errorCode is ignored, and the presenter always passes null. Non-success codes and
        // network errors therefore show the same message.
        ToastUtils.showStringToast("网络异常，请检查网络设置");
    }

    @Override
    public void showLoading() {
        super.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void showEmptyTips() {
        // The empty view is attached to the parent frame with its own icon and text.
        super.showEmptyView(frame, R.drawable.peaf_marketing_defalt_icon, "暂无活动模板");
    }

    private class ActivityAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public ActivityAdapter() {
            this.inflater = LayoutInflater.from(MarketingShowActivity.this);
        }

        @Override
        public int getCount() {
            // The count is read live from dataSource, so notifyDataSetChanged after an append is
            // enough to refresh the list.
            return dataSource.size();
        }

        @Override
        public Object getItem(int position) {
            return dataSource.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; BaseAdapter's default hasStableIds is false, so the list
            // does not rely on these ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated only when there is no recycled view; its views are looked up
            // once and cached in the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.peaf_listitem_markting_layout, null);
                viewHolder.marketingContent = (TextView) convertView.findViewById(R.id.tv_marketing_activity_content);
                viewHolder.skipBtn = (ImageView) convertView.findViewById(R.id.img_marketing_activity_skip);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // getItem returns the raw element, so this cast requires every array entry to be a
            // JSON object.
            JsonObject object = (JsonObject) getItem(position);
            viewHolder.marketingContent.setText(GsonUtils.optString(object, "activityName"));
            return convertView;
        }
    }

    /**
     * Being static, the holder keeps no reference to the activity.
     */
    static class ViewHolder {
        TextView marketingContent;
        ImageView skipBtn;
    }

}
