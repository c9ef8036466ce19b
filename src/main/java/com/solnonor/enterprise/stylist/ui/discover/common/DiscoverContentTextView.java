/*
 * Builds the styled, clickable body text of a discover post or a forward request and shows it in
 * this TextView. `init` assembles the original-post text in a fixed order: the staff name, then
 * the `#topic ` tags, then the body. `initForward` builds a "转发@name content" line instead. Each
 * entry point either shows everything at once (on the detail screen, or once the bean remembers it
 * was expanded) or truncates through `TextMoreUtils` and turns the last five characters into a
 * clickable expander. Span placement in `setAtUserContent` depends on that same prefix order.
 * `isFullText` lets an expander click stop the view's own click from also opening the detail.
 */
package com.solnonor.enterprise.stylist.ui.discover.common;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import com.solnonor.enterprise.common.utils.TextMoreUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.ui.common.MyClickSpan;
import com.solnonor.enterprise.stylist.ui.discover.list.OnItemActionListener;
import com.solnonor.enterprise.stylist.ui.publish.bean.ContentAtUserBean;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicItemBean;

import java.util.ArrayList;

public class DiscoverContentTextView extends AppCompatTextView {
    /**
     * Source tag passed by the caller; the value "discover_detail" forces the untruncated,
     * selected rendering.
     */
    private String   mFromWhere;
    private Context  mContext;
    /**
     * Set to true when an expander span is clicked and cleared by the next `jumpToDetail`, so the
     * view click delivered with the same tap is ignored once.
     */
    private boolean  isFullText  = false;
    /**
     * Item click callback supplied on each `init`/`initForward` call; `jumpToDetail` skips it
     * while null.
     */
    private OnItemActionListener mItemOnClickListener;


    public DiscoverContentTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 原创帖子、转发申请
     */
    public void init(final HotCircleBean bean, int type, final int position, String fromWhere, OnItemActionListener listener) {
        mFromWhere = fromWhere;
        mItemOnClickListener = listener;
        String blogContent;//原创帖子正文
        // For types 4 and 6 the body is dropped, so only the staff name and topic tags can appear.
        if (4 == type || 6 == type) {//吐槽帖子、秀一秀帖子
            blogContent = "";
        } else {//原创帖子
            blogContent = bean.getBlogContent();
        }
        ArrayList<TopicItemBean> topicStrList = bean.getTopics();//帖子标签
        StringBuffer topicStr = new StringBuffer();//标签拼接
        // Each tag is kept separately, with the same "#name " form as `topicStr`, because
        // `setAtUserContent` needs each tag's length to place one span per tag.
        ArrayList<String> topicStrs = new ArrayList<>();//标签拼接
        if (topicStrList != null) {
            for (int idx = 0; idx < topicStrList.size(); idx++) {
                topicStr.append("#" + topicStrList.get(idx).getName() + " ");
                topicStrs.add("#" + topicStrList.get(idx).getName() + " ");
            }
        }

        StringBuffer nameBuffer = new StringBuffer();//原创帖子是否是行业动态，关联了员工
        // Only blog type -3 gets the decoded staff nickname plus a space as a prefix;
        // `setAtUserContent` makes exactly that prefix clickable and bold.
        if (bean.getBlogType().intValue() == -3) {
            String staffNickName = Uri.decode(bean.getStaffNickName());
            if (!TextUtils.isEmpty(staffNickName)) {
                nameBuffer.append(staffNickName + " ");
            }
        }

        // The view is hidden only when the body, the tags and the name prefix are all empty.
        if (TextUtils.isEmpty(blogContent) && TextUtils.isEmpty(topicStr) && TextUtils.isEmpty(nameBuffer)) {
            this.setVisibility(View.GONE);//空正文
        } else {
            this.setVisibility(View.VISIBLE);
            // The order name + tags + body must match the offsets used in `setAtUserContent`,
            // which start tags after `nameBuffer` and at-user ranges after name plus tags.
            final String finalBlogContent = nameBuffer.toString() + topicStr.toString() + blogContent;
            // The detail screen, or a bean already marked as expanded (for example when a recycled
            // row rebinds it), skips truncation and renders every span with `isAll` true.
            if ("discover_detail".equals(mFromWhere) || bean.getIsShowFullText()) {
                if ("discover_detail".equals(mFromWhere)) {
                    this.setSelected(true);
                }
                SpannableString shareContent = setAtUserContent(finalBlogContent, bean, nameBuffer, topicStrs, true);
                this.setMovementMethod(LinkMovementMethod.getInstance());
                this.setText(shareContent);
            } else {
                textShowFull(bean, position, finalBlogContent, nameBuffer, topicStrs);
            }
        }
    }

