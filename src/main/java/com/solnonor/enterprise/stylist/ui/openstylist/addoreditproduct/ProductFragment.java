/*
 * Lists one category's items page by page, either of type "1" (projects) or type "2" (products),
 * and lets the user edit or delete them. Pages are fetched through ConsumePresenter.queryItem and
 * handed to the base fragment. Tapping a row adds "bean_" entries for that item to the shared
 * category map and opens the matching edit dialog. Saving, or swiping to delete, sends the item as
 * JSON to ProjectAndProductPresenter with "update" or "delete". mOperation records the last
 * request so the result callbacks know which toast, dialog or list change applies. After an
 * update, the new category id is posted on EventBus, and every registered page whose category id
 * matches reloads.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.addoreditproduct;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.BaseSwipeMenuRecyclerViewFragment;
import com.solnonor.enterprise.stylist.ui.common.ConsumeContract;
import com.solnonor.enterprise.stylist.ui.common.ConsumePresenter;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.CategoryItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.ConsumeItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The lint check is suppressed because of the constructor with arguments. Its values are also
 * written to the saved-state Bundle so a page rebuilt through the no-argument constructor gets
 * them back.
 */
@SuppressLint("ValidFragment")
public class ProductFragment extends BaseSwipeMenuRecyclerViewFragment<ConsumeItemBean> implements ConsumeContract.View,ProjectAndProductContract.View {

    private String mCategoryId;
    private String mType;
    private AddProjectDailog mAddProjectDailog;
    private ProjectAndProductPresenter mPresenter;
    private ConsumePresenter mConsumePresenter;
    private int mAdapterPosition;
    private String mOperation;
    /**
     * Category label-to-id entries shared with the edit dialogs. Row taps add the "bean_" keys to
     * this same map.
     */
    private LinkedHashMap<String, String> mCatoryStringMap = new LinkedHashMap<>();
    private AddProductDailog mAddProductDailog;
    /**
     * Category chosen in the last edit. It is posted after a successful update so the page for
     * that category refreshes.
     */
    private String mChangeCategoryId;

    public ProductFragment() {
    }

