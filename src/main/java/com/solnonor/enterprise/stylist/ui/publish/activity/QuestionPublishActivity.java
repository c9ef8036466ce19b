/*
 * Screen for writing either a new topic or an answer to an existing topic, chosen by the
 * "publish_type" intent extra. In topic mode it shows the title area and two tag groups: hot tags
 * loaded through QuestionPublishPresenter, and the tags the user picked, tracked in mSelectedTags
 * (ids) and mCreateTags (custom names). In answer mode the title is filled from the intent and
 * locked. Images added from the camera, folder picker or preview page land in mPublishImgList, and
 * each one without an uploaded key gets an UploadImageTask that compresses it, records its size,
 * uploads it and stores the returned key. The nav bar's right button submits only when every image
 * has a key; the presenter reports back through successPublish or failed.
 */
package com.solnonor.enterprise.stylist.ui.publish.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.tagsearch.SearchTagActivity;
import com.solnonor.enterprise.common.view.tagview.ComplexTagGroupView;
import com.solnonor.enterprise.common.view.tagview.TagBean;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.ImageDealUtils;
import com.solnonor.enterprise.stylist.common.ImageUploadUtils;
import com.solnonor.enterprise.stylist.ui.publish.adapter.PublishImageAdapter;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.bean.QuestionPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.bean.UploadImageBean;
import com.solnonor.enterprise.stylist.ui.publish.contract.QuestionPublishContract;
import com.solnonor.enterprise.stylist.ui.publish.dialog.ImageChoiceDialog;
import com.solnonor.enterprise.stylist.ui.publish.presenter.QuestionPublishPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * description: 话题发布/参与回答页
 */
public class QuestionPublishActivity extends BaseActivity implements View.OnClickListener, ComplexTagGroupView.OnTagClickListener, ImageChoiceDialog.ItemChoiceListener, PublishImageAdapter.OnImgItemClickListener, QuestionPublishContract.View {

    /*话题发布*/
    public static final int QUESTION_PUBLISH = 101;
    /*回答话题*/
    public static final int ANSWER_QUESTION = 102;

    /**
     * Either QUESTION_PUBLISH or ANSWER_QUESTION; it picks the layout branch in initView and the
     * submit method in onRightClick.
     */
    private int mPublishType;

    /**
     * Only set in answer mode, where it is sent as "topicId" by questionAnswer.
     */
    private String mTopicId;
    private String mQuestionName;

    /*选择图片action -- 选择图片*/
    private int ADD_IMAGE_ACTION = 1;
    /*选择图片action  -- 删除图片 */
    private int DELETE_IMAGE_ACTION = 2;
    /*选择标签*/
    private static final int ADD_TAG_ACTION = 3;
    /*添加的标签的最大个数*/
    private static final int MAX_TAG_COUNT = 1;
    /*已经选中的标签*/
    private HashMap<String, String> mSelectedTags = new HashMap<>();
    /*自定义标签*/
    private HashMap<String, String> mCreateTags = new HashMap<>();

    private EditText mTitleEt;
    private EditText mContentEt;
    private PublishImageAdapter mAdapter;
    private ComplexTagGroupView mTagGroupView;
    private ComplexTagGroupView mAddTagGroupView;
    /**
     * The adapter holds this same list instance. Upload tasks write sizes and keys into it by
     * image path, and both submit methods read it, so every change must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<UploadImageBean> mPublishImgList = new ArrayList<>();

    /*正在上传的图片路径*/
    private HashSet<String> mUploadingPaths = new HashSet<>();

    /*话题发布的presenter*/
    private QuestionPublishPresenter mPresenter;