    /**
     * 转发申请 content
     */
    public void initForward(final HotCircleBean bean, int type, final int position, String fromWhere, OnItemActionListener listener) {
        mFromWhere = fromWhere;
        mItemOnClickListener = listener;
        //转发人
        String checkDesignerNickName = Uri.decode(bean.getStaffNickName());

        String headStr = "转发";
        String str;
        String status = bean.getStatus();
        // A blog type of 1 is treated as deleted, so only "转发@name" is shown without the body.
        boolean isForwardDelete = "1".equals(String.valueOf(bean.getBlogType()));
        if (!isForwardDelete) {
            String blogContent = bean.getBlogContent();
            if (!TextUtils.isEmpty(blogContent)) {
                // Status "-2" or "-1" also hides the body, as does an empty body.
                if ("-2".equals(status) || "-1".equals(status)) {
                    str = headStr + "@" + checkDesignerNickName;
                } else {
                    str = headStr + "@" + checkDesignerNickName + " " + blogContent;
                }
            } else {
                str = headStr + "@" + checkDesignerNickName;
            }
        } else {
            str = headStr + "@" + checkDesignerNickName;
        }
        // Same full-versus-truncated choice as in `init`; the "@name" argument is what
        // `setForwardContent` measures to size the bold clickable name span.
        if ("discover_detail".equals(mFromWhere) || bean.getIsShowFullText()) {
            if ("discover_detail".equals(mFromWhere)) {
                this.setSelected(true);
            }
            SpannableString forwardContent = setForwardContent(bean, str, headStr, "@" + checkDesignerNickName);
            this.setMovementMethod(LinkMovementMethod.getInstance());
            this.setText(forwardContent);
        } else {
            forwardTextShowFull(bean, position, str, headStr, "@" + checkDesignerNickName);
        }
    }

