/*
 * Shows recommended tags split into profession and interest groups, and saves the chosen ids
 * through UserInfoPresenter. The is_edit extra chooses between two modes. In first-time setup
 * every tag starts selected and back is blocked. In edit mode only tags marked chosen start
 * selected and a back button appears. The selection lives in mSelectedTags, which interest-tag
 * clicks toggle. When the presenter reports recommended users, the screen either confirms the edit
 * or opens the recommended-user screen, and both paths post a sticky login event and finish.
 */
package android.peafowl.doubibi.com.user.baseInfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.bean.RecommendTagBean;
import android.peafowl.doubibi.com.user.baseInfo.bean.RecommendUserBean;
import android.peafowl.doubibi.com.user.baseInfo.contract.UserInfoContract;
import android.peafowl.doubibi.com.user.baseInfo.presenter.UserInfoPresenter;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.tagview.TagBean;
import com.solnonor.enterprise.common.view.tagview.TagGroupView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户兴趣标签
 */

public class UserInterestTagActivity extends BaseActivity implements UserInfoContract.View,
        TagGroupView.OnTagClickListener, View.OnClickListener{

    private TagGroupView mTagGroupView, mProfessionTagGroupView;
    private TextView mSubmitTv;
    private RelativeLayout mBackLay;
    private UserInfoPresenter mPresenter;

    /**
     * Maps tag id to name for the selected tags. It is filled from the loaded list and toggled by
     * onTagClick, and its keys are sent as tagIds.
     */
    private HashMap<String, String> mSelectedTags = new HashMap<>();

    private boolean isEdit;//是否是修改标签

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_interest_tag_lay);

        initView();
        getData();
    }

    private void initView(){
        mProfessionTagGroupView = (TagGroupView) findViewById(R.id.profession_tag_group);
        mTagGroupView = (TagGroupView) findViewById(R.id.tag_group);
        mProfessionTagGroupView.setBackgroundResource(R.drawable.c7_rounder_rectangle_bg, R.drawable.c7_rounder_rectangle_bg);
        mTagGroupView.setBackgroundResource(R.drawable.c68_rounder_rectangle_bg, R.drawable.c68_solid_rounder_rectangle_bg);
        mTagGroupView.setOnTagClickListener(this);
        mBackLay = (RelativeLayout) findViewById(R.id.common_btn_go_back);
        mSubmitTv = (TextView) findViewById(R.id.submit_btn);
        mSubmitTv.setOnClickListener(this);
    }

    private void getData(){
        //是否是修改兴趣
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        HashMap<String, String> params = new HashMap<>();
        // Only edit mode sends type and appUserId, while first-time setup requests recommended
        // tags with an empty parameter map.
        if (isEdit){
            mBackLay.setVisibility(View.VISIBLE);
            mBackLay.setOnClickListener(this);
            params.put("type", "shown");
            params.put("appUserId", CommonResources.getCustomerId());
            mSubmitTv.setText("保存");
        }else {
            mBackLay.setVisibility(View.GONE);
        }
        mPresenter = new UserInfoPresenter(this);
        mPresenter.getRecommendTag(params);
    }

    private void submit(){
        HashMap<String, String> parasMaps = new HashMap<>();
        parasMaps.put("appUserId", CommonResources.getCustomerId());
        String selectedIds = "";
        // Ids are joined with a leading comma that substring(1) strips, so 2 and 5 give "2,5". The
        // order follows HashMap iteration.
        for (String id : mSelectedTags.keySet()){
            selectedIds += ","+id;
        }
        if (selectedIds.length() > 1){
            parasMaps.put("tagIds", selectedIds.substring(1));
        }
        mPresenter.saveTag(parasMaps);
    }

    @Override
    public void successRecommendTag(ArrayList<RecommendTagBean> list) {
        int size = list.size();
        ArrayList<TagBean> professionTags = new ArrayList<>();
        ArrayList<TagBean> interestTags = new ArrayList<>();
        for (int i = 0; i<size; i++){
            TagBean tagBean = new TagBean();
            RecommendTagBean item = list.get(i);
            tagBean.setId(item.getId());
            tagBean.setName(item.getTname());
            // In edit mode a tag starts selected only when choosed is "1", and in first-time setup
            // every tag starts selected. Owner "0" marks a tag as selected both for the tag view
            // and for mSelectedTags.
            if (isEdit){
                if ("1".equals(item.getChoosed())){
                    tagBean.setOwner("0");//选中
                }else {
                    tagBean.setOwner("1");//没选中
                }
            }else {
                tagBean.setOwner("0");//默认选中
            }
            tagBean.setType(item.getType());
            if ("0".equals(tagBean.getOwner())){
                mSelectedTags.put(item.getId(), item.getTname());
            }
            // Type "0" tags go to the profession group, which gets no click listener here. Any of
            // them that start selected stay in mSelectedTags and are always submitted.
            if ("0".equals(item.getType())){
                //职业类型
                professionTags.add(tagBean);
            }else {
                //爱好类型
                interestTags.add(tagBean);
            }
        }
        mProfessionTagGroupView.setTags(professionTags);
        mTagGroupView.setTags(interestTags);
    }

    @Override
    public void onBackPressed() {
        // Back works only while the back layout is visible, which happens only in edit mode.
        // During first-time setup the press is ignored.
        if (mBackLay.getVisibility() == View.VISIBLE){
            super.onBackPressed();
        }
    }

    @Override
    public void successRecommendUser(ArrayList<RecommendUserBean> list) {
        if (isEdit){
            ToastUtils.showStringToast("标签修改成功", Gravity.CENTER);
        }else {
            //跳转到推荐关注界面
            Intent intent = new Intent(this, RecommendUserActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("recommend_users", list);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // The event is posted sticky so that subscribers registering after this screen closes
        // still receive it.
        EventBus.getDefault().postSticky(LogIn.getIntance());
        finish();
    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void showLoading() {
        this.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        this.hideLoading();
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void success(Object o) {

    }

    @Override
    public void onTagClick(String data, String name) {
        if (this.mSelectedTags.containsKey(data)){
            this.mSelectedTags.remove(data);
        }else {
            this.mSelectedTags.put(data, name);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit_btn){
            // An empty selection is refused with a toast, so submit is reached only with at least
            // one id and always sends tagIds.
            if (mSelectedTags.size() > 0){
                submit();
            }else {
                ToastUtils.showStringToast("至少选择一个标签", Gravity.CENTER);
            }
        }else if (id == R.id.common_btn_go_back){
            finish();
        }
    }
}
