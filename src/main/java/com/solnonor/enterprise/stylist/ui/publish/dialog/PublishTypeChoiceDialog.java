/*
 * Shows a full-width sheet of publish choices at the bottom of the screen and sends each tap to
 * the matching screen. Showing it requires a logged-in user; otherwise show opens the login screen
 * instead of the sheet. The camera, folder and article entries first check a runtime permission.
 * If it is granted they jump at once; if not, they send a request with a code through
 * PermissionUtils, show a toast, and the shared grant callback later maps that code back to the
 * same jump. Each jump except the works entry starts an activity from the stored context, and all
 * of them then dismiss the sheet.
 */
package com.solnonor.enterprise.stylist.ui.publish.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solnonor.enterprise.common.utils.PermissionCheck;
import com.solnonor.enterprise.common.utils.PermissionUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.activity.ArticlePublishActivity;
import com.solnonor.enterprise.stylist.ui.publish.activity.ChoiceImageActivity;
import com.solnonor.enterprise.stylist.ui.publish.activity.NormalPublishActivity;
import com.solnonor.enterprise.stylist.ui.publish.activity.PhotographActivity;
import com.solnonor.enterprise.stylist.ui.publish.activity.QuestionPublishActivity;
import com.solnonor.enterprise.stylist.ui.works.activity.SlideWorksActivity;

public class PublishTypeChoiceDialog extends Dialog implements View.OnClickListener {

    /**
     * Context given at construction. It launches the login screen and every target screen, and
     * permission requests cast it to Activity, so the camera, folder and article taps need an
     * Activity here.
     */
    private Context mContext;

    // 请求码 1: 相机, 4: 读取存储, 5: 文章(读取存储)
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 1:
                    jumpToCamera();
                    break;

                case 4:
                    jumpToFolder();
                    break;

                case 5:
                    jumpToArticle();
                    break;
                default:
                    break;
            }
        }
    };

    public PublishTypeChoiceDialog(@NonNull Context context) {
        // The layout must be set before initView, because initView looks up the buttons with
        // findViewById.
        super(context, R.style.Dialog_FullScreen);
        setContentView(R.layout.publish_type_choice_dialog_lay);
        mContext = context;
        initView();
    }

    private void initView() {
        // Anchors the window to the bottom edge, full width and as tall as its content, and
        // applies the dialog animation style.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // The dialog is the listener for every button, and onClick sends each tap on by view id.
        findViewById(R.id.choice_works).setOnClickListener(this);
        findViewById(R.id.choice_question).setOnClickListener(this);
        findViewById(R.id.choice_camera).setOnClickListener(this);
        findViewById(R.id.choice_folder).setOnClickListener(this);
        findViewById(R.id.choice_slideworks).setOnClickListener(this);
        findViewById(R.id.choice_article).setOnClickListener(this);
        findViewById(R.id.close_icon).setOnClickListener(this);
    }


    @Override
    public void show() {
        // When no user is logged in the sheet never appears; the login screen starts instead.
        if (UserCommonTask.isLogin()) {
            super.show();
        } else {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        }
    }


    private void jumpToCamera() {
        Intent intent = new Intent(mContext, PhotographActivity.class);
        mContext.startActivity(intent);
        dismiss();
    }

    private void jumpToFolder() {
        Intent intent = new Intent(mContext, ChoiceImageActivity.class);
        mContext.startActivity(intent);
        dismiss();
    }

    /**
     * Only closes the sheet; no screen is opened for this choice.
     */
    private void jumpToWorks() {
        dismiss();
    }

    private void jumpToText() {
        Intent intent = new Intent(mContext, NormalPublishActivity.class);
        intent.putExtra("publish_type", 2);
        mContext.startActivity(intent);
        dismiss();
    }

    private void jumpToQuestion() {
        Intent intent = new Intent(mContext, QuestionPublishActivity.class);
        intent.putExtra("publish_type", 101);
        mContext.startActivity(intent);
        dismiss();
    }


    private void jumpToSlideWorks() {
        Intent intent = new Intent(mContext, SlideWorksActivity.class);
        mContext.startActivity(intent);
        dismiss();
    }

    private void jumpToArticle(){
        Intent intent = new Intent(mContext, ArticlePublishActivity.class);
        mContext.startActivity(intent);
        dismiss();
    }


    @Override
    public void onClick(View view) {
        // Taps on ids not matched below are ignored.
        int id = view.getId();
        if (id == R.id.choice_camera) {
            // With the permission, the camera opens at once. Without it, the request goes out with
            // code 1 and the toast appears right away; the camera opens only if mPermissionGrant
            // later receives code 1.
            if (PermissionCheck.check(Manifest.permission.CAMERA)) {
                jumpToCamera();
            } else {
                PermissionUtils.requestPermission((Activity) mContext,
                        1, Manifest.permission.CAMERA,
                        mPermissionGrant);
                ToastUtils.showShortToast(R.string.no_permission_to_take_phone);
            }
        } else if (id == R.id.choice_folder) {
            // The folder and article entries ask for the same storage permission but with codes 4
            // and 5, so the grant callback knows which jump to resume.
            if (PermissionCheck.check(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                jumpToFolder();
            } else {
                PermissionUtils.requestPermission((Activity) mContext,
                        4,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        mPermissionGrant);
                ToastUtils.showShortToast(R.string.no_permission_to_read_sd);
            }
        } else if (id == R.id.close_icon) {
            dismiss();
        } else if (id == R.id.choice_question) {
            // The question and slide-works entries open with no permission check.
            jumpToQuestion();
        } else if (id == R.id.choice_article) {
            // Same storage check as the folder entry, but code 5 makes the grant callback open the
            // article editor rather than the image picker.
            if (PermissionCheck.check(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                jumpToArticle();
            } else {
                PermissionUtils.requestPermission((Activity) mContext,
                        5,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        mPermissionGrant);
                ToastUtils.showShortToast(R.string.no_permission_to_read_sd);
            }
        } else if (id == R.id.choice_works) {
            jumpToWorks();
        } else if (id == R.id.choice_slideworks) {
            jumpToSlideWorks();
        }
    }
}