    /**
     * 转发
     */
    private void forwardTextShowFull(final HotCircleBean bean, final int position, final String blogContent, final String headStr, final String checkDesignerNickName) {
        this.setTextIsSelectable(false);
        // The expander range and its spans below assume `text` has at least five characters, since
        // they start at `text.length() - 5`.
        String text = TextMoreUtils.autoSplitTextFirst(mContext, this, blogContent);//自动截断后 5个字符会替换成"全文"
        if (!TextUtils.isEmpty(text)) {
            SpannableString spannableStr = setForwardContent(bean, text, headStr, checkDesignerNickName);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c4));
            spannableStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Expanding re-renders from the complete `blogContent` captured by this
                    // closure, not from the truncated `text`.
                    SpannableString shareContent = setForwardContent(bean, blogContent, headStr, checkDesignerNickName);
                    setText(shareContent);
                    isFullText = true;
                    // Marking the bean keeps later binds of the same item on the full-text path of
                    // `initForward`.
                    bean.setIsShowFullText(true);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false); //设置下划线不显示
                }
            }, text.length() - 5, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(colorSpan, text.length() - 5, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            this.setMovementMethod(LinkMovementMethod.getInstance());
            this.setText(spannableStr);
        } else {
            SpannableString spannableStr = setForwardContent(bean, blogContent, headStr, checkDesignerNickName);
            this.setMovementMethod(LinkMovementMethod.getInstance());
            this.setText(spannableStr);
        }
        // Any click on the view outside a span goes to `jumpToDetail`, which may swallow it right
        // after an expand.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDetail(bean, position);
            }
        });
    }

    /**
     * 原创帖子展示全文
     */
    private void textShowFull(final HotCircleBean bean, final int position, final String blogContent, final StringBuffer nameBuffer, final ArrayList<String> topicStr) {
        this.setTextIsSelectable(false);//是否可以选择
        // For example, if this returns a 40-character string, characters 35 to 39 become the
        // expander, and `setAtUserContent` with `isAll` false stops every span at 35 so they do
        // not overlap it.
        String text = TextMoreUtils.autoSplitTextFirst(mContext, this, blogContent);//自动截断后 5个字符会替换成"全文"
        if (!TextUtils.isEmpty(text)) {
            SpannableString spannableStr = setAtUserContent(text, bean, nameBuffer, topicStr, false);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c4));
            spannableStr.setSpan(new ShowMoreClickableSpan(blogContent, bean, nameBuffer, topicStr), text.length() - 5, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(colorSpan, text.length() - 5, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            this.setMovementMethod(LinkMovementMethod.getInstance());
            this.setText(spannableStr);
        } else {
            // An empty split result is treated as nothing to truncate, so all spans are drawn over
            // the whole content.
            SpannableString spannableStr = setAtUserContent(blogContent, bean, nameBuffer, topicStr, true);
            this.setMovementMethod(LinkMovementMethod.getInstance());
            this.setText(spannableStr);
        }
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDetail(bean, position);
            }
        });
    }

    /**
     * `LinkMovementMethod` dispatches the span click first and the view's click listener then
     * fires for the same tap; the flag returns early once and resets, so expanding does not also
     * navigate.
     */
    private void jumpToDetail(HotCircleBean bean, int pos) {
        //在这里我们初始化clickableSpan的时候把点击事件拦截掉了，所以此处也需要相应的改变点击事件处理
        if (isFullText) {
            isFullText = false;
            return;
        }
        if (mItemOnClickListener != null) {
            mItemOnClickListener.itemClickListener(bean, pos);
        }
    }


    /**
     * 转发
     */
    private SpannableString setForwardContent(final HotCircleBean bean, String content, String headStr, String checkDesignerNickName) {
        // Spans assume `content` starts with `headStr` followed by the "@name" string: for "转发" (2
        // chars) and "@Ann" (4 chars), the colour covers 0 to 2 and the click and bold spans cover
        // 2 to 6.
        SpannableString spannableStr = new SpannableString(content);
        if (!TextUtils.isEmpty(checkDesignerNickName)) {
            int headStrLength = headStr.length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c4));
            // The click target is the staff's app user id with type argument 0, the same form used
            // for at-user spans.
            MyClickSpan spanTxt = new MyClickSpan(mContext, bean.getStaffAppUserId(), 0);
            spannableStr.setSpan(colorSpan, 0, headStrLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //转发
            spannableStr.setSpan(spanTxt, headStrLength, checkDesignerNickName.length() + headStrLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(new StyleSpan(Typeface.BOLD), headStrLength, checkDesignerNickName.length() + headStrLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//加粗
        }
        return spannableStr;
    }


    /**
     * 原创帖子
     */
    private SpannableString setAtUserContent(String blogContent, final HotCircleBean bean, StringBuffer nameBuffer, ArrayList<String> topicStrList, boolean isAll) {
        // Spans are laid out against the fixed prefix order; when `isAll` is false, `cutPos` keeps
        // every span out of the last five characters reserved for the expander.
        SpannableString spannableStr = new SpannableString(blogContent);
        //设置行业动态的员工关联关系
        if (!TextUtils.isEmpty(nameBuffer)) {
            MyClickSpan spanTxt = new MyClickSpan(mContext, bean.getStaffAppUserId(), 0);
            // The name span covers exactly `nameBuffer`, including its trailing space.
            spannableStr.setSpan(spanTxt, 0, nameBuffer.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(new StyleSpan(Typeface.BOLD), 0, nameBuffer.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//加粗
        }

        int cutPos = blogContent.length();//截断
        if (!isAll) {
            cutPos = cutPos - 5;
        }

        StringBuffer sb = new StringBuffer();//标签
        //标签，根据长度截断
        if (topicStrList != null && topicStrList.size() > 0) {
            for (int i = 0; i < topicStrList.size(); i++) {
                String topicStr = topicStrList.get(i);
                // Tags are laid end to end after the name. For example, with name "Li " (3), tags
                // "#a " and "#bc " and `cutPos` 8, the first span is 3 to 6, the second 6 to 10
                // clipped to 8, and a third tag starting at 10 would stop the loop.
                int startIndex = sb.length() + nameBuffer.length();
                int endIndex = topicStr.length() + startIndex;
                if (cutPos <= startIndex) {//超过部分 5个字符会替换成"全文"
                    break;
                }
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.topic_title));
                if (cutPos < endIndex) {
                    endIndex = cutPos;
                }
                sb.append(topicStr);
                // The tag list index `i` must line up with `bean.getTopics()`, because `init`
                // built `topicStrList` from that list in the same order.
                MyClickSpan spanTxt = new MyClickSpan(mContext, bean.getTopics().get(i).getId(), 1);
                spannableStr.setSpan(spanTxt, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStr.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//标题
                spannableStr.setSpan(new StyleSpan(Typeface.NORMAL), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        //人物 @
        ArrayList<ContentAtUserBean> contentAtUserBeans = bean.getNoticeUser();
        if (contentAtUserBeans != null && contentAtUserBeans.size() > 0) {
            // At-user indices from the bean are relative to the body, so they are shifted by the
            // name and tag prefix that precedes the body in the displayed string.
            int dom = nameBuffer.length() + sb.length();
            for (int i = 0; i < contentAtUserBeans.size(); i++) {
                ContentAtUserBean contentAtUserBean = contentAtUserBeans.get(i);
                int startIndex = contentAtUserBean.getIndexOfContent() + dom;
                if (cutPos <= startIndex) {//超过部分 5个字符会替换成"全文"
                    // Returning here skips every later at-user, which relies on them being ordered
                    // by position in the body.
                    return spannableStr;
                }
                int endIndex = contentAtUserBean.getEndIndexOfContent() + dom;
                if (cutPos < endIndex) {
                    endIndex = cutPos;
                }
                MyClickSpan spanTxt = new MyClickSpan(mContext, contentAtUserBean.getAppUserId(), 0);
                spannableStr.setSpan(spanTxt, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStr.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//加粗
            }
        }
        return spannableStr;
    }


    /**
     * 点击全文显示
     */
    class ShowMoreClickableSpan extends ClickableSpan {
        String             finalBlogContent;
        HotCircleBean      bean;
        StringBuffer       nameBuffer;
        ArrayList<String>  topicStrList;

        public ShowMoreClickableSpan(String finalBlogContent, HotCircleBean bean, StringBuffer nameBuffer, ArrayList<String> topicStrList) {
            this.finalBlogContent = finalBlogContent;
            this.bean = bean;
            this.nameBuffer = nameBuffer;
            this.topicStrList = topicStrList;
        }

        @Override
        public void onClick(View widget) {
            SpannableString shareContent = setAtUserContent(finalBlogContent, bean, nameBuffer, topicStrList, true);
            setText(shareContent);
            isFullText = true;
            bean.setIsShowFullText(true);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Turns off the underline that ClickableSpan's default drawing adds; the text colour
            // comes from the separate colour span.
            ds.setUnderlineText(false); //设置下划线不显示
        }
    }

}
