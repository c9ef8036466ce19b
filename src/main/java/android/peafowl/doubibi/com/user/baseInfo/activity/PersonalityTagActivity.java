/*
 * Lets the user choose up to five personality tags from three sources: recommended system tags,
 * custom tags found through a search screen, and tags passed in by the caller. The selection is
 * held in two maps: system tags keyed by id, and custom tags (id "-1") keyed by name.
 * mAddTagGroupView shows the same selection as a list with the newest tag at the front.
 * UserBaseInfoPresenter fills mTagGroupView with recommendations, which the user can refresh.
 * Clicks from both groups arrive in onTagClick, told apart by the type each group was filled with.
 * The right navigation action returns both maps to the caller and finishes.
 */
package android.peafowl.doubibi.com.user.baseInfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.contract.UserBaseInfoContract;
import android.peafowl.doubibi.com.user.baseInfo.presenter.UserBaseInfoPresenter;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.tagsearch.SearchTagActivity;
import com.solnonor.enterprise.common.view.tagview.ComplexTagGroupView;
import com.solnonor.enterprise.common.view.tagview.TagBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 个性标签界面
 */
public class PersonalityTagActivity extends BaseActivity implements View.OnClickListener,
    ComplexTagGroupView.OnTagClickListener,UserBaseInfoContract.View {
  private ComplexTagGroupView mTagGroupView;
  /**
   * Limit on system and custom tags combined. The add button and recommendation clicks enforce it.
   */
  private static final int MAX_TAG_COUNT = 5;
  /**
   * Request code for the search screen, matched in onActivityResult.
   */
  private static final int ADD_TAG_ACTION = 3;
  private ComplexTagGroupView mAddTagGroupView;
  // key id, value name 选择的系统标签
  private HashMap<String, String> mSelectedTags = new HashMap<>();
  // key name, value name 自定义标签
  private HashMap<String, String> mCreateTags = new HashMap<>();
  /**
   * Tags the caller passed as "selected_tags"; this can be null.
   */
  private ArrayList<TagBean> mOriginTags;
  private UserBaseInfoPresenter mPresenter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.personality_tag_lay);
    // initView must run first so that mAddTagGroupView exists when initData fills it.
    initView();
    initData();
  }

  private void initView() {
    initNav();
    findViewById(R.id.replace_lay).setOnClickListener(this);
    mTagGroupView = (ComplexTagGroupView)findViewById(R.id.tag_group);
    mTagGroupView.setOnTagClickListener(this);
    mAddTagGroupView = (ComplexTagGroupView)findViewById(R.id.add_tag_group);
    mAddTagGroupView.setOnTagClickListener(this);
    // Starts the selected group empty with type 1, so its clicks are handled as selected-tag
    // clicks even when the caller passed nothing.
    mAddTagGroupView.setTags(new ArrayList<TagBean>(), 1);
  }

  private void initData() {
    mPresenter = new UserBaseInfoPresenter(this);
    // Requests the first batch of recommendations without changeOther. It relies on mPresenter
    // being created on the line before.
    getData(null);

    //原选中的标签
    mOriginTags = (ArrayList<TagBean>)getIntent().getSerializableExtra("selected_tags");
    if (mOriginTags != null && mOriginTags.size() > 0) {
      mAddTagGroupView.setTags(mOriginTags,1);
      for (int i = 0; i < mOriginTags.size(); i++) {
        TagBean tag = mOriginTags.get(i);
        // Caller tags are sorted into the two maps by the same id rule used everywhere else.
        if ("-1".equals(tag.getId())) {//自定义标签
          mCreateTags.put(tag.getName(), tag.getName());
        }else{//系统标签
          mSelectedTags.put(tag.getId(),tag.getName());
        }
      }
    }
  }

  /**
   * 获取推荐标签
   * changeOther 区分是换一批的获取还是进入页面获取 ‘1’表示换一批
   */
  private void getData(String changeOther) {
    HashMap<String, String> params = new HashMap<>();
    // changeOther is sent only when non-empty: getData("1") from the replace button asks for
    // another batch, and getData(null) asks for the first one.
    if(!TextUtils.isEmpty(changeOther)){
      params.put("changeOther",changeOther);
    }
    params.put("appUserId",CommonResources.getCustomerId());
    mPresenter.getPersonalTags(params);
  }

  @Override
  public void onTagClick(String id, String name,int type) {
    /**
     * 类型1即已添加标签的布局中点击标签的处理
     * 类型2即推荐标签点击后添加到已添加标签的处理
     * */
   if(type == 1){//已添加标签的布局中点击标签的处理
    if("-991".equals(id)){//添加按钮
      // For example, 3 system tags and 2 custom tags make 5, which reaches the limit, so the toast
      // shows instead of the search screen opening.
      if(mSelectedTags.size()+mCreateTags.size()>= MAX_TAG_COUNT){
        ToastUtils.showStringToast("最多选择" + MAX_TAG_COUNT + "个标签！");
      }else{
        Intent intent = new Intent(this, SearchTagActivity.class);
        intent.putExtra("type","personal_tag_search");
        startActivityForResult(intent, ADD_TAG_ACTION);
      }
    }else{//标签的删除
      // Removal clears the matching map entry (custom by name, system by id), then drops the first
      // displayed tag with the same name and redraws the group.
      if("-1".equals(id)){//自定义标签的移除
        if(mCreateTags.containsKey(name)){
          mCreateTags.remove(name);
        }
      }else{//系统标签
        if(mSelectedTags.containsKey(id)){
          mSelectedTags.remove(id);
        }
      }
      ArrayList<TagBean> tags = mAddTagGroupView.getTags();
      for(int i = 0;i<tags.size();i++){
        TagBean bean = tags.get(i);
        if(bean.getName().equals(name)){
          tags.remove(i);
          break;
        }
      }
      mAddTagGroupView.setTags(tags,1);
    }
   }else if( type == 2){
     // Recommendation clicks check the limit first, then skip tags already in their map (custom by
     // name, system by id). Otherwise the tag goes into its map and onto the front of the selected list.
     if(mSelectedTags.size()+mCreateTags.size()>= MAX_TAG_COUNT){
       ToastUtils.showStringToast("最多选择" + MAX_TAG_COUNT + "个标签！");
     }else if("-1".equals(id) ? mCreateTags.containsKey(name) : mSelectedTags.containsKey(id)){
       //说明上次选过标签,忽略
     }else{//添加标签
       if("-1".equals(id)){
         mCreateTags.put(name, name);
       }else{
         mSelectedTags.put(id, name);
       }
       TagBean bean = new TagBean();
       bean.setId(id);
       bean.setName(name);
       ArrayList<TagBean> tags = mAddTagGroupView.getTags();
       tags.add(0,bean);
       mAddTagGroupView.setTags(tags, 1);
     }
   }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful return from the search screen is handled. The chosen tag goes into its map
    // by the same id rule as in onTagClick.
    if(requestCode == ADD_TAG_ACTION && resultCode == RESULT_OK){
      String name = data.getStringExtra("name");
      String id = data.getStringExtra("id");
      if("-1".equals(id)){
        mCreateTags.put(name, name);
      }else{
        mSelectedTags.put(id, name);
      }
      TagBean bean = new TagBean();
      bean.setName(name);
      bean.setId(id);
      bean.setOwner("0");
      ArrayList<TagBean> tags = mAddTagGroupView.getTags();
      // Any displayed tag with the same name is removed first, so choosing an existing tag again
      // moves it to the front instead of showing it twice.
      for(int i = 0;i<tags.size();i++){
        TagBean existing = tags.get(i);
        if(existing.getName().equals(name)){
          tags.remove(i);
          break;
        }
      }
      tags.add(0,bean);
      mAddTagGroupView.setTags(tags, 1);
    }
  }

  @Override
  public void onRightClick() {
    super.onRightClick();
    Intent intent = getIntent();
    Bundle bundle = new Bundle();
    // Both maps go back as HashMaps under "selectedTags" and "createTags", on the Intent that
    // started this activity, with RESULT_OK.
    bundle.putSerializable("selectedTags", mSelectedTags);
    bundle.putSerializable("createTags", mCreateTags);
    intent.putExtras(bundle);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.replace_lay) {
      //换一批
      getData("1");
    }
  }

  @Override
  public void failed(String message) {

  }

  @Override
  public void success(Object object) {

  }

  @Override
  public void showLoading() {
    // Delegates to the base activity's showLoading with an empty message.
    showLoading("");
  }

  @Override
  public void hiddenLoading() {
    hideLoading();
  }

  @Override
  public void showEmptyTips() {

  }

  @Override
  public void imageUploadFailed() {

  }

  @Override
  public void imageUploadSuccess(String imageUrl) {

  }

  @Override
  public void successInterestTags(ArrayList<TagBean> tags) {

  }

  @Override
  public void successVerify(BackResult verifyResult) {

  }

  @Override
  public void successUpdateUserInfo(BackResult<Map<String, String>> verifyResult) {

  }

  @Override
  public void successPersonalTags(ArrayList<TagBean> tags) {
    // Filling this group with type 2 marks its tags as recommendations, so their clicks take the
    // adding branch of onTagClick.
    mTagGroupView.setTags(tags,2);
  }
}
