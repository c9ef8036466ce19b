/*
 * Shows the user's resume timeline and a grid of at most nine resume pictures, with a shared
 * placeholder when both are empty. onCreate wires the views, then initDate asks ResumePresenter
 * for both lists, and the presenter answers through the ResumeContract.View callbacks, which fill
 * the step view and the grid. Edits go through AddResumeActivity (request 1) or
 * AddRecumeImagesActivity (request 2), and onActivityResult re-queries the matching list. Each
 * callback decides the placeholder by checking the other section, where hidden means GONE for the
 * resume title and INVISIBLE for the picture grid.
 */
package com.solnonor.enterprise.stylist.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.fulllistview.FullGridView;
import com.solnonor.enterprise.common.view.largeimage.ImageShowDialog;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.common.view.weight.VerticalStepView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.resume.ResumeBean;
import com.solnonor.enterprise.stylist.model.resume.ResumePictureBean;
import com.solnonor.enterprise.stylist.ui.works.dialog.ResumeAddChoseDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的简历、生活照界面
 */

public class MyResumeActivity extends BaseActivity implements ResumeContract.View, View.OnClickListener {
    private RelativeLayout mSalaryDefault;
    private VerticalStepView mVerticalStepView;
    /**
     * The grid adapter is handed this same list instance, so the list is only cleared and
     * refilled, never replaced. Its size is also the count checked against maxImages.
     */
    private ArrayList<ResumePictureBean> mResumePictureBeanDatas = new ArrayList<>();
    private ResumePictureGridAdapter mResumePictureGridAdapter;

