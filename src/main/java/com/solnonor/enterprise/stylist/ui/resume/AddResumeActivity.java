/*
 * Screen for adding or editing one yearly resume entry. A ResumeBean extra switches it to edit
 * mode, with a fixed year and a delete option; without it, a sliding year picker covers 1950 to
 * the current year. The chosen year lives in mYear, which the picker clicks set and onRightClick
 * reads. onRightClick validates the text and the year, then sends an add or an update through
 * ResumePresenter. The presenter callbacks report the outcome and, on success, return result code
 * 1 and close. A TextWatcher caps the text at 150 characters.
 */
package com.solnonor.enterprise.stylist.ui.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.resume.ResumeBean;
import com.solnonor.enterprise.stylist.model.resume.ResumePictureBean;
import com.solnonor.enterprise.stylist.ui.salary.YearChangeAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class AddResumeActivity extends BaseActivity implements ResumeContract.View, View.OnClickListener {

    @BindView(R.id.peaf_common_nav_menu)
    CommonNavigationView mPeafCommonNavMenu;
    @BindView(R.id.resume_add_et)
    EditText mResumeAddEt;
    @BindView(R.id.resume_add_tv)
    TextView mResumeAddTv;
    @BindView(R.id.resume_default_add_rl)
    RelativeLayout mResumeDefaultAddRl;
    @BindView(R.id.resume_delete)
    TextView mResumeDelete;
    @BindView(R.id.resume_year)
    TextView mResumeYear;
    @BindView(R.id.hint_show_tv)
    TextView mHintShowTv;
    @BindView(R.id.hint_ll)
    LinearLayout mHintLl;
    @BindView(R.id.change_year_recycleview)
    RecyclerView mChangeYearRv;
    @BindView(R.id.change_year_bottom)
    RelativeLayout mChangeYearBottom;
    @BindView(R.id.change_year_cancel)
    Button mChangeYearCancel;
    @BindView(R.id.change_year_sure)
    Button mChangeYearSure;
    @BindView(R.id.change_year_all_rl)
    RelativeLayout mChangeYearAllRl;

    private ResumePresenter mPresenter;
    private HashMap<String, String> param;
    /**
     * Selected year as four digits; it stays null in add mode until the picker is opened, and
     * onRightClick refuses to submit while it is null.
     */
    private String mYear;
    private ResumeBean resumeBean;//获取传递过来的ResumeBean
    private ArrayList<String> mList;
    private YearChangeAdapter mAdapter;
    private Animation showAction;
    private Animation hideAction;
    private int currentYear;
    /**
     * Years that already have an entry, from the yearList extra; used only in add mode to reject a
     * duplicate year.
     */
    private ArrayList<String> yearList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_resume);
        ButterKnife.bind(this);
        initNav();
        initView();
        initAnimation();
    }

    private void initView() {
        mResumeAddEt.addTextChangedListener(mTextWatcher);
        //逻辑解析
        Intent intent = getIntent();
        // A ResumeBean extra means edit mode; without it the screen adds a new entry.
        resumeBean = (ResumeBean) intent.getSerializableExtra("ResumeBean");
        yearList = (ArrayList<String>) intent.getSerializableExtra("yearList");
        if (resumeBean != null) {//修改
            mPeafCommonNavMenu.setTitleText("修改履历");
            mResumeDefaultAddRl.setVisibility(View.GONE);//隐藏默认添加rl
            mResumeYear.setVisibility(View.VISIBLE);//年份显示
            //设置修改的数据
            mYear = resumeBean.getCurriculumVitaeTime().substring(0, 4);
            mResumeYear.setText(mYear + " 年");
            String curriculumVitaeContent = resumeBean.getCurriculumVitaeContent();
            mResumeAddEt.setText(curriculumVitaeContent);
            // Puts the cursor after the existing text.
            mResumeAddEt.setSelection(curriculumVitaeContent.length());
            mResumeDelete.setVisibility(View.VISIBLE);
            mResumeDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //弹框提示是否删除?
                    showDeleteDialog();
                }
            });
            mHintLl.setVisibility(View.GONE);
        } else {// 新增
            //设置监听
            mHintShowTv.setOnClickListener(this);
            // Click listeners, and so onClick, are wired only in add mode, which is why mList and
            // mAdapter, created just below, are never null when onClick uses them.
            mResumeDefaultAddRl.setOnClickListener(this);
            mChangeYearSure.setOnClickListener(this);
            mChangeYearCancel.setOnClickListener(this);
            mChangeYearAllRl.setOnClickListener(this);
            mResumeYear.setOnClickListener(this);
            //recycleview属性设置
            LinearLayoutManager manger = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mChangeYearRv.setLayoutManager(manger);
            //数据准备
            mList = new ArrayList<String>();
            currentYear = Calendar.getInstance().get(Calendar.YEAR);
            // Years run from 1950 to the current year inclusive, so the last index holds the
            // current year and is scrolled to and preselected.
            for (int startYear = 1950; startYear <= currentYear; startYear++) {
                mList.add(String.valueOf(startYear));
            }
            mAdapter = new YearChangeAdapter(this, mList);
            mChangeYearRv.setAdapter(mAdapter);
            manger.scrollToPosition(mList.size() - 1);
            mAdapter.setSelectAttr(mList.size() - 1);
            mAdapter.setOnItemClickListener(new YearChangeAdapter.OnItemClickListener() {
                @Override
                public void onRecyclerItemClick(View view, int position) {
                    // Highlights the tapped row; mYear and selectPosition change only when a
                    // different row is picked.
                    mAdapter.setSelectAttr(position);
                    //保存当前年份
                    if (selectPosition != position) {
                        mYear = mList.get(position);
                        selectPosition = position;
                    }
                }
            });
        }
        // Created after the branch so that both modes have it for delete and submit.
        mPresenter = new ResumePresenter(this, this);//创建presenter
    }

    //弹框
    private void showDeleteDialog() {
        // Callback index 0 sends status -1 with the entry id through updateResume, and the result
        // comes back through updateResumeResult; any other index only dismisses the dialog.
        final PeafDialog dialog = new PeafDialog();
        dialog.setMessage("确定删除当前履历?"); // 设置提示信息
        dialog.setButtons(new String[]{"取消", "确定"}); // 设置按钮和文本
        //设置回调
        dialog.setCallBack(new PeafDialog.CallBack() {
            @Override
            public void doNext(int position) {
                if (position == 0) {
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("status", "-1");
                    param.put("id", resumeBean.getId());
                    mPresenter.updateResume(param);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "smsDialog");
    }

    /**
     * 右键接口
     */
    @Override
    public void onRightClick() {
        //添加履历
        //防止多次点击检测
        mPeafCommonNavMenu.setRightClick(false);
        // The right button was disabled to stop repeated taps; every failed check below and every
        // failure callback turn it back on, while success closes the screen. The checks run in
        // order: empty text, fewer than 6 characters, no year, a year already in yearList when
        // adding, then emoji.
        String mAddInfo = mResumeAddEt.getText().toString();
        if ("".equals(mAddInfo)) {
            mResumeAddEt.setClickable(true);
            ToastUtils.showStringToast("履历内容不能为空!");
            mPeafCommonNavMenu.setRightClick(true);
        } else if (mAddInfo.length() < 6) {
            mResumeAddEt.setClickable(true);
            ToastUtils.showStringToast("履历内容不能少于6个字哦!");
            mPeafCommonNavMenu.setRightClick(true);
        } else if (mYear == null) {
            ToastUtils.showStringToast("年份不能为空哦!");
            mPeafCommonNavMenu.setRightClick(true);
        } else if (resumeBean == null && yearList != null && yearList.contains(mYear)) {
            ToastUtils.showStringToast("履历年份已存在,请在该年份中修改履历!");
            mPeafCommonNavMenu.setRightClick(true);
        } else if (CommonUtils.containsEmoji(mAddInfo)) {
            ToastUtils.showStringToast("履历内容不得包含表情");
            mPeafCommonNavMenu.setRightClick(true);
        } else {
            // The map is reused across taps and cleared, so keys from an earlier attempt, such as
            // id, do not carry into the next request.
            if (param == null) {
                param = new HashMap<String, String>();
            } else {
                param.clear();
            }
            param.put("curriculumVitaeContent", mAddInfo);
            // Only a year is chosen, so the date is fixed to the first of January, for example
            // 2018-01-01.
            param.put("curriculumVitaeTime",mYear+"-01-01");
            if (resumeBean != null) {//修改
                param.put("id", resumeBean.getId());
                mPresenter.updateResume(param);
            } else {//新增
                param.put("appUserId", CommonResources.getCustomerId());
                param.put("userType", "1");
                //添加
                mPresenter.addResume(param);
            }

        }
    }

    @Override
    public void successAddResume(ResumeBean data) {
        ToastUtils.showStringToast("添加成功");
        // Result code 1 with no data is returned for add, edit and delete success alike.
        setResult(1, null);
        finish();

    }

    @Override
    public void faileAddResume(String error) {
        mPeafCommonNavMenu.setRightClick(true);
        ToastUtils.showStringToast("添加失败");
    }

    @Override
    public void updateResumeResult(String code, String deleteStatus) {
        // A non-null deleteStatus marks the reply to a delete request and selects the delete
        // messages instead of the edit ones.
        if (AppConstant.BACK_CODE_SUCCESS.value.equals(code)) {
            if (deleteStatus != null) {
                ToastUtils.showStringToast("删除成功");
            } else {
                ToastUtils.showStringToast("修改成功");
            }
            setResult(1, null);
            finish();
        } else {
            if (deleteStatus != null) {
                ToastUtils.showStringToast("删除失败,请稍后再试!");
            } else {
                ToastUtils.showStringToast("修改失败,请稍后再试!");
            }
            // A failure re-enables submission; a success finishes the screen instead.
            mPeafCommonNavMenu.setRightClick(true);
        }

    }

    @Override
    public void successQueryPictureListResume(ArrayList<ResumePictureBean> data) {

    }


    @Override
    public void success(Object data) {

    }

    /**
     * Index of the picked year in mList; -1 until a row is tapped or synced from the displayed
     * year.
     */
    private int selectPosition = -1;

    /**
     * Handles add-mode clicks: opening the picker, closing it by tapping outside or Cancel,
     * confirming a year, and showing the sample image dialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.resume_default_add_rl || id == R.id.resume_year) {
            //隐藏软键盘并弹出年份选择
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //隐藏软键盘
            if (imm != null) {
                imm.hideSoftInputFromWindow(mResumeAddEt.getWindowToken(),
                        0);
            }
            if (mResumeYear.getVisibility() == View.VISIBLE) {
                // The label reads like "2018 年", so its first four characters give the year used
                // to resync the picker selection.
                String year = mResumeYear.getText().toString().substring(0, 4);
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).equals(year)) {
                        mAdapter.setSelectAttr(i);
                        selectPosition = i;
                    }
                }
            }
            mChangeYearAllRl.setVisibility(View.VISIBLE);
            mChangeYearBottom.startAnimation(showAction);
            // mYear is set as soon as the picker opens, to the synced selection or the current
            // year, so even after Cancel onRightClick has a year.
            mYear = selectPosition >= 0 ? mList.get(selectPosition) : String.valueOf(currentYear);
        } else if (id == R.id.change_year_all_rl || id == R.id.change_year_cancel) {
            //隐藏当前rl
            hideRlAndChoose();
        } else if (id == R.id.change_year_sure) {
            //隐藏当前rl
            hideRlAndChoose();
            //设置新增时,默认年份
            mResumeDefaultAddRl.setVisibility(View.GONE);
            // Confirming replaces the placeholder row with the year label showing mYear.
            mResumeYear.setVisibility(View.VISIBLE);
            mResumeYear.setText(mYear + " 年");
        } else if (id == R.id.hint_show_tv) {
            final PeafDialog dialog = new PeafDialog();
            String[] buttons = {"我知道了"};
            dialog.setButtons(buttons); // 设置按钮和文本
            dialog.setMessageImageView(R.drawable.resume_simple); // 设置图片布局
            //设置回调
            dialog.setCallBack(new PeafDialog.CallBack() {
                @Override
                public void doNext(int position) {
                    if (position == 0) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "diaglog");
        }
    }

    //设置隐藏消失
    private void hideRlAndChoose() {
        // Hides the overlay at once while the bottom panel plays its slide-out animation.
        mChangeYearAllRl.setVisibility(View.GONE);
        mChangeYearBottom.startAnimation(hideAction);
    }

    //添加属性
    private void initAnimation() {
        //显示动画
        showAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        // Show slides the panel up from one own height below into place, and hide does the
        // reverse; both last 300 ms and keep their end position through setFillAfter.
        showAction.setDuration(300);
        showAction.setFillAfter(true);
        //隐藏动画
        hideAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        hideAction.setDuration(300);
        hideAction.setFillAfter(true);
    }

    /**
     * 履历字数限制监听
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        // The watcher is a field initializer, so it exists before onCreate and initView can
        // register it; temp holds the latest text from onTextChanged for the length checks.
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        //编辑前的方法
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        //编辑中的方法
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;
        }

        //编辑后的方法
        @Override
        public void afterTextChanged(Editable s) {
            // The limit is 150 characters: at 140 the label shows 10 left, and at exactly 150 it
            // shows the limit message.
            editStart = mResumeAddEt.getSelectionStart();
            editEnd = mResumeAddEt.getSelectionEnd();
            int surplusNum = 150 - temp.length();
            if (surplusNum == 0) {
                mResumeAddTv.setText("字数已达最大限制!");
            } else {
                mResumeAddTv.setText("还可以输入" + surplusNum + "个字");
            }
            if (temp.length() > 150) {
                // Removes the excess just before the cursor: with 153 characters and the cursor at
                // 153, delete(150, 153) drops the last three characters typed.
                s.delete(editStart - (temp.length() - 150), editEnd);
                mResumeAddTv.setText("字数已达最大限制!");
                //重新设置文本时暂时移除监听,避免再次触发
                mResumeAddEt.removeTextChangedListener(mTextWatcher);
                mResumeAddEt.setText(s);
                mResumeAddEt.setSelection(temp.length());
                mResumeAddEt.addTextChangedListener(mTextWatcher);
            }

        }
    };


    /**
     * The picture, staff and loading callbacks of ResumeContract.View below are left empty on this
     * screen.
     */
    @Override
    public void successDeletePictureListResume(int position) {

    }

    @Override
    public void faildeDeletePictureListResume(String msg) {

    }

    @Override
    public void faildedQueryPictureListResume(String msg) {

    }


    @Override
    public void successAddPictureResume() {

    }

    @Override
    public void faildedAddPictureResume(String msg) {

    }


    @Override
    public void faileStaffResume(String msg) {

    }

    @Override
    public void successStaffResume(ArrayList<ResumeBean> disclosureResume) {

    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }
}
