/*
 * An Android screen lets the user build a list of consumption items with quantities and an
 * original-price total, then hands that list back to the caller. Categories are loaded through the
 * presenter at start. Tapping a category opens the left drawer and loads that category's items.
 * Tapping an item adds it to the selected list or raises its quantity, then closes the drawer. The
 * selected list starts from the "selected_items" intent extra and is returned under the same key
 * with RESULT_OK on save. mTotalPrice is adjusted step by step on each add, delete and count
 * change, and updatePriceText redraws it.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.common.ConsumeContract;
import com.solnonor.enterprise.stylist.ui.common.ConsumePresenter;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.adapter.ConsumeCategoryAdapter;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.adapter.ConsumeItemAdapter;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.adapter.SelectedConsumeItemAdapter;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.CategoryItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.ConsumeItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 创建 消费项目
 */
 public class CreateConsumeItemActivity extends BaseActivity implements ConsumeContract.View,
         View.OnClickListener,
         SelectedConsumeItemAdapter.ItemActionListener {
     /**
      * Category list shared with mCategoryAdapter and filled by queryCategoryItemSuccess.
      */
     private ArrayList<CategoryItemBean> mCategoryData = new ArrayList<>();
     private ConsumeCategoryAdapter mCategoryAdapter;
     /**
      * Items of the category chosen last, shared with mItemAdapter and replaced on each
      * queryItemSuccess.
      */
     private ArrayList<ConsumeItemBean> mItemsData = new ArrayList<>();
     /**
      * Picked items with their quantities, shared with the selected-items adapter and returned on
      * save; it holds the bean objects themselves, so quantity changes alter those objects.
      */
     private ArrayList<ConsumeItemBean> mSelectedData = new ArrayList<>();
     private ConsumeItemAdapter mItemAdapter;
     private SelectedConsumeItemAdapter mSelectedConsumeItemAdapter;
     private DrawerLayout mDrawerLayout;
     /**
      * Index into mCategoryData, compared in CategoryItemClick to decide whether a tap only closes
      * the drawer.
      */
     private int mSelectedPos = 0;      // 当前选择的项目类型
     /**
      * Sum of price times quantity over mSelectedData, updated by deltas rather than recomputed.
      */
     private double mTotalPrice = 0.0;  // 总价格
     private TextView mTotalPriceTv;
     private ConsumePresenter mPresenter;
     private String mMoneyFormat;

     @Override
     protected void onCreate(@Nullable Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.create_consume_item_lay);
         // initView must run first: initData notifies adapters and calls updatePriceText, which
         // need the views and mMoneyFormat to exist.
         initView();
         initData();
     }

     private void initView() {
         initNav();
         // Needed before updatePriceText runs at the end of initView.
         mMoneyFormat = getString(R.string.money_format);
         findViewById(R.id.save).setOnClickListener(this);

         mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
         ListView categoryList = (ListView) findViewById(R.id.category_list);
         mCategoryAdapter = new ConsumeCategoryAdapter(this, mCategoryData);
         categoryList.setAdapter(mCategoryAdapter);
         categoryList.setOnItemClickListener(new CategoryItemClick());

         ListView itemList = (ListView) findViewById(R.id.item_list);
         mItemAdapter = new ConsumeItemAdapter(this, mItemsData);
         itemList.setAdapter(mItemAdapter);
         itemList.setOnItemClickListener(new ConsumeItemClick());

         ListView selectedList = (ListView) findViewById(R.id.selected_list);
         mSelectedConsumeItemAdapter = new SelectedConsumeItemAdapter(this, mSelectedData);
         mSelectedConsumeItemAdapter.setActionListener(this);
         selectedList.setAdapter(mSelectedConsumeItemAdapter);

         mTotalPriceTv = (TextView) findViewById(R.id.total_price);
         updatePriceText();
     }

     private void initData() {
         // Unchecked cast; the extra may be absent, giving null, which is skipped below.
         List<ConsumeItemBean> selectedItems = (List<ConsumeItemBean>) getIntent().getSerializableExtra("selected_items");
         if (selectedItems != null && !selectedItems.isEmpty()) {
             mSelectedData.addAll(selectedItems);
             mSelectedConsumeItemAdapter.notifyDataSetChanged();
         }
         // Builds the starting total from preloaded items; for example, price "25.5" with quantity
         // 2 adds 51.0. A price string that is not a number makes parseDouble throw.
         for (int i = 0; i < mSelectedData.size(); i++) {
             ConsumeItemBean bean = mSelectedData.get(i);
             mTotalPrice += Double.parseDouble(bean.getItemPrice()) * bean.getItemNum();
         }
         updatePriceText();
         // Created after the views, and category clicks call queryItem, which depends on this
         // presenter.
         mPresenter = new ConsumePresenter(this);
         HashMap<String, String> params = new HashMap<>();
         params.put("companyId", CommonResources.getCompanyId());
         // The answer arrives in queryCategoryItemSuccess.
         mPresenter.queryCategoryItem(params);
     }

     @Override
     public void success(Object object) {
     }

     @Override
     public void queryCategoryItemSuccess(ArrayList<CategoryItemBean> categoryItems) {
         // Appends to what is already there rather than replacing it.
         mCategoryData.addAll(categoryItems);
         mCategoryAdapter.notifyDataSetChanged();
     }

     @Override
     public void queryItemSuccess(ArrayList<ConsumeItemBean> consumeItems) {
         // Cleared first so the list shows only the newly chosen category's items.
         mItemsData.clear();
         mItemsData.addAll(consumeItems);
         mItemAdapter.notifyDataSetChanged();
     }

     @Override
     public void failed(String msg) {

     }

     @Override
     public void showEmptyTips() {

     }

     @Override
     public void showLoading() {
         showLoading("");
     }

     @Override
     public void hiddenLoading() {
         hideLoading();
     }

     /**
      * Requests the first page, of up to 100 items, for one category; results come back in
      * queryItemSuccess.
      */
     private void queryItem(CategoryItemBean bean) {
         HashMap<String, String> params = new HashMap<>();
         params.put("type", bean.getType());
         params.put("storeId", CommonResources.currentStoreId);
         params.put("companyId", CommonResources.getCompanyId());
         params.put("categoryId", bean.getId());
         params.put("pageNo", "1");
         params.put("pageSize", "100");
         mPresenter.queryItem(params);
     }

     class CategoryItemClick implements AdapterView.OnItemClickListener {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             // A second tap on the selected category while the drawer is open just closes it.
             // mSelectedPos starts at 0, but with the drawer closed a tap on position 0 still
             // loads its items.
             if (mDrawerLayout.isDrawerOpen(Gravity.LEFT) && mSelectedPos == position) {
                 mDrawerLayout.closeDrawer(Gravity.LEFT);
                 return;
             }
             // Highlight is updated before the drawer opens, so the list shows the new choice at
             // once.
             mCategoryAdapter.setSelectedPos(position);
             mCategoryAdapter.notifyDataSetChanged();
             mSelectedPos = position;
             if (!mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                 mDrawerLayout.openDrawer(Gravity.LEFT);
             }
             CategoryItemBean bean = mCategoryData.get(position);
             queryItem(bean);
         }
     }

     @Override
     public void onClick(View v) {
         int id = v.getId();
         if (id == R.id.save) {
             if (mSelectedData.isEmpty()) {
                 ToastUtils.showStringToast("您还没有选择项目");
             } else {
                 // Reuses the launching intent, so its original extras go back along with
                 // selected_items.
                 Intent intent = getIntent();
                 Bundle bundle = new Bundle();
                 bundle.putSerializable("selected_items", mSelectedData);
                 intent.putExtras(bundle);
                 setResult(RESULT_OK, intent);
                 finish();
             }
         }
     }

     class ConsumeItemClick implements AdapterView.OnItemClickListener {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             // Matches by itemId. A match has its quantity raised by one; otherwise the bean
             // itself is added. Either way the total grows by one unit price, so tapping a "30"
             // item twice adds 30 and then 30 more.
             ConsumeItemBean consumeItemBean = mItemsData.get(position);
             int selectedSize = mSelectedData.size();
             boolean isFounded = false;
             // The loop does not stop at the first match, so every entry with the same itemId is
             // incremented.
             for (int i = 0; i < selectedSize; i++) {
                 ConsumeItemBean selectedBean = mSelectedData.get(i);
                 if (selectedBean.getItemId().equals(consumeItemBean.getItemId())) {
                     isFounded = true;
                     int count = selectedBean.getItemNum() + 1;
                     selectedBean.setItemNum(count);
                 }
             }
             if (!isFounded) {
                 mSelectedData.add(consumeItemBean);
             }
             // parseDouble throws if the item's price string is not a number.
             mTotalPrice += Double.parseDouble(consumeItemBean.getItemPrice());
             updatePriceText();
             mSelectedConsumeItemAdapter.notifyDataSetChanged();
             if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                 mDrawerLayout.closeDrawer(Gravity.LEFT);
             }
         }
     }

     @Override
     public void itemDelete(int position) {
         // The bean is read before removal because its price and quantity give the amount to
         // subtract; price "12" with quantity 3 subtracts 36.
         ConsumeItemBean bean = mSelectedData.get(position);
         mTotalPrice -= (Double.parseDouble(bean.getItemPrice()) * bean.getItemNum());
         updatePriceText();
         mSelectedData.remove(position);
         mSelectedConsumeItemAdapter.notifyDataSetChanged();
     }

     @Override
     public void itemCountChange(int position, int count) {
         ConsumeItemBean consumeItemBean = mSelectedData.get(position);
         // Each call moves the total by one unit price: down when the new count is lower than the
         // stored quantity, otherwise up, which includes an equal count.
         if (consumeItemBean.getItemNum() > count) {
             mTotalPrice -= Double.parseDouble(consumeItemBean.getItemPrice());
         } else {
             mTotalPrice += Double.parseDouble(consumeItemBean.getItemPrice());
         }
         // Stored only after the comparison, which needs the old quantity.
         consumeItemBean.setItemNum(count);
         updatePriceText();
     }

     /**
      * 更新总价文本
      */
     private void updatePriceText() {
         // The text is a four-character label, two spaces, then the formatted total.
         StringBuffer ts = new StringBuffer();
         ts.append("原价总额");
         String totalMoney = String.format(mMoneyFormat, mTotalPrice);
         ts.append("  ").append(totalMoney);
         SpannableString ss = new SpannableString(ts.toString());
         // Start index 4 is the label's length, so the color covers the two spaces and the amount
         // but not the label.
         ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c47))
                 , 4, ts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         mTotalPriceTv.setText(ss);
     }

     @Override
     public void onBackPressed() {
         // System back goes through the confirmation dialog instead of finishing at once.
         backClick();
     }

     @Override
     public void onBackClick() {
         // The navigation-bar back action shares the same confirmation.
         backClick();
     }

     private void backClick() {
         int positive = getResources().getColor(R.color.c47);
         int negative = getResources().getColor(R.color.c4);
         // Confirming leaves without saving; cancelling stays on the screen with the selection
         // kept.
         new CommonDialog.Builder(this).setContentMessage("确定不保存，直接返回吗？")
                 .setNegetiveTextAttr("取消", negative)
                 .setPositiveTextAttr("确定", positive)
                 .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int which) {
                         // Finishes without setResult, so the caller receives Android's default
                         // RESULT_CANCELED and no selected_items.
                         finish();
                     }
                 })
                 .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                     // The negative button's listener does nothing, so the selection is left as it
                     // was.
                     @Override
                     public void onClick(DialogInterface dialog, int which) {
                     }
                 }).create().show();
     }
 }
