/*
 * Customizes the IM SDK's conversation-list screen by overriding its hook methods. It sets a fixed
 * default group avatar, no custom background, a black colour for pinned conversations, a hidden
 * title bar, no pull-to-refresh, no search, and a centred text view when the list is empty. A
 * lazily built smiley helper and a cache keyed by message text turn a row's content into
 * ellipsized emoticon text and reuse that result on later renders. The lifecycle overrides only
 * delegate to the parent.
 */
package android.peafowl.doubibi.com.user.common.im;

import android.content.Context;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.utility.IMSmilyCache;

import java.util.HashMap;
import java.util.Map;

public class ConversationListUICustom extends IMConversationListUI {

    private static final String TAG = "ConversationListUICustom";

    public ConversationListUICustom(final Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 获取自定义的群头像
     */
    @Override
    public int getTribeConversationHead(final Fragment contextFragment, final YWConversation tribeConversation) {
        return R.drawable.aliwx_tribe_head_default;

    }

    /**
     * 设置SearchFragment的背景
     */
    @Override
    public int getCustomBackgroundResId() {
        // Returns 0 rather than a drawable id, so the search screen gets no custom background.
        return 0;
    }

    @Override
    public boolean needHideNullNetWarn(Fragment contextFragment) {
        return false;
    }

    /**
     * 获取自定义“点击置顶单个好友会话”的背景色
     */
    @Override
    public String getCustomTopConversationColor() {
        return "#000000";
    }

    // 会话内容到带表情文本的缓存
    private Map<String, CharSequence> mSmilyContentCache = new HashMap<String, CharSequence>();

    @Override
    public View getCustomEmptyViewInConversationUI(Context context) {
        TextView textView = new TextView(context);
        textView.setText("还没有会话哦");
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        return textView;
    }

    /**
     * Null until initSmilyManager runs, and doubles as the flag that defaultSmilySize and
     * contentWidth have been computed.
     */
    IMSmilyCache smilyManager;
    private int contentWidth;
    int defaultSmilySize = 0;

    /**
     * Ensures the helper and sizes exist, then serves the row text from the cache or builds and
     * caches it. When content is null or the view has no paint, the text is converted without
     * ellipsizing.
     */
    private void setSmilyContent(Context context, String content, ViewHolder2 holder) {
        initSmilyManager(context);
        if (null != content && null != holder.content.getPaint()) {
            CharSequence cache = mSmilyContentCache.get(content);
            if (cache != null) {
                holder.content.setText(cache);
                return;
            }

            // Truncates the plain text to contentWidth with the row's own paint and ellipsize mode
            // before emoticons are turned into spans, so the width is measured on the raw
            // characters.
            CharSequence text = TextUtils.ellipsize(content, holder.content.getPaint(),
                    contentWidth, holder.content.getEllipsize());
            CharSequence spannable = smilyManager.getSmilySpan(context, String.valueOf(text),
                    defaultSmilySize, false);
            mSmilyContentCache.put(content, spannable);
            holder.content.setText(spannable);
        } else {
            // HashMap accepts a null key, so null content can still be looked up and cached here.
            CharSequence cache = mSmilyContentCache.get(content);
            if (cache != null) {
                holder.content.setText(cache);
                return;
            }

            CharSequence spannable = smilyManager.getSmilySpan(context, content, defaultSmilySize, false);
            mSmilyContentCache.put(content, spannable);
            holder.content.setText(spannable);
        }
    }

    private void initSmilyManager(Context context) {
        if (smilyManager == null) {
            smilyManager = IMSmilyCache.getInstance();
            // getDimension returns a float pixel size, and the int cast drops the fraction.
            defaultSmilySize = (int) context.getResources().getDimension(R.dimen.aliwx_smily_column_width);
            // The available width is the screen width minus two column margins, the avatar size
            // and the right content margin. For example, 1080 − 2×20 − 120 − 30 = 890 px. It is
            // computed only once, on first use.
            contentWidth = (context.getResources().getDisplayMetrics().widthPixels
                    - context.getResources().getDimensionPixelSize(R.dimen.aliwx_column_up_unit_margin) * 2
                    - context.getResources().getDimensionPixelSize(R.dimen.aliwx_common_head_size)
                    - context.getResources().getDimensionPixelSize(R.dimen.aliwx_message_content_margin_right));
        }
    }

    @Override
    public boolean needHideTitleView(Fragment contextFragment) {
        return true;
    }

    @Override
    public void onDestroy(Fragment contextFragment) {
        super.onDestroy(contextFragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState, Fragment contextFragment) {
        super.onActivityCreated(savedInstanceState, contextFragment);
    }

    @Override
    public void onResume(Fragment contextFragment) {
        super.onResume(contextFragment);
    }

    @Override
    public boolean getPullToRefreshEnabled() {
        return false;
    }

    @Override
    public boolean enableSearchConversations(Fragment contextFragment) {
        return false;
    }

    /**
     * Row holder with avatar, name and unread count only.
     */
    public class ViewHolder1 {
        ImageView head;
        TextView name;
        TextView unread;
    }

    /**
     * Full row holder; setSmilyContent writes only its content field.
     */
    public class ViewHolder2 {
        ImageView head;
        TextView name;
        TextView content;
        TextView time;
        TextView unread;
        TextView atMsgNotify;
        TextView draftNotify;
    }
}
