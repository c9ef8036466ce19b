/*
 * Collects a course name, an optional introduction and a category for a video chosen on an earlier
 * screen, then either hands the data to an upload service or saves it through the presenter.
 * Intent extras and the result from CourseCategoryActivity are gathered into mPublishBean, and
 * publishCourse validates them and branches on mType. Local videos go to CourseUploadService,
 * after a mobile-data confirmation when Wi-Fi is off. Type "2" link videos are saved through
 * MyCoursePresenter.saveCourseThirdParty, which reports back to successSaveThirdParty or failed.
 * The shared isUploading flag stops repeated taps from starting a second submission.
 */
package com.solnonor.enterprise.stylist.ui.vedio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.NetWorkUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.vedio.bean.MyCourseBean;
import com.solnonor.enterprise.stylist.ui.vedio.contract.MyCourseContract;
import com.solnonor.enterprise.stylist.ui.vedio.presenter.MyCoursePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保存页面 负责保存或者发布
 */
public class CoursePublishActivity extends BaseActivity implements View.OnClickListener, MyCourseContract.View {

    /**
     * Action broadcast locally just before this screen closes after a successful hand-off, on both
     * the upload-service path and the link-video path.
     */
    public static final String CLOSE_PREVIEW = "close_preview";
    /**
     * Collects everything to be submitted: file path and duration from the intent, file size for
     * local videos, category fields from onActivityResult, and name and description from
     * publishCourse. The whole bean goes to the upload service, while the link-video path copies
     * its fields into a map.
     */
    public MyCourseBean mPublishBean = new MyCourseBean();
    private EditText       mCourseNameEt;    //课程名称
    private TextView       mCategoryNameTv;    //分类名称
    private EditText       mCourseIntroEt;    //课程介绍
    private TextView       mPublishTv;        //保存并发布
    private MyCoursePresenter mPresenter;
    /**
     * Request code for the category picker; onActivityResult reads the result only when this code
     * matches and the result is RESULT_OK.
     */
    private int SET_CATEGORY = 1;

    //是否正在上传中
    private boolean isUploading = false;

