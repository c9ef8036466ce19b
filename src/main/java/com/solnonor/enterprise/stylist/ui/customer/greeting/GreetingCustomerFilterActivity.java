/*
 * Lists customers page by page from CustomerPresenter, lets the user tick them one at a time or
 * all at once, and hands the ticked ids and reminder texts to CustomerRemindActivity for a batch
 * reminder. onCreate wires the views, sets the default warn filter and requests page 0. success()
 * appends each returned page, and scrolling to the bottom asks for another. Selection lives in
 * each MemberBean's selected flag; getSelectedInfo rebuilds the id, name and reminder-text lists
 * from those flags and resyncs the select-all checkbox. Choosing a filter in CustomerFilterView
 * clears the list and restarts paging, and an EventBus "customerFilterClose" string closes the
 * screen.
 */
package com.solnonor.enterprise.stylist.ui.customer.greeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.customer.MemberBean;
import com.solnonor.enterprise.stylist.model.customer.WarningItem;
import com.solnonor.enterprise.stylist.ui.customer.list.CustomerListView;
import com.solnonor.enterprise.stylist.ui.customer.presenter.CustomerPresenter;
import com.solnonor.enterprise.stylist.ui.customer.warnning.CustomerRemindActivity;
import com.solnonor.enterprise.stylist.ui.customer.widget.CustomerFilterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 批量提醒
 */
public class GreetingCustomerFilterActivity extends BaseActivity implements View.OnClickListener, CustomerListView, CustomerFilterView.OnFilterSelectedLinstener {

    private static final String TAG = "GreetingCustomerFilterActivity";
    private static final String WARN_STATUS_LOST = "1"; //即将流失
    private static final String WARN_STATUS_PRICE = "2";
    private static final String WARN_STATUS_BORTHDAY = "a"; // 生日提醒

    /**
     * Tag values kept on btnSelectAll; onClick reads the tag to decide whether the next tap
     * selects every row or clears them.
     */
    private static final String KEY_SELECTALL = "SELECTALL";
    private static final String KEY_UNSELECT = "UNSELECT";

    @BindView(R.id.tv_selected_num)
    TextView selectedNum;

    @BindView(R.id.btn_select_all)
    ImageView btnSelectAll;

    @BindView(R.id.btn_select_all_txt)
    TextView btnSelectAllTxt;

    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    /**
     * These three views are looked up with findViewById in initViews rather than bound, so they
     * are null until initViews has run.
     */
    ListView customerListView;

    RelativeLayout defaultView;
    CustomerFilterView customerFilterView;

    private CustomerPresenter presenter;
    /**
     * The same list instance is handed to CustomerAdapter, so adding to or clearing it here and
     * then calling notifyDataSetChanged is what refreshes the rows.
     */
    private List<MemberBean> dataSource = new ArrayList<>();
    private CustomerAdapter adapter;
    private int lastSelectedIndex;

    /**
     * Incremented only in success when a non-empty page arrives, and set back to 0 by onFilter.
     */
    private int page;
    /**
     * True after the last response brought at least one member, false after an empty one; the
     * scroll listener only loads more while it is true.
     */
    private boolean hasMore;
    /**
     * True while a next-page request is pending, so the scroll listener asks for it only once.
     */
    private boolean isLoading;
    /**
     * Given to members arriving in later pages so they come in already ticked while select-all is
     * on; getSelectedInfo also recomputes it from the loaded rows.
     */
    private boolean isSelectedAll;