    public ProductFragment(String categoryId, String dataType, LinkedHashMap<String, String> catoryStringMap) {
        mCategoryId = categoryId;
        mType = dataType;
        mCatoryStringMap.putAll(catoryStringMap);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // State is restored only when the bundle contains "catoryKeys". Otherwise the values given
        // to the constructor stay in place.
        if (savedInstanceState != null && savedInstanceState.containsKey("catoryKeys")) {
            mCategoryId = savedInstanceState.getString("categoryId");
            mType = savedInstanceState.getString("type");
            mCatoryStringMap.putAll(ViewPagerTablayoutFragment.restoreCategories(savedInstanceState));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("categoryId", mCategoryId);
        outState.putString("type", mType);
        // The category map is stored through ViewPagerTablayoutFragment.saveCategories and rebuilt
        // in onCreate with restoreCategories.
        ViewPagerTablayoutFragment.saveCategories(outState, mCatoryStringMap);
    }

    @Override
    protected void changeUI() {
        mRecyclerView.setPadding(0,getResources().getDimensionPixelSize(R.dimen.y40),0,0);
    }

    @Override
    protected void initPresenterAdapter() {
        // The guard avoids registering twice if this setup runs again, because EventBus rejects a
        // duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPresenter = new ProjectAndProductPresenter(getActivity(), this);
        mConsumePresenter = new ConsumePresenter(this);
        // The adapter shares mDatas, so removals made here show once the adapter is notified.
        mAdapter = new ProcutOrTakeoutRecyclerViewAdapter(getActivity(), mDatas);
        ((ProcutOrTakeoutRecyclerViewAdapter) mAdapter).setItemItemOnClickListener(new ProcutOrTakeoutRecyclerViewAdapter.ItemItemOnClickListener() {
            @Override
            public void itemItemOnClickListener(View view, final int position) {
                if ("1".equals(mType)) {
                    final ConsumeItemBean consumeItemBean = mDatas.get(position);
                    // Putting existing keys into a LinkedHashMap replaces their values in place,
                    // so repeated taps overwrite the "bean_" entries instead of adding new ones.
                    // The category id comes from this page, not from the tapped item.
                    mCatoryStringMap.put("bean_itemName",consumeItemBean.getItemName());
                    mCatoryStringMap.put("bean_itemPrice",consumeItemBean.getItemPrice());
                    mCatoryStringMap.put("bean_categoryId",mCategoryId);
                    // A new dialog is built on each tap and kept in a field so the success
                    // callback can dismiss it.
                    mAddProjectDailog = new AddProjectDailog(getActivity(), mCatoryStringMap);
                    mAddProjectDailog.setOnDialogItemClick(new AddProjectDailog.OnDialogItemClick() {
                        @Override
                        public void addProjectSave(String producName, String projectPrice, String categoryId) {
                            // Recorded before the request is sent, so the success callback can
                            // announce the category the item now belongs to.
                            mChangeCategoryId = categoryId;
                            HashMap<String , Object> map = new HashMap<>();
                            map.put("itemId", consumeItemBean.getItemId());
                            map.put("companyId", CommonResources.getCompanyId());
                            map.put("storeId", CommonResources.currentStoreId);
                            map.put("itemName", producName);
                            map.put("categoryId", categoryId);
                            map.put("itemPrice", projectPrice);
                            String args4 = GsonUtils.toJson(map);
                            mOperation = "updateProject";
                            // The reply arrives through successAddOrEditProject or
                            // failedAddOrEditProject, which check mOperation.
                            mPresenter.addOrEditProject(args4,"update");
                        }
                    });
                    mAddProjectDailog.show();
                } else if("2".equals(mType)){
                    final ConsumeItemBean consumeItemBean = mDatas.get(position);
                    mCatoryStringMap.put("bean_itemName",consumeItemBean.getItemName());
                    mCatoryStringMap.put("bean_itemPrice",consumeItemBean.getItemPrice());
                    mCatoryStringMap.put("bean_categoryId",mCategoryId);
                    mAddProductDailog = new AddProductDailog(getActivity(), mCatoryStringMap);
                    mAddProductDailog.setOnDialogItemClick(new AddProductDailog.OnDialogItemClick() {
                        @Override
                        public void addProductSave(String producName, String projectPrice, String categoryId) {
                            mChangeCategoryId = categoryId;
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("itemId", consumeItemBean.getItemId());
                            map.put("companyId", CommonResources.getCompanyId());
                            map.put("storeId", CommonResources.currentStoreId);
                            map.put("itemName", producName);
                            map.put("categoryId", categoryId);
                            map.put("itemPrice", projectPrice);
                            String args4 = GsonUtils.toJson(map);
                            mOperation = "updateProduct";
                            mPresenter.addOrEditProduct(args4,"update");
                        }
                    });
                    mAddProductDailog.show();
                }
            }
        });
    }

    @Override
    protected void DeleteItem(int position) {
        // Saved so that a successful delete removes this row. The list is only changed after the
        // server reports success.
        mAdapterPosition = position;
        ConsumeItemBean consumeItemBean = mDatas.get(position);
        if ("1".equals(mType)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("companyId", CommonResources.getCompanyId());
            map.put("storeId", CommonResources.currentStoreId);
            map.put("categoryId", mCategoryId);
            map.put("itemName", consumeItemBean.getItemName());
            map.put("itemId", consumeItemBean.getItemId());
            map.put("itemPrice", consumeItemBean.getItemPrice());
            String args4 = GsonUtils.toJson(map);
            mOperation = "deleteProject";
            mPresenter.addOrEditProject(args4,"delete");
        } else if ("2".equals(mType)){
            HashMap<String, Object> map = new HashMap<>();
            map.put("companyId", CommonResources.getCompanyId());
            map.put("storeId", CommonResources.currentStoreId);
            map.put("categoryId", mCategoryId);
            map.put("itemName", consumeItemBean.getItemName());
            map.put("itemId", consumeItemBean.getItemId());
            map.put("itemPrice", consumeItemBean.getItemPrice());
            String args4 = GsonUtils.toJson(map);
            mOperation = "deleteProduct";
            mPresenter.addOrEditProduct(args4,"delete");
        }
    }

    @Override
    protected void requestData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", mType);
        map.put("categoryId", mCategoryId);
        map.put("storeId", CommonResources.currentStoreId);
        map.put("companyId", CommonResources.getCompanyId());
        // pageNo and pageSize come from the base fragment, which advances them for paging.
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        mConsumePresenter.queryItem(map);
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void success(Object object) {

    }

    @Override
    public void failed(String args1) {
        // Stops the pull-to-refresh spinner so a failed load does not leave it spinning.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void showDefaultView() {

    }

    @Override
    public void queryItemSuccess(ArrayList<ConsumeItemBean> consumeItemBeen) {
        // The base fragment's successAfter takes the page of results.
        successAfter(consumeItemBeen);
    }

    /**
     * Receives every String posted on the default bus. Because it is not marked sticky, it does
     * not get events posted before this page registered.
     */
    @Subscribe
    public void refreshCategory(String object) {
        // Only the page showing the posted category reloads. Other pages ignore the event.
        if (mCategoryId.equals(object)) {
            refreshCircleData();
        }
    }

    @Override
    public void queryCategoryItemSuccess(ArrayList<CategoryItemBean> categoryItemBeen) {

    }

    @Override
    public void successAddOrEditProject(String args1) {
        // On update success the dialog closes, the list reloads, and the chosen category id is
        // posted, so the page of the target category also reloads when the item moves.
        if ("updateProject".equals(mOperation)) {
            mAddProjectDailog.dismiss();
            refreshCircleData();
            EventBus.getDefault().postSticky(mChangeCategoryId);
            ToastUtils.showStringToast("修改成功!");
        } else if ("deleteProject".equals(mOperation)) {
            ToastUtils.showStringToast("删除成功!");
            // Removes the row recorded in DeleteItem and redraws the whole list, which also
            // rebinds the click positions.
            mDatas.remove(mAdapterPosition);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failedAddOrEditProject(String args1) {
        // On update failure the dialog stays open, so the user can retry without re-entering the
        // values.
        if ("updateProject".equals(mOperation)) {
            ToastUtils.showStringToast("修改失败,请稍后再试!");
        } else if ("deleteProject".equals(mOperation)) {
            ToastUtils.showStringToast("删除失败,请稍后再试!");
        }
    }

    @Override
    public void successAddOrEditProduct(String args1) {
        // Same flow as the project case, using the product dialog and the product operation names.
        if ("updateProduct".equals(mOperation)) {
            mAddProductDailog.dismiss();
            refreshCircleData();
            EventBus.getDefault().postSticky(mChangeCategoryId);
            ToastUtils.showStringToast("修改成功!");
        } else if ("deleteProduct".equals(mOperation)){
            ToastUtils.showStringToast("删除成功!");
            mDatas.remove(mAdapterPosition);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failedAddOrEditProduct(String args1) {
        if ("updateProduct".equals(mOperation)) {
            ToastUtils.showStringToast("修改失败,请稍后再试!");
        } else if ("deleteProduct".equals(mOperation)){
            ToastUtils.showStringToast("删除失败,请稍后再试!");
        }
    }
}
