/*
 * Shows one course's video list and its comment thread, and lets a signed-in user post, reply to,
 * copy or delete comments. Launch data comes from the intent (initResource), then initViews wires
 * the views and adapters, and initData asks VedioPresenter for the course and CommentPresenter for
 * the first comment page. Results come back through the contract callbacks: success(Object,
 * "findone") fills the header and video list and records a play statistic, and success(Pager)
 * fills or extends the comment list page by page. Comment saves and deletes reload page one, and a
 * LogIn event re-runs initData so login-dependent fields refresh.
 */
package com.solnonor.enterprise.stylist.ui.vedio.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Course;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.CourseVideo;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.ProfessorBean;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.ProfessorListBean;
import com.solnonor.enterprise.common.utils.CommonTask;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.VideoEvent;
import com.solnonor.enterprise.stylist.model.comment.CommentBean;
import com.solnonor.enterprise.stylist.model.comment.CommentStaffBean;
import com.solnonor.enterprise.stylist.model.comment.CommentedBean;
import com.solnonor.enterprise.stylist.ui.comment.CommentContract;
import com.solnonor.enterprise.stylist.ui.comment.CommentPresenter;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.CircleCommentDailog;
import com.solnonor.enterprise.stylist.ui.statistics.StatisticsContract;
import com.solnonor.enterprise.stylist.ui.statistics.StatisticsPresenter;
import com.solnonor.enterprise.stylist.ui.vedio.CommentAdapter;
import com.solnonor.enterprise.stylist.ui.vedio.ProfessorDetailActivity;
import com.solnonor.enterprise.stylist.ui.vedio.VedioContract;
import com.solnonor.enterprise.stylist.ui.vedio.VedioListRecyAdapter;
import com.solnonor.enterprise.stylist.ui.vedio.VedioPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class YoukuVideoDetailActivity extends BaseActivity implements VedioContract.View, View.OnClickListener, CommentContract.View, StatisticsContract.View {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.youku_video_detail_lay);
        EventBus.getDefault().register(this);
        initResource();
        initViews();
        initData();
    }

    /**
     * Two launch paths: with a data URI only courseId is read from its query, so course, vedioId,
     * hasResource and previewtag stay null; otherwise all five come from intent extras. It must
     * run before initViews, because previewtag and hasResource are handed to the video adapter
     * there.
     */
    private void initResource() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            courseId = CommonTask.dealUrl(uri.toString()).get("courseId");
        } else {
            course = (Course) getIntent().getSerializableExtra("course");
            courseId = getIntent().getStringExtra("courseId");
            vedioId = getIntent().getStringExtra("vedioId");
            hasResource = getIntent().getStringExtra("hasResource");
            previewtag = getIntent().getStringExtra("previewtag");
        }
    }

    private InputMethodManager mImm;



    /**
     * Finds every view and attaches two RecyclerViews: a horizontal one for the course's videos
     * backed by mDatas, and a vertical one for comments backed by dataSource. Both lists are the
     * same instances the callbacks later fill before notifying the adapters.
     */
    private void initViews(){
        mCourseSelect = (ImageView) findViewById(R.id.course_select);

        mCourseName = (TextView) findViewById(R.id.course_name);

        mCourseLecturer = (TextView) findViewById(R.id.course_lecturer);

        mCourseDetail = (TextView) findViewById(R.id.course_detail);
        mCourseDetail.setOnClickListener(this);

        mCourseDrowseTimes = (TextView) findViewById(R.id.course_browse_times);

        mCourseCommentTimes = (TextView) findViewById(R.id.course_comment_times);

        mCourseList = (LinearLayout) findViewById(R.id.course_list);

        mCourseAuthorIcon = (ImageView) findViewById(R.id.course_author_icon);

        mCourseCommentEd = (TextView) findViewById(R.id.course_comment_ed);
        mCourseCommentEd.setOnClickListener(this);

        mCourseListCount = (TextView) findViewById(R.id.course_list_count);

        mCourseCommentCommit = (TextView) findViewById(R.id.course_comment_commit);
        mCourseCommentCommit.setOnClickListener(this);

        mCommentHeader = (LinearLayout) findViewById(R.id.comment_header);
        mNoCommentDefault = (LinearLayout) findViewById(R.id.no_comment_default);

        mCourseListRecy = (RecyclerView) findViewById(R.id.course_list_recy);
        LinearLayoutManager mLinearLayoutManager0 = new LinearLayoutManager(YoukuVideoDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
        mCourseListRecy.setLayoutManager(mLinearLayoutManager0);
        mVedioListRecyAdapter = new VedioListRecyAdapter(YoukuVideoDetailActivity.this, mDatas, previewtag, hasResource);
        mCourseListRecy.setAdapter(mVedioListRecyAdapter);
        // Reads course.getHasResource() rather than the hasResource extra, so course must already
        // be loaded. When it is "1", taps on any item other than the first, or taps without
        // previewtag "1", do nothing.
        mVedioListRecyAdapter.setOnItemClickListener(new VedioListRecyAdapter.OnItemClickListener() {
            @Override
            public void onRecyclerItemClick(View itemView, int position) {
                if ("1".equals(course.getHasResource())) {
                    // with a resource only the first video in preview mode can be played
                    if (position == 0 && "1".equals(previewtag)) {
                        playVedio(mDatas.get(position).getVideoUrl(), position, 0);
                        changeDatas(position, mDatas);//更新播放选中项
                    }
                } else {
                    playVedio(mDatas.get(position).getVideoUrl(), position, 0);
                    changeDatas(position, mDatas);//更新播放选中项
                }

            }
        });

        mCommentList = (RecyclerView) findViewById(R.id.comment_list);
        mLinearLayoutManager1 = new LinearLayoutManager(YoukuVideoDetailActivity.this, LinearLayoutManager.VERTICAL, false);
        mCommentList.setLayoutManager(mLinearLayoutManager1);
        mCommentAdapter = new CommentAdapter(YoukuVideoDetailActivity.this, dataSource);
        mCommentList.setAdapter(mCommentAdapter);

        // Drives paging: the listener requests the next comment page when the list comes to rest
        // on its last item.
        mCommentList.setOnScrollListener(new RecyclerViewScroll());

        mQuickCommentRl = (RelativeLayout) findViewById(R.id.quick_comment_rl);
        mQuickCommentEd = (EditText) findViewById(R.id.quick_comment_ed);
        mQuickCommentCommit = (TextView) findViewById(R.id.quick_comment_commit);
        mQuickCommentCommit.setOnClickListener(this);

        // Kept in a field because the reply action, the comment-box click, the scroll listener and
        // the save callback all show or hide the soft keyboard.
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mCommentAdapter.setItemClickOnClickListener(new CommentAdapter.ItemOnClickListener() {
            @Override
            public void itemClickOnClickListener(View v, int position) {
                final CommentBean commentBean = dataSource.get(position);
                boolean ifMyComment = false;
                // Decides whether the action dialog treats this as the user's own comment; the
                // flag is passed to CircleCommentDailog.
                if (commentBean.getCustomerId().equals(CommonResources.getCustomerId())) {
                    ifMyComment = true;
                } else {
                    ifMyComment = false;
                }
                final CircleCommentDailog dailog = new CircleCommentDailog(YoukuVideoDetailActivity.this, ifMyComment,false);
                // The dialog shows "name:content"; an empty nickname or the literal text "null" is
                // replaced by the anonymous-customer string resource.
                String nickName = Uri.decode(commentBean.getNickName());
                if(TextUtils.isEmpty(nickName) || "null".equals(nickName)){
                    nickName = getString(R.string.beauty_show_customer_anonymous);
                }else {
                    nickName = Uri.decode(nickName);
                }
                dailog.setCommentContent(nickName + ":" + commentBean.getContent());
                dailog.setOnDialogItemClick(new CircleCommentDailog.OnDialogItemClick() {
                    @Override
                    public void commentReply() {
                        // A reply needs a signed-in user: the target comment and author ids are
                        // stored so the quick-commit button sends them, and the quick box is
                        // shown, focused and given a "reply to" hint. Without a customer id the
                        // login screen opens instead.
                        if (CommonResources.getCustomerId() != null) {
                            mRelationCommentId = commentBean.getId();
                            mRelationCustomerId = commentBean.getCustomerId();

                            mQuickCommentRl.setVisibility(View.VISIBLE);
                            mQuickCommentEd.setFocusable(true);
                            mQuickCommentEd.setFocusableInTouchMode(true);
                            mQuickCommentEd.requestFocus();
                            mImm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            mQuickCommentEd.setHint("回复:" + Uri.decode(commentBean.getNickName()));

                        } else {
                            Intent intent = new Intent();
                            intent.setClass(YoukuVideoDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }

                        dailog.dismiss();
                    }

                    @Override
                    public void commentCopy() {
                        // Copies only the comment body, without the nickname prefix shown in the
                        // dialog.
                        ClipData clipData = ClipData.newPlainText("Content",  commentBean.getContent()); //讲需要复制的内容添加到ClipData对象中
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); //获取系统剪贴板
                        clipboardManager.setPrimaryClip(clipData);
                        ToastUtils.showStringToast("复制成功");
                        dailog.dismiss();
                    }

                    @Override
                    public void commentDelete() {
                        dailog.dismiss();
                        int mbackgroundColor = position;
                        int color1 = mbackgroundColor - 1 >= 0 ? getResources().getColor(R.color.c1) : getResources().getColor(R.color.c1);
                        int color2 = mbackgroundColor - 1 >= 0 ? getResources().getColor(R.color.c8) : getResources().getColor(R.color.c8);

                        // Deleting asks for confirmation first; the positive button sends the
                        // comment id to CommentPresenter.deleteComment, and the outcome arrives in
                        // successDeleteComment or failedDeleteComment.
                        new CommonDialog.Builder(YoukuVideoDetailActivity.this)
                                .setTitle("温馨提示")
                                .setContentMessage("删除后不可恢复，确认删除当前评论？")
                                .setNegetiveTextAttr("不用了", color1)
                                .setPositiveTextAttr("删除", color2)
                                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        HashMap<String, String> params = new HashMap<String, String>();
                                        params.put("id", commentBean.getId());
                                        mCommentPresenter.deleteComment(params);
                                    }

                                })
                                .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();

                    }

                    @Override
                    public void commentCancle() {
                        dailog.dismiss();
                    }
                });
                dailog.show();
            }
        });
        initYoukuPlayer();
    }

    /**
     * The code "7005" selects one toast and any other value the other; in both cases the activity
     * finishes 1500 ms later, run from a java.util.Timer background thread rather than the UI
     * thread.
     */
    private void finishAndBack(String code) {
        if ("7005".equals(code)) {
            ToastUtils.showStringToast("抱歉,作者已将视频删除");
        } else {
            ToastUtils.showStringToast("视频地址找不见了,小编刚刚出门寻找去了...");
        }

        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                finish();
            }
        };
        timer.schedule(task, 1500);
    }

    /**
     * Called through EventBus when a login happens, so the course and the comments are fetched
     * again with the new customer id.
     */
    @Subscribe
    public void onLogIn(LogIn login) {
        initData();
    }


    /**
     * Presenters are created once and reused, apart from StatisticsPresenter, which is rebuilt on
     * every call. The course query answers asynchronously in success(Object, String) with type
     * "findone"; currentPlayIndex is reset to 0 here, before that answer can move it to a
     * requested video.
     */
    private void initData() {
        if (presenter == null) {
            presenter = new VedioPresenter(this);
        }
        presenter.queryCourse(courseId);
        currentPlayIndex = 0;

        if (mCommentPresenter == null) {
            mCommentPresenter = new CommentPresenter(this);
        }
        // Paging starts again from page one, so after a login the first page is reloaded and the
        // page handler clears the list before adding it.
        pageNo = 1;
        isLastRow = false;
        requestComments(pageNo);
        mStatisticsPresenter = new StatisticsPresenter(this, this);


    }



    /**
     * Builds the comment-list query: page number, type "4", the course id as sourceId, and
     * appUserId only when a customer is signed in.
     */
    private void requestComments(int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(page));
        params.put("type", "4");
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            params.put("appUserId", CommonResources.getCustomerId());
        }
        params.put("sourceId", courseId);
        mCommentPresenter.getCommonCommentList(params);
    }



    /**
     * 播放控制
     * @param videoUrl
     * @param nextPlayIndex
     * @param from
     */
    public void playVedio(String  videoUrl, int nextPlayIndex, int from) {

        // Bounds check against videoCount, which success("findone") sets before calling here. For
        // example with 3 videos an index of 3 returns at once, and with no videos every index
        // returns.
        if(nextPlayIndex > videoCount-1){
            return;
        }

        String videoName = course.getName();
        CourseVideo bean =  mDatas.get(nextPlayIndex);
        // Remembers the chosen index, which the comment-save and failure callbacks read, and then
        // reports a statistic with the video's id.
        currentPlayIndex = nextPlayIndex;


        //统计学
        mStatisticsPresenter.statisticsShare("video_detail_activity", bean.getId(), "10");

    }



    /**
     * Loads the course cover into a newly created ImageView using the player placeholder while
     * loading.
     */
    private void setFaceImage(String imageUrl) {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadLargeImg(imageUrl, this, imageView, R.drawable.player_default_image);
    }

    /**
     * Dispatches on the type tag from VedioPresenter; a null result is ignored for every type.
     */
    @Override
    public void success(Object object, String type) {
        if(object == null){
            return;
        }
        // A "save" result is broadcast as a VideoEvent so other EventBus subscribers can react.
        if(VedioPresenter.REQ_VEDIO_SAVE_HISTORY.equals(type)){
            EventBus.getDefault().post(new VideoEvent());
        }else if(VedioPresenter.REQ_VEDIO_FINDONE.equals(type)){
            course = (Course) object;
            setFaceImage(course.getImgUrl());
            initdesc(course);

            // Must be set before playVedio, whose bounds check reads it; a missing video list
            // counts as 0.
            videoCount = course.getVideoList() == null ? 0 : course.getVideoList().size();

            // The argument for the URL is ignored by playVedio; only currentPlayIndex, possibly
            // set by initdesc from vedioId, decides which video is reported.
            playVedio(null, currentPlayIndex, 0);

            // The avatar beside the comment box is the signed-in user's own head image, loaded as
            // a circle only when a customer id exists.
            if(!TextUtils.isEmpty(CommonResources.getCustomerId())){
                ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(), YoukuVideoDetailActivity.this, mCourseAuthorIcon, R.drawable.default_user_head_icon, R.color.c4, 0);
            }
        }
    }

    /**
     * Fills the header from the loaded course: a fallback title when the name is empty, the
     * lecturer line, the browse count and the video list.
     */
    private void initdesc(Course course) {
        mCourseName.setText(TextUtils.isEmpty(course.getName()) ? "美聚集" : course.getName());
        StringBuffer sb = new StringBuffer();
        ArrayList<ProfessorListBean> teachers = course.getProfessorList();
        // Only professors with status "0" are listed, each as decoded name plus position in
        // parentheses, joined with "、". For two such professors A (p1) and B (p2) the line reads
        // "A(p1)、B(p2)".
        if (teachers != null) {
            for (int i = 0; i < teachers.size(); i++) {
                ProfessorBean bean = teachers.get(i).getProfessor();
                if (i == teachers.size() - 1) {
                    if("0".equals(bean.getStatus())){
                        sb.append(Uri.decode(bean.getProfessorName()) + "(" + bean.getProfessorPosition() + ")");
                    }

                } else {
                    if("0".equals(bean.getStatus())){
                        sb.append(Uri.decode(bean.getProfessorName()) + "(" + bean.getProfessorPosition() + ")、");
                    }

                }
            }
        }

        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '、') {
            sb.deleteCharAt(sb.length() - 1);
        }
        mCourseLecturer.setText(sb.toString());
        mCourseDrowseTimes.setText(course.getCourseBrowseRecords());

        ArrayList<CourseVideo> videos = course.getVideoList();
        // Videos replace the contents of mDatas, the list the video adapter shows. If vedioId matches a
        // video id that video becomes current and is marked as playing; if none matches
        // currentPlayIndex keeps its value and no item is marked.
        if (videos != null && videos.size() > 0) {

            mCourseList.setVisibility(View.VISIBLE);
            mCourseListCount.setText("共 " + videos.size() + " 集");
            mDatas.clear();
            mDatas.addAll(course.getVideoList());
            if(vedioId !=null){
                for (int i = 0;i < mDatas.size();i++){
                    if(vedioId.equals(mDatas.get(i).getId())){
                        currentPlayIndex = i;
                        changeDatas(currentPlayIndex,mDatas);//更新播放选中项;
                        break;
                    }
                }
            }else {
                currentPlayIndex = 0;
                changeDatas(currentPlayIndex,mDatas);//更新播放选中项;
            }
            // A course with exactly one video hides the episode strip even though that video was
            // added and marked.
            if (videos.size() == 1) {
                mCourseList.setVisibility(View.GONE);
            }
        } else {
            mCourseList.setVisibility(View.GONE);
        }


    }




    /**
     * 更改列表被选数据状态，选中变未选，根据索引更改指定item状态
     *
     * @param position 指定item索引
     */
    private void changeDatas(int position, ArrayList<CourseVideo> mDatas1) {
        // An index past the end leaves every item's state as it was. Otherwise every item flagged
        // 1 is set to -1 and only the given one gets 1, so at most one item is marked; for example
        // moving from index 0 to 2 leaves flags -1, value unchanged, 1.
        if (position > mDatas1.size() - 1) {
            return;
        }
        Iterator<CourseVideo> iterator = mDatas1.iterator();
        while (iterator.hasNext()) {
            CourseVideo obj = iterator.next();
            if (obj.getPlaying() == 1) {
                obj.setPlaying(-1);//未选
            }
        }
        mDatas1.get(position).setPlaying(1);//被选
        // The whole list is refreshed because the previously marked item can be anywhere in it.
        mVedioListRecyAdapter.notifyDataSetChanged();
    }

    @Override
    public void success(CommentedBean data) {

    }

    @Override
    public void success(CommentStaffBean commentedBean) {

    }

    @Override
    public void success(Object beautyShowCommentedBeans) {

    }

    /**
     * A forbidden-to-post code shows a mute notice, and messages containing "saveComment" show a
     * save-failed toast. The commit buttons are made clickable again for every failure.
     */
    @Override
    public void failed(String msg) {

        if (AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value.equals(msg)) {
            ToastUtils.showStringToast("禁言期间，暂时无法操作");
        } else if (!TextUtils.isEmpty(msg) && msg.contains("saveComment")) {
            showToast("保存失败");
        }
        mCourseCommentCommit.setClickable(true);
        mQuickCommentCommit.setClickable(true);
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

    /**
     * 是否为最后一页
     */
    private boolean isLastRow;

    /**
     * Both commit buttons open the login screen when no customer is signed in. The main commit
     * button sends the quick box text with no reply ids, while the quick commit button sends the
     * stored reply ids, so a plain comment and a reply differ only by which button is used.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.course_comment_commit) {//评论提交button
            if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
                commitComment(mQuickCommentEd, null, null);
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.course_detail) {//老师/课程简介详情
            // The course detail screen needs the loaded course, so taps before the "findone"
            // answer are ignored.
            if (course == null) {
                return;
            }
            Intent intent = new Intent(this, ProfessorDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("course", course);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.quick_comment_commit) {//快速评论提交button
            if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
                commitComment(mQuickCommentEd, mRelationCommentId, mRelationCustomerId);
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.course_comment_ed) {//评论输入框
            // Tapping the fake input field opens the real quick-comment box and raises the
            // keyboard, with no reply ids set.
            mQuickCommentRl.setVisibility(View.VISIBLE);
            mQuickCommentEd.setFocusable(true);
            mQuickCommentEd.setFocusableInTouchMode(true);
            mQuickCommentEd.requestFocus();
            mImm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * Both commit buttons are made unclickable before validation so repeated taps cannot send
     * twice; text that is empty after trimming shows a toast, makes them clickable again and sends
     * nothing.
     */
    private void commitComment(TextView text, String relationCommentId, String relationUserId) {

        mCourseCommentCommit.setClickable(false);
        mQuickCommentCommit.setClickable(false);
        String comment = text.getText().toString();
        if (TextUtils.isEmpty(comment.trim())) {
            showToast("评论内容不能为空");
            mCourseCommentCommit.setClickable(true);
            mQuickCommentCommit.setClickable(true);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "4");
        params.put("sourceId", courseId);
        params.put("customerId", CommonResources.getCustomerId());
        params.put("content", comment);
        // Reply ids are added only when non-empty, so a plain comment omits both keys.
        if (!TextUtils.isEmpty(relationCommentId)) {
            params.put("relationCommentId", relationCommentId);
        }

        if (!TextUtils.isEmpty(relationUserId)) {
            params.put("relationUserId", relationUserId);
        }

        // The whole comment map is serialized to JSON and sent as the single "comment" parameter.
        String cid = GsonUtils.toJson(params);
        HashMap<String, String> comments = new HashMap<String, String>();
        comments.put("comment", cid);

        mCommentPresenter.saveComment(comments);
    }

    private boolean isPause;// 暂停

    @Override
    public void onPause() {
        super.onPause();

        isPause = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops delivery of LogIn events to this activity.
        EventBus.getDefault().unregister(this);
    }




    /**
     * Called after a comment is saved. pageNo and isLastRow are reset before page one is
     * requested, so the page handler refreshes the header, count and list and paging restarts.
     */
    @Override
    public void success(Map<String, String> id) {
        ToastUtils.showStringToast("评论成功!");
        mCourseCommentEd.setClickable(true);
        mCourseCommentCommit.setClickable(true);
        mQuickCommentCommit.setClickable(true);
        dataSource.clear();
        pageNo = 1;
        isLastRow = false;
        requestComments(pageNo);

        mImm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        if ("1".equals(course.getHasResource()) && currentPlayIndex == 0) {
            if ("1".equals(previewtag)) {
            }
        }
        // Resets the quick box to a plain comment: empty text, default hint, reply ids cleared and
        // the box hidden, so the next send is not taken as a reply.
        mQuickCommentEd.setText("");
        mQuickCommentEd.setHint("赶快评论吧");
        mRelationCommentId = null;
        mRelationCustomerId = null;
        mQuickCommentRl.setVisibility(View.GONE);
        // Posted as a sticky event, so a subscriber that registers later still receives the last
        // success string.
        EventBus.getDefault().postSticky("video_detail_comment_success");
    }

    /**
     * Fills the comment list. A non-empty result is appended after clearing on page one; an empty
     * or null result ends paging and, on page one, clears the list and swaps the header and list
     * for the no-comment placeholder.
     */
    @Override
    public void success(Pager<CommentBean> pager) {

        if (pager != null && pager.getResult() !=null && pager.getResult().size() > 0 ) {

            // Only the first page shows the header, sets the total count and clears old entries;
            // later pages are simply appended.
            if(pageNo == 1){

                mCommentHeader.setVisibility(View.VISIBLE);
                mCommentList.setVisibility(View.VISIBLE);
                mNoCommentDefault.setVisibility(View.GONE);
                dataSource.clear();

                mCourseCommentTimes.setText(""+pager.getTotalItems());

            }

            dataSource.addAll(pager.getResult());
            mCommentAdapter.notifyDataSetChanged();

            // fewer than a full page means there is nothing more to load
            if (pager.getResult().size() < 10) {
                mCommentAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
                isLastRow = true;
            } else {
                mCommentAdapter.changeMoreStatus(FootViewHolder.PULLUP_LOAD_MORE);
            }

        } else {

            // An empty or missing page also ends paging, so scrolling to the bottom sends no
            // further requests.
            mCommentAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
            isLastRow = true;

            if(pageNo == 1){

                dataSource.clear();
                mCommentAdapter.notifyDataSetChanged();
                mCommentList.setVisibility(View.GONE);
                mCommentHeader.setVisibility(View.GONE);
                mNoCommentDefault.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void failed() {
        if (course == null) {
            return;
        }
        if ("1".equals(course.getHasResource())) {
            if ("1".equals(previewtag) && currentPlayIndex == 0) {
            }
        }
    }

    private ImageView mCourseSelect;
    private TextView mCourseName;
    private ImageView mCourseAuthorIcon;
    private TextView mCourseLecturer;
    private TextView mCourseDetail;
    private LinearLayout mCourseList;
    private TextView mCourseListCount;
    private TextView mCourseDrowseTimes;
    private TextView mCourseCommentTimes;
    private TextView mCourseCommentEd;
    private TextView mCourseCommentCommit;
    private RecyclerView mCourseListRecy;

    private RecyclerView mCommentList;


    private CommentAdapter mCommentAdapter;


    /**
     * Video list shared with VedioListRecyAdapter; changeDatas keeps exactly one item flagged 1
     * for the current video.
     */
    private ArrayList<CourseVideo> mDatas = new ArrayList<>();
    /**
     * Comment list shared with CommentAdapter; cleared on page one results, on save success and
     * refilled by success(Pager).
     */
    private ArrayList<CommentBean> dataSource = new ArrayList<>();

    private VedioListRecyAdapter mVedioListRecyAdapter;
    private VedioContract.Presenter presenter;
    private StatisticsPresenter mStatisticsPresenter;
    /**
     * Index into mDatas of the current video; set by initData, initdesc and playVedio.
     */
    private int currentPlayIndex;
    private Course course;
    private String courseId;
    private String vedioId;
    private String previewtag;
    private String hasResource;
    private boolean isPlay;
    private LinearLayout mCommentHeader;
    private LinearLayout mNoCommentDefault;

    private RelativeLayout mQuickCommentRl;
    private EditText mQuickCommentEd;
    private TextView mQuickCommentCommit;
    /**
     * Number of videos in the loaded course; 0 until success("findone") runs or when the course
     * has no video list.
     */
    private int videoCount;

    /**
     * Last comment page requested; the scroll listener increments it and successDeleteComment
     * resets it to 1.
     */
    private int pageNo = 1;
    private LinearLayoutManager mLinearLayoutManager1;
    /**
     * Last visible adapter position, updated on every scroll and read when scrolling stops to
     * decide whether to load more.
     */
    private int lastVisibleItem;

    private CommentPresenter mCommentPresenter;

    /**
     * Target comment and author for a reply, set by the dialog's reply action and cleared after a
     * successful save.
     */
    private String mRelationCommentId;
    private String mRelationCustomerId;


    /**
     * Scroll handling for the comment list, tying paging and keyboard dismissal to scroll state.
     */
    class RecyclerViewScroll extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            lastVisibleItem = mLinearLayoutManager1.findLastVisibleItemPosition();

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads more only when scrolling has stopped and the last visible position is the
            // adapter's final item. With 20 items that means position 19, since 19 + 1 == 20.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mCommentAdapter.getItemCount()) {

                // isLastRow blocks requests once a short or empty page arrived, and position 0 is
                // excluded so a single-item list does not trigger paging.
                if (!isLastRow && lastVisibleItem != 0) {
                    mCommentAdapter.changeMoreStatus(FootViewHolder.LOADING_MORE);
                    pageNo ++;
                    requestComments(pageNo);
                }

            }


            // Any scroll state other than settling hides the keyboard and the quick-comment box,
            // so starting a drag closes an open reply.
            if(newState != RecyclerView.SCROLL_STATE_SETTLING){
                mImm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                mQuickCommentRl.setVisibility(View.GONE);

            }
        }

    }

    private void initYoukuPlayer() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void saveLoaclHistory(String code) {

    }

    /**
     * Reloads from page one after a delete; with pageNo set to 1 the page handler clears
     * dataSource before adding the fresh results.
     */
    @Override
    public void successDeleteComment(String msg) {
        ToastUtils.showStringToast("评论删除成功");
        pageNo = 1;
        isLastRow = false;
        requestComments(pageNo);
    }

    @Override
    public void failedDeleteComment(String msg) {
        ToastUtils.showStringToast("评论删除失败,请稍后再试!");
    }
}
