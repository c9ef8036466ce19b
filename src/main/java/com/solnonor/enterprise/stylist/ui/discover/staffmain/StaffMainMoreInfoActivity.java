/*
 * Shows a staff member's extended profile. On creation it binds its views and then asks
 * StaffMainPresenter for the profile of the user id in the launching Intent's targetUserId extra.
 * The presenter answers on the main thread through successQueryStaffMoreInfo. That callback fills
 * name, sex, city, company, position and introduction, and turns the personalTags list into tags.
 * It also splits the comma-separated intro image string into a grid whose items open an image
 * dialog. None of the contract's other callbacks do anything on this screen.
 */
package com.solnonor.enterprise.stylist.ui.discover.staffmain;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.view.largeimage.ImageShowDialog;
import com.solnonor.enterprise.common.view.tagview.TagBean;
import com.solnonor.enterprise.common.view.tagview.TagGroupView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.staffmain.StaffFansAndFollowsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.staffmain.StaffInfo;
import com.solnonor.enterprise.stylist.model.openstylist.staffinfo.OpenStylistStaffMainWorksBean;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.contract.StaffMainContract;
import com.solnonor.enterprise.stylist.ui.index.adapter.GridViewForScrollview;
import com.solnonor.enterprise.stylist.ui.openstylist.staylistmain.ResumeWorksRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StaffMainMoreInfoActivity extends BaseActivity implements StaffMainContract.View {

    private TextView mAuthorName;
    private TextView mAuthorSex;
    private TextView mAuthorCity;
    private TagGroupView mAuthorTag;
    private TextView mAuthorCompany;
    private TextView mAuthorPosition;
    private TextView mAuthorDesc;
    private GridViewForScrollview mWorksGrideview;
    /**
     * Backs the works grid adapter; entries are only appended, one per image URL, in
     * successQueryStaffMoreInfo.
     */
    ArrayList<OpenStylistStaffMainWorksBean> arrayListWork = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_main_more_info);
        // Views must be bound in initView before requestData, so the presenter's callback finds
        // the view fields set when it fills them.
        initNav();
        initView();
        requestData();
    }

    private void requestData() {
        // A new presenter is made per request, with this activity as both Context and View, so
        // results return through the View callbacks below.
        StaffMainPresenter staffMainPresenter=new StaffMainPresenter(this,this);
        // The extra is passed on unchanged as the presenter's appUserId parameter; a missing extra
        // gives null.
        staffMainPresenter.queryStaffMoreInfo(getIntent().getStringExtra("targetUserId"));
    }

    private void initView() {
        mAuthorName = (TextView) findViewById(R.id.author_name);
        mAuthorSex = (TextView) findViewById(R.id.author_sex);
        mAuthorCity = (TextView) findViewById(R.id.author_city);
        mAuthorTag = (TagGroupView) findViewById(R.id.author_tag);
        mAuthorCompany = (TextView) findViewById(R.id.author_company);
        mAuthorPosition = (TextView) findViewById(R.id.author_position);
        mAuthorDesc = (TextView) findViewById(R.id.author_desc);
        mWorksGrideview = (GridViewForScrollview) findViewById(R.id.works_grideview);
        // Padding and background resources are set up front so they already apply when tags are
        // set in the success callback.
        mAuthorTag.setTextViewPadding(R.dimen.y25, R.dimen.y15);
        mAuthorTag.setBackgroundResource(R.drawable.circle_tag_groups_bg, R.drawable.circle_tag_groups_bg);
    }

    /**
     * 将标签名列表显示到标签控件
     */
    public void setHistory(List<String> array, TagGroupView tags) {
        // Wraps each name, in list order, in a TagBean and hands the whole list to the tag view in
        // one setTags call; an empty list passes an empty tag list.
        int size = array.size();
        String str;
        TagBean bean;
        ArrayList<TagBean> tagBeans = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            str = array.get(i);
            bean = new TagBean();
            bean.setName(str);
            tagBeans.add(bean);
        }
        tags.setTags(tagBeans);
    }
    /**
     * A failed query leaves the views as the layout defines them; nothing is reset or shown.
     */
    @Override
    public void failedQueryStaffMoreInfo(String code) {

    }

    /**
     * Expects data to hold a baseInfo map and a personalTags list of maps, each read through
     * unchecked casts, and runs on the main thread because the presenter observes on
     * AndroidSchedulers.mainThread().
     */
    @Override
    public void successQueryStaffMoreInfo(Map<String, Object> data) {

        Map<String,Object> baseInfo= (Map<String, Object>) data.get("baseInfo");
        mAuthorName.setText(Uri.decode((String) baseInfo.get("nickName")));
        String sexType = (String) baseInfo.get("sex");
        // Only a value equal to the male constant shows the first label; any other value,
        // including null, shows the second.
        if(AppConstant.SEX_TYPE_MALE.value.equals(sexType)) {
            mAuthorSex.setText("男");
        } else {
            mAuthorSex.setText("女");
        }
        // Each of these four fields falls back to fixed placeholder text when its value is null or
        // empty, since TextUtils.isEmpty treats both alike.
        mAuthorCity.setText(!TextUtils.isEmpty((CharSequence) baseInfo.get("cityName")) ? (CharSequence) baseInfo.get("cityName") :  "空空如也~");
        mAuthorCompany.setText(!TextUtils.isEmpty((CharSequence) baseInfo.get("companyName")) ? (CharSequence) baseInfo.get("companyName") :  "空空如也~");
        mAuthorPosition.setText(!TextUtils.isEmpty((CharSequence) baseInfo.get("positionName")) ? (CharSequence) baseInfo.get("positionName") :  "空空如也~");
        mAuthorDesc.setText(!TextUtils.isEmpty((CharSequence) baseInfo.get("personIntroText")) ? (CharSequence) baseInfo.get("personIntroText") :  "这家伙很赖,什么也没有留下~");

        String mainImage= (String) baseInfo.get("personIntroImg");
        ArrayList<Map> default_arrayList= (ArrayList<Map>) data.get("personalTags");
        List<String> arrayList = new ArrayList<String>();
        // Collects each tag map's name entry in order, e.g. [{name:A},{name:B}] gives [A, B] for
        // setHistory.
        for(int i=0;i<default_arrayList.size();i++){
            arrayList.add((String) default_arrayList.get(i).get("name"));
        }
        setHistory(arrayList,mAuthorTag);
        // With no intro images the grid is removed from layout with GONE rather than shown empty.
        if(TextUtils.isEmpty(mainImage)){
            mWorksGrideview.setVisibility(View.GONE);
        }else {
            // String.split drops trailing empty strings, so "a.jpg,b.jpg," gives two entries; an
            // inner empty piece, as in "a.jpg,,b.jpg", stays as an empty URL. The array is final
            // so the click listener can capture it.
            final String[] split = mainImage.split(",");
            for(int i=0;i<split.length;i++){
                OpenStylistStaffMainWorksBean openStylistStaffMainWorksBean=new OpenStylistStaffMainWorksBean();
                openStylistStaffMainWorksBean.setMainImage(split[i]);
                arrayListWork.add(openStylistStaffMainWorksBean);
            }
            ResumeWorksRecyclerViewAdapter worksRecyclerViewAdapter=new ResumeWorksRecyclerViewAdapter(this,arrayListWork);
            mWorksGrideview.setAdapter(worksRecyclerViewAdapter);
            mWorksGrideview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The dialog gets the full split image array and starts at the tapped grid
                    // position.
                    ImageShowDialog imageShowDialog=new ImageShowDialog(StaffMainMoreInfoActivity.this,split,"StaffMainMoreInfoActivity");
                    imageShowDialog.setCurrentLocation(position);
                    imageShowDialog.show();
                }
            });

        }


    }



    /**
     * Loading callbacks are no-ops here, so the presenter's showLoading and hiddenLoading calls
     * have no visible effect on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void success(Object data) {

    }

    @Override
    public void failed(String code) {

    }

    @Override
    public void showEmptyTips() {

    }


    /**
     * Callbacks for the presenter's other queries stay empty because this screen only calls
     * queryStaffMoreInfo.
     */
    @Override
    public void successQueryStaffInfo(StaffInfo bean) {

    }

    @Override
    public void failedQueryStaffInfo(String code) {

    }

    @Override
    public void successQueryAttentionList(ArrayList<StaffFansAndFollowsBean> beans) {

    }

    @Override
    public void failedQueryAttentionList(String code) {

    }

    @Override
    public void successQueryStaffFansList(ArrayList<StaffFansAndFollowsBean> beans) {

    }

    @Override
    public void failedQueryStaffFansList(String code) {

    }

    @Override
    public void successQueryStaffWorksList(ArrayList<HotCircleBean> beans) {

    }

    @Override
    public void failedQueryStaffWorksList(String code) {

    }
}
