/*
 * Lets a user edit an existing course passed in as a MyCourseBean: its name, description, category
 * and, optionally, its video. initView fills the form from the bean, and onActivityResult writes
 * the category or replacement video returned by the picker screens back into that same bean.
 * publishCourse checks the form and then, depending on mFromType, either sends a field update
 * through MyCoursePresenter or hands the whole bean to CourseUploadService to upload a new local
 * video. The presenter answers through the MyCourseContract.View callbacks: sucessUpdate closes
 * the screen, and failed lets the user publish again.
 */
package com.solnonor.enterprise.stylist.ui.vedio.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.NetWorkUtils;
import com.solnonor.enterprise.common.utils.PermissionCheck;
import com.solnonor.enterprise.common.utils.PermissionUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.vedio.ChoseVideoDailog;
import com.solnonor.enterprise.stylist.ui.vedio.bean.MyCourseBean;
import com.solnonor.enterprise.stylist.ui.vedio.common.DraftUtils;
import com.solnonor.enterprise.stylist.ui.vedio.contract.MyCourseContract;
import com.solnonor.enterprise.stylist.ui.vedio.presenter.MyCoursePresenter;
import com.solnonor.enterprise.stylist.ui.vedio.publishvideo.AddOthersUrlActivity;
import com.solnonor.enterprise.stylist.ui.vedio.publishvideo.ChoseLoaclVideoActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditCourseActivity extends BaseActivity implements View.OnClickListener, ChoseVideoDailog.VideoChoiceListener, MyCourseContract.View {
    private EditText mCourseNameEt;
    private EditText mCourseIntroEt;
    private TextView mCategoryNameTv;
    private ImageView mCoverImageView;
    /**
     * Request codes for startActivityForResult; CHOICE_LOCAL_VIDEO and CHOICE_LINK_VIDEO are also
     * the values stored in mFromType, so one constant marks both the request and the chosen video
     * source.
     */
    private static final int SET_CATEGORY = 11;
    private static final int CHOICE_LOCAL_VIDEO = 12;
    private static final int CHOICE_LINK_VIDEO = 13;
    /**
     * The single working copy of the course; form input and picker results are written into it,
     * and it is the object passed to CourseUploadService.
     */
    public MyCourseBean mPublishBean;
    private int mFromType = 0;//为0时表示未更换视频，为12时，是选择了本地视频，为13时，是选择了第三方视频
    private TextView mPromptTitleTv;
    private TextView mPromptIntroTv;
    private LinearLayout mPromptLay;
    /**
     * Set only by a link-video result and sent only when mFromType is CHOICE_LINK_VIDEO, together
     * with mPictureUrl and mVideoType.
     */
    private String mVideoId;
    private String mPictureUrl;
    private String mVideoType;
    private MyCoursePresenter mPresenter;
    /**
     * Guards against double submission: set at the start of publishCourse and cleared on each
     * validation failure, before the non-Wi-Fi dialog is shown, and in failed().
     */
    private boolean isUploading = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_course_lay);
        initView();

    }

    private void initView() {
        initNav();
        mPresenter = new MyCoursePresenter(this);
        // The extra must hold a MyCourseBean; it is dereferenced right away with no null check, so
        // opening this screen without it crashes.
        mPublishBean = (MyCourseBean) getIntent().getSerializableExtra("course_data");

        findViewById(R.id.publish_text).setOnClickListener(this);//发布

        mCourseNameEt = (EditText) findViewById(R.id.course_name);//输入课程名称
        setCourserNameHint(mCourseNameEt);
        String courseName = mPublishBean.getCourseName();
        if (!TextUtils.isEmpty(courseName)) {
            mCourseNameEt.setText(courseName);
            // Puts the cursor at the end of the prefilled text, so typing appends to it.
            mCourseNameEt.setSelection(courseName.length());
        }

        mCourseIntroEt = (EditText) findViewById(R.id.course_intro);//输入课程简介
        setCourserIntroHint(mCourseIntroEt);
        String courseDesc = mPublishBean.getCourseDesc();
        if (!TextUtils.isEmpty(courseDesc)) {
            mCourseIntroEt.setText(courseDesc);
            mCourseIntroEt.setSelection(courseDesc.length());
        }

        mCategoryNameTv = (TextView) findViewById(R.id.category_name);//课程类别
        setCourserCategoryHint(mCategoryNameTv);
        mCategoryNameTv.setText(mPublishBean.getCategoryName());
        mCoverImageView = (ImageView) findViewById(R.id.course_cover);//课程封面
        ImageLoader.loadMiddleImg(mPublishBean.getImgUrl(), this, mCoverImageView, R.drawable.video_fragment_default);

        findViewById(R.id.more_category_lay).setOnClickListener(this);
        mPromptTitleTv = (TextView) findViewById(R.id.prompt_title);
        mPromptIntroTv = (TextView) findViewById(R.id.prompt_intro);
        mPromptLay = (LinearLayout) findViewById(R.id.prompt_lay);
        // Only status "3" changes the prompt area; any other status keeps the prompt the layout
        // defines.
        setPromptContent(mPublishBean.getStatus());

        findViewById(R.id.edit_lay).setOnClickListener(this);

    }

    private void setCourserNameHint(EditText editText) {
        Spannable spannable = new SpannableString("给视频起个好名字（必填）");
        AbsoluteSizeSpan spannedTitle = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.x38));
        // The hint has 12 characters, so indexes 8 to 12 cover its bracketed trailing tag, which
        // is drawn at the x38 dimension while the rest keeps the view's text size.
        spannable.setSpan(spannedTitle, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(spannable);
    }

    private void setCourserIntroHint(EditText editText) {
        Spannable spannable = new SpannableString("简单介绍一下视频（非必填）");
        AbsoluteSizeSpan spannedTitle = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.x38));
        // Same scheme as the name hint: this hint has 13 characters, so 8 to 13 is its bracketed
        // trailing tag.
        spannable.setSpan(spannedTitle, 8, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(spannable);

    }

    private void setCourserCategoryHint(TextView textView) {
        Spannable spannable = new SpannableString("选择合适的分类（必填）");
        AbsoluteSizeSpan spannedTitle = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.x38));
        // This hint has one character fewer before the bracket, so its tag spans 7 to 11 of its 11
        // characters.
        spannable.setSpan(spannedTitle, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setHint(spannable);

    }

    private void setPromptContent(String status) {
        if ("3".equals(status)) {//未通过
            // Retitles the screen and recolors the prompt area to show the rejection message
            // stored in the bean.
            navigationView.setTitleText("未通过");
            mPromptTitleTv.setText("未通过原因");
            mPromptTitleTv.setTextColor(getResources().getColor(R.color.c66));
            mPromptIntroTv.setText(mPublishBean.getRejectMessage());
            mPromptIntroTv.setTextColor(getResources().getColor(R.color.c66));
            mPromptLay.setBackgroundColor(getResources().getColor(R.color.c86));
        }

    }

    private void publishCourse() {
        // Returns silently while a previous submit is still in progress.
        if (isUploading) return;
        isUploading = true;
        String courseName = mCourseNameEt.getText().toString();
        String courseDesc = mCourseIntroEt.getText().toString();
        if (TextUtils.isEmpty(courseName)) {
            isUploading = false;
            ToastUtils.showStringToast("课程名称不能为空！");
            return;
        }
        // The category is checked on the bean, not on the text view, because onActivityResult
        // stores the picked name in the bean.
        if (TextUtils.isEmpty(mPublishBean.getCategoryName())) {
            isUploading = false;
            ToastUtils.showStringToast("请选择课程类别！");
            return;
        }
        if (CommonUtils.containsEmoji(courseName)) {
            isUploading = false;
            ToastUtils.showStringToast("课程名称不能包含表情符号！");
            return;
        }
        // Name and description are copied into the bean before the branch below, so the
        // local-video path also carries them to the service.
        mPublishBean.setCourseName(courseName);
        mPublishBean.setCourseDesc(courseDesc);
        HashMap<String, String> map = new HashMap<>();
        map.put("appUserId", CommonResources.getCustomerId());//	会员id
        map.put("courseId", String.valueOf(mPublishBean.getCourseId()));//课程id
        map.put("courseName", courseName);//	课程名称
        map.put("courseDesc", courseDesc);//	课程描述

        // Category fields are added only when both id and type are present; if either is empty,
        // both keys are left out of the request.
        if (!TextUtils.isEmpty(mPublishBean.getCategoryId()) && !TextUtils.isEmpty(mPublishBean.getCategoryType())) {
            map.put("categoryId", mPublishBean.getCategoryId());//	分类id
            map.put("baseType", mPublishBean.getCategoryType());//	课程分类类型
        }

        // mFromType picks the path: 13 sends the new link's video fields with the update, 12
        // uploads the local file through the service, and 0 (video unchanged) sends only the text
        // and category fields.
        if (CHOICE_LINK_VIDEO == mFromType) {//如果是新加的外链
            map.put("isCrawler", mVideoType);//	是否是网连抓取的视频
            map.put("videoId", mVideoId);//	视频id
            map.put("videoUrl", mPublishBean.getFilePath());//	视频地址
            map.put("pictureUrl", mPictureUrl);//	视频封面
            map.put("videoDuration", mPublishBean.getDuration());//视频的时长
            mPresenter.upateCourse(map);
        } else if (CHOICE_LOCAL_VIDEO == mFromType) {//如果是新加的本地
            //是否连接wifi
            if (NetWorkUtils.isOpenWifi(this)) {
                // On Wi-Fi the upload starts at once; otherwise the dialog lets the user either go
                // ahead on mobile data or open the Wi-Fi settings.
                jumpToPublish();
            } else {
                isUploading = false;
                int leftColor = getResources().getColor(R.color.c47);
                int rightColor = getResources().getColor(R.color.c4);
                new CommonDialog.Builder(this)
                        .setContentMessage("当前非wifi环境，可能会消耗较多流量，是否继续发送")
                        .setNegetiveTextAttr("连接wifi", leftColor)
                        .setPositiveTextAttr("有钱任性", rightColor)
                        .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                jumpToPublish();
                            }
                        })
                        .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system Wi-Fi settings instead of uploading;
                                // publishCourse is not run again on its own.
                                jumpToSetting();
                            }
                        }).create().show();

            }
        } else {
            mPresenter.upateCourse(map);
        }


    }

    private void jumpToSetting() {
        Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
        startActivity(wifiSettingsIntent);

    }

    private void jumpToPublish() {
        // The service gets the full bean, including the filePath, duration and fileSize set in
        // onActivityResult, and this screen closes without waiting for the upload.
        Intent intent = new Intent(this, CourseUploadService.class);
        intent.putExtra("publish_data", mPublishBean);
        startService(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch runs only on RESULT_OK, so a cancelled picker leaves the bean and mFromType
        // unchanged.
        if (requestCode == SET_CATEGORY && resultCode == RESULT_OK) {
            String categoryId = data.getStringExtra("category_id");
            String categoryName = data.getStringExtra("category_name");
            String categoryType = data.getStringExtra("category_type");
            mCategoryNameTv.setText(categoryName);
            mPublishBean.setCategoryName(categoryName);
            mPublishBean.setCategoryId(categoryId);
            mPublishBean.setCategoryType(categoryType);

        } else if (requestCode == CHOICE_LOCAL_VIDEO && resultCode == RESULT_OK) {//重新添加了本地视频
            // Recording the source here is what sends publishCourse down the upload-service path.
            mFromType = CHOICE_LOCAL_VIDEO;
            String filePath = data.getStringExtra("filePath");
            String duration = data.getStringExtra("duration");
            String fileSize = data.getStringExtra("fileSize");
            mPublishBean.setFilePath(filePath);
            mPublishBean.setDuration(duration);
            mPublishBean.setFileSize(fileSize);
            // The local video path is passed to the image loader so the new video shows as the
            // cover preview.
            ImageLoader.loadLocalImage(this, filePath, mCoverImageView);

        } else if (requestCode == CHOICE_LINK_VIDEO && resultCode == RESULT_OK) {
            // Marks a link video, so publishCourse adds videoId, pictureUrl, isCrawler, videoUrl
            // and videoDuration to the update.
            mFromType = CHOICE_LINK_VIDEO;
            String filePath = data.getStringExtra("filePath");
            mPublishBean.setFilePath(filePath);
            mVideoId = data.getStringExtra("videoId");
            mPictureUrl = data.getStringExtra("pictureUrl");
            mVideoType = data.getStringExtra("videoType");
            String duration = data.getStringExtra("duration");
            mPublishBean.setDuration(duration);
            // The cover preview comes from the link's pictureUrl, not from the video path.
            ImageLoader.loadLocalImage(this, mPictureUrl, mCoverImageView);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_category_lay://课程类别
                startActivityForResult(new Intent(this, CourseCategoryActivity.class), SET_CATEGORY);
                break;
            case R.id.publish_text://发布
                publishCourse();
                break;

            case R.id.edit_lay://更换视频
                // A positive draft file size is treated as an upload still running, and the video
                // can't be changed until it drops to zero.
                if (DraftUtils.getFileSize() > 0) {
                    ToastUtils.showStringToast("还有视频尚未完成上传，请稍等...");
                    return;
                }
                jumpToLocal();
                break;
            default:
        }
    }

    private void jumpToLocal() {
        if (PermissionCheck.check(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(this, ChoseLoaclVideoActivity.class);
            intent.putExtra("type", "modify");
            startActivityForResult(intent, CHOICE_LOCAL_VIDEO);
        } else {
            // Without read access it asks for the permission with request code 1 and shows a toast
            // explaining why the picker did not open.
            PermissionUtils.requestPermission(this, 1, Manifest.permission.READ_EXTERNAL_STORAGE, mPermissionGrant);
            ToastUtils.showShortToast(R.string.no_permission_to_read_sd);
        }
    }

    /**
     * VideoChoiceListener callbacks; both open their picker in "modify" mode and return through
     * onActivityResult, matched by request code.
     */
    @Override
    public void localTypeSelected() {
        Intent intent = new Intent(this, ChoseLoaclVideoActivity.class);
        intent.putExtra("type", "modify");
        startActivityForResult(intent, CHOICE_LOCAL_VIDEO);
    }

    @Override
    public void linkTypeSelected() {
        Intent intent = new Intent(this, AddOthersUrlActivity.class);
        intent.putExtra("type", "modify");
        startActivityForResult(intent, CHOICE_LINK_VIDEO);
    }

    /**
     * After a grant it opens the local picker only for request codes 1 and 4; any other code does
     * nothing.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 1:
                case 4:
                    Intent intent = new Intent(EditCourseActivity.this, ChoseLoaclVideoActivity.class);
                    intent.putExtra("type", "modify");
                    startActivityForResult(intent, CHOICE_LOCAL_VIDEO);
                    break;
                default:
            }
        }
    };

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void success(Object object) {

    }

    @Override
    public void successSave(String id) {

    }

    @Override
    public void successCourseCategory(List<Map<String, String>> categoryList) {

    }

    @Override
    public void successQueryAddUrl(Map<String, String> map) {

    }

    @Override
    public void sucessUpdate(String responce) {
        // Sends a local broadcast so that receivers registered for this action can react, then
        // confirms the edit and closes.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("link_video_publish_success"));
        ToastUtils.showStringToast("修改成功！");
        finish();
    }

    @Override
    public void successDelete(String responce) {

    }

    @Override
    public void successSaveThirdParty(String responce) {

    }

    @Override
    public void successMyCourse(Pager<MyCourseBean> pager) {

    }

    @Override
    public void failed(String message) {
        // Clearing the flag lets the user tap publish again after an error.
        isUploading = false;

        // A non-empty message gets a generic edit-failed toast; an empty one is reported as a
        // network error.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showStringToast("修改失败！");
        } else {
            ToastUtils.showShortToast(R.string.net_error);
        }
    }

    @Override
    public void showLoading() {
        // Passes an empty message to the base class loading indicator.
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }
}
