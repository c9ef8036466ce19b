/*
 * Adds or edits one greeting template text stored through GreetingDBHelper. onCreate reads "type",
 * "id" and "content" from the Intent, and a type of "edit" changes the title. The TextWatcher
 * enables the submit button only when the trimmed text is longer than five characters. onClick
 * repeats that check, then either saves a new row (type "add") or updates row id. After a
 * successful save or update it posts a GreetingEvent so listening screens can refresh, and in
 * every case where the length check passed it finishes the activity.
 */
package com.solnonor.enterprise.stylist.ui.customer.greeting;

import android.content.Intent;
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

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.GreetingEvent;
import com.solnonor.enterprise.stylist.data.dao.greeting.GreetingDBHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加问候语的页面
 */

public class GreetingsOperateActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_content)
    EditText etContent;

    private String id;
    private GreetingDBHelper greetingDBHelper = new GreetingDBHelper(this);
    private String type;

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A trimmed length above 5 is the same bound as the >= 6 check in onClick. For
            // example, "  hello " trims to 5 characters, so the button stays disabled.
            if (s.toString().trim().length() > 5) {
                btnSubmit.setClickable(true);
                btnSubmit.setBackgroundResource(R.drawable.peaf_c1color_and_8px_rounded_corner_selector);
            } else {
                btnSubmit.setClickable(false);
                btnSubmit.setBackgroundResource(R.drawable.peaf_disabled_rounded_corner_selector);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_activity_customer_greetings_add_lay);
        ButterKnife.bind(this);
        initNav();
        Intent i = getIntent();
        type = i.getStringExtra("type");
        if("edit".equals(type)){
            navigationView.getTitleView().setText("编辑问候模板");
        }
        id = i.getStringExtra("id");
        String content = i.getStringExtra("content");
        btnSubmit.setOnClickListener(this);
        etContent.addTextChangedListener(textWatcher);
        // The text is set after the watcher is attached so that afterTextChanged runs on the
        // prefilled content and sets the button's first state.
        etContent.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                String content = etContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast("问候语格式不能为空");
                    return;
                } else {
                    if(content.trim().length() >= 6){
                        JsonObject jsonObject = new JsonObject();
                        // Any type other than "add", including a missing one, takes the update
                        // path using the id from the Intent.
                        if("add".equals(type)){
                            if (greetingDBHelper.save(content, CommonResources.getCustomerId())) {
                                // The event is posted and the field cleared only when save returns
                                // true.
                                EventBus.getDefault().post(new GreetingEvent(800));
                                showToast("保存成功");
                                etContent.setText("");
                            }
                        }else{
                            if (greetingDBHelper.update(content, id)) {
                                // The event carries the row id and the new text in a JsonObject
                                // under the keys "id" and "modleContent".
                                jsonObject.addProperty("id", id);
                                jsonObject.addProperty("modleContent", content);
                                EventBus.getDefault().post(new GreetingEvent(jsonObject, 269));
                                showToast("修改成功");
                            }
                        }
                        // This runs whenever the length check passes, even if save or update
                        // returned false, in which case no toast is shown.
                        finish();
                    }else{
                        showToast("问候语至少要大于6个字符");
                    }
                }
                break;
            default:
                break;
        }
    }
}
