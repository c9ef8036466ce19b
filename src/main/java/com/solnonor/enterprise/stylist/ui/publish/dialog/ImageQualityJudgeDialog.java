/*
 * Warns before publishing that some images may be of poor quality or already published and will be
 * reviewed manually. It shows those images and lets the user go back or continue. The constructor
 * merges both image lists into mImgMap before initView runs, because initView reads the map and
 * the prompt text. That prompt is chosen by which lists are non-empty. Only the confirm button
 * notifies the ActionListener, and both buttons dismiss the dialog.
 */
package com.solnonor.enterprise.stylist.ui.publish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.DisplayUtil;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.bean.UploadImageBean;
import com.solnonor.enterprise.stylist.ui.publish.view.ImageJudgeView;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageQualityJudgeDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    /**
     * Used as a set: the keys are image URLs and every value is an empty string, so a URL that is
     * in both lists appears only once.
     */
    private HashMap<String,String> mImgMap=new HashMap<>();
    private String mPromptText;
    public ActionListener mListener;
    public ImageQualityJudgeDialog(@NonNull Context context, ArrayList<UploadImageBean> cannotUploadList, ArrayList<UploadImageBean> existCodeList) {
        super(context, R.style.Dialog);
        setContentView(R.layout.image_quality_judge_lay);
        mContext = context;
        initData(cannotUploadList,existCodeList);
        initView();
    }

    private void initData(ArrayList<UploadImageBean> cannotUploadList, ArrayList<UploadImageBean> existCodeList) {
        int cannotListSize = cannotUploadList.size();
        int existCodeListSize = existCodeList.size();
        for(int i=0;i<cannotListSize;i++){
            mImgMap.put(cannotUploadList.get(i).getImageUrl(),"");
        }
        for(int j=0;j<existCodeListSize;j++){
            mImgMap.put(existCodeList.get(j).getImageUrl(),"");
        }
        // The wording depends on which lists are non-empty. For example, two poor images and no
        // republished ones pick the quality-only message. If both lists are empty, the prompt
        // stays null.
        if(cannotListSize >0 && existCodeListSize >0 ){
            mPromptText = "下面图片已经在平台发布过，并且图片质量欠佳，将会进行人工审核，是否继续发布？";
        }else if(cannotListSize >0){
            mPromptText = "智能识别下面图片质量可能欠佳，将会进行人工审核，是否继续发布？";
        }else if(existCodeListSize>0){
            mPromptText = "下面图片已经在平台发布过，将会进行人工审核，是否继续发布？";
        }
    }

    private void initView() {



        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置宽度
        lp.width = (int) (DisplayUtil.getWindowDisplayWidth(mContext)*0.75);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        ImageJudgeView layImgView=(ImageJudgeView)findViewById(R.id.images_lay);
        findViewById(R.id.modify_action).setOnClickListener(this);
        findViewById(R.id.confirm_action).setOnClickListener(this);
        ((TextView)findViewById(R.id.prompt_text)).setText(mPromptText);

        ArrayList<String> tempList=new ArrayList<>();
        String[] tempArray=new String[mImgMap.size()];
        int k=0;
        // tempList and tempArray receive the same keys in the same order; HashMap iteration order
        // decides that order, not the order of the input lists.
        for(String key:mImgMap.keySet()){
            tempList.add(key);
            tempArray[k]=key;
            k++;
        }
        layImgView.initView(tempList,tempArray,null);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.modify_action:
                dismiss();
                break;
            case R.id.confirm_action:
                if(mListener!=null){
                    // Continue is reported before dismissing, so the listener runs while the
                    // dialog is still showing.
                    mListener.actionContinue();
                }
                dismiss();
                break;
        }
    }

    public interface ActionListener{
        void actionContinue();
    }

    public void setActionListener(ActionListener listener){
        mListener=listener;
    }
}
