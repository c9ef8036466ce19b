/*
 * Edit screen for the stylist's avatar and nickname. Tapping the avatar opens an image selector,
 * and the chosen file is uploaded by ImageUploadPresenter, whose uploadSuccess stores the returned
 * key and shows the image. The navigation bar's right button submits that key and the URL-encoded
 * nickname through ProfileModifyPresenter. On success the change is posted as a ProfileEvent, the
 * IM contact cache for the customer is cleared, and the cached nickname and avatar are updated.
 */
package com.solnonor.enterprise.stylist.ui.setting.profile;

import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.common.im.MessageLoginHelper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.imageupload.ImageUploadContract;
import com.solnonor.enterprise.common.imageupload.ImageUploadPresenter;
import com.solnonor.enterprise.common.utils.EncodeUtils;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.view.imageselector.ImageSelectorActivity;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.ProfileEvent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 档案信息修改,只支持修改头像和昵称
 */
public class ProfileModifyActivity extends BaseActivity implements ProfileModifyContract.View, ImageUploadContract.View {
    @BindView(R.id.peaf_setting_profile_modify_head_ico_view)
    ImageView modifyHeadIcoView;
    @BindView(R.id.peaf_setting_profile_modify_nickname_view)
    EditText modifyNicknameView;

    private ProfileModifyContract.Presenter presenter;
    /**
     * This stays null until an upload succeeds; submit and success use that to tell whether the
     * avatar changed.
     */
    private String imageKey;//上传返回的图片key

    private final int IMAGE_STORE_SELECTOR = 1001;
    private final int IMAGE_CAMERA_SELECTOR = 1002;

    private ImageUploadPresenter mImageUploadPresenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_setting_profile_modify_layout);

        ButterKnife.bind(this);
        
        presenter = new ProfileModifyPresenter(this);
        mImageUploadPresenter=new ImageUploadPresenter(this);
        initNav();
        initDataToUI();
    }

    private void initDataToUI() {
        // 头像
        ImageUtils.loadRounded(CommonResources.getHeadImageUrl(), modifyHeadIcoView, 5, 104);
        //昵称
        modifyNicknameView.setText(CommonResources.getNickName());

        modifyHeadIcoView.setOnClickListener(onClickListener);
    }
    private void submit() {
        // 昵称不能为空
        String nickName = modifyNicknameView.getText().toString();

        if (TextUtils.isEmpty(nickName)) {
            showToast("昵称不能为空");
            return;
        }

        // Nothing is sent when no image was uploaded and the nickname equals the cached one. For
        // example, cached "abc", field "abc" and no upload returns with no toast. A changed
        // nickname or a new image alone is enough to submit.
        if (TextUtils.isEmpty(imageKey)&&nickName.equals(CommonResources.getNickName())) {
           return;
        }
        // Only the nickname is URL-encoded; imageKey is null here when only the nickname changed.
        presenter.updateProfile(imageKey, EncodeUtils.urlEnCode(nickName));
    }

    /**
     * 头像监听
     */
    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent=new Intent(ProfileModifyActivity.this, ImageSelectorActivity.class);
            // Asks the selector for one image cropped to 400 by 400, returned under request code
            // 1, which onActivityResult checks.
            intent.putExtra("limit",1);
            intent.putExtra("cropWidth",400);
            intent.putExtra("cropHeight",400);
            startActivityForResult(intent,1);
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data there is no path to upload.
        if(data==null)
            return;
        if(requestCode==1){
            Bundle bundle=data.getExtras();
            String[] filePaths=bundle.getStringArray("images");
            if(filePaths!=null){
                List<File> fileList=new ArrayList<>();
                // Only the first path is uploaded, which matches the limit of 1 passed to the
                // selector.
                fileList.add(new File(filePaths[0]));
                mImageUploadPresenter.uploadImage(fileList);
            }
        }
    }

    /**
     * 点击导航条的完成事件
     */
    @Override
    public void onRightClick() {
        submit();
    }

    @Override
    public void success(Object obj) {
        showToast("保存成功");
        LogUtils.e("PROFILE", "修改用户信息成功");
        // The raw nickname is posted and cached here, not the encoded form that was sent to the
        // server.
        String name = modifyNicknameView.getText().toString();
        //发出请求数据更新的广播事件
        EventBus.getDefault().post(new ProfileEvent(imageKey, name));

        // 修改用户资料后，刷新缓存
        MessageLoginHelper.getInstance().getIMKit().getContactService()
                .clearContactInfoCache(CommonResources.getCustomerId(),
                        "YOUR_IM_APP_KEY");
        CommonResources.setNickName(name);
        // The cached avatar changes only when a new key was uploaded in this session.
        if (!TextUtils.isEmpty(imageKey)) {
            CommonResources.setHeadImageUrl(imageKey);
        }
    }

    @Override
    public void failed(String errCode) {
        // Every error code gets the same message.
        showToast("保存失败");
    }

    @Override
    public void showEmptyTips() {

    }

    /**
     * This screen shows no loading indicator for either presenter.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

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

    @Override
    public void uploadSuccess(List<String> imageKey) {
        // Only the first key is kept, and a later upload replaces it before submit.
        this.imageKey=imageKey.get(0);
        ImageUtils.loadRounded(this.imageKey, modifyHeadIcoView, 5, 104);
    }

}
