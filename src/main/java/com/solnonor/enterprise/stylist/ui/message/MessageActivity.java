package com.solnonor.enterprise.stylist.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.peafowl.doubibi.com.user.common.im.MessageLoginHelper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.model.CountInfoBean;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.EncodeUtils;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.index.IndexContract;
import com.solnonor.enterprise.stylist.ui.index.IndexPresenter;
import com.solnonor.enterprise.stylist.ui.index.OfficialMessageActivity;

import java.util.List;

public class MessageActivity extends BaseActivity implements MessageContract.View, View.OnClickListener, IndexContract.View {

    private TextView systemMsgTv;

    private IndexPresenter presenter;

    //红点
    private TextView redHotTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_message_fragment_layout);
        initView();
    }

    private void initView() {
        initNav();
        systemMsgTv = (TextView) findViewById(R.id.peaf_system_msg_show);
        findViewById(R.id.system_msg_lay).setOnClickListener(this);
        redHotTv = (TextView) findViewById(R.id.red_dot);
        initConversationLay();
        boolean hasNewMsg = getIntent().getBooleanExtra("has_new", false);
        if (hasNewMsg) {
            redHotTv.setVisibility(View.VISIBLE);
        } else {
            redHotTv.setVisibility(View.GONE);
        }
    }


    public void initConversationLay() {
        YWIMKit imKit = MessageLoginHelper.getInstance().getIMKit();
        if (imKit == null) {
            return;
        }
        Fragment curFragment = imKit.getConversationFragment();
        if (null == curFragment) {
            return;
        }
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.add(R.id.conversation_lay, curFragment);
        trans.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserCommonTask.isLogin()) {
            if (presenter == null) {
                presenter = new IndexPresenter(this);
            }
            presenter.updateMineInfo();
        }
    }

    @Override
    public void success(Object data) {
        if (data != null) {
            try {
                Pager info = ((Pager) data);
                List<JsonObject> result = info.getResult();
                if (result.size() > 0) {
                    JsonObject bean = result.get(0);
                    String content = GsonUtils.optString(bean, "content");
                    content = EncodeUtils.urlDeCode(content);
                    systemMsgTv.setText(content);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void successConfig(JsonObject data) {

    }

    @Override
    public void failedConfig(String msg) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.system_msg_lay:
                startActivity(new Intent(this, OfficialMessageActivity.class));
                break;
        }
    }

    @Override
    public void successCount(CountInfoBean data) {
        String count = data.getMessageCount();
        //没有未读系统消息，隐藏未读消息提示
        if (!TextUtils.isEmpty(count) && Integer.parseInt(count) < 1) {
            systemMsgTv.setText("暂无消息！");
            redHotTv.setVisibility(View.GONE);
        } else {
            systemMsgTv.setText("您有" + count + "条未读消息！");
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }
}
