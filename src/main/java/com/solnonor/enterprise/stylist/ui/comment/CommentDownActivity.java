/*
 * Shows the detail of one posted comment. The commenter's name and avatar come straight from the
 * launching Intent, while the score and text are fetched through CommentPresenter by comment id.
 * Of the CommentContract.View callbacks, only success(CommentedBean) and failed() have bodies. The
 * click handler opens an IM chat with the commenter, and onResume/onPause report page timing to
 * MobclickAgent.
 */
package com.solnonor.enterprise.stylist.ui.comment;

import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.common.im.MessageLoginHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.view.ratingbar.RatingBar;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.comment.CommentBean;
import com.solnonor.enterprise.stylist.model.comment.CommentStaffBean;
import com.solnonor.enterprise.stylist.model.comment.CommentedBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 已评论下面的页面布局
 */
public class CommentDownActivity extends BaseActivity implements CommentContract.View, View.OnClickListener {


    private String id;//评论id
    private CommentPresenter presenter;
    ImageView imgLogo;
    TextView txtName;
    TextView txtPosition;
    TextView txtStore;
    TextView commentDetail;
    private RatingBar ratingBar;

    private String showCustomerId;
    private String showNickName;//昵称
    private String showCustomerUrl;//头像

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and the rating bar lookup, or findViewById
        // returns null.
        setContentView(R.layout.activity_down_comment);
        initNav();
        initView();
        ratingBar = (RatingBar) findViewById(R.id.ratingbar_comment_detail_skill);

        //得到评论表Id
        Intent intent = getIntent();
        // All four extras come from the Intent; a missing extra is read as null.
        id = intent.getStringExtra("id");
        showCustomerId = intent.getStringExtra("showCustomerId");
        showNickName = intent.getStringExtra("showNickName");
        showCustomerUrl = intent.getStringExtra("showCustomerUrl");

        // Name and avatar appear right away from the extras, before the network request returns.
        bindDataToUI(showNickName,showCustomerUrl);

        // The presenter calls back into this activity, and the request carries only the comment
        // id.
        presenter = new CommentPresenter(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        presenter.getCommentedInfo(map);

    }

    private void initView() {
        imgLogo = (ImageView) findViewById(R.id.comment_detail_logo);
        txtName = (TextView) findViewById(R.id.comment_detail_name);
        txtPosition = (TextView) findViewById(R.id.txt_comment_detail_position);
        txtStore = (TextView) findViewById(R.id.txt_comment_detail_score);
        commentDetail = (TextView) findViewById(R.id.txt_comment__detail_info);

    }

    private void bindDataToUI(String nickName,String logoUrl){
        ImageUtils.loadRounded(logoUrl, imgLogo, 7, 104);
        txtName.setText(nickName);
    }



    @Override
    public void success(CommentedBean commentedBean) {
        if (commentedBean != null) {
            // Halves the average score for the rating bar, e.g. 9 shows 4.5 stars, while the score
            // label shows the raw value followed by 分 (points).
            float f = Float.valueOf(commentedBean.getAvgScore()) / 2;
            ratingBar.setRating(f);
            txtStore.setText(commentedBean.getAvgScore()+"分");
            commentDetail.setText(commentedBean.getContent());

        } else {
            // A null bean is handled like a failed request and shows the same toast as failed().
            LogUtils.e("null", "评论数据为空");
            Toast.makeText(this, "网络链接异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void failed() {
        LogUtils.e("null", "查找评论数据失败");
        Toast.makeText(this, "网络链接异常，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Page timing is keyed by the navigation title, so onPageEnd in onPause must get the same
        // title to close the period.
        MobclickAgent.onPageStart(navigationView.getTitleText()); //友盟页面预计时

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText()); //友盟页面预计时
    }

    /**
     * Loading, list, map, staff and delete callbacks are left empty, so this screen reacts only to
     * the detail result and its failure.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showEmptyTips() {

    }



    @Override
    public void success(Object t) {

    }

    @Override
    public void success(Map<String, String> value) {

    }

    @Override
    public void success(Pager<CommentBean> commentBeanList) {

    }

    @Override
    public void failed(String code) {

    }

    @Override
    public void successDeleteComment(String msg) {

    }

    @Override
    public void failedDeleteComment(String msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_comment_bottom_btn://发送消息
                // 获取 openIm UserId
                Intent intent = MessageLoginHelper.getInstance().getIMKit().getChattingActivityIntent(showCustomerId + "_0", AppConstant.OPEN_IM_CUSTOMER_KEY.value);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void success(CommentStaffBean commentStaffBean) {

    }

}
