/*
 * Shows a dialog anchored to the bottom of the screen at full width, offering two ways to add a
 * video: picking one from local storage or entering a link. The constructor sizes the window,
 * inflates the layout and wires the three buttons to onClick. If a VideoChoiceListener has been
 * set, the choice is reported to it; otherwise the dialog opens the matching activity itself.
 * Picking local storage needs READ_EXTERNAL_STORAGE. When that is missing, a request is made with
 * code 1, and mPermissionGrant handles code 1 by opening the local picker.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solnonor.enterprise.common.utils.PermissionCheck;
import com.solnonor.enterprise.common.utils.PermissionUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.vedio.publishvideo.AddOthersUrlActivity;
import com.solnonor.enterprise.stylist.ui.vedio.publishvideo.ChoseLoaclVideoActivity;

public class ChoseVideoDailog extends Dialog implements View.OnClickListener {

    /**
     * Used to start activities, and cast to Activity when the storage permission must be
     * requested, so that path needs an Activity context.
     */
    private Context mContext;

    public ChoseVideoDailog(@NonNull Context context) {
        super(context, R.style.Dialog_FullScreen);
        mContext = context;
        initDialog();
        setContentView(R.layout.chose_video_dialog);
        initView();
    }

    /**
     * Anchors the window to the bottom, makes it full width with height fitting its content, and
     * clears decor padding so the layout reaches both edges.
     */
    private void initDialog() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogStyle);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private void initView() {
        // The close button has no case in onClick; it only reaches the shared dismiss() after the
        // switch.
        findViewById(R.id.chose_video_close).setOnClickListener(this);
        findViewById(R.id.chose_video_local).setOnClickListener(this);
        findViewById(R.id.chose_video_internet).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Every click ends in dismiss(), including close and a local choice made without
        // permission.
        switch (v.getId()) {
            case R.id.chose_video_local:
                if (
                        PermissionCheck.check(Manifest.permission.READ_EXTERNAL_STORAGE)
                        ) {
                    // With no listener the dialog navigates by itself; with one, the caller
                    // decides what to open.
                    if (mListener == null) {
                        mContext.startActivity(new Intent(mContext, ChoseLoaclVideoActivity.class));
                    } else {
                        mListener.localTypeSelected();
                    }
                } else {
                    // Request code 1 must match the case in mPermissionGrant; the toast shows at
                    // once, while the request is still pending.
                    PermissionUtils.requestPermission((Activity) mContext, 1, Manifest.permission.READ_EXTERNAL_STORAGE, mPermissionGrant);
                    ToastUtils.showShortToast(R.string.no_permission_to_read_sd);
                }


                break;
            case R.id.chose_video_internet:
                if (mListener == null) {
                    mContext.startActivity(new Intent(mContext, AddOthersUrlActivity.class));
                } else {
                    mListener.linkTypeSelected();
                }
                break;
        }
        dismiss();
    }

    public void setOnItemChoiceListener(VideoChoiceListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Stays null until setOnItemChoiceListener is called; while null, onClick starts the
     * activities directly.
     */
    private VideoChoiceListener mListener = null;

    public interface VideoChoiceListener {
        void localTypeSelected();

        void linkTypeSelected();
    }

    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 1:
                    // Opens the local picker directly, whether or not a listener is set.
                    mContext.startActivity(new Intent(mContext, ChoseLoaclVideoActivity.class));
                    break;
            }
        }
    };


}