    //2第三方链接支持的视频发布过来，其他为本地视频
    private String mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_publish_lay);

        initView();
    }

    private void initView() {
        initNav();
        // fileSize is read only for local videos, and courseName and pictureUrl only for type "2".
        String filePath = getIntent().getStringExtra("filePath");
        String duration = getIntent().getStringExtra("duration");
        mType = getIntent().getStringExtra("type");
        mPublishTv = (TextView) navigationView.findViewById(R.id.peaf_common_menu_righttext);

        // The publish text starts dimmed, and the watcher raises it to full opacity once both name
        // and category show text. Dimming does not block clicks, so publishCourse checks again
        // itself.
        mPublishTv.setAlpha(0.2f);
        mPublishBean.setFilePath(filePath);

        mCourseNameEt = (EditText) findViewById(R.id.course_name);
        setCourserNameHint(mCourseNameEt);

        mCategoryNameTv = (TextView) findViewById(R.id.category_name);
        ImageView mCourseCoverImg = (ImageView) findViewById(R.id.course_cover);
        mPublishBean.setDuration(duration);

        mCourseIntroEt = (EditText) findViewById(R.id.course_intro);
        // Any type other than "2" counts as a local file, and its path is also the cover image
        // source. Link videos instead prefill the supplied name, put the cursor at its end, and
        // load the cover from pictureUrl.
        if (!"2".equals(mType)) {
            String fileSize = getIntent().getStringExtra("fileSize");
            mPublishBean.setFileSize(fileSize);
            ImageLoader.loadLocalImage(this, mPublishBean.getFilePath(), mCourseCoverImg);
        } else {
            String courseName = getIntent().getStringExtra("courseName");
            if (!TextUtils.isEmpty(courseName)) {
                mCourseNameEt.setText(courseName);
                mCourseNameEt.setSelection(courseName.length());
            }
            ImageLoader.loadLocalImage(this, getIntent().getStringExtra("pictureUrl"), mCourseCoverImg);
        }

        setCourserIntroHint(mCourseIntroEt);
        setCourserCategoryHint(mCategoryNameTv);

        findViewById(R.id.more_category_lay).setOnClickListener(this);

        // One watcher serves both views. The category text is set in code by onActivityResult, so
        // picking a category also updates the publish text's opacity.
        mCourseNameEt.addTextChangedListener(watcher);
        mCategoryNameTv.addTextChangedListener(watcher);
    }

    //设置课程名称提示
    private void setCourserNameHint(EditText view) {
        // The span covers indexes 8 to 12, exactly the four characters of "（必填）", so only that
        // suffix is drawn at the R.dimen.x38 size.
        String hint = "给视频起个好名字（必填）";
        Spannable spannable = new SpannableString(hint);
        AbsoluteSizeSpan textSizeSpanSmall = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.x38));
        spannable.setSpan(textSizeSpanSmall, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setHint(spannable);
    }

    //设置课程介绍提示
    private void setCourserIntroHint(EditText view) {
        // Here the span runs from 8 to 13 because the suffix "（非必填）" is five characters long.
        String hint = "简单介绍一下视频（非必填）";
        Spannable spannable = new SpannableString(hint);
        AbsoluteSizeSpan textSizeSpanSmall = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.x38));
        spannable.setSpan(textSizeSpanSmall, 8, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setHint(spannable);
    }

    //设置课程分类提示
    private void setCourserCategoryHint(TextView view) {
        // The text before the parenthesis is one character shorter here, so the span from 7 to 11
        // covers "（必填）".
        String hint = "选择合适的分类（必填）";
        Spannable spannable = new SpannableString(hint);
        AbsoluteSizeSpan textSizeSpanSmall = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.x38));
        spannable.setSpan(textSizeSpanSmall, 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setHint(spannable);
    }

    @Override
    public void onRightClick() {
        super.onRightClick();

        publishCourse();
    }

    //发布课程
    private void publishCourse() {
        // isUploading is set before validation and cleared on every rejection, so a tap during a
        // running submission returns here and does nothing.
        if (isUploading) {
            return;
        }
        isUploading = true;
        String courseName = mCourseNameEt.getText().toString();
        String courseIntro = mCourseIntroEt.getText().toString();
        // The checks run in order: empty name, then a name with emoji, then a missing category.
        // The category is judged from mPublishBean, which only onActivityResult fills, and not
        // from the text view.
        if (TextUtils.isEmpty(courseName)) {
            isUploading = false;
            ToastUtils.showStringToast("课程名称不能为空！");
        } else if (CommonUtils.containsEmoji(courseName)) {
            isUploading = false;
            ToastUtils.showStringToast("课程名称不能包含表情符号！");
        } else if (TextUtils.isEmpty(mPublishBean.getCategoryName())) {
            isUploading = false;
            ToastUtils.showStringToast("请选择课程类别！");
        } else {
            mPublishBean.setCourseName(courseName);
            mPublishBean.setCourseDesc(courseIntro);
            //再次保存第三方接口
            if ("2".equals(mType)) {
                // Link videos are saved through the presenter instead of being uploaded. The map
                // mixes bean fields with videoId, pictureUrl and videoType read straight from the
                // launching intent, and a missing extra goes in as null.
                HashMap<String, String> mapEntry = new HashMap<>();
                mapEntry.put("appUserId", CommonResources.getCustomerId());
                mapEntry.put("categoryId", mPublishBean.getCategoryId());
                mapEntry.put("baseType", mPublishBean.getCategoryType());
                //云端数据
                mapEntry.put("videoUrl", mPublishBean.getFilePath());
                mapEntry.put("courseName", mPublishBean.getCourseName());
                mapEntry.put("videoDuration", mPublishBean.getDuration());

                mapEntry.put("courseDesc", mPublishBean.getCourseDesc());
                mapEntry.put("videoId", getIntent().getStringExtra("videoId"));
                mapEntry.put("pictureUrl", getIntent().getStringExtra("pictureUrl"));
                mapEntry.put("videoType", getIntent().getStringExtra("videoType"));

                // The presenter is created only on this path and is reused if the user retries
                // after a failure.
                if (mPresenter == null) {
                    mPresenter = new MyCoursePresenter(this);
                }
                mPresenter.saveCourseThirdParty(mapEntry);
            } else {
                //是否wifi环境
                if (NetWorkUtils.isOpenWifi(this)) {
                    jumpToPublish();
                } else {
                    // Off Wi-Fi the user must confirm first. The positive button proceeds exactly
                    // as on Wi-Fi, and the negative one clears isUploading and opens the system
                    // Wi-Fi settings so publishing can be tried again.
                    isUploading = false;
                    int positiveColor = getResources().getColor(R.color.c47);
                    int negetiveColor = getResources().getColor(R.color.c4);
                    new CommonDialog.Builder(this)
                            .setContentMessage("当前非wifi环境，可能会消耗较多流量，是否继续发送")
                            .setNegetiveTextAttr("连接wifi", positiveColor)
                            .setPositiveTextAttr("有钱任性", negetiveColor)
                            .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    jumpToPublish();
                                }
                            })
                            .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    isUploading = false;
                                    jumpToSetting();
                                }
                            }).create().show();
                }
            }
        }
    }

    //跳到手机设置的wifi设置界面
    private void jumpToSetting() {
        Intent it = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(it);
    }

    private void jumpToPublish() {
        // Sends the close broadcast, starts CourseUploadService with the bean under
        // "publish_data", and finishes. isUploading is not cleared because the activity ends here.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(CLOSE_PREVIEW));
        Intent mIntent = new Intent(this, CourseUploadService.class);
        mIntent.putExtra("publish_data", mPublishBean);
        startService(mIntent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a confirmed pick, id, name and type are copied into the bean for submission. Setting
        // the text view also fires the watcher.
        if (requestCode == SET_CATEGORY && resultCode == RESULT_OK) {
            String categoryId =  data.getStringExtra("category_id");
            String categoryName =  data.getStringExtra("category_name");
            String categoryType = data.getStringExtra("category_type");
            mCategoryNameTv.setText(categoryName);
            mPublishBean.setCategoryName(categoryName);
            mPublishBean.setCategoryId(categoryId);
            mPublishBean.setCategoryType(categoryType);
        }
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

    @Override
    public void success(Object response) {

    }

    @Override
    public void failed(String msg) {
        // Clears the guard so the user can publish again. A non-empty message opens
        // UploadResultActivity with "type" false, and an empty one only shows the network error
        // toast; neither branch finishes this screen.
        isUploading = false;
        if (!TextUtils.isEmpty(msg)) {
            Intent intent = new Intent(this, UploadResultActivity.class);//展示发布结果界面
            intent.putExtra("type", false);
            startActivity(intent);

        } else {
            ToastUtils.showShortToast(R.string.net_error);
        }
    }

    @Override
    public void successDelete(String flag) {

    }

    @Override
    public void sucessUpdate(String flag) {

    }

    @Override
    public void successMyCourse(Pager<MyCourseBean> flag) {

    }

    @Override
    public void successSave(String flag) {

    }

    @Override
    public void successSaveThirdParty(String flag) {
        //刷新第三方数据
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("link_video_publish_success"));
        // Runs once the presenter reports a saved link video. The link-list refresh broadcast is
        // followed by the same close broadcast that jumpToPublish sends.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(CLOSE_PREVIEW));

        // Unlike failed(), this opens the result screen without a "type" extra and finishes, so
        // the saved course cannot be submitted again from here.
        startActivity(new Intent(CoursePublishActivity.this, UploadResultActivity.class));
        finish();

    }

    @Override
    public void successCourseCategory(List<Map<String, String>> data) {

    }

    @Override
    public void successQueryAddUrl(Map<String, String> data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_category_lay:
                // The chosen category comes back in onActivityResult under SET_CATEGORY.
                startActivityForResult(new Intent(this,CourseCategoryActivity.class), SET_CATEGORY);
                break;
            default:
                break;
        }
    }

    //编辑框监听
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads both fields instead of the Editable passed in, because this watcher serves two
            // views and either one may have changed.
            String courseName = mCourseNameEt.getText().toString();
            String categoryName = mCategoryNameTv.getText().toString();
            if (TextUtils.isEmpty(courseName) || TextUtils.isEmpty(categoryName)) {
                mPublishTv.setAlpha(0.2f);
            } else {
                mPublishTv.setAlpha(1.0f);
            }
        }
    };

}
