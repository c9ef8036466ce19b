/*
 * Lets a staff member create or edit a works entry: a name, up to four photos with one chosen as
 * cover, and, for staff category "3" only, a category picked from a grid the presenter fills. Both
 * grids read from the shared viewModel, and every click updates it and then refreshes the matching
 * adapter. Publishing runs in a fixed order. onRightClick validates the form and sends local photo
 * files to presenter.uploadImage, uploadSuccess records the returned keys and calls submit, and
 * submit sends the full record to saveOrUpdateWorks, whose outcome returns through success or
 * failed. A "works" intent extra switches the screen into edit mode.
 */
package com.solnonor.enterprise.stylist.ui.works.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Works;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.fulllistview.FullGridView;
import com.solnonor.enterprise.common.view.imageselector.ImageSelectorActivity;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.WorksEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WorksPublishActivity extends BaseActivity implements WorksPublishContract.View {

    private static final String TAG = "WorksPublishActivity";
    private EditText etWorksName;//作品名称
    private FullGridView glWorksCategory;//作品分类栏
    private FullGridView glWorksImages;//照片栏

    private WorksPublishContract.Presenter presenter;//p层对象
    private WorksPublishViewModel viewModel;//viewModel层对象

    private ImageUpLoadGridAdapter imageUpLoadGridAdapter;//照片栏适配器
    private CategoryAdapter categoryAdapter;//作品分类适配器

    /**
     * Cap on real photos; the add-button entry is counted separately, so the image list can hold
     * maxImages + 1 entries.
     */
    private int maxImages = 4;//最大照片数
    /**
     * Non-null only in edit mode; submit and success use it to choose between update and create.
     */
    private Works works;
    private RelativeLayout mWorkCategory;//作品分类布局
    private CommonNavigationView mCommonNavigationView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_activity_works_publish_layout);
        init();
        // Categories are only requested for staff category "3", because only that category creates
        // categoryAdapter, which success later refreshes.
        if ("3".equals(CommonResources.currentStaffCategory)) {
            loadData();
        }
    }

    /**
     * 初始化视图
     */
    private void init() {
        presenter = new WorksPublihPresenter(this);
        viewModel = new WorksPublishViewModel();
        initNav();
        mCommonNavigationView = (CommonNavigationView)findViewById(R.id.peaf_common_nav_menu);
        mWorkCategory = (RelativeLayout)findViewById(R.id.work_category);
        glWorksCategory = (FullGridView) findViewById(R.id.gl_works_category);
        etWorksName = (EditText) findViewById(R.id.et_works_name);
        //只有设计师有"作品分类"功能
        if ("3".equals(CommonResources.currentStaffCategory)) {
            mWorkCategory.setVisibility(View.VISIBLE);
            glWorksCategory.setVisibility(View.VISIBLE);
            categoryAdapter = new CategoryAdapter(this, viewModel);//作品分类适配器
            glWorksCategory.setAdapter(categoryAdapter);
            glWorksCategory.setOnItemClickListener(onCategoryGridClickListener);
        }else {
            mWorkCategory.setVisibility(View.GONE);
            glWorksCategory.setVisibility(View.GONE);
        }
        //所有分类都需要照片栏
        glWorksImages = (FullGridView) findViewById(R.id.gl_works_images);
        //初始化照片栏适配器
        imageUpLoadGridAdapter = new ImageUpLoadGridAdapter(this, viewModel,"worksPublishActivity");
        glWorksImages.setAdapter(imageUpLoadGridAdapter);
        glWorksImages.setOnItemClickListener(onItemClickListener);
        //**编辑作品**
        if (getIntent().getSerializableExtra("works") != null) {
            works = (Works) getIntent().getSerializableExtra("works");
            etWorksName.setText(works.getWorksName());
            viewModel.setImageUrls(works.getImageUrls());    //变为"图片列表"
            viewModel.setMainImage(works.getMainImage());    //变为"封面图片"
            viewModel.setWorksId(works.getId());             //设置"作品id"
            viewModel.setCategoryId(works.getCategoryId());  //设置"作品分类的ID"
            // The add button is appended only while fewer than maxImages photos are loaded, so a
            // works with four images opens with no add entry.
            if (viewModel.getImageDataSource().size() < maxImages) {
                imageaddBtn();//+"添加照片"按钮
            }
        } else {
            imageaddBtn();//+"添加照片"按钮
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        presenter.queryWorksCategory("39");//获取作品分类数据
    }

    /**
     * 照片栏的+号按钮
     */
    private void imageaddBtn() {
        // The add button is stored as an ordinary list entry of type "UP_BTN" with no value, which
        // is how the click listener and onRightClick tell it apart from photos.
        viewModel.addImage(null, "UP_BTN");
    }

    /**
     * 照片栏单击事件：点图片设为封面，点+号选择照片
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // An entry of type "UP_IMAGE" is a photo, and tapping it marks that index as the
            // cover; any other entry is the add button.
            if ("UP_IMAGE".equals(viewModel.getImageDataSource().get(position).get("type"))) {
                viewModel.setCheckedFaceImageIndex(position);
                imageUpLoadGridAdapter.notifyDataSetChanged();
            } else {
                Intent imageSelectorIntent = new Intent(WorksPublishActivity.this, ImageSelectorActivity.class);
                // The list size includes the add-button entry, so with two photos plus the button
                // the limit is 4 + 1 - 3 = 2 more picks.
                imageSelectorIntent.putExtra("limit", maxImages + 1 - viewModel.getImageDataSource().size());
                imageSelectorIntent.putExtra("cropWidth", 1242);
                imageSelectorIntent.putExtra("cropHeight", 1448);
                // Request code 1 is the one onActivityResult handles.
                startActivityForResult(imageSelectorIntent, 1);
            }

        }
    };

    /**
     * 从图集中选择多张照片：回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case 1:
                    // The picked paths are merged into the viewModel with maxImages as the cap
                    // before the photo grid is redrawn.
                    String[] images = data.getExtras().getStringArray("images");//读取选中图片数组
                    if (images != null) {
                        viewModel.addImageData(images, maxImages, true);
                        imageUpLoadGridAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 作品分类单击事件
     */
    AdapterView.OnItemClickListener onCategoryGridClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //标记被选中的分类
            viewModel.setCheckedCategoryIndex(position);
            categoryAdapter.notifyDataSetChanged();
        }
    };

    /**
     * P层回调view成功方法
     */
    @Override
    public void success(Object obj) {
        //列表为"queryWorksCategory"的结果，否则为"saveOrUpdateWorks"的结果
        if (obj instanceof List) {
            List<Map<String, String>> categorys = (List<Map<String, String>>) obj;
            viewModel.setCategoryDataSource(categorys);
            categoryAdapter.notifyDataSetChanged();
        } else {
            // Re-enables the submit button that onRightClick disabled before uploading.
            mCommonNavigationView.setRightClick(true);
            ToastUtils.showStringToast("保存成功");

            // Only a newly created works goes to the finish screen, carrying the cover image and
            // passing on "from" only when it equals "index_fragment"; finish() keeps this form off
            // the back stack.
            if (works == null) {//新建作品保存成功，跳转到"发表完成页面"
                Intent intent = new Intent(this, PublishFinishActivity.class);
                String from = getIntent().getStringExtra("from");
                if ("index_fragment".equals(from)) {
                    intent.putExtra("from", "index_fragment");
                }
                intent.putExtra("faceImage", viewModel.getMainImage());
                startActivity(intent);
                finish();
            } else {//编辑作品保存成功
                // Goes through onBackClick so that edits also post the refresh event.
                onBackClick();
            }
        }
    }

    /**
     * P层回调view失败的方法
     */
    @Override
    public void failed(String code) {
        showToast("保存失败");
        // Failure also re-enables the submit button so the user can retry.
        mCommonNavigationView.setRightClick(true);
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

    }

    /**
     * 图片上传成功，回调成功方法
     */
    @Override
    public void uploadSuccess(List<String> keys) {
        // Upload images are cleared before the new keys are added, so a repeated upload does not
        // append to an earlier batch.
        viewModel.getUploadImages().clear();//清空已上传图片列表
        // 将上传返回的key写入视图数据
        for (int i = 0; i < keys.size(); i++) {
            LogUtils.e(TAG, "uploadSuccess: " + ImageUtils.getImgUrl(keys.get(i), 0));
            // Each key is passed with its position i, so the order of keys from the upload sets
            // the index it is stored under.
            viewModel.addUploadImage(keys.get(i), i);
        }
        // submit runs only after the upload callback, so the saved record can include the uploaded
        // images.
        submit();//上传图片完成之后，将其它内容信息一块上传
    }

    /**
     * 头部导航栏右侧按钮提交
     */
    @Override
    public void onRightClick() {
        super.onRightClick();
        // Checks run in order: empty name, disallowed characters, no category, no photo. The first
        // one that fails shows a toast and stops the save.
        String worksName = etWorksName.getText().toString();
        if (TextUtils.isEmpty(worksName)) {
            ToastUtils.showStringToast("请输入作品名称");
        } else if (CommonUtils.containNonliteral(worksName)) {//只能输入文字、字母、数字
            ToastUtils.showStringToast("作品名称只能输入文字、数字、字母");
        } else if (viewModel.getCheckedCategoryIndex() == -1) {//判断是否选择作品分类
            ToastUtils.showStringToast("请选择作品分类");
        } else if (viewModel.getImageDataSource().size() == 1) {
            ToastUtils.showStringToast("请选择作品图片");
        } else {
            // Disabling the button blocks a second submit while the upload and save are running;
            // success and failed turn it back on.
            mCommonNavigationView.setRightClick(false);
            //*******处理图片**********上传*********
            List<File> files = new ArrayList<>();//存放本地图片的路径
            for (int i = 0; i < viewModel.getImageDataSource().size(); i++) {
                String type = (String) viewModel.getImageDataSource().get(i).get("type");
                if ("UP_IMAGE".equals(type)) {//如果为"UP_IMAGE"，表达是一张图片，不能是"添加照片的按钮"
                    String path = (String) viewModel.getImageDataSource().get(i).get("value");
                    // Paths containing "http" are images already on the server in edit mode and
                    // are not uploaded again, so editing only the name uploads an empty list.
                    if (!path.contains("http")) { //不是服务器上的文件
                        File file = new File(path);
                        files.add(file);
                    }
                }
            }
            //开始提交（先上传图片）,会回调view层
            presenter.uploadImage(files);//files:存放的是本地图片的路径
        }
    }

    /**
     * 保存或更新作品数据
     */
    private void submit() {
        //作品名称
        String worksName = etWorksName.getText().toString();
        //*************作品数据的保存或更新*********************
        Map<String, String> worksInfo = new HashMap<>();
        // Sending "id" only when editing is what makes saveOrUpdateWorks update an existing entry
        // instead of creating a new one.
        if (works != null) {//更新
            worksInfo.put("id", works.getId());
        }
        worksInfo.put("companyId", CommonResources.getCurrentLoginUser().getCompanyId());//品牌id
        worksInfo.put("storeId", CommonResources.currentStoreId);//店铺id
        worksInfo.put("staffId", CommonResources.currentCustomerId);//员工id
        // Only staff category "3" can pick a category, so only that branch reads the viewModel;
        // every other staff category gets a fixed value.
        if ("3".equals(CommonResources.currentStaffCategory)) {//设计师新建作品的时候，需要选择分类
            worksInfo.put("categoryId", viewModel.getCategoryId());//作品分类的ID
        } else if ("12".equals(CommonResources.currentStaffCategory)) {
            worksInfo.put("categoryId", "7");//职位"12"作品分类为"7"
        } else {
            worksInfo.put("categoryId", "8");//其余职位作品分类为"8"
        }
        worksInfo.put("worksName", worksName);//作品名称
        worksInfo.put("mainImage", viewModel.getMainImage());//封面图片
        worksInfo.put("imageUrls", viewModel.getImageUrls());//图片列表
        worksInfo.put("staffAppUserId", CommonResources.getCurrentLoginUser().getCustomerId());//用户ID
        worksInfo.put("cityCode", CommonResources.currentCityCode);//城市编号
        // The result of the save comes back through success or failed.
        presenter.saveOrUpdateWorks(worksInfo);//上传作品的数据
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        // The refresh event is posted after super.onBackClick, on the shared EventBus, so
        // listeners can reload the works data.
        EventBus.getDefault().post(new WorksEvent("refresh"));//通知刷新作品数据
    }
}