    /**
     * Current filters sent with every load; filterWarnParams also decides remindItem in
     * batchRemind and the reminder-text format in getSelectedInfo.
     */
    private String filterWarnParams;
    private String filterLevelParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_fragment_greeting_batch_list_layout);
        ButterKnife.bind(this);
        // EventBus rejects registering the same subscriber twice, so the check avoids that error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initViews must come first: initParams attaches the adapter and listeners to
        // customerListView, which initViews looks up, and initParams sets the warn filter that the
        // first loadData sends.
        initViews();
        initParams();
        loadData(page, filterWarnParams, filterLevelParams);
    }

    private void initViews() {
        initNav();
        // The starting tag marks select-all as unchecked, so the first tap on it takes the select
        // branch in onClick.
        btnSelectAll.setTag(KEY_UNSELECT);
        btnSelectAll.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
        customerListView = (ListView) findViewById(R.id.greeting_customer_list);
        defaultView = (RelativeLayout) findViewById(R.id.default_view);
        // 初始化筛选项界面
        customerFilterView = (CustomerFilterView) findViewById(R.id.filter_view);
        customerFilterView.setOnFilterSelectedLinstener(this);
    }

    /**
     * Recounts the ticked rows through getSelectedInfo and updates the label and the next-step
     * button; with an empty list getSelectedInfo returns null and the label is left as it was.
     */
    public void onSelected() {
        Map<String, List<String>> selectedMap = getSelectedInfo();
        if (selectedMap == null) {
            return;
        }
        int selectedNum = selectedMap.get("ids").size();
        this.selectedNum.setText("已选" + selectedNum + "名客户");
        // The next-step button is clickable only when at least one customer is ticked, and its
        // colour switches between c2 and c7 to match.
        if (selectedNum > 0) {
            btnNextStep.setClickable(true);
            btnNextStep.setBackgroundColor(getResources().getColor(R.color.c2));
        } else {
            btnNextStep.setClickable(false);
            btnNextStep.setBackgroundColor(getResources().getColor(R.color.c7));
        }
    }

    /**
     * Changes only the checkbox's tag, image and text colour; the members' selected flags are left
     * alone. getSelectedInfo calls it after every scan.
     */
    public void onSelectedAll(boolean isSelectedAll) {
        if (isSelectedAll) {
            btnSelectAll.setTag(KEY_SELECTALL);
            btnSelectAllTxt.setTextColor(getResources().getColor(R.color.c2));
            btnSelectAll.setImageResource(R.drawable.checkbox_selected);
        } else {
            btnSelectAll.setTag(KEY_UNSELECT);
            btnSelectAllTxt.setTextColor(getResources().getColor(R.color.c4));
            btnSelectAll.setImageResource(R.drawable.checkbox_normal);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the finished activity no longer receives
        // posted strings.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(String message) {
        // Every String posted on the default EventBus arrives here, but only "customerFilterClose"
        // has any effect.
        if ("customerFilterClose".equals(message)) {
            // 筛选界面关闭
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // 勾选全部
        if (v.getId() == R.id.btn_select_all) {
            // Any tag other than SELECTALL, including the starting UNSELECT, ticks every loaded
            // row; otherwise all rows are cleared.
            if (!KEY_SELECTALL.equals(btnSelectAll.getTag())) {
                btnSelectAll.setTag(KEY_SELECTALL);
                btnSelectAll.setImageResource(R.drawable.checkbox_selected);
                selectAll();

            } else {
                btnSelectAll.setTag(KEY_UNSELECT);
                btnSelectAll.setImageResource(R.drawable.checkbox_normal);
                unSelect();
            }
        } else if (v.getId() == R.id.btn_next_step) {
            // The payload is rebuilt from the current flags; an empty list (null) or no ticked row
            // ends the click without opening the reminder screen.
            Map<String, List<String>> selectedMap = getSelectedInfo();
            if (selectedMap == null) {
                return;
            }
            if (selectedMap != null && selectedMap.get("ids").size() == 0) {
                return;
            }
            batchRemind(selectedMap);
        }
    }

    /**
     * The id and text lists are joined in the same row order, so the i-th reminder text belongs to
     * the i-th id; items is passed as an int count. Because the default filter "b" differs from
     * WARN_STATUS_BORTHDAY, remindItem is "1" unless the user picked "a". For example, two ticked
     * rows under "b" send two ids, remindItem "1" and items 2.
     */
    private void batchRemind(Map<String, List<String>> selectedMap) {
        Intent intent = new Intent();
        // 要进行批量提醒的客户的ID
        intent.putExtra("memberId", CommonUtils.ArrayToString(selectedMap.get("ids")));
        // 任务类型（0:生日提醒1:客户关怀提醒）
        intent.putExtra("remindItem", WARN_STATUS_BORTHDAY.equals(filterWarnParams) ? "0" : "1");
        // 提醒内容
        intent.putExtra("remindContext", CommonUtils.ArrayToString(selectedMap.get("remindContext")));
        // 提醒的客户的人数
        intent.putExtra("items", selectedMap.get("ids").size());
        intent.setClass(this, CustomerRemindActivity.class);
        startActivity(intent);
    }

    /**
     * Toggles the filter panel; when opening it, it is primed with the current warn and level
     * filters, an empty third option and type 1.
     */
    @Override
    public void onRightClick() {
        if (customerFilterView.getVisibility() == View.VISIBLE) {
            customerFilterView.setVisibility(View.GONE);
        } else {
            customerFilterView.setVisibility(View.VISIBLE);
            customerFilterView.setOptions(filterWarnParams, filterLevelParams, "");
            customerFilterView.setType(1);
        }
    }

    private void initParams() {
        // "b" is the warn filter used for the first load; getSelectedInfo builds reminder texts
        // from category warnings only for this value.
        filterWarnParams = "b";
        // The activity is passed as the CustomerListView, so load results come back through
        // success and the other callbacks below.
        presenter = new CustomerPresenter(this, null);
        adapter = new CustomerAdapter(this, dataSource);
        customerListView.setAdapter(adapter);
        customerListView.setOnScrollListener(scrollListener);
        customerListView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Every load asks for privateType "0" and the staff id held in CommonResources.currentStaffId.
     */
    private void loadData(int page, String filterWarnParams, String filterLevelParams) {
        String privateType = "0";
        presenter.getInitCsInfo(page, filterWarnParams, filterLevelParams, privateType, CommonResources.currentStaffId);
    }

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only fires once scrolling stops with the last row visible. The size check means a
            // first load under 15 rows never asks for more: with 12 members loaded nothing further
            // is requested.
            if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                if (hasMore && !isLoading && dataSource.size() >= 15) {
                    isLoading = true;
                    loadData(page + 1, filterWarnParams, filterLevelParams);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectOne(position);
        }
    };

    /**
     * Sets the flag on every loaded member, redraws the rows, then lets onSelected update the
     * count; isSelectedAll makes later pages arrive ticked as well.
     */
    public void selectAll() {
        isSelectedAll = true;
        for (MemberBean model : dataSource) {
            model.setSelected(true);
        }
        adapter.notifyDataSetChanged();
        onSelected();
    }

    /**
     * Mirror of selectAll: clears every flag, so pages loaded afterwards arrive unticked.
     */
    public void unSelect() {
        isSelectedAll = false;
        for (MemberBean model : dataSource) {
            model.setSelected(false);
        }
        adapter.notifyDataSetChanged();
        onSelected();
    }

    /**
     * Toggles the tapped row's flag; onSelected then recounts, and getSelectedInfo turns
     * select-all on when this tick completes the loaded list, for example ticking the last of 15
     * unticked rows.
     */
    public void selectOne(int position) {
        MemberBean memberBean = dataSource.get(position);
        if (memberBean.isSelected()) {
            memberBean.setSelected(false);
        } else {
            dataSource.get(position).setSelected(true);
        }
        adapter.notifyDataSetChanged();
        onSelected();
    }

    /**
     * 获得筛选过滤要提交的参数：所选中客户的名称以及备注信息
     */
    public Map<String, List<String>> getSelectedInfo() {
        // On an empty list the box is shown unchecked and null is returned, which callers take as
        // nothing to do. Otherwise the map always holds ids, names and remindContext as parallel
        // lists in row order.
        if (dataSource.size() == 0) {
            onSelectedAll(false);
            return null;
        }
        Map<String, List<String>> resultMap = new HashMap<>();
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<String> remindContexts = new ArrayList<>();
        resultMap.put("ids", ids);
        resultMap.put("names", names);
        resultMap.put("remindContext", remindContexts);
        for (int i = 0; i < dataSource.size(); i++) {
            MemberBean memberBean = dataSource.get(i);
            if (memberBean.isSelected()) {
                ids.add(memberBean.getId());
                names.add(memberBean.getName());
                // Under filter "b" each text comes from the member's first category warning as
                // key>value天, for example key "A" with value 30 gives "A>30天"; under any other
                // filter every row gets the fixed birthday text.
                if ("b".equals(filterWarnParams)) {
                    WarningItem warningItem = memberBean.getCategoryWarningList().get(0);
                    StringBuffer sb = new StringBuffer();
                    remindContexts.add(sb.append(warningItem.getKey()).append(">").append(warningItem.getValue()).append("天").toString());
                } else {
                    remindContexts.add("生日提醒");
                }
            }
        }
        // Compares against the loaded rows only, so ticking all 15 rows of a single loaded page
        // marks select-all even if the server holds more.
        if (names.size() == dataSource.size()) {
            onSelectedAll(true);
            isSelectedAll = true;
        } else {
            onSelectedAll(false);
            isSelectedAll = false;
        }
        return resultMap;
    }

  @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void success(List<MemberBean> dataSource) {
        // Logs the page size on the error channel with this screen's TAG.
        LogUtils.e(TAG,"success: " + dataSource.size());
        isLoading = false;
        if (dataSource != null && dataSource.size() > 0) {
            // Pages are appended rather than replacing the list, and each new row takes the
            // current isSelectedAll flag before it is shown.
            for (MemberBean model : dataSource) {
                model.setSelected(isSelectedAll);
                this.dataSource.add(model);
            }
            adapter.notifyDataSetChanged();

            page++;
            hasMore = true;
            // Re-running selectAll refreshes the count label so it includes the rows just added.
            if (isSelectedAll) {
                selectAll();
            }
        } else {
            hasMore = false;
        }
        // The placeholder view shows only when nothing at all has been loaded; an empty later page
        // leaves the existing rows in place.
        if (this.dataSource.size() == 0) {
            defaultView.setVisibility(View.VISIBLE);
        } else {
            defaultView.setVisibility(View.GONE);
        }
    }


    @Override
    public void faild() {
        isLoading = false;
    }

    @Override
    public void loadMore(List<MemberBean> dataSource) {

    }

    @Override
    public void updateTagSuccess() {

    }

    @Override
    public void updatePageError() {

    }


    @Override
    public void showLoading() {
        // Forwards to the base activity's loader with an empty message.
        super.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    /**
     * Renders rows straight from the activity's list reference; getItemId always returns 0, so
     * rows are told apart only by position.
     */
    class CustomerAdapter extends BaseAdapter {
        private List<MemberBean> dataSource;
        LayoutInflater layoutInflater;

        public CustomerAdapter(Context context, List<MemberBean> dataSource) {
            this.dataSource = dataSource;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return dataSource.size();
        }

        @Override
        public Object getItem(int position) {
            return dataSource.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when the ListView offers no recycled view; the child
            // lookups are cached in a ViewHolder kept in the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.custormer_info_listitem_greeting, null);
                holder.custormerlistFace = convertView.findViewById(R.id.iv_item_custormerlist_face);
                holder.custormerName = convertView.findViewById(R.id.tv_item_custormerlist_name);
                holder.storeMembersTag = convertView.findViewById(R.id.store_members_tag);
                holder.selectedFlag = convertView.findViewById(R.id.img_selected_flag);
                holder.itemWarn = convertView.findViewById(R.id.tv_item_warn); //预警图标
                holder.itemTag = convertView.findViewById(R.id.tv_item_tag); //等级标签

                holder.tvItemWarnItem = convertView.findViewById(R.id.tv_item_warn_item); // 分类
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rows are recycled, so the store-member tag, check image, warn label and level tag
            // below each set both their shown and their hidden state; otherwise a row would keep
            // the previous member's look.
            MemberBean model = dataSource.get(position);
            ImageUtils.loadRounded(model.getImgUrl(), holder.custormerlistFace, 6, 104);
            holder.custormerName.setText(model.getName().toString());

            //门店会员标识
            if (!TextUtils.isEmpty(model.getMemberType())) {
                // The store-member mark shows only when memberType is exactly "0"; an empty or any
                // other value hides it.
                if ("0".equals(model.getMemberType())) {
                    holder.storeMembersTag.setVisibility(View.VISIBLE);
                } else {
                    holder.storeMembersTag.setVisibility(View.GONE);
                }
            } else {
                holder.storeMembersTag.setVisibility(View.GONE);
            }

            //是否选中
            if (model.isSelected()) {
                holder.selectedFlag.setImageResource(R.drawable.checkbox_selected);
            } else {
                holder.selectedFlag.setImageResource(R.drawable.checkbox_normal);
            }
            //设置图标
            Context context = GreetingCustomerFilterActivity.this;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.itemTag.getLayoutParams();
            // A non-empty warnStatusId shows the warn label and pushes the level tag right by the
            // y50 dimension; without one the margin goes back to 0.
            if (!TextUtils.isEmpty(model.getWarnStatusId())) {
                holder.itemWarn.setVisibility(View.VISIBLE);
                layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.y50);
                holder.itemTag.setLayoutParams(layoutParams);
                // The checks use contains and run in order, so "1" wins over "2" and "2" over "a":
                // an id such as "1,a" shows 即将流失.
                if (model.getWarnStatusId().contains(WARN_STATUS_LOST)) {
                    holder.itemWarn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_will_be_lost, 0, 0, 0);
                    holder.itemWarn.setText(" 即将流失");
                } else if (model.getWarnStatusId().contains(WARN_STATUS_PRICE)) {
                    holder.itemWarn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_warn_lost, 0, 0, 0);
                    holder.itemWarn.setText(" 已流失");
                } else if (model.getWarnStatusId().contains(WARN_STATUS_BORTHDAY)) {
                    holder.itemWarn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.customer_borthday_icon, 0, 0, 0);
                    holder.itemWarn.setText(" 即将生日");
                } else {
                    holder.itemWarn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.itemWarn.setText("");
                }
                holder.itemWarn.setTextColor(context.getResources().getColor(R.color.c9));
            } else {
                holder.itemWarn.setVisibility(View.GONE);
                layoutParams.leftMargin = 0;
                holder.itemTag.setLayoutParams(layoutParams);
            }

            //tag：等级标签（0-普通客户 1-白银客户 2-黄金客户,3-钻石客户 ）
            if ("0".equals(model.getMemberTag())) {
                holder.itemTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tag_level_1, 0, 0, 0);
                holder.itemTag.setText(" 普通客户");
                holder.itemTag.setTextColor(context.getResources().getColor(R.color.c4));
            } else if ("1".equals(model.getMemberTag())) {
                holder.itemTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tag_level_2, 0, 0, 0);
                holder.itemTag.setText(" 白银客户");
                holder.itemTag.setTextColor(context.getResources().getColor(R.color.c9));
            } else if ("2".equals(model.getMemberTag())) {
                holder.itemTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tag_level_3, 0, 0, 0);
                holder.itemTag.setText(" 黄金客户");
                holder.itemTag.setTextColor(context.getResources().getColor(R.color.c8));
            } else if ("3".equals(model.getMemberTag())) {
                holder.itemTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tag_level_4, 0, 0, 0);
                holder.itemTag.setText(" 钻石客户");
                holder.itemTag.setTextColor(context.getResources().getColor(R.color.c2));
            } else {
                holder.itemTag.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.itemTag.setText("");
                holder.itemTag.setTextColor(context.getResources().getColor(R.color.c2));
            }

            //设置客户分类
            ArrayList<WarningItem> categoryWarningList = model.getCategoryWarningList();
            // Only the first category item is shown, formatted the same way as the reminder text
            // built in getSelectedInfo.
            if (categoryWarningList != null && categoryWarningList.size() > 0) {
                WarningItem warningItem = categoryWarningList.get(0);
                if (warningItem != null) {
                    holder.tvItemWarnItem.setVisibility(View.VISIBLE);
                    holder.tvItemWarnItem.setText(warningItem.getKey() + ">" + warningItem.getValue() + "天");
                } else {
                    holder.tvItemWarnItem.setVisibility(View.GONE);
                }
            } else {
                holder.tvItemWarnItem.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Per-row cache of child views, stored in the row's tag so recycled rows skip the lookups.
         */
        class ViewHolder {
            ImageView custormerlistFace;
            TextView custormerName;
            ImageView storeMembersTag;
            ImageView selectedFlag;

            TextView itemWarn;//预警
            TextView itemTag;//等级
            TextView tvItemWarnItem;//分类
        }
    }

    @Override
    public void onFilter(String warnParams, String levelParams, String tagParams) {
        // Clears the flags while the old rows still exist. When the list is already empty,
        // onSelected returns before touching the label, so it is zeroed directly below.
        unSelect();
        // 恢复成原来的
        selectedNum.setText("已选" + 0 + "名客户");
        btnSelectAll.setTag(KEY_UNSELECT);

        filterWarnParams = warnParams;
        filterLevelParams = levelParams;
        // Paging restarts from 0, and the old rows are dropped before the request so success
        // appends only to the new result set.
        page = 0;
        if (dataSource.size() > 0) {
            dataSource.clear();
            adapter.notifyDataSetChanged();
        }
        // Sends the same request as loadData, with privateType "0" and the current staff id.
        presenter.getInitCsInfo(page, filterWarnParams, filterLevelParams, "0", CommonResources.currentStaffId);
    }
}