    private String mCustomerId;
    private TextView mResumeTitle;
    /**
     * Holds the year strings of the loaded resume entries and is passed to AddResumeActivity. It
     * stays null until the first non-empty resume list arrives.
     */
    ArrayList<String> yearList;
    ArrayList<String> contentList;
    private FullGridView mResumePicture;
    private HashMap<String, String> paramResumeList;
    private HashMap<String, String> paramResumePictureList;
    private ResumePresenter mResumePresenter;
    /**
     * Photo URLs in grid order for the full-screen viewer. They are rebuilt whenever the picture
     * list changes, so a tapped position maps to the same picture.
     */
    private String[] mImgUrls;
    private ScrollView mScrollView;
    /**
     * Cap on resume pictures. The add-picture screen is told how many slots remain below it.
     */
    private int maxImages = 9;
    private CommonNavigationView mPeafCommonNavMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resume);
        initNav();
        initView();
        // initDate runs last so that the views and the grid adapter exist before any presenter
        // callback uses them.
        initDate();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // A chooser whose first option adds a resume entry and whose second adds pictures.
        final ResumeAddChoseDialog resumeAddChoseDialog = new ResumeAddChoseDialog(this, "添加履历", "添加图片");
        resumeAddChoseDialog.setAddResume(new ResumeAddChoseDialog.AddResume() {

            @Override
            public void addResume() {
                resumeAddChoseDialog.dismiss();
                Intent intent=new Intent(MyResumeActivity.this,AddResumeActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("yearList",yearList);
                intent.putExtras(bundle);
                startActivityForResult(intent,1);
            }

            @Override
            public void addResumePicture() {
                resumeAddChoseDialog.dismiss();
                // Example: with 9 pictures the toast blocks the add. With 4, the picker is told
                // that 9 - 4 = 5 more images are allowed.
                if(mResumePictureBeanDatas.size()==maxImages){
                    ToastUtils.showStringToast("履历图片已经达到最大限制,若想添加新的请删除旧照片");
                }else {
                    Intent intent=new Intent(MyResumeActivity.this,AddRecumeImagesActivity.class);
                    intent.putExtra("imagesNum",maxImages-mResumePictureBeanDatas.size());
                    startActivityForResult(intent,2);
                }
            }
        });
        resumeAddChoseDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request codes match the starters: 1 for resume entries and 2 for pictures. The
        // result code and data are not read, so every return re-queries that list, reusing the
        // cleared map with only appUserId in it.
        switch (requestCode){
            case 1://添加或者删除履历
                paramResumeList.clear();
                paramResumeList.put("appUserId", mCustomerId);
                mResumePresenter.queryResumeList(paramResumeList);
                break;
            case 2://添加图片履历
                paramResumePictureList.clear();
                paramResumePictureList.put("appUserId",mCustomerId);
                mResumePresenter.queryPictureListResume(paramResumePictureList);
                break;
        }
    }

    /**
     * Both queries use the same customer id, each in its own map, so that onActivityResult can
     * refill and reuse each one.
     */
    private void initDate() {
        mResumePresenter = new ResumePresenter(this, this);
        mCustomerId = CommonResources.getCustomerId();
        paramResumeList = new HashMap<>();
        paramResumeList.put("appUserId",mCustomerId);
        mResumePresenter.queryResumeList(paramResumeList);
        paramResumePictureList = new HashMap<>();
        paramResumePictureList.put("appUserId",mCustomerId);
        mResumePresenter.queryPictureListResume(paramResumePictureList);
    }

    private void initView() {
        mSalaryDefault = (RelativeLayout) findViewById(R.id.salary_default);
        mVerticalStepView = (VerticalStepView) findViewById(R.id.vertical_view);
        mPeafCommonNavMenu = (CommonNavigationView) findViewById(R.id.peaf_common_nav_menu);
        mResumeTitle = (TextView) findViewById(R.id.resume_title);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view_resume);
        initResumePicture();
        findViewById(R.id.resume_default_add_rl).setOnClickListener(this);
        findViewById(R.id.resume_picture_default_add_rl).setOnClickListener(this);
    }

    private void initResumePicture() {
        mResumePicture = (FullGridView) findViewById(R.id.resume_images);
        mResumePictureGridAdapter = new ResumePictureGridAdapter(this, mResumePictureBeanDatas);
        mResumePicture.setAdapter(mResumePictureGridAdapter);
        mResumePicture.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, long id) {
                // A long press reveals the delete button inside that cell and arms it for this
                // position. The delete itself waits for a tap on that button.
                View delButton = view.findViewById(R.id.works_del);
                delButton.setVisibility(View.VISIBLE);
                delButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> params = new HashMap<>();
                        // The position captured at long-press time picks the id to delete. It is
                        // echoed back to successDeletePictureListResume so the same index is
                        // removed.
                        params.put("id", String.valueOf(mResumePictureBeanDatas.get(position).getId()));
                        mResumePresenter.deletePictureListResume(params, position);
                    }
                });
                // Returning true consumes the long press, so the plain item click does not fire as
                // well.
                return true;
            }
        });
        mResumePicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the viewer at the tapped index, which relies on mImgUrls having the same
                // order as the grid's data.
                ImageShowDialog imageShowDialog = new ImageShowDialog(MyResumeActivity.this, mImgUrls, "MyResumeActivity");
                imageShowDialog.setCurrentLocation(position);
                imageShowDialog.show();
            }
        });
    }

    @Override
    public void showLoading() {
        super.showLoading(null);
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void success(Object data) {

    }

    @Override
    public void faileStaffResume(String message) {

    }

    @Override
    public void successStaffResume(final ArrayList<ResumeBean> resumeList) {
        // A null or empty list goes to the else branch and hides the resume section.
        if (resumeList != null && resumeList.size() > 0) {
            // Any data hides the shared placeholder and turns the background white.
            if (mSalaryDefault.getVisibility() == View.VISIBLE) {
                mSalaryDefault.setVisibility(View.INVISIBLE);
                mScrollView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            // Only when coming from the hidden state: re-enable the nav's add action and show the
            // title and the step view.
            if (mResumeTitle.getVisibility() == View.GONE) {
                mPeafCommonNavMenu.setRightFrameVisible(true);
                mResumeTitle.setVisibility(View.VISIBLE);
                mVerticalStepView.setVisibility(View.VISIBLE);
            }
            // yearList and contentList are always created together, so checking one covers both.
            if(yearList==null){
                yearList=new ArrayList<>();
                contentList=new ArrayList<>();
            }else{
                // Reload path: both lists are cleared in place. On the next line, the step view's
                // first child, expected to be a LinearLayout, has its old rows removed before
                // setData adds new ones.
                yearList.clear();
                contentList.clear();
                ((LinearLayout)mVerticalStepView.getChildAt(0)).removeAllViews();
            }
            for(int i=0;i<resumeList.size();i++){
                ResumeBean resumeBean=resumeList.get(i);
                // Keeps the first four characters as the year, so a time of "2016-05" gives
                // "2016". The time must be non-null and at least four characters long.
                String year=resumeBean.getCurriculumVitaeTime().substring(0,4);
                yearList.add(year);
                String content=resumeBean.getCurriculumVitaeContent();
                contentList.add(content);
            }
            mVerticalStepView.setData(yearList, contentList,"MyResumeActivity");
            // The listener captures this call's resumeList, so a tapped row opens that entry for
            // editing along with the year list. It is replaced on every load.
            mVerticalStepView.setOnItemClickListener(new VerticalStepView.OnItemClickListener() {
                @Override
                public void onRecyclerItemClick(View v, int position) {
                    Intent intent=new Intent(MyResumeActivity.this,AddResumeActivity.class);
                    intent.putExtra("ResumeBean", (Serializable) resumeList.get(position));
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("yearList",yearList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent,1);
                }
            });
        } else {
            // The placeholder returns only if the picture grid is INVISIBLE too, and in that case
            // the nav's add action is hidden.
            mResumeTitle.setVisibility(View.GONE);
            mVerticalStepView.setVisibility(View.GONE);
            if (mResumePicture.getVisibility() == View.INVISIBLE) {
                mSalaryDefault.setVisibility(View.VISIBLE);
                mScrollView.setBackgroundColor(getResources().getColor(R.color.c36));
                mPeafCommonNavMenu.setRightFrameVisible(false);
            }
        }
    }

    @Override
    public void successAddResume(ResumeBean result) {

    }

    @Override
    public void faileAddResume(String message) {

    }

    @Override
    public void updateResumeResult(String code, String deleteStatus) {

    }

    @Override
    public void successQueryPictureListResume(ArrayList<ResumePictureBean> resumePictureBeanDatas) {
        // Mirror of successStaffResume for the grid. Any data hides the placeholder, and if the
        // grid was INVISIBLE it is shown and the nav's add action is enabled again.
        if (resumePictureBeanDatas != null && resumePictureBeanDatas.size() > 0) {
            if (mSalaryDefault.getVisibility() == View.VISIBLE) {
                mSalaryDefault.setVisibility(View.INVISIBLE);
                mScrollView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            if (mResumePicture.getVisibility() == View.INVISIBLE) {
                mPeafCommonNavMenu.setRightFrameVisible(true);
                mResumePicture.setVisibility(View.VISIBLE);
            }
            // Refills the adapter's own list in place, then rebuilds mImgUrls with the same length
            // and order.
            mResumePictureBeanDatas.clear();
            mResumePictureBeanDatas.addAll(resumePictureBeanDatas);
            mResumePictureGridAdapter.notifyDataSetChanged();
            int length = mResumePictureBeanDatas.size();
            mImgUrls = new String[length];
            for (int i = 0; i < length; ++i) {
                mImgUrls[i] = mResumePictureBeanDatas.get(i).getPhoto();
            }
        } else {
            // Empty result: clear the grid, use an empty URL array and hide the grid as INVISIBLE,
            // which is the state the resume callback checks for.
            mResumePictureBeanDatas.clear();
            mResumePictureGridAdapter.notifyDataSetChanged();
            mImgUrls = new String[0];
            mResumePicture.setVisibility(View.INVISIBLE);
            // The placeholder comes back only when the resume title is also GONE.
            if (mResumeTitle.getVisibility() == View.GONE) {
                mSalaryDefault.setVisibility(View.VISIBLE);
                mScrollView.setBackgroundColor(getResources().getColor(R.color.c36));
                mPeafCommonNavMenu.setRightFrameVisible(false);
            }
        }
    }

    @Override
    public void faildedQueryPictureListResume(String message) {

    }

    @Override
    public void successAddPictureResume() {

    }

    @Override
    public void faildedAddPictureResume(String message) {

    }

    @Override
    public void successDeletePictureListResume(int position) {
        ToastUtils.showStringToast("履历图片删除成功");
        // remove(int) drops the entry by index. For example, deleting position 2 of 5 leaves 4
        // pictures and shifts the later ones down by one.
        mResumePictureBeanDatas.remove(position);
        mResumePictureGridAdapter.notifyDataSetChanged();
        // keep the preview urls in step with the remaining pictures
        int length = mResumePictureBeanDatas.size();
        mImgUrls = new String[length];
        for (int i = 0; i < length; ++i) {
            mImgUrls[i] = mResumePictureBeanDatas.get(i).getPhoto();
        }
        // Once no resume rows show and the last picture is gone, the placeholder and the c36
        // background return and the nav's add action is hidden.
        if (mVerticalStepView.getVisibility() == View.GONE && mResumePictureBeanDatas.size() == 0) {
            mPeafCommonNavMenu.setRightFrameVisible(false);
            mSalaryDefault.setVisibility(View.VISIBLE);
            mScrollView.setBackgroundColor(getResources().getColor(R.color.c36));
        }
    }

    @Override
    public void faildeDeletePictureListResume(String message) {
        // On failure the picture list is left unchanged.
        ToastUtils.showStringToast("履历图片删除失败");
    }

    @Override
    public void failed(String message) {

    }

     @Override
      public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resume_default_add_rl:
                // No extras are sent here, unlike the menu path, so AddResumeActivity receives no
                // yearList.
                startActivityForResult(new Intent(MyResumeActivity.this, AddResumeActivity.class),1);
                break;
            case R.id.resume_picture_default_add_rl:
                Intent intent=new Intent(MyResumeActivity.this,AddRecumeImagesActivity.class);
                // Offers all nine slots, unlike the menu path, which subtracts the current picture
                // count.
                intent.putExtra("imagesNum",maxImages);
                startActivityForResult(intent,2);
                break;

        }
     }
    }
