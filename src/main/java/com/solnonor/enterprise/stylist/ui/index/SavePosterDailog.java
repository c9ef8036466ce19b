/*
 * A full-width dialog anchored to the bottom of the screen that offers two actions, save and
 * share, and passes each tap to the OnDialogItemClick callback the caller sets. The window is
 * styled before the content view is set, and ButterKnife then binds the two text views and the
 * click method. A tap is ignored when no callback has been set.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnonor.enterprise.stylist.R;

public class SavePosterDailog extends Dialog {

    @BindView(R.id.image_save)
    TextView mImageSave;
    @BindView(R.id.image_share)
    TextView mImageShare;
    private OnDialogItemClick onDialogItemClick;
    private final Context mContext;

    public SavePosterDailog(@NonNull Context context) {
        super(context, R.style.Dialog_FullScreen);
        // The window is styled right after super, which creates it. ButterKnife.bind must follow
        // setContentView because the bindings look up views in the inflated layout.
        initDialog();
        setContentView(R.layout.save_poster_dialog);
        ButterKnife.bind(this);
        mContext = context;
    }

    @OnClick({R.id.image_save, R.id.image_share})
    public void clickNumber(View view) {
        switch (view.getId()) {
            case R.id.image_save://保存到本地
                // The null check lets the dialog be shown before setOnDialogItemClick without a
                // crash.
                if (onDialogItemClick != null) {
                    onDialogItemClick.saveImage();
                }
                break;
            case R.id.image_share://分享
                if (onDialogItemClick != null) {
                    onDialogItemClick.shareImage();
                }
                break;
        }

    }

    /**
     * 初始Dialog样式 位置在底部
     */
    private void initDialog() {

        // 得到当前窗体
        final Window window = getWindow();
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.dialogStyle); //设置dialog弹出时的动画效果
        // Removes the decor padding so that, with MATCH_PARENT width, the content reaches both
        // screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();

        // 设置宽度为屏宽 、自适应高度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    public interface OnDialogItemClick {
        //保存图片
        void saveImage();

        //分享图片
        void shareImage();

    }

    public void setOnDialogItemClick(OnDialogItemClick onDialogItemClick) {
        this.onDialogItemClick = onDialogItemClick;
    }
}
