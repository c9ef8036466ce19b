/*
 * Lets the user edit a resume text and up to nine photos, then returns both to the caller. Photos
 * passed in through the "images" extra become both network cells and upload entries, and an add
 * button follows while there are fewer than nine. Picking photos opens ImageSelectorActivity with
 * request code 1, and the picked photos are added as local cells. On the right nav action, local
 * files are uploaded through ImageUploadPresenter, whose uploadSuccess callback appends the
 * returned addresses before the result is sent back. With no local files, the result is sent at
 * once.
 */
package android.peafowl.doubibi.com.user.resume;

import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.imageupload.ImageUploadContract;
import com.solnonor.enterprise.common.imageupload.ImageUploadPresenter;
import com.solnonor.enterprise.common.utils.CommonTask;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.fulllistview.FullGridView;
import com.solnonor.enterprise.common.view.imageselector.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyResumeActivity extends BaseActivity implements ImageUploadContract.View{

    private View mView;
    private EditText mInputEditText;
    private FullGridView mGlWorksImages;
    /**
     * Upper bound on grid cells, which the add-button cell counts toward.
     */
    private int mImagesNum = 9;
    private WorksPublishViewModel viewModel;
    private ImageUpLoadGridAdapter mImageUpLoadGridAdapter;

    private ImageUploadPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept so that onPause can hide the keyboard with its window token.
        mView = LayoutInflater.from(this).inflate(R.layout.my_resume_lay, null);
        setContentView(mView);
        initView();
    }

    private void initView() {
        initNav();
        String resume = getIntent().getStringExtra("resume_string");
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");

        mInputEditText = findViewById(R.id.input_edit);
        mGlWorksImages = findViewById(R.id.gl_works_images);
        viewModel = new WorksPublishViewModel();
        mImageUpLoadGridAdapter = new ImageUpLoadGridAdapter(this, viewModel);
        mGlWorksImages.setAdapter(mImageUpLoadGridAdapter);
        mGlWorksImages.setOnItemClickListener(onItemClickListener);
        if(images != null && images.size() > 0){
            for( int i = 0; i<images.size(); i++){
                // addUploadImage ignores the index and appends the path, so the upload list
                // follows the order of the extra.
                viewModel.addUploadImage(images.get(i), i);
                viewModel.addImage(images.get(i), WorksPublishViewModel.KEY_UP_IMAGE_URL);
            }
        }


        // Only when fewer than nine photos were passed in does the add button follow; with nine,
        // the grid holds photos only.
        if (viewModel.getImageDataSource().size() < mImagesNum) {
            viewModel.addImage(null, WorksPublishViewModel.KEY_UP_BTN);
        }
        if(!TextUtils.isEmpty(resume)){
            mInputEditText.setText(resume);
        }

    }


    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Map<String, Object> map = viewModel.getImageDataSource().get(position);
            // Tapping a local photo does nothing, while the add button and network photos both
            // open the picker as long as the add button is still in the grid.
            List<Map<String, Object>> source = viewModel.getImageDataSource();
            if (!WorksPublishViewModel.KEY_UP_IMAGE.equals(map.get("type"))
                    && WorksPublishViewModel.KEY_UP_BTN.equals(source.get(source.size() - 1).get("type"))) {
                // The +1 counts the button cell, which addImageData removes: with three photos and
                // a button (size 4), the limit is 9 + 1 - 4 = 6, and 3 + 6 = 9.
                choseImages(mImagesNum + 1 - viewModel.getImageDataSource().size());
            }
        }
    };

    private void choseImages(int limit) {
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        intent.putExtra("limit", limit);
        intent.putExtra("cropWidth", 1242);
        intent.putExtra("cropHeight", 1448);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Empty text stops here with a toast, and nothing is uploaded.
        if(TextUtils.isEmpty(mInputEditText.getText().toString())){
            ToastUtils.showStringToast("请输入履历内容！", Gravity.CENTER);
            return;
        }

        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < viewModel.getImageDataSource().size(); i++) {
            String type = (String) (viewModel.getImageDataSource().get(i).get("type"));
            if (WorksPublishViewModel.KEY_UP_IMAGE.equals(type)) {
                String value = (String) (viewModel.getImageDataSource().get(i).get("value"));
                // Values containing "http" are skipped, so only paths on the device go into the
                // upload.
                if(value.indexOf("http") == -1){
                    File file = new File(value);
                    fileList.add(file);
                }
            }
        }
        if(fileList.isEmpty()){
            setBackResult();
        }else {
            // The presenter reports back through this activity as ImageUploadContract.View, via
            // uploadSuccess, showLoading and hiddenLoading.
            mPresenter = new ImageUploadPresenter(this);
            mPresenter.uploadImage(fileList);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonTask.hideKeyboard(this,mView.getWindowToken());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches choseImages. The result code is not checked, so any returned data
        // with an "images" array is added.
        if (requestCode == 1 && data != null) {
            String[] uploadImages = data.getExtras().getStringArray("images");
            if (uploadImages != null) {
                // Drops the trailing button, appends up to the cap and re-adds the button if room
                // is left; false leaves the face-image mark as it is.
                viewModel.addImageData(uploadImages, mImagesNum, false);
                mImageUpLoadGridAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void uploadSuccess(List<String> uploadImages) {
        // Returned addresses are appended after the network entries already in the upload list.
        for (int i = 0; i < uploadImages.size(); i++) {
            viewModel.addUploadImage(uploadImages.get(i), i);
        }
        // The display list is emptied before returning, and setBackResult reads only the upload
        // list and the text.
        viewModel.getImageDataSource().clear();
        setBackResult();
    }

    @Override
    public void success(Object o) {

    }

    private void setBackResult(){
        // At least one upload entry is required. These come from the "images" extra or from
        // uploadSuccess, and picked local paths never enter this list directly.
        if(viewModel.getUploadImages() == null || viewModel.getUploadImages().isEmpty()){
            ToastUtils.showStringToast("必须选择一张照片", Gravity.CENTER);
        }else {
            Intent intent = getIntent();
            // The launching intent is reused, so its original extras go back along with
            // "resume_string" and "image_list".
            intent.putExtra("resume_string", mInputEditText.getText().toString());
            intent.putStringArrayListExtra("image_list", (ArrayList<String>)viewModel.getUploadImages());
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void failed(String message) {

    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();

    }

    @Override
    public void showEmptyTips() {

    }
}
