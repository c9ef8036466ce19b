/*
 * Builds a screen with two pager pages that list categorized items, and adds new items through
 * bottom dialogs. On start it asks ConsumePresenter for the company's categories.
 * queryCategoryItemSuccess splits them by type into two insertion-ordered name-to-id maps, then
 * hands each map to one pager fragment and to one of the add dialogs. When a dialog's save
 * callback fires, the activity builds a JSON request and sends it through
 * ProjectAndProductPresenter. The matching success callback dismisses that dialog and posts the
 * saved category id as a sticky EventBus event. The two maps are created only inside
 * queryCategoryItemSuccess.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.addoreditproduct;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.segment.SegmentControl;
import com.solnonor.enterprise.common.view.viewpager.StaticViewPager;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.common.ConsumeContract;
import com.solnonor.enterprise.stylist.ui.common.ConsumePresenter;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.CategoryItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.ConsumeItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：产品目录编辑
 */

public class AddOrEditProductActivity extends AppCompatActivity implements SegmentControl.OnSegmentControlClickListener,
        ConsumeContract.View, View.OnClickListener, ProjectAndProductContract.View {
    private ImageView mBack;
    private SegmentControl mSegmentControl;
    private StaticViewPager contentViewpager;
    private ProjectAndProductPresenter mPresenter;
    private AddProjectDailog mAddProjectDailog;
    private AddProductDailog mAddProductDailog;
    /**
     * Categories whose type is "1", keyed by name with the id as value, plus a trailing "type"→"1"
     * entry. They feed page 0 and AddProjectDailog.
     */
    private LinkedHashMap<String, String> mProductString;
    /**
     * All other categories, plus a trailing "type"→"2" entry. They feed page 1 and
     * AddProductDailog.
     */
    private LinkedHashMap<String, String> mTakeoutString;
    /**
     * Category id from the most recent dialog save, held until the add result arrives so it can be
     * posted on EventBus.
     */
    private String mCategoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_product);
        // The views are bound before the query starts, because the query's success callback sets
        // the adapter on contentViewpager.
        initViews();
        initData();
    }

    private void initData() {
        // This activity is the presenter's view, so the category list comes back through
        // queryCategoryItemSuccess.
        ConsumePresenter presenter = new ConsumePresenter(this);
        HashMap<String, String> map = new HashMap<>();
        // The query is scoped to the current company only.
        map.put("companyId", CommonResources.getCompanyId());
        presenter.queryCategoryItem(map);
    }

    private void initViews() {
        mBack = (ImageView) findViewById(R.id.peaf_common_menu_leftimage);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddOrEditProductActivity.this.finish();
            }
        });
        contentViewpager = (StaticViewPager) findViewById(R.id.content_viewpager);
        mSegmentControl = (SegmentControl) findViewById(R.id.peaf_vedio_segment_control);
        mSegmentControl.setOnSegmentControlClickListener(this);
        findViewById(R.id.add_project).setOnClickListener(this);
        findViewById(R.id.add_product).setOnClickListener(this);
        // Add results come back through successAddOrEditProject/Product, or through the matching
        // failed callbacks.
        mPresenter = new ProjectAndProductPresenter(this, this);

    }


    @Override
    public void onSegmentControlClick(int index) {
        // Segment index equals pager page index, because page 0 is the type "1" fragment and page
        // 1 is the other one. Any other index is ignored.
        switch (index) {
            case 0://点击了项目
                contentViewpager.setCurrentItem(0);
                break;
            case 1://点击了产品
                contentViewpager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void queryItemSuccess(ArrayList<ConsumeItemBean> list) {

    }

    @Override
    public void queryCategoryItemSuccess(ArrayList<CategoryItemBean> list) {
        //将产品类型分到不同的集合
        mProductString = new LinkedHashMap<>();
        // Fresh maps are made on every call, so a repeated query replaces the earlier categories
        // rather than merging with them.
        mTakeoutString = new LinkedHashMap<>();
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CategoryItemBean categoryItemBean = list.get(i);
                // Only an exact "1" goes into the first map. Any other value, null included, goes
                // into mTakeoutString.
                if ("1".equals(categoryItemBean.getType())) {
                    mProductString.put(categoryItemBean.getName(), categoryItemBean.getId());
                } else {
                    mTakeoutString.put(categoryItemBean.getName(), categoryItemBean.getId());
                }
            }
        }
        // "type" is put after every category, so in a LinkedHashMap it comes last. The dialogs
        // skip this key when they pick a category. An empty or null list still yields two maps,
        // each holding only this entry.
        mProductString.put("type", "1");
        mTakeoutString.put("type", "2");
        ViewPagerTablayoutFragment productFragment = new ViewPagerTablayoutFragment(mProductString);
        ViewPagerTablayoutFragment takeOutFragment = new ViewPagerTablayoutFragment(mTakeoutString);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(productFragment);
        fragmentList.add(takeOutFragment);
        // The fragment order here fixes which page each segment index shows.
        CommonFragemntPagerAdapter fragemntPagerAdapter = new CommonFragemntPagerAdapter(AddOrEditProductActivity.this
                .getSupportFragmentManager(), fragmentList);
        contentViewpager.setAdapter(fragemntPagerAdapter);
    }

    @Override
    public void success(Object object) {

    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //添加项目
            case R.id.add_project:
                mAddProjectDailog = new AddProjectDailog(this, mProductString);
                mAddProjectDailog.setOnDialogItemClick(new AddProjectDailog.OnDialogItemClick() {
                    @Override
                    public void addProjectSave(String name, String price, String categoryId) {
                        // The category id is kept in a field because the add result callback does
                        // not receive it.
                        mCategoryId = categoryId;
                        //保存新建的项目
                        HashMap<String, String> map = new HashMap<>();
                        map.put("companyId", CommonResources.getCompanyId());
                        map.put("storeId", CommonResources.currentStoreId);
                        map.put("itemName", name);
                        map.put("categoryId", categoryId);
                        map.put("itemPrice", price);
                        // The presenter takes the request as a JSON string, not as a map.
                        String map2Json = GsonUtils.toJson(map);
                        mPresenter.addOrEditProject(map2Json, "add");
                    }
                });
                mAddProjectDailog.show();
                break;
            //添加产品
            case R.id.add_product:
                mAddProductDailog = new AddProductDailog(this, mTakeoutString);
                mAddProductDailog.setOnDialogItemClick(new AddProductDailog.OnDialogItemClick() {
                    @Override
                    public void addProductSave(String name, String price, String categoryId) {
                        mCategoryId = categoryId;
                        //保存新建的产品
                        HashMap<String, String> map = new HashMap<>();
                        map.put("companyId", CommonResources.getCompanyId());
                        map.put("storeId", CommonResources.currentStoreId);
                        map.put("itemName", name);
                        map.put("itemPrice", price);
                        map.put("categoryId", categoryId);
                        String map2Json = GsonUtils.toJson(map);
                        mPresenter.addOrEditProduct(map2Json, "add");
                    }
                });
                mAddProductDailog.show();
                break;
        }

    }

    @Override
    public void successAddOrEditProject(String errorCode) {
        if (AppConstant.BACK_CODE_SUCCESS.value.equals(errorCode)) {
            mAddProjectDailog.dismiss();
            // A sticky post is kept by EventBus, so a subscriber that registers later still
            // receives the category id.
            EventBus.getDefault().postSticky(mCategoryId);
            ToastUtils.showStringToast("项目添加成功");
        } else if ("8007".equals(errorCode)) {
            ToastUtils.showStringToast("项目已经存在");
        }
    }

    @Override
    public void failedAddOrEditProject(String msg) {
        // The same message is shown whatever msg contains.
        ToastUtils.showStringToast("项目添加失败,请稍后再试！");
    }

    @Override
    public void successAddOrEditProduct(String errorCode) {
        // Mirrors successAddOrEditProject, but acts on the product dialog.
        if (AppConstant.BACK_CODE_SUCCESS.value.equals(errorCode)) {
            mAddProductDailog.dismiss();
            EventBus.getDefault().postSticky(mCategoryId);
            ToastUtils.showStringToast("产品添加成功");
        } else if ("8007".equals(errorCode)) {
            ToastUtils.showStringToast("产品已经存在");
        }
    }

    @Override
    public void failedAddOrEditProduct(String msg) {
        ToastUtils.showStringToast("产品添加失败,请稍后再试！");
    }

}
