/*
 * Offers two image sources, the camera or the device's folders, and passes the choice to an
 * ItemChoiceListener once the matching runtime permission is held. show() opens the dialog only
 * for a logged-in user and otherwise starts the login screen. When a permission is missing, the
 * tap requests it with a request code. The grant callback then makes the same listener call and
 * dismissal for that code.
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
import android.view.View;

import com.solnonor.enterprise.common.utils.PermissionCheck;
import com.solnonor.enterprise.common.utils.PermissionUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;

/**
 * @desc: 选择图片路径图片来源选择
 */

public class ImageChoiceDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ItemChoiceListener mListener = null;

    public ImageChoiceDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.image_choice_dialog_lay);
        mContext = context;
        initView();
    }

    private void initView() {
        findViewById(R.id.choice_camera).setOnClickListener(this);
        findViewById(R.id.choice_folder).setOnClickListener(this);
    }

    @Override
    public void show() {
        // When the user is not logged in, the dialog never shows; the login activity is launched
        // from mContext instead.
        if (UserCommonTask.isLogin()) {
            super.show();
        } else {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.choice_camera) {
            // Taps do nothing until a listener is set, so no permission is requested either.
            if (null != mListener) {
                if(PermissionCheck.check(Manifest.permission.CAMERA)){
                    mListener.onCameraSelected();
                    dismiss();
                }else{
                    // The context is cast to Activity, so the dialog must be built with an
                    // Activity; any other context fails this cast.
                    PermissionUtils.requestPermission((Activity)mContext,1,Manifest.permission.CAMERA,mPermissionGrant);
                    ToastUtils.showShortToast(R.string.no_permission_to_take_phone);
                }

            }
        } else if (id == R.id.choice_folder) {
            if (null != mListener) {
                if(PermissionCheck.check(Manifest.permission.READ_EXTERNAL_STORAGE)){
                    mListener.onFolderSelected();
                    dismiss();
                }else{
                    PermissionUtils.requestPermission((Activity)mContext,4,Manifest.permission.READ_EXTERNAL_STORAGE,mPermissionGrant);
                    ToastUtils.showShortToast(R.string.no_permission_to_read_sd);
                }
            }
        }
    }

    // 请求码1为相机，4为读取存储
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // The codes handled here must match those passed to requestPermission in onClick; any
            // other code is ignored.
            switch (requestCode) {
                case 1:
                    mListener.onCameraSelected();
                    dismiss();
                    break;

                case 4:
                    mListener.onFolderSelected();
                    dismiss();
                    break;
            }
        }
    };

    /**
     * The dialog dismisses itself right after calling either method.
     */
    public interface ItemChoiceListener {
        public void onCameraSelected();

        public void onFolderSelected();
    }

    public void setOnItemChoiceListener(ItemChoiceListener listener) {
        mListener = listener;
    }
}
