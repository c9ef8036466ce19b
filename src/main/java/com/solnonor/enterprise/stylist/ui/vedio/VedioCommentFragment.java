/*
 * Shows a course's comments as a paged list that loads more on scroll, and lets the user post a
 * new comment. The courseId argument identifies the course for both the list queries and the
 * posts. A CommentPresenter created in onActivityCreated makes the requests and reports back
 * through the CommentContract.View callbacks. Each returned page is appended to dataSource, which
 * CommentAdapter renders, and a successful save clears the list and reloads page 1. The notMore
 * and loadingMore flags gate page requests from the scroll listener, and the submit button stays
 * unclickable from a post until a page result or failed() arrives.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.model.comment.CommentBean;
import com.solnonor.enterprise.stylist.model.comment.CommentStaffBean;
import com.solnonor.enterprise.stylist.model.comment.CommentedBean;
import com.solnonor.enterprise.stylist.ui.comment.CommentContract;
import com.solnonor.enterprise.stylist.ui.comment.CommentPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VedioCommentFragment extends BaseFragment implements CommentContract.View, View.OnClickListener{
    @BindView(R.id.peaf_vedio_comment_list)
    ListView vedioCommentListView;
    @BindView(R.id.vedio_comment_input_view)
    EditText vedioCommentInputView;
    @BindView(R.id.vedio_comment_submit_btn)
    Button vedioCommentSubmitView;
    @BindView(R.id.video_comment_frame)
    RelativeLayout commentFrame;
    private CommentAdapter commentAdapter;
    private List<CommentBean> dataSource;
    private CommentContract.Presenter presenter;
    /**
     * Set when a page comes back null or empty, which stops scroll loading until a non-empty page
     * arrives.
     */
    private boolean notMore = false;
    /**
     * True while a scroll-triggered page request is pending, so repeated idle events do not send
     * duplicate requests.
     */
    private boolean loadingMore = false;
    public static VedioCommentFragment newInstance() {
        return new VedioCommentFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.peaf_vedio_detail_comment_frgment_layout, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // The presenter must exist before queryData, which calls it.
        presenter = new CommentPresenter(this);
        queryData(1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public boolean isActive() {
        return isAdded();
    }

    private void initViews() {
        vedioCommentSubmitView.setOnClickListener(this);

        dataSource = new ArrayList<>();
        commentAdapter = new CommentAdapter(getActivity(), dataSource);
        vedioCommentListView.setAdapter(commentAdapter);

        vedioCommentListView.setOnScrollListener(onScrollListener);
    }

    private void queryData(int pageNum) {
        // A pageNum of 0 derives the page from the list size at 15 per page: 30 loaded comments
        // give page 3. Both callers here pass at least 1.
        int pageNo = pageNum != 0 ? pageNum: dataSource.size() / 15 + 1;
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("pageNo", pageNo + "");
        paramsMap.put("type", "4");
        // courseId must be in the fragment arguments. The type value "4" matches the one sent with
        // a new comment.
        paramsMap.put("appUserId", CommonResources.getCurrentLoginUser().getCustomerId());
        paramsMap.put("sourceId",getArguments().getString("courseId"));
        presenter.getCommonCommentList(paramsMap);
    }

    private int getPageNum() {
        // Counts full or partial pages of 10: 25 comments give 3, 20 give 2, and none gives 0.
        return dataSource.size() % 10 != 0 ? dataSource.size() / 10 + 1 : dataSource.size() / 10;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void success(CommentStaffBean staffBean) {

    }

    @Override
    public void success(Map<String, String> result) {
        // After a successful post the list is emptied and rebuilt from the first page.
        dataSource.clear();
        commentAdapter.notifyDataSetChanged();
        queryData(1);
        // The input is cleared only after the save succeeds, so a failed save keeps the typed
        // text.
        vedioCommentInputView.setText("");
    }

    @Override
    public void success(Pager<CommentBean> pager) {
        // Any page result ends the pending load and makes submit clickable again after onClick
        // disabled it.
        loadingMore = false;
        vedioCommentSubmitView.setClickable(true);
        // This shows the empty view for an empty first response. It must come before the early
        // return below, which would skip it.
        if (pager != null && pager.getResult().size() == 0 && dataSource.size() == 0) {
            super.showEmptyView(commentFrame,R.drawable.peaf_common_deit_icon_default,"这里空空如也~");
        }
        // A null or empty page marks the end of the data and returns without touching the list.
        if (pager == null || pager.getResult().size() == 0) {
            notMore = true;
            return ;
        }
        notMore = false;
        // Pages are appended, so each scroll load extends the list rather than replacing it.
        dataSource.addAll(pager.getResult());
        commentAdapter.notifyDataSetChanged();
        if (dataSource.size() == 0) {
            super.showEmptyView(commentFrame,R.drawable.peaf_common_deit_icon_default,"这里空空如也~");
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void success(CommentedBean commentedBean) {

    }

    @Override
    public void failed() {
        // Clears the loading gate and makes submit clickable so the user can retry.
        loadingMore = false;
        vedioCommentSubmitView.setClickable(true);
    }

    @Override
    public void successDeleteComment(String msg) {

    }

    @Override
    public void failedDeleteComment(String msg) {

    }

    @Override
    public void success(Object object) {

    }

    @Override
    public void failed(String type) {
        loadingMore = false;
        // Only a failure of type "save" is shown to the user, as a toast; this path leaves submit
        // unclickable.
        if ("save".equals(type)){
            ToastUtils.showStringToast("保存失败");
        }
    }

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
    public void onClick(View v) {
        if (v.getId() == R.id.vedio_comment_submit_btn){
            String content = vedioCommentInputView.getText().toString();
            // Whitespace-only input gets a toast and nothing is sent. The untrimmed text is what
            // gets posted.
            if ( TextUtils.isEmpty(content.trim())){
                ToastUtils.showStringToast("评论内容不能为空");
            } else {
               Map<String,String> params = new HashMap<>();
               params.put("type","4");
               params.put("sourceId",getArguments().getString("courseId"));
               params.put("customerId", CommonResources.currentCustomerId);
               params.put("content",content);
               // The comment fields are serialized to one JSON string and sent as the single
               // "comment" parameter.
               String comment = GsonUtils.toJson(params);
                HashMap<String, String> reqParams = new HashMap<>();
                reqParams.put("comment",comment);
                // Submit stays unclickable until a later page result or failed() makes it
                // clickable again, which prevents double posts.
                vedioCommentSubmitView.setClickable(false);
                presenter.saveComment(reqParams);
                // Hides the soft keyboard after sending.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(vedioCommentInputView.getWindowToken(), 0);
            }
        }
    }


    /**
     * getCount and getItem read the fragment's dataSource while getView reads commentData.
     * initViews passes dataSource in, so both names refer to the same list.
     */
    class CommentAdapter extends BaseAdapter {
        private List<CommentBean> commentData;
        LayoutInflater layoutInflater;
        public CommentAdapter(Context context,List<CommentBean> commentData){
            this.commentData = commentData;
            layoutInflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return dataSource.size();
        }
        @Override
        public Object getItem(int i) {
            return dataSource.get(i);
        }
        @Override
        public long getItemId(int i) {
            return 0;
        }
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null){
                convertView = layoutInflater.inflate(R.layout.peaf_vedio_detail_comment_item_layout, null);
                holder = new ViewHolder();
                holder.customerImage = (ImageView)convertView.findViewById(R.id.vedio_comment_item_customer_image);
                holder.customerName = (TextView)convertView.findViewById(R.id.vedio_comment_item_customer_name);
                holder.commentTime = (TextView)convertView.findViewById(R.id.vedio_comment_item_comment_time);
                holder.commentContent = (TextView)convertView.findViewById(R.id.vedio_comment_item_comment_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            CommentBean commentBean = commentData.get(i);
            ImageUtils.loadRounded(commentBean.getImage(),holder.customerImage,5,104);
            holder.customerName.setText(commentBean.getNickName());
            holder.commentContent.setText(commentBean.getContent());
            // createTime is shown as a yyyy-MM-dd date.
            holder.commentTime.setText(DateUtils.getDate(commentBean.getCreateTime(),"yyyy-MM-dd"));
            return convertView;
        }

        class ViewHolder{
            ImageView customerImage;
            TextView customerName;
            TextView commentTime;
            TextView commentContent;
        }
    }

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            // State 0 is SCROLL_STATE_IDLE, so a page loads only when scrolling stops with the
            // last row visible.
            if (i == 0 && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                if (!notMore && !loadingMore){
                    loadingMore = true;
                    // Asks for the page after the ones already held: with 20 comments getPageNum
                    // is 2, so page 3 is requested.
                    queryData(getPageNum() + 1);
                }
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {

        }
    };
}
