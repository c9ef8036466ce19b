/*
 * Lets the user pick up to a given number of resume pictures, upload the local ones and attach the
 * returned URLs to the user's resume. The grid shows the WorksPublishViewModel list, which holds
 * an upload-button entry after the picked pictures. Tapping that entry reopens
 * ImageSelectorActivity for the slots left, and its results arrive in onActivityResult under
 * request code 1. The nav right button uploads files through ImageUploadPresenter. Its
 * uploadSuccess stores the URLs in the view model and calls submit, and a successful
 * addPictureResume returns result code 2 and closes the screen.
 */
package com.solnonor.enterprise.stylist.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.imageupload.ImageUploadContract;
import com.solnonor.enterprise.common.imageupload.ImageUploadPresenter;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.fulllistview.FullGridView;
import com.solnonor.enterprise.common.view.imageselector.ImageSelectorActivity;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.resume.ResumeBean;
import com.solnonor.enterprise.stylist.model.resume.ResumePictureBean;
import com.solnonor.enterprise.stylist.ui.works.publish.ImageUpLoadGridAdapter;
import com.solnonor.enterprise.stylist.ui.works.publish.WorksPublishViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddRecumeImagesActivity extends BaseActivity implements ImageUploadContract.View, ResumeContract.View {


    private FullGridView mGlWorksImages;

    private ImageUpLoadGridAdapter mImageUpLoadGridAdapter;
    private WorksPublishViewModel viewModel;
    private ResumePresenter mResumePresenter;

    /**
     * Maximum number of pictures, taken from the imagesNum extra; it is 0 when the extra is
     * absent, and then the first selector opens with a limit of 0.
     */
    private int mImagesNum;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_recume);
        initNav();
        mImagesNum = getIntent().getIntExtra("imagesNum", 0);
        // The selector opens before the grid is built, but its result is only delivered through
        // onActivityResult, after onCreate has created the view model.
        choseImages(mImagesNum);
        mGlWorksImages = (FullGridView) findViewById(R.id.gl_works_images);
        viewModel = new WorksPublishViewModel();
        mImageUpLoadGridAdapter = new ImageUpLoadGridAdapter(this, viewModel,"addResumeImageActivity");
        mGlWorksImages.setAdapter(mImageUpLoadGridAdapter);
        mGlWorksImages.setOnItemClickListener(onItemClickListener);
        // Adds the button entry; its type is not UP_IMAGE, which is how the click listener tells
        // it apart from picked pictures.
        viewModel.addImage(null, "UP_BTN");

    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Map<String, Object> item = viewModel.getImageDataSource().get(position);
            if(!"UP_IMAGE".equals(item.get("type"))){
                // The remaining count treats the button entry as one item: with a limit of 9 and
                // three pictures the list size is 4, so 9 + 1 - 4 = 6 more may be chosen.
                choseImages(mImagesNum+1 - viewModel.getImageDataSource().size());
            }
        }
    };


    @Override
    public void onRightClick() {
        super.onRightClick();
        // Only UP_IMAGE entries whose path contains no "http" are collected as local files to
        // upload; remote URLs are skipped.
        List<File> uploadList = new ArrayList<File>();
        for (int i = 0; i < viewModel.getImageDataSource().size(); i++) {
            if ("UP_IMAGE".equals(viewModel.getImageDataSource().get(i).get("type"))) {
                String mImagePath = (String) viewModel.getImageDataSource().get(i).get("value");
                if (mImagePath.indexOf("http") == -1) {
                    uploadList.add(new File(mImagePath));
                }
            }
        }
        // A new presenter is created on each tap, and the flow continues in uploadSuccess.
        new ImageUploadPresenter(this).uploadImage(uploadList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches choseImages; a null intent or a missing images array leaves the
        // grid unchanged.
        if (requestCode == 1) {
            if (data != null) {
                Bundle extras = data.getExtras();
                String[] images = extras.getStringArray("images");
                if (images != null) {
                    // The paths are passed together with the picture limit, and the adapter is
                    // then told to redraw.
                    viewModel.addImageData(images,mImagesNum,false);
                    mImageUpLoadGridAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    private void choseImages(int imagesNum) {
        ToastUtils.showStringToast("您还能选择"+imagesNum+"张图片");
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        // 最大图片选择数量
        intent.putExtra("limit", imagesNum);
        // 裁剪
        intent.putExtra("cropWidth", 1242);
        intent.putExtra("cropHeight", 1448);
        startActivityForResult(intent, 1);
    }

    private void submit(){
        HashMap<String, String> addParam = new HashMap<>();
        addParam.put("appUserId", CommonResources.getCustomerId());
        // imgUrls is built from the view model's upload images, which uploadSuccess rebuilds, so
        // submit must run only after that list is filled.
        addParam.put("imgUrls",viewModel.getImageUrls());
        mResumePresenter = new ResumePresenter(this,this);
        mResumePresenter.addPictureResume(addParam);
    }

    @Override
    public void successAddPictureResume() {
        ToastUtils.showStringToast("履历图片添加成功");
        // Result code 2 with no data tells the caller that the pictures were added.
        setResult(2, null);
        finish();
    }


    @Override
    public void faildedAddPictureResume(String msg) {
        ToastUtils.showStringToast("履历图片添加失败");
    }

    @Override
    public void uploadSuccess(List<String> urls) {
        // Clears earlier URLs first so a repeated upload does not add to stale entries; each URL
        // is stored with its index to keep the upload order.
        viewModel.getUploadImages().clear();
        for (int i = 0; i < urls.size(); i++) {
            viewModel.addUploadImage(urls.get(i),i);
        }
        submit();
    }

    @Override
    public void failed(String msg) {
        ToastUtils.showStringToast("履历图片添加失败");
    }

    @Override
    public void showLoading() {
        super.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }


    /**
     * This screen reacts only to the add-picture, upload and loading callbacks; the remaining
     * ResumeContract.View methods below are left empty.
     */
    @Override
    public void success(Object data) {

    }
    @Override
    public void successAddResume(ResumeBean data) {

    }

    @Override
    public void faileAddResume(String error) {

    }

    @Override
    public void updateResumeResult(String code, String deleteStatus) {

    }

    @Override
    public void successQueryPictureListResume(ArrayList<ResumePictureBean> data) {

    }



    @Override
    public void successDeletePictureListResume(int position) {

    }

    @Override
    public void faildeDeletePictureListResume(String msg) {

    }

    @Override
    public void faildedQueryPictureListResume(String msg) {

    }



    @Override
    public void faileStaffResume(String msg) {

    }

    @Override
    public void successStaffResume(ArrayList<ResumeBean> disclosureResume) {

    }

    @Override
    public void showEmptyTips() {

    }
}