    /**
     * Kept so hideKeyboard can get the window token of the root view.
     */
    private View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = LayoutInflater.from(this).inflate(R.layout.question_publish_lay, null);
        setContentView(mView);
        initView();
    }

    private void initView() {
        initNav();
        // Read before any view setup, because the rest of initView branches on it.
        mPublishType = getIntent().getIntExtra("publish_type", QUESTION_PUBLISH);
        mPresenter = new QuestionPublishPresenter(this);
        navigationView.setRightText("发布");
        mTitleEt = (EditText) findViewById(R.id.question_title);
        mContentEt = (EditText) findViewById(R.id.question_describe);
        mContentEt.addTextChangedListener(watcher);
        LinearLayout titleLay = (LinearLayout) findViewById(R.id.question_publish_lay);
        GridView imgGrid = (GridView) findViewById(R.id.picture_grid);
        // The adapter reports add, click and retry events back to this activity through
        // OnImgItemClickListener.
        mAdapter = new PublishImageAdapter(QuestionPublishActivity.this, mPublishImgList);
        mAdapter.setOnImgItemClickListener(this);
        imgGrid.setAdapter(mAdapter);

        if (QUESTION_PUBLISH == mPublishType) {
            navigationView.setTitleText("话题描述");
            titleLay.setVisibility(View.VISIBLE);
            mTagGroupView = (ComplexTagGroupView) findViewById(R.id.tag_group);
            mTagGroupView.setOnTagClickListener(this);
            mAddTagGroupView = (ComplexTagGroupView) findViewById(R.id.add_tag_group);
            mAddTagGroupView.setOnTagClickListener(this);
            // The picked-tag group starts empty and is later refilled from onActivityResult and
            // onTagClick with type 1.
            mAddTagGroupView.setTags(new ArrayList<TagBean>(), 1);
            // Hot tags are only requested in topic mode; successTags writes to mTagGroupView,
            // which is only found in this branch.
            getData();
        } else {
            mTopicId = getIntent().getStringExtra("topic_id");
            mQuestionName = getIntent().getStringExtra("question_name");
            mTitleEt.setText(mQuestionName);
            // In answer mode the title shows the question name and cannot be focused, so only the
            // content is edited.
            mTitleEt.setFocusable(false);
            titleLay.setVisibility(View.GONE);
            navigationView.setTitleText("参与回答");
        }

    }

    private void getData() {
        //获取热门标签
        HashMap<String, String> params = new HashMap<>();
        // The request asks the presenter for tags with type "0".
        params.put("type", "0");
        mPresenter.getHotTags(params);
    }

    /**
     * 话题发布
     */
    private void questionPublish() {
        String title = mTitleEt.getText().toString();
        // Empty titles and titles under four characters are both rejected; for example, "abc"
        // (length 3) shows the minimum-length toast.
        if (title.isEmpty()) {
            ToastUtils.showStringToast("话题标题不能为空");
            return;
        } else if (title.length() < 4) {
            ToastUtils.showStringToast("话题标题最少为4个字！");
            return;
        }

        String content = mContentEt.getText().toString();
        // The keyboard is hidden only after the title passes validation.
        hideKeyboard(mView.getWindowToken());
        int count = mPublishImgList.size();
        ArrayList<String> imageKeys = new ArrayList<>();
        ArrayList<String> imageSizes = new ArrayList<>();
        // Collects keys and sizes in list order, skipping images whose upload has not produced a
        // key yet.
        for (int i = 0; i < count; i++) {
            UploadImageBean bean = mPublishImgList.get(i);
            if (!TextUtils.isEmpty(bean.getUploadedKey())) {
                imageKeys.add(bean.getUploadedKey());
                imageSizes.add(bean.getImageSize());
            }
        }
        // Any image without a key blocks the submit; for example, with 3 images of which 2 are
        // uploaded, 2 < 3 and the user is asked to wait.
        if (imageKeys.size() < count) {
            ToastUtils.showStringToast("还有图片未上传完成，请稍候！");
            return;
        }
        // The loading state is cleared in successPublish or failed.
        showLoading("");
        HashMap<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("content", content);
        params.put("issuerId", CommonResources.getCustomerId());
        // The join builds a leading comma and then drops it: keys "a" and "b" become ",a,b" and
        // then "a,b". The size > 0 check guarantees substring(1) has a character to drop.
        if (imageKeys.size() > 0) {
            String keys = "";
            Iterator<String> iterator = imageKeys.iterator();
            while (iterator.hasNext()) {
                keys = keys + "," + iterator.next();
            }
            String photos = keys.substring(1);
            params.put("photos", photos);
            String sizes = "";
            Iterator<String> iterSize = imageSizes.iterator();
            while (iterSize.hasNext()) {
                sizes = sizes + "," + iterSize.next();
            }
            // The sizes follow the same order as the keys, so the n-th "width*height" entry
            // belongs to the n-th photo.
            sizes = sizes.substring(1);
            params.put("photoInfos", sizes);
        }

        // Selected tag ids go out as "labelId", and custom tag names from mCreateTags go out as
        // "createTagName".
        Set<String> selectedTagsKey = mSelectedTags.keySet();
        Iterator<String> selectIte = selectedTagsKey.iterator();
        String ids = "";
        while (selectIte.hasNext()) {
            ids = ids + "," + selectIte.next();
        }
        // With no selected tags, ids stays "", so the "labelId" parameter is left out entirely.
        if (ids.length() > 1) {
            ids = ids.substring(1);
            params.put("labelId", ids);
        }
        String names = "";

        Set<String> iterCreate = mCreateTags.keySet();
        Iterator<String> createIte = iterCreate.iterator();
        while (createIte.hasNext()) {
            names = names + "," + createIte.next();
        }
        if (names.length() > 1) {
            names = names.substring(1);
            params.put("createTagName", names);
        }
        // The result arrives asynchronously through successPublish or failed.
        mPresenter.questionPublish(params);
    }

    /**
     * 回答话题
     */
    private void questionAnswer() {
        String content = mContentEt.getText().toString();
        // Answers require content instead of a title, and the title field is not checked here.
        if (content.isEmpty()) {
            ToastUtils.showStringToast("话题内容不能为空");
            return;
        }

        // From here the upload check and photo joining match questionPublish; only the identity
        // fields differ.
        hideKeyboard(mView.getWindowToken());
        int count = mPublishImgList.size();
        ArrayList<String> imageKeys = new ArrayList<>();
        ArrayList<String> imageSizes = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            UploadImageBean bean = mPublishImgList.get(i);
            if (!TextUtils.isEmpty(bean.getUploadedKey())) {
                imageKeys.add(bean.getUploadedKey());
                imageSizes.add(bean.getImageSize());
            }
        }
        if (imageKeys.size() < count) {
            ToastUtils.showStringToast("还有图片未上传完成，请稍候！");
            return;
        }
        showLoading("");
        HashMap<String, String> params = new HashMap<>();
        // The topic id from the intent and the current customer id identify the answer.
        params.put("topicId", mTopicId);
        params.put("content", content);
        params.put("replyPersonId", CommonResources.getCustomerId());
        if (imageKeys.size() > 0) {
            String keys = "";
            Iterator<String> iterator = imageKeys.iterator();
            while (iterator.hasNext()) {
                keys = keys + "," + iterator.next();
            }
            String photos = keys.substring(1);
            params.put("photos", photos);
            String sizes = "";
            Iterator<String> iterSize = imageSizes.iterator();
            while (iterSize.hasNext()) {
                sizes = sizes + "," + iterSize.next();
            }
            sizes = sizes.substring(1);
            params.put("photoInfos", sizes);
        }

        mPresenter.questionAnswer(params);
    }

    private void hideKeyboard(IBinder token) {
        // The token is null when the root view is not attached to a window, and then nothing is
        // done.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onRightClick() {
        // The same right-hand button submits a topic or an answer, depending on the mode fixed in
        // initView.
        if (QUESTION_PUBLISH == mPublishType) {
            questionPublish();
        } else {
            questionAnswer();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires RESULT_OK; cancelled picks leave the lists unchanged.
        if (requestCode == ADD_IMAGE_ACTION && resultCode == Activity.RESULT_OK) {
            // A BeautyPublishBean of image paths, returned either by PhotographActivity or by
            // ChoiceImageActivity.
            BeautyPublishBean bean = (BeautyPublishBean) data.getSerializableExtra("data");
            setData(bean);
        } else if (requestCode == DELETE_IMAGE_ACTION && resultCode == Activity.RESULT_OK) {
            @SuppressWarnings("unchecked")
            ArrayList<UploadImageBean> list = (ArrayList<UploadImageBean>) data.getSerializableExtra("image_list");
            // The preview page returns the full edited list, which replaces the current one in
            // place so the adapter keeps the same instance. UploadImage then starts tasks only for
            // entries that still lack a key.
            mPublishImgList.clear();
            mPublishImgList.addAll(list);
            UploadImage();
            mAdapter.notifyDataSetChanged();
        } else if (requestCode == ADD_TAG_ACTION && resultCode == Activity.RESULT_OK) {
            String name = data.getStringExtra("name");
            String id = data.getStringExtra("id");
            // An id of "-1" marks a custom tag, stored by name in mCreateTags; any other id maps
            // to its name in mSelectedTags.
            if ("-1".equals(id)) {
                mCreateTags.put(name, name);
            } else {
                mSelectedTags.put(id, name);
            }
            TagBean bean = new TagBean();
            bean.setName(name);
            bean.setId(id);
            bean.setOwner("0");

            ArrayList<TagBean> tagBeens = mAddTagGroupView.getTags();
            // A tag with the same name is removed first, so re-adding it moves it to the front
            // instead of duplicating it.
            for (int i = 0; i < tagBeens.size(); i++) {
                if (tagBeens.get(i).getName().equals(name)) {
                    tagBeens.remove(i);
                    break;
                }
            }
            tagBeens.add(0, bean);
            mAddTagGroupView.setTags(tagBeens, 1);
        }
    }

    /**
     * 设置图片信息
     *
     * @param bean
     */
    private void setData(BeautyPublishBean bean) {
        // New beans are appended without keys, so the following UploadImage call starts a task for
        // each of them.
        ArrayList<String> imgUrl = bean.getImagePaths();
        int count = imgUrl.size();
        for (int i = 0; i < count; i++) {
            UploadImageBean imageBean = new UploadImageBean();
            imageBean.setImageUrl(imgUrl.get(i));
            mPublishImgList.add(imageBean);
        }
        UploadImage();
        // The adapter is created in initView, and the null check keeps this safe if a result
        // arrives before that.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 上传图片
     */
    private void UploadImage() {
        // Each task gets the image path, and writes its size and key back to the images with that
        // path when it finishes. Paths already uploading are skipped.
        int count = mPublishImgList.size();
        for (int i = 0; i < count; i++) {
            UploadImageBean imageBean = mPublishImgList.get(i);
            if (TextUtils.isEmpty(imageBean.getUploadedKey()) && mUploadingPaths.add(imageBean.getImageUrl())) {
                new UploadImageTask(i).execute(imageBean.getImageUrl());
            }
        }
    }

    private void setUploadResult(String path, String size, String key) {
        for (UploadImageBean bean : mPublishImgList) {
            if (TextUtils.equals(path, bean.getImageUrl()) && TextUtils.isEmpty(bean.getUploadedKey())) {
                bean.setImageSize(size);
                bean.setUploadedKey(key);
            }
        }
    }


    /**
     * 编辑状态改变监听
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void netWorkError() {

    }

    @Override
    public void failed() {
        hideLoading();
    }

    @Override
    public void successTags(ArrayList<TagBean> tagBeens) {
        // Hot tags use display type 2, while the picked-tag group uses type 1.
        mTagGroupView.setTags(tagBeens, 2);
    }

    @Override
    public void successPublish(BackResult<String> result) {
        hideLoading();
        String code = result.getCode();
        // On success the page posts a sticky QuestionPublishBean carrying the mode and closes. A
        // muted account keeps the page open, and a banned account closes it.
        if (AppConstant.BACK_CODE_SUCCESS.value.equals(code)) {
            ToastUtils.showShortToast(R.string.beauty_show_detail_comment_publish_success);
            QuestionPublishBean question = new QuestionPublishBean();
            question.setType(mPublishType);
            /*发送话题发布成功的消息*/
            EventBus.getDefault().postSticky(question);
            finish();
        } else if (AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value.equals(code)) {
            ToastUtils.showStringToast("您已经被禁言，请联系管理员处理！");
        } else if (AppConstant.BACK_CODE_FORBIDLOGIN.value.equals(code)) {
            ToastUtils.showStringToast("您已经被封号，请联系管理员处理！");
            finish();
        } else {
            ToastUtils.showShortToast(R.string.beauty_show_detail_comment_publish_fail);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCameraSelected() {
        //跳转到拍摄页面
        Intent intent = new Intent(QuestionPublishActivity.this, PhotographActivity.class);
        intent.putExtra("action_type", AppConstant.BEAUTY_ADD_IMAGE.value);
        // Publish type 0 puts the camera in its first feature branch, and the add-image action
        // type makes it return the photo here instead of opening NormalPublishActivity.
        intent.putExtra("publish_type", 0);
        startActivityForResult(intent, ADD_IMAGE_ACTION);
    }

    @Override
    public void onFolderSelected() {
        //最大选择图片数量
        int maxCount = Integer.parseInt(AppConstant.BEAUTY_MAX_IMAGE_COUNT.value) - mPublishImgList.size();
        //跳转到选择图片页面
        Intent intent = new Intent(QuestionPublishActivity.this, ChoiceImageActivity.class);
        intent.putExtra("action_type", AppConstant.BEAUTY_ADD_IMAGE.value);
        intent.putExtra("max_count", maxCount);
        startActivityForResult(intent, ADD_IMAGE_ACTION);
    }

    @Override
    public void onTagClick(String code, String tagName, int type) {
        // Type 1 handles clicks on tags: the code "-991" opens the tag search page, and any other
        // tag is removed.
        if (type == 1) {
            if ("-991".equals(code)) {
                // With MAX_TAG_COUNT at 1, any existing selected or custom tag blocks the search
                // page.
                int count = mSelectedTags.size() + mCreateTags.size();
                if (count >= MAX_TAG_COUNT) {
                    ToastUtils.showStringToast("最多选择1个标签！");
                } else {
                    //跳转到标签搜索页面
                    Intent intent = new Intent(QuestionPublishActivity.this, SearchTagActivity.class);
                    startActivityForResult(intent, ADD_TAG_ACTION);
                }

            } else {
                // Custom tags are keyed by name, and selected tags by id.
                if ("-1".equals(code)) {
                    if (mCreateTags.containsKey(tagName)) {
                        mCreateTags.remove(tagName);
                    }
                } else {
                    if(mSelectedTags.containsKey(code)) {
                        mSelectedTags.remove(code);
                    }
                }

                // The tag is removed from the picked-tag group by name, matching how
                // onActivityResult deduplicates.
                ArrayList<TagBean> tagBeens = mAddTagGroupView.getTags();
                for (int i = 0; i < tagBeens.size(); i++) {
                    if (tagBeens.get(i).getName().equals(tagName)) {
                        tagBeens.remove(i);
                        break;
                    }
                }
                mAddTagGroupView.setTags(tagBeens, 1);
            }

        } else if (type == 2) {
            // Type 2 adds a tag directly, subject to the same one-tag limit.
            int count = mSelectedTags.size() + mCreateTags.size();
            if (count >= MAX_TAG_COUNT) {
                ToastUtils.showStringToast("最多选择1个标签！");
                return;
            }
            // The tag is only added when its code is in neither map.
            if (!mCreateTags.containsKey(code) && !mSelectedTags.containsKey(code)) {
                if ("-1".equals(code)) {
                    mCreateTags.put(tagName, tagName);
                } else {
                    mSelectedTags.put(code, tagName);
                }
                TagBean bean = new TagBean();
                bean.setId(code);
                bean.setName(tagName);
                ArrayList<TagBean> tagBeens = mAddTagGroupView.getTags();
                tagBeens.add(0, bean);
                mAddTagGroupView.setTags(tagBeens, 1);

            }
        }
    }

    @Override
    public void onImgAdd() {
        // The dialog calls back onCameraSelected or onFolderSelected, and both feed
        // onActivityResult under ADD_IMAGE_ACTION.
        ImageChoiceDialog choiceDialog = new ImageChoiceDialog(this);
        choiceDialog.setOnItemChoiceListener(this);
        choiceDialog.show();
    }

    @Override
    public void onImgClick(int position) {
        //跳转到大图预览页面
        Intent intent = new Intent(QuestionPublishActivity.this, ImagePreviewActivity.class);
        // The whole list is sent to the preview page in delete mode; the edited list comes back as
        // "image_list" under DELETE_IMAGE_ACTION.
        intent.putExtra("image_list", mPublishImgList);
        intent.putExtra("position", position);
        intent.putExtra("type", "delete");
        startActivityForResult(intent, DELETE_IMAGE_ACTION);
    }


    @Override
    public void onImgRetryUpload(int position) {
    }

    /**
     * 图片上传
     */
    class UploadImageTask extends AsyncTask<String, String, String> {
        /**
         * The index the image had in mPublishImgList when this task was started.
         */
        private int mPosition;
        private String mPath;
        private String mSize;

        public UploadImageTask(int position) {
            mPosition = position;
        }

        protected String doInBackground(String... paths) {
            String uploadedImgPath = null;
            mPath = paths[0];
            //对图片进行压缩
            Bitmap bmp = ImageDealUtils.decodeFile(paths[0], 1280, 1280);
            if (bmp != null) {
                //图片宽高
                StringBuffer size = (new StringBuffer()).append(bmp.getWidth()).append("*").append(bmp.getHeight());
                // The size is kept here and stored together with the key.
                mSize = size.toString();
                uploadedImgPath = ImageUploadUtils.upload(QuestionPublishActivity.this, bmp);
            }
            // Stays null when decoding fails, and onPostExecute then shows the network error
            // toast.
            return uploadedImgPath;
        }

        @Override
        protected void onPostExecute(String uploadedImgPath) {
            super.onPostExecute(uploadedImgPath);
            mUploadingPaths.remove(mPath);
            try {
                if (!TextUtils.isEmpty(uploadedImgPath)) {
                    // The upload returns a JSON string: its "code" is checked against the success
                    // code, and its "data" becomes the uploaded key that unblocks submitting.
                    JSONObject jsonObject = new JSONObject(uploadedImgPath);
                    String code = jsonObject.optString("code");
                    if (AppConstant.BACK_CODE_SUCCESS.value.equals(code)) {
                        String data = jsonObject.optString("data");
                        setUploadResult(mPath, mSize, data);
                        if(mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        //图片上传失败
                        ToastUtils.showShortToast(R.string.beauty_show_detail_photo_send_fail_tip);
                    }
                } else {
                    //图片上传失败
                    ToastUtils.showShortToast(R.string.net_error);
                }
            } catch (Exception e) {
                // A response that is not valid JSON is reported as an upload failure, and the
                // image keeps an empty key and blocks submitting.
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.beauty_show_detail_photo_send_fail_tip);
            }
        }
    }

}
