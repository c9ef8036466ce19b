/*
 * Asks the user, when leaving the publish screen, whether to save the current image or video post
 * as a draft, discard it, or stay. Saving stamps the bean with the save time and the current
 * milliseconds and writes it through DraftService. On success it removes the draft the screen was
 * opened from, shows a toast and finishes the activity. On failure it only shows a toast and keeps
 * the dialog open. Discarding finishes without saving, and cancel only dismisses the dialog.
 */
package com.solnonor.enterprise.stylist.ui.publish.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.DeviceUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.activity.NormalPublishActivity;
import com.solnonor.enterprise.stylist.ui.publish.bean.VideoPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.draft.DraftService;

import java.util.Calendar;

public class PublishExitDialog extends Dialog implements View.OnClickListener{
    private NormalPublishActivity mContext;
    private TextView mExitSaveDraft;
    private TextView mExitAbandon;
    private TextView mCancle;
    private TextView mTitle;
    /**
     * The post to save; its type picks image or video wording for the title and the toasts.
     */
    private VideoPublishBean mBeautyPublishBean;
    private String mFrom;
    /**
     * Position, as a string, of the draft this post was opened from; it is used only when mFrom is
     * "draft".
     */
    private final String mDeleteIndex;


    public PublishExitDialog(NormalPublishActivity context,VideoPublishBean beautyPublishBean,String from,String deleteIndex) {
        super(context, R.style.Dialog_FullScreen);
        setContentView(R.layout.publish_exit_dialog);
        this.mContext = context;
        this.mBeautyPublishBean = beautyPublishBean;
        this.mFrom = from;
        this.mDeleteIndex = deleteIndex;
        initView();
    }

    private void initView() {
        Window dialogWindow = this.getWindow();
        // 设置显示位置和动画
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_animation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置宽度
        lp.width = DeviceUtils.getWindowDisplayWidth();
        // Height is 1.3 times the display width, and lp.y lifts the bottom-anchored window by the
        // y30 dimension.
        lp.height = (int) (DeviceUtils.getWindowDisplayWidth()*1.3);
        lp.y=(int)mContext.getResources().getDimension(R.dimen.y30);
        dialogWindow.setAttributes(lp);


        mExitSaveDraft = (TextView) findViewById(R.id.exit_save_draft);
        mExitAbandon = (TextView) findViewById(R.id.exit_abandon);
        mCancle = (TextView) findViewById(R.id.cancle);
        mTitle = (TextView) findViewById(R.id.title);

        mExitSaveDraft.setOnClickListener(this);
        mExitAbandon.setOnClickListener(this);
        mCancle.setOnClickListener(this);
        String title = "离开前需要存储";
        // 类型0为图片，其余为视频
        if (mBeautyPublishBean.getType() == 0){
            title=title+"图片吗？";

        }else{
            title=title+"视频吗？";
        }
        mTitle.setText(title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.exit_save_draft:
                mContext.showLoading();

                DraftService draftService = new DraftService(mContext);
                mBeautyPublishBean.setmSaveTime(Calendar.getInstance());
                long currentTime = System.currentTimeMillis();
                // Stored as the decimal string of System.currentTimeMillis(), separate from the
                // Calendar save time set just above.
                mBeautyPublishBean.setCurrentTime(currentTime+"");
                // The old draft is removed only after the new one has been saved, so a failed save
                // never loses it.
                if(draftService.saveDraft(mBeautyPublishBean)){
                    // 从草稿进入时存储成功后再删除原草稿，新草稿排在最前，原草稿后移一位
                    if("draft".equals(mFrom)&&!TextUtils.isEmpty(mDeleteIndex)){
                        // For example, an mDeleteIndex of "2" deletes position 3; a non-numeric
                        // index would make parseInt throw NumberFormatException.
                        draftService.delete(Integer.parseInt(mDeleteIndex) + 1);
                    }

                    String tips = "视频存储成功";
                    if(mBeautyPublishBean.getType() == 0){
                        tips="图片存储成功";
                    }
                    ToastUtils.showStringToast(tips);
                    dismiss();
                    mContext.showLoading();
                    mContext.finish();

                }else{
                    String   tips1 = "视频存草稿失败，请重试";
                    if( mBeautyPublishBean.getType() == 0){
                        tips1="图片存草稿失败，请重试";

                    }
                    // On failure the dialog stays open so the user can try saving again.
                    ToastUtils.showStringToast(tips1);
                }
                break;
            case R.id.exit_abandon:
                dismiss();
                // Leaves without saving; nothing is written to drafts.
                mContext.finish();
                break;
            case R.id.cancle:
                dismiss();
                break;
        }
    }
}
