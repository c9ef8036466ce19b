/*
 * Lets the user build a list of up to five image items for goods content, uploads each picked
 * image in the background, and returns the list to the caller. mData always ends with one
 * placeholder GroupContentBean: passed-in content is inserted before it, new images go just before
 * it, and the image count is size minus one. Picking goes through ImageChoiceDialog to the camera
 * or folder screen, whose result returns under ADD_IMAGE_ACTION. Each new item starts an
 * UploadImageTask that fills in its size and uploaded URL. Saving strips the placeholder and
 * returns the list under goods_content, while backing out asks for confirmation and returns
 * nothing.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.ImageDealUtils;
import com.solnonor.enterprise.stylist.common.ImageUploadUtils;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.adapter.GoodsContentAdapter;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupContentBean;
import com.solnonor.enterprise.stylist.ui.publish.activity.ChoiceImageActivity;
import com.solnonor.enterprise.stylist.ui.publish.activity.PhotographActivity;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.dialog.ImageChoiceDialog;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 添加商品图文内容
 */
public class AddGoodsContentActivity extends BaseActivity implements GoodsContentAdapter.OnItemClickListener, ImageChoiceDialog.ItemChoiceListener {

    /**
     * Compared against the item count without the placeholder; adding is refused once five items
     * exist.
     */
    public static final int MAX_IMAGE_COUNT = 5; // 最多支持5张图片
    /**
     * Shared request code for both camera and folder pickers, so onActivityResult treats their
     * results alike.
     */
    private static final int ADD_IMAGE_ACTION = 1;  //添加图片请求码
    private LinearLayoutManager mLinearLayoutManager;
    private GoodsContentAdapter mAdapter;
    /**
     * Holds the real items followed by one trailing placeholder, which is removed only when
     * saving.
     */
    private ArrayList<GroupContentBean> mData = new ArrayList<>();
    /**
     * Only the value discount_activity has an effect, and only on the title.
     */
    private String mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_goods_content_lay);
        initView();
        initData();
    }

    private void initView() {
        initNav();
        mType = getIntent().getStringExtra("type");
        if ("discount_activity".equals(mType)) {
            navigationView.setTitleText("立减内容");
        }
        GroupContentBean itemBean = new GroupContentBean();
        mData.add(itemBean);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.content_rv);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new GoodsContentAdapter(this, mData);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        // Unchecked cast of the extra; the caller must put an ArrayList of GroupContentBean under
        // goods_content.
        ArrayList<GroupContentBean> goodsContent = (ArrayList<GroupContentBean>) getIntent().getSerializableExtra("goods_content");
        if (goodsContent == null || goodsContent.isEmpty()) {
        } else {
            // Inserted at index 0 so the placeholder stays last; e.g. two passed items give a list
            // of three with the placeholder at index 2.
            mData.addAll(0, goodsContent);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same confirmation as the toolbar back button instead of
        // finishing directly.
        backClick();
    }

    @Override
    public void onBackClick() {
        backClick();
    }

    private void backClick() {
        int colorTheme = getResources().getColor(R.color.c47);
        int cancelColor = getResources().getColor(R.color.c4);
        new CommonDialog.Builder(this).setContentMessage("确定不保存，直接返回吗？")
                .setNegetiveTextAttr("取消", cancelColor)
                .setPositiveTextAttr("确定", colorTheme)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes without setResult, so the caller gets the default canceled
                        // result and no content.
                        finish();
                    }
                }).setNegetiveButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        saveContent();
    }

    private void saveContent() {
        // size - 1 is the real item count; a list holding only the placeholder gives 0 and is
        // rejected.
        if (mData.size() - 1 > 0) {
            // Reuses the launching intent as the result, so its original extras go back together
            // with goods_content.
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            mData.remove(mData.size() - 1);
            bundle.putSerializable("goods_content", mData);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.showStringToast("最少选择一张照片！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_IMAGE_ACTION) {
            if (resultCode == Activity.RESULT_OK) {
                // data is read without a null check on RESULT_OK; the picker must return a
                // BeautyPublishBean under data.
                Serializable serializableExtra = data.getSerializableExtra("data");
                BeautyPublishBean bean = (BeautyPublishBean) serializableExtra;
                ArrayList<String> imagePaths = bean.getImagePaths();
                int size = imagePaths.size();
                for (int i=0;i<size;i++){
                    GroupContentBean groupContentBean = new GroupContentBean();
                    groupContentBean.setImagePath(imagePaths.get(i));
                    // Inserted at size - 1 so each new image lands before the placeholder, keeping
                    // the placeholder last.
                    mData.add(mData.size() - 1, groupContentBean);
                    // 上传图片到服务器
                    new UploadImageTask(groupContentBean).execute(groupContentBean.getImagePath());
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onImageAdd() {
        // Excludes the placeholder; e.g. size 6 means five images, which meets MAX_IMAGE_COUNT and
        // shows the limit toast.
        int photoCount = mData.size() - 1;
        if (photoCount >= MAX_IMAGE_COUNT) {
            ToastUtils.showStringToast("最多添加" + MAX_IMAGE_COUNT + "组图文");
        } else {
            addContent();
        }
    }

    /**
     * 添加图片
     */
    private void addContent() {
        ImageChoiceDialog imageChoiceDialog = new ImageChoiceDialog(this);
        imageChoiceDialog.setOnItemChoiceListener(this);
        imageChoiceDialog.show();
    }

    @Override
    public void onImageDelete(int position) {
        // Removes the entry at the position the adapter reports; an upload still running for it
        // keeps writing to the removed bean.
        mData.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCameraSelected() {
        Intent intent = new Intent(this, PhotographActivity.class);
        intent.putExtra("action_type", AppConstant.BEAUTY_ADD_IMAGE.value);
        intent.putExtra("publish_type", 0);
        startActivityForResult(intent, ADD_IMAGE_ACTION);
    }

    @Override
    public void onFolderSelected() {
        Intent intent = new Intent(this, ChoiceImageActivity.class);
        intent.putExtra("action_type", AppConstant.BEAUTY_ADD_IMAGE.value);
        // The folder picker is asked for one image per pick, while onActivityResult loops over
        // however many paths come back.
        intent.putExtra("max_count", 1);
        startActivityForResult(intent, ADD_IMAGE_ACTION);
    }


    // 异步上传图片
    class UploadImageTask extends AsyncTask<String, String, String> {

        /**
         * The list entry this upload fills in: its size is set on the worker thread, its URL on
         * the main thread.
         */
        private GroupContentBean itemBean;

        public UploadImageTask(GroupContentBean itemBean) {
            this.itemBean = itemBean;
        }

        @Override
        protected String doInBackground(String... params) {
            // Decoded with 1280 by 1280 bounds before upload; a null bitmap skips the upload and
            // reaches onPostExecute as null.
            Bitmap image = ImageDealUtils.decodeFile(params[0], 1280,
                    1280);
            if (image != null) {
                StringBuffer infoBuff = new StringBuffer();
                // Records the size of the decoded bitmap as width*height, e.g. 1280*960.
                infoBuff.append(image.getWidth()).append("*").append(image.getHeight());
                itemBean.setImageSize(infoBuff.toString());
                return ImageUploadUtils.upload(AddGoodsContentActivity.this, image);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // An empty or null response, including the skipped-upload case, is shown as a
                // network error.
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    // The response is parsed as JSON with code and data; only a success code
                    // stores data as the item's uploaded image URL.
                    if (AppConstant.BACK_CODE_SUCCESS.value.equals(jsonObject.optString("code"))) {
                        String url = jsonObject.optString("data");
                        itemBean.setImg(url); // 保存网络图片路径
                        if (mAdapter != null){
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showShortToast(R.string.beauty_show_detail_photo_send_fail_tip);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.net_error);
                }
            } catch (Exception e) {
                // Malformed JSON is logged and shown as a failed upload; the item keeps no URL.
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.beauty_show_detail_photo_send_fail_tip);
            }
        }
    }

}
