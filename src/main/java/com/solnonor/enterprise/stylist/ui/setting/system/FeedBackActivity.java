/*
 * Collects free-text feedback and hands it to FeedBackPresenter. A TextWatcher makes the submit
 * button clickable and changes its background only while the trimmed text is non-empty. Clicking
 * submit sends the text as typed, and the presenter reports back through showLoading,
 * hiddenLoading, success and failed. On success the input is cleared, which runs the watcher again
 * and disables the button.
 */
package com.solnonor.enterprise.stylist.ui.setting.system;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.stylist.R;
import com.umeng.analytics.MobclickAgent;

/**
 * feedback
 */
public class FeedBackActivity extends BaseActivity implements FeedBackContract.View  {


    @BindView(R.id.peaf_feedback_input_view)
    EditText feedBackTextView;

    @BindView(R.id.peaf_feedback_submit_btn)
    Button feedBackBtn;

    private FeedBackContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_feedback_layout);
        ButterKnife.bind(this);
        initNav();
        // The watcher is a field initialised before onCreate runs, so it already exists at this
        // point.
        feedBackTextView.addTextChangedListener(watcher);
        presenter = new FeedBackPresenter(this);
    }

    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only input counts as empty; for example, "  " makes the button
            // unclickable and grey.
            if (s.toString().trim().length() > 0) {
                feedBackBtn.setClickable(true);
                feedBackBtn.setBackgroundResource(R.drawable.peaf_c1color_and_8px_rounded_corner_selector);
            } else {
                feedBackBtn.setClickable(false);
                feedBackBtn.setBackgroundResource(R.drawable.peaf_disabled_rounded_corner_selector);
            }
        }
    };

    @OnClick(R.id.peaf_feedback_submit_btn)
    public void clickEvent(View view) {
        String content = feedBackTextView.getText().toString();
        // The click path keeps its own check and shows a "content cannot be empty" toast when
        // there is no text at all.
        if (TextUtils.isEmpty(content)) {
            showToast("内容不能为空");
        } else {
            presenter.saveFeedBackInfo(content);
        }
    }

    @Override
    public void success(Object extData) {
        showToast("您的建议已成功提交");
        // Setting empty text fires afterTextChanged, which makes the button unclickable and grey
        // until the user types again.
        feedBackTextView.setText("");
    }

    @Override
    public void failed(String msg) {
        showToast("提交失败");
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void showLoading() {
        // Passes null as the message to BaseActivity's loading overload.
        super.showLoading(null);
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(navigationView.getTitleText());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }
}
