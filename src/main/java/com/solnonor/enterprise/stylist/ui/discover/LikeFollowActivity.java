/*
 * Screen for writing either a forward of a post or a comment on it, chosen by the "type" intent
 * extra. onCreate reads the ids for that mode and builds a CommonPresenter. Pressing confirm sends
 * the text through the presenter, whose callbacks re-enable the button and show a toast. On
 * success, the callbacks also return a result code and close the screen. A TextWatcher caps the
 * input at 150 characters and keeps the remaining-count label current, and only the forward and
 * comment callbacks of CommonContract.View act here.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.ui.common.CommonContract;
import com.solnonor.enterprise.stylist.ui.common.CommonPresenter;

import java.util.ArrayList;

/**
 * 转发或评论
 */
public class LikeFollowActivity extends AppCompatActivity implements View.OnClickListener, CommonContract.View {
    private TextView cancle;
    private TextView confirm;
    private EditText content;
    private TextView contentTip;
    private TextView mTitle;
    private String mBlogId;
    private String mForwardBlogId;  //转发博客Id
    private String mOriginalId;     //被转发博客原始Id
    /**
     * Text of the last comment sent, kept so that successComment can return it to the caller.
     */
    private String mCommentContent;
    private String mType;           //类型："likeFollow"为转发，否则为评论
    private String mRelationCommentId;      //回复对象Id
    private CommonPresenter mCommonPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_follow);
        // Views must be bound before the mode branch, which writes to mTitle and content.
        initView();

        mType = getIntent().getStringExtra("type");
        // Forward mode keeps the layout's own title and hint; any other or missing type is treated
        // as a comment.
        if ("likeFollow".equals(mType)) {
            mForwardBlogId = getIntent().getStringExtra("forwardBlogId");
            mOriginalId = getIntent().getStringExtra("originalId");
        } else {
            mBlogId = getIntent().getStringExtra("blogId");
            mTitle.setText("发评论");
            content.setHint("写评论");
        }
        // Created after the extras are read, with this activity serving as both its context and
        // its view.
        mCommonPresenter = new CommonPresenter(this, this);
    }

    private void initView() {
        cancle = (TextView) findViewById(R.id.transmit_cancle);
        confirm = (TextView) findViewById(R.id.transmit_confirm);
        content = (EditText) findViewById(R.id.transmit_content);
        contentTip = (TextView) findViewById(R.id.transmit_content_tip);
        mTitle = (TextView) findViewById(R.id.title);

        cancle.setOnClickListener(this);
        confirm.setOnClickListener(this);

        // The watcher is attached here so that the length label reacts to every edit.
        content.addTextChangedListener(mTextWatcher);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transmit_cancle:
                finish();
                break;
            case R.id.transmit_confirm:
                String contentStr = content.getText().toString();
                // The button is disabled before the request so that repeated taps cannot send
                // twice; every outcome callback below, and the blank-comment branch, enables it
                // again.
                confirm.setEnabled(false);
                if ("likeFollow".equals(mType)) {
                    // A forward sends the text as typed, empty or not, together with the current
                    // customer id and both the forwarded and original post ids.
                    mCommonPresenter.likeFollow(contentStr, CommonResources.getCustomerId(), mForwardBlogId, mOriginalId);
                } else {
                    //发送评论
                    if (!TextUtils.isEmpty(contentStr.trim())) {
                        // Comments made only of whitespace are rejected; otherwise the untrimmed
                        // text is stored and sent with a null fourth argument.
                        mCommentContent = contentStr;
                        mCommonPresenter.comment(contentStr, CommonResources.getCustomerId(), mBlogId, null);
                    } else {
                        ToastUtils.showStringToast("请输入评价内容");
                        confirm.setEnabled(true);
                    }
                }
                break;
        }
    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void success(Object obj) {

    }

    @Override
    public void failed(String backCode) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successDelete() {

    }

    @Override
    public void successLikeFollow() {
        confirm.setEnabled(true);
        ToastUtils.showStringToast("转发成功");
        // Result code 2 tells the caller that a forward succeeded, with no data attached.
        setResult(2);
        finish();
    }

    @Override
    public void failedLikeFollow(String backCode) {
        confirm.setEnabled(true);
        // The muted-user code gets its own message; any other code, or null, shows the generic
        // forward failure.
        if(AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value.equals(backCode)){
            ToastUtils.showStringToast("禁言期间，暂时无法操作");

        }else {
            ToastUtils.showStringToast("转发失败,请稍后再试!");
        }
    }

    @Override
    public void failedDelete(String backCode) {

    }

    @Override
    public void successDeleteComment() {

    }

    @Override
    public void failedDeleteComment(String backCode) {

    }

    @Override
    public void successComment() {
        confirm.setEnabled(true);
        ToastUtils.showStringToast("评论成功");
        Intent intent = new Intent();
        intent.putExtra("comment_content", mCommentContent);
        // Result code 1 returns the sent text to the caller under the comment_content key.
        setResult(1, intent);
        finish();
    }

    @Override
    public void failedComment(String backCode) {
        confirm.setEnabled(true);
        // Same muted-user check as for forwards, with a comment-specific fallback message.
        if(AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value.equals(backCode)){
            ToastUtils.showStringToast("禁言期间，暂时无法操作");

        }else {
            ToastUtils.showStringToast("评论失败");
        }
    }

    @Override
    public void successAttention() {

    }

    @Override
    public void failedAttention(String backCode) {

    }

    @Override
    public void failedAttentionContainRecommend(String backCode) {

    }

    @Override
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> recommends) {

    }

    @Override
    public void successCollect() {

    }

    @Override
    public void failedCollect(String backCode) {

    }

    /**
     * Length limiter for the content field: onTextChanged records the new text, then
     * afterTextChanged, which runs after it, updates the label and trims any overflow.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The selection is read before any deletion, because the overflow is cut from just
            // before the cursor.
            editStart = content.getSelectionStart();
            editEnd = content.getSelectionEnd();
            // For example, 140 characters leaves 10, while exactly 150 shows the limit message
            // instead of 0.
            int remaining = 150 - temp.length();
            if(remaining==0){
                contentTip.setText("字数已达最大限制!");

            }else {
                contentTip.setText("还可以输入" + remaining + "个字");
            }
            // Overflow is taken from the text just inserted at the cursor: with 153 characters and
            // the cursor at 100, delete(97, 100) drops the last three characters typed.
            if (temp.length() > 150) {
                s.delete(editStart - (temp.length() - 150), editEnd);
                contentTip.setText("字数已达最大限制!");
                // The watcher is detached while the text and cursor are reset, so setText does not
                // trigger this method again, and is then re-attached.
                content.removeTextChangedListener(this);
                content.setText(s);
                content.setSelection(temp.length());
                content.addTextChangedListener(this);
            }
        }
    };
}
