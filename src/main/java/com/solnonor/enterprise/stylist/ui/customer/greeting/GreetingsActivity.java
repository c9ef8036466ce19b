/*
 * Shows two lists of greeting templates and lets the user pick exactly one across both: platform
 * templates parsed from the "msg" intent extra, and custom templates loaded from GreetingDBHelper
 * for the current customer id. The chosen state lives in each JsonObject's "isSelected" property
 * plus the two index fields, and both adapters read that property on every bind. Picking a row
 * marks it, clears the other list's mark and posts a GreetingEvent of type 794 carrying the
 * position, the item and its source label. EventBus registration in onCreate lets events 800 and
 * 269 reload or update the custom list. Custom rows also have edit and delete buttons, with delete
 * confirmed by a dialog.
 */
package com.solnonor.enterprise.stylist.ui.customer.greeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.GreetingEvent;
import com.solnonor.enterprise.stylist.data.dao.greeting.GreetingDBHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的问候语
 */
public class GreetingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Declared but not used in the code shown.
     */
    private static final String TAG = "GreetingsActivity";
    @BindView(R.id.platform_tab)
    TextView platformTab;//平台问候语按钮
    @BindView(R.id.customer_tab)
    TextView customerTab;//自定义问候语按钮
    @BindView(R.id.add_greetings)
    LinearLayout addGreetings;//添加问候语按钮
    @BindView(R.id.lv_greetings_list)
    ListView greetingsListView;//问候语列表
    @BindView(R.id.tips)
    TextView tips;//提示

    /**
     * Both adapters are created once in initViews and swapped on the one ListView when the tab
     * changes.
     */
    private GreetingsAdapter adapter;
    /**
     * Platform items parsed from the intent; stays null until the platform tab is first shown.
     */
    private JsonArray dataSource;
    /**
     * Custom items from the database; replaced wholesale when event 800 arrives.
     */
    private JsonArray DIYDatasource;

    private DIYGreetingsAdapter diyGreetingsAdapter;
    private GreetingDBHelper greetingDBHelper = new GreetingDBHelper(this);
    /**
     * Decides which list an item click changes; it must match the adapter currently on the
     * ListView, because the click position indexes that list.
     */
    private int currentTabIndex = 1;//当前tab编号 1：平台 2：自定义


    /**
     * -1 means no platform item is chosen; otherwise an index into dataSource.
     */
    private int currentSelectedIndex = -1;//当前选中的问候语索引

    /**
     * -1 means no custom item is chosen; it also blocks deleting that row.
     */
    private int currentSelectedDIYIndex = -1;//当前选中的自定义 问候语索引

    /**
     * The only two values written to "isSelected"; a row shows as chosen only when the value
     * equals KEY_SELECTED.
     */
    private static final String KEY_SELECTED = "SELECTED";
    private static final String KEY_UNSELECTED = "UNSELECTED";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.solnonor.enterprise.stylist.R.layout.peaf_activity_greetings_list_layout);
        // Views must be bound before initViews, which attaches listeners to them.
        ButterKnife.bind(this);//绑定butterKnife
        // Guarded so a second registration of the same subscriber is not attempted.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initNav();
        // initViews must run before initData, because initData hands the adapters it creates to
        // the ListView.
        initViews();
        initData();
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        addGreetings.setOnClickListener(this);
        platformTab.setOnClickListener(this);
        customerTab.setOnClickListener(this);
        greetingsListView.setOnItemClickListener(onItemClickListener);

        adapter = new GreetingsAdapter();
        diyGreetingsAdapter = new DIYGreetingsAdapter();

    }

    private void initData() {

        // Defaults to 0 when the extra is missing, so the first item of whichever list opens is
        // marked.
        int selectedIndex = getIntent().getIntExtra("selectedIndex", 0);//当前选中的问候语的位置
        String greetingsType = getIntent().getStringExtra("greetingsType");

        // Only the exact value "CUSTOMER_GREETINGS" opens the custom tab; any other value, or
        // none, opens the platform tab.
        if ("CUSTOMER_GREETINGS".equals(greetingsType)) {
            currentSelectedDIYIndex = selectedIndex;
            selectedCustomer();
        } else {
            currentSelectedIndex = selectedIndex;
            selectedPlatformTab();
        }
    }

    private void selectedPlatformTab() {
        // Parsing happens once; later tab switches reuse the same objects, so their marks survive.
        if (dataSource == null) {
            String msg = getIntent().getStringExtra("msg");
            // Every element of the parsed array must be a JSON object, since the loop below reads
            // each as one.
            JsonArray jsonArray = new Gson().fromJson(msg, new TypeToken<JsonArray>() {
            }.getType());

            dataSource = jsonArray;

            // For example, with three items and currentSelectedIndex 2, item 2 gets SELECTED and
            // items 0 and 1 get UNSELECTED.
            for (int i = 0; i < dataSource.size(); i++) {
                JsonObject jsonObject = dataSource.get(i).getAsJsonObject();
                if (i == currentSelectedIndex) {
                    jsonObject.addProperty("isSelected", KEY_SELECTED);
                } else {
                    jsonObject.addProperty("isSelected", KEY_UNSELECTED);
                }
            }
        }

        currentTabIndex = 1;
        greetingsListView.setAdapter(adapter);
        platformTab.setBackgroundResource(R.drawable.c2_color_6px_bottom_border);
        platformTab.setTextColor(getResources().getColor(R.color.c2));
        customerTab.setBackgroundColor(getResources().getColor(R.color.c20));
        customerTab.setTextColor(getResources().getColor(R.color.c4));

        // The platform list cannot be edited, so the tips and the add button are hidden.
        tips.setVisibility(View.GONE);
        addGreetings.setVisibility(View.GONE);
    }

    private void selectedCustomer() {
        currentTabIndex = 2;

        // Loaded only on first display; afterwards only event 800 reloads it.
        if (DIYDatasource == null) {
            DIYDatasource = greetingDBHelper.findList(CommonResources.getCustomerId());

            // Items left unmarked have no "isSelected" property, which the adapter shows as
            // unselected.
            if (DIYDatasource.size() > 0 && currentSelectedDIYIndex > -1) {
                DIYDatasource.get(currentSelectedDIYIndex).getAsJsonObject().addProperty("isSelected", KEY_SELECTED);
            }
        }

        greetingsListView.setAdapter(diyGreetingsAdapter);
        customerTab.setBackgroundResource(R.drawable.c2_color_6px_bottom_border);
        customerTab.setTextColor(getResources().getColor(R.color.c2));
        platformTab.setBackgroundColor(getResources().getColor(R.color.c20));
        platformTab.setTextColor(getResources().getColor(R.color.c4));

        // Only the custom tab offers the tips and the add button.
        tips.setVisibility(View.VISIBLE);
        addGreetings.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_greetings) {
            // The operate screen gets type "add" and no id, which distinguishes it from the edit
            // path.
            Intent intent = new Intent();
            intent.setClass(this, GreetingsOperateActivity.class);
            intent.putExtra("type", "add");
            startActivity(intent);
        } else if (v.getId() == R.id.platform_tab) {
            selectedPlatformTab();
        } else if (v.getId() == R.id.customer_tab) {
            selectedCustomer();
        }
    }

    /**
     * The position indexes whichever list the current tab shows.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (currentTabIndex == 1) {//平台问候语
                // The old mark is cleared first so that at most one platform item is SELECTED.
                if (currentSelectedIndex > -1) {
                    dataSource.get(currentSelectedIndex).getAsJsonObject().addProperty("isSelected", KEY_UNSELECTED);
                }

                dataSource.get(position).getAsJsonObject().addProperty("isSelected", KEY_SELECTED);
                currentSelectedIndex = position;

                // The event carries the position, the chosen object and the label
                // "PLATFORM_GREETINGS" under type 794.
                EventBus.getDefault().post(
                        new GreetingEvent(null, position, dataSource.get(position).getAsJsonObject(), 794, "PLATFORM_GREETINGS"));

                adapter.notifyDataSetChanged();

                // Clearing the custom choice keeps a single selection across both tabs; resetting
                // the index to -1 also lets that custom row be deleted again.
                if (DIYDatasource != null && DIYDatasource.size() > 0 && currentSelectedDIYIndex > -1) {
                    DIYDatasource.get(currentSelectedDIYIndex).getAsJsonObject().addProperty("isSelected", KEY_UNSELECTED);

                    diyGreetingsAdapter.notifyDataSetChanged();
                    currentSelectedDIYIndex = -1;
                }


            } else {//自定义问候语

                // Same steps as the platform branch, applied to the custom list.
                if (currentSelectedDIYIndex > -1) {
                    DIYDatasource.get(currentSelectedDIYIndex).getAsJsonObject().addProperty("isSelected", KEY_UNSELECTED);
                }

                DIYDatasource.get(position).getAsJsonObject().addProperty("isSelected", KEY_SELECTED);

                currentSelectedDIYIndex = position;

                // The label "CUSTOMER_GREETINGS" matches the value initData checks for.
                EventBus.getDefault().post(
                        new GreetingEvent(null, position, DIYDatasource.get(position).getAsJsonObject(), 794, "CUSTOMER_GREETINGS"));
                diyGreetingsAdapter.notifyDataSetChanged();

                // The platform choice is dropped so only the custom item stays chosen.
                if (dataSource != null && dataSource.size() > 0 && currentSelectedIndex > -1) {
                    dataSource.get(currentSelectedIndex).getAsJsonObject().addProperty("isSelected", KEY_UNSELECTED);
                    adapter.notifyDataSetChanged();

                    currentSelectedIndex = -1;
                }
            }
        }
    };

    /**
     * With no threadMode given, EventBus delivers on the posting thread, whatever the method's
     * name.
     */
    @Subscribe
    public void onEventMainThread(GreetingEvent greetingEvent) {
        if (greetingEvent == null) {
            return;
        }
        // Event 800 replaces the list with fresh database objects, which carry no marks, so the
        // loop puts the mark back on currentSelectedDIYIndex.
        if (greetingEvent.getEventType() == 800) {
            DIYDatasource = greetingDBHelper.findList(CommonResources.getCustomerId());


            // The loop stops at the matching index; when the index is -1 or past the new size, no
            // item is marked.
            for (int i = 0; i < DIYDatasource.size(); i++) {
                if (i == currentSelectedDIYIndex) {
                    DIYDatasource.get(i).getAsJsonObject().addProperty("isSelected", KEY_SELECTED);
                    break;
                }
            }

            diyGreetingsAdapter.notifyDataSetChanged();
            return;
        }
        // Event 269 finds the first custom item whose "id" equals the event's, copies in the
        // event's content and refreshes the list; other events are ignored.
        if (greetingEvent.getEventType() == 269) {
            for (int i = 0; i < DIYDatasource.size(); i++) {
                JsonObject jsonObject = DIYDatasource.get(i).getAsJsonObject();
                if (GsonUtils.optString(jsonObject, "id").equals(GsonUtils.optString(greetingEvent.getGreetings(), "id"))) {
                    JsonObject Greetings = greetingEvent.getGreetings();
                    jsonObject.addProperty("modelContent", GsonUtils.optString(Greetings, "modleContent"));
                    break;
                }
            }

            diyGreetingsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 平台问候语适配器
     */
    private class GreetingsAdapter extends BaseAdapter {
        /**
         * Taken from the activity when the adapter is built and reused for every row.
         */
        private LayoutInflater inflater;

        public GreetingsAdapter() {
            this.inflater = LayoutInflater.from(GreetingsActivity.this);
        }

        @Override
        public int getCount() {
            // Reads dataSource directly, so the list must be parsed before this adapter is set,
            // which selectedPlatformTab does first.
            return dataSource.size();
        }

        @Override
        public Object getItem(int position) {
            return dataSource.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; clicks rely on position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getPlatformGreetingsLayout(position, convertView, parent);
        }

        private void bindData(int position, ViewHolder vh) {
            JsonObject item = (JsonObject) getItem(position);
            vh.greetingsContent.setText(GsonUtils.optString(item, "modelContent"));
            // A missing or UNSELECTED property both show the normal radio image.
            if (KEY_SELECTED.equals(GsonUtils.optString(item, "isSelected"))) {
                vh.greetingsSelectedFlag.setImageResource(R.drawable.peaf_radio_box_focus);
            } else {
                vh.greetingsSelectedFlag.setImageResource(R.drawable.peaf_radio_box_normal);
            }
        }

        private View getPlatformGreetingsLayout(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
            // is first inflated.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(com.solnonor.enterprise.stylist.R.layout.peaf_listitem_greetings_layout, null);
                vh.greetingsContent = convertView.findViewById(com.solnonor.enterprise.stylist.R.id.tv_greetings_content);
                vh.greetingsSelectedFlag = convertView.findViewById(com.solnonor.enterprise.stylist.R.id.tv_greetings_selected_flag);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            bindData(position, vh);
            return convertView;
        }

        class ViewHolder {
            TextView greetingsContent;
            ImageView greetingsSelectedFlag;
        }

    }


    /**
     * 自定义问候语适配器
     */
    private class DIYGreetingsAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public DIYGreetingsAdapter() {
            this.inflater = LayoutInflater.from(GreetingsActivity.this);
        }

        @Override
        public int getCount() {
            // Reads DIYDatasource live, so deletes and event reloads show once
            // notifyDataSetChanged is called.
            return DIYDatasource.size();
        }

        @Override
        public Object getItem(int position) {
            return DIYDatasource.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getDiyGreetingsLayout(position, convertView, parent);
        }

        private void bindData(JsonObject item, ViewHolder vh) {
            vh.greetingsContent.setText(GsonUtils.optString(item, "modelContent"));
            if (KEY_SELECTED.equals(GsonUtils.optString(item, "isSelected"))) {
                vh.greetingsSelectedFlag.setImageResource(R.drawable.peaf_radio_box_focus);
            } else {
                vh.greetingsSelectedFlag.setImageResource(R.drawable.peaf_radio_box_normal);
            }
        }

        /**
         * Same recycling as the platform adapter, using the custom row layout with edit and delete
         * icons.
         */
        private View getDiyGreetingsLayout(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(com.solnonor.enterprise.stylist.R.layout.peaf_listitem_diy_greetings_layout, null);
                vh.greetingsContent = convertView.findViewById(com.solnonor.enterprise.stylist.R.id.tv_greetings_content);
                vh.greetingsSelectedFlag = convertView.findViewById(com.solnonor.enterprise.stylist.R.id.tv_greetings_selected_flag);
                vh.editView = convertView.findViewById(com.solnonor.enterprise.stylist.R.id.edit);
                vh.delView = convertView.findViewById(com.solnonor.enterprise.stylist.R.id.del);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            JsonObject item = (JsonObject) getItem(position);
            // New listeners are made on every bind because a recycled row may now show a different
            // item and position.
            vh.editView.setOnClickListener(new GreetingItemClickListener(item));
            vh.delView.setOnClickListener(new GreetingItemClickListener(item, position));
            bindData(item, vh);
            return convertView;
        }

        class ViewHolder {
            TextView greetingsContent;
            ImageView greetingsSelectedFlag;
            ImageView editView;
            ImageView delView;
        }

        /**
         * The edit listener needs only the item; the delete listener also records the position at
         * bind time, used to guard the chosen row.
         */
        class GreetingItemClickListener implements View.OnClickListener {
            private JsonObject item;
            private int index;


            public GreetingItemClickListener(JsonObject getItem) {
                this.item = getItem;
            }

            public GreetingItemClickListener(JsonObject getItem, int index) {
                this.item = getItem;
                this.index = index;
            }

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.edit) {
                    Intent intent = new Intent();
                    intent.setClass(GreetingsActivity.this, GreetingsOperateActivity.class);
                    // The operate screen gets the item's id and content so it can prefill them.
                    intent.putExtra("type", "edit");
                    intent.putExtra("id", GsonUtils.optString(item, "id"));
                    intent.putExtra("content", GsonUtils.optString(item, "modelContent"));
                    startActivity(intent);
                } else if (v.getId() == R.id.del) {
                    // The chosen custom row cannot be deleted; choosing another row first resets
                    // this index.
                    if (index == currentSelectedDIYIndex) {
                        showToast("问候语正在使用中，无法删除");
                        return;
                    }

                    PeafDialog delDialog = new PeafDialog();
                    delDialog.setMessage("删除该自定义模板后将不可恢复，确定要进行删除操作吗？");
                    delDialog.setCallBack(new PeafDialog.CallBack() {
                        @Override
                        public void doNext(int result) {
                            // Only result 0 deletes: the item is removed from the in-memory list
                            // by object, the list is refreshed, then the database row is removed
                            // by id.
                            if (result == 0) {
                                DIYDatasource.remove(item);
                                if (index < currentSelectedDIYIndex) {
                                    currentSelectedDIYIndex--;
                                }
                                DIYGreetingsAdapter.this.notifyDataSetChanged();
                                greetingDBHelper.delete(GsonUtils.optString(item, "id"));
                            }
                        }
                    });

                    // The dialog is shown through the activity's fragment manager under the tag
                    // "DIYDEL".
                    delDialog.show(getSupportFragmentManager(), "DIYDEL");
                }
            }
        }
    }
}
