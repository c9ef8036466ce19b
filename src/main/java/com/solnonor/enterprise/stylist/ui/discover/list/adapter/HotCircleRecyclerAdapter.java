/*
 * Binds a mixed feed of HotCircleBean posts into a RecyclerView: pictures, videos, articles,
 * medals, their forwarded variants, topic posts and horizontal recommendation strips.
 * getItemViewType chooses a view type from the bean's blog type, its forwarded original, its
 * system source and its video cover. onCreateViewHolder inflates one layout per group of types,
 * and onBindViewHolder dispatches on the holder's class to a set* method. Most post kinds share
 * setItemCommonPart for header, comments, location, action bar and forward text. Video playback
 * depends on the inherited playPosition: payload binds, setPlayPosition and onPause start or stop
 * players and track the running one in mCurrentPlay. User actions go to mItemOnClickListener,
 * which is null until setItemItemOnClickListener is called, and mFromWhere switches layouts and
 * behaviour for the hosting screen.
 */
package com.solnonor.enterprise.stylist.ui.discover.list.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseRecyclerViewAdapter;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.player.AudioManager;
import com.solnonor.enterprise.common.player.BaseVideoPlayer;
import com.solnonor.enterprise.common.player.StandardViewPlayer;
import com.solnonor.enterprise.common.player.VideoData;
import com.solnonor.enterprise.common.utils.DisplayUtil;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.NetWorkUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.common.view.largeimage.ImageShowDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.weight.DiscoverItemActionBar;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.MergeImageBean;
import com.solnonor.enterprise.stylist.model.hotcircle.RecommendStaffBean;
import com.solnonor.enterprise.stylist.model.hotcircle.TopicInfoBean;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.ArticleDetailActivity;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.DakaChooseActivity;
import com.solnonor.enterprise.stylist.ui.discover.intervier.InteractiverActivity;
import com.solnonor.enterprise.stylist.ui.discover.list.OnItemActionListener;
import com.solnonor.enterprise.stylist.ui.discover.list.holder.ArticleHolder;
import com.solnonor.enterprise.stylist.ui.discover.list.holder.BadgeHolder;
import com.solnonor.enterprise.stylist.ui.discover.list.holder.DiscoverHolder;
import com.solnonor.enterprise.stylist.ui.discover.list.holder.PictureHolder;
import com.solnonor.enterprise.stylist.ui.discover.list.holder.RecommendArticleHolder;
import com.solnonor.enterprise.stylist.ui.discover.list.holder.RecommendStylistHolder;
import com.solnonor.enterprise.stylist.ui.discover.list.holder.RecommendUserHolder;
import com.solnonor.enterprise.stylist.ui.discover.list.holder.RecommendVideoHolder;
import com.solnonor.enterprise.stylist.ui.discover.list.holder.VideoHolder;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;
import com.solnonor.enterprise.stylist.ui.indexpictorial.MagazineListActivity;
import com.solnonor.enterprise.stylist.ui.topic.activity.TopicMainActivity;
import com.solnonor.enterprise.stylist.ui.vblogvideo.VBlogVideoActivity;
import com.solnonor.enterprise.stylist.ui.vblogvideo.common.QiNiuVideoUrlsBean;

import java.util.ArrayList;
import java.util.List;

/*
*热门圈子适配器
*
* */
public class HotCircleRecyclerAdapter extends BaseRecyclerViewAdapter<DiscoverHolder> {
    private String TAG = AppConstant.TAG.value + ".adapter";
    /**
     * Forwarded variants have their own type numbers but share a holder class with their
     * originals; onCreateViewHolder pairs 0/2, 1/3, 4/5 and 6/7, so any new type must be added to
     * both getItemViewType and onCreateViewHolder.
     */
    private static final int TYPE_ITEM_VIDEO_FORWARD = 3;
    private static final int TYPE_ITEM_ARTICLE_FORWARD = 5;
    public static final int TYPE_ITEM_BADGE_FORWARD = 7;
    private static final int TYPE_RECOMMEND_USER = 9;
    private static final int TYPE_RECOMMEND_TOPIC = 10;

    /**
     * Built from mActivity in the constructor; used for every layout inflation.
     */
    private final LayoutInflater mInflater;
    private Activity mActivity;
    private ArrayList<HotCircleBean> mDatas;
    /**
     * Receives most user actions (follow, comment, share, gift, delete, profile and topic jumps).
     * Every use is null-checked, so an unset listener silently drops those clicks.
     */
    public OnItemActionListener mItemOnClickListener;

    /**
     * Screen tag given at construction. The code compares it with "video", "discover_detail",
     * "staffMainActivity", "discover_search" and four "myDiscover..." values to pick layouts,
     * image URLs, follow and delete icons, and whether quick comments show.
     */
    private String mFromWhere;
    /**
     * Second screen tag set through setExtraFrom; only ever compared with "staffMainActivity",
     * where it suppresses profile jumps and the follow icon just like mFromWhere would.
     */
    private String mExtraFrom;
    /**
     * Player most recently started by showVideoPlay or by the dialog's auto-play button; onPause
     * stops it.
     */
    private StandardViewPlayer mCurrentPlay;
    /**
     * Keeps autoRecordingDialog from stacking another dialog while one is open; each dialog button
     * resets it.
     */
    private boolean isShowing = false;

    public static final int TYPE_ITEM = 0;//图片
    public static final int TYPE_ITEM_ARTICLE = 4;//文章
    public static final int TYPE_ITEM_VIDEO = 1;//视频
    public static final int TYPE_ITEM_BADGE = 6;//勋章
    private static final int TYPE_RECOMMEND_ARTICLE = 12;//推荐文章
    private static final int TYPE_RECOMMEND_VIDEO = 11;//推荐视频
    private static final int TYPE_ITEM_RECOMMEND_STYLIST = 8; //推荐发型师等
    public static final int TYPE_ITEM_FORWARD = 2;//转发图片
    /**
     * Article card heights, fixed at construction from the window width; showArt chooses between
     * them.
     */
    private final int mForwardHeight;
    private final int mOriginHeight;
    private final int mMagazineHeight;

    /**
     * datas is kept by reference, so the adapter reads whatever the caller later puts in that list
     * once it is notified. fromWhere is the screen tag held in mFromWhere.
     */
    public HotCircleRecyclerAdapter(Activity activity, ArrayList<HotCircleBean> datas, String fromWhere) {
        this.mActivity = activity;
        this.mDatas = datas;
        this.mFromWhere = fromWhere;
        mInflater = LayoutInflater.from(mActivity);
        //利用屏幕的宽度计算原创的图片/视频/文章的高度
        int windowDisplayWidth = DisplayUtil.getWindowDisplayWidth(mActivity);
        // Casting truncates: with a 1080-pixel-wide window, 1080 * 0.75 gives 810 and 1080 * 1.33
        // gives 1436.4, stored as 1436.
        mOriginHeight = (int) (windowDisplayWidth * 0.75);
        mMagazineHeight = (int) (windowDisplayWidth * 1.33);
        //利用屏幕的宽度计算转发的图片的高度
        int size = mActivity.getResources().getDimensionPixelOffset(R.dimen.y120);
        // Forwarded cards are narrower by the y120 dimension. If that dimension resolves to 120
        // pixels on a 1080-pixel-wide window, the height is (1080 - 120) * 0.75 = 720.
        mForwardHeight = (int) ((windowDisplayWidth - size) * 0.75);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if viewType matches no branch below, for example the -1 that getItemViewType
        // returns for an empty list.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM || viewType == TYPE_ITEM_FORWARD) {
            //图片和转发的图片
            View view = mInflater.inflate(R.layout.hot_pic_item, parent, false);
            holder = new PictureHolder(view);
        } else if (viewType == TYPE_ITEM_VIDEO || viewType == TYPE_ITEM_VIDEO_FORWARD) {
            View view;
            // A "video" screen gets the search-style video layout; both layouts are wrapped in
            // VideoHolder, so each must contain the views VideoHolder looks up.
            if ("video".equals(mFromWhere)) {
                view = mInflater.inflate(R.layout.vblog_search_video_item, parent, false);
            } else {
                view = mInflater.inflate(R.layout.hot_video_item, parent, false);
            }
            holder = new VideoHolder(view);
        } else if (viewType == TYPE_ITEM_ARTICLE || viewType == TYPE_ITEM_ARTICLE_FORWARD) { // 精选文章和转发文章
            View view = mInflater.inflate(R.layout.hot_article_item, parent, false);
            holder = new ArticleHolder(view);
        } else if (viewType == TYPE_ITEM_BADGE || viewType == TYPE_ITEM_BADGE_FORWARD) { //勋章和转发勋章
            View view = mInflater.inflate(R.layout.hot_badge_item, parent, false);
            holder = new BadgeHolder(view);
        } else if (viewType == TYPE_ITEM_RECOMMEND_STYLIST) { //推荐用户
            View view = mInflater.inflate(R.layout.hot_recommend_stylist_item, parent, false);
            holder = new RecommendStylistHolder(view);
        } else if (viewType == TYPE_RECOMMEND_USER) { //推荐发型师等
            View view = mInflater.inflate(R.layout.discover_header_recomend_stylist, parent, false);
            holder = new RecommendUserHolder(view);
        } else if (viewType == TYPE_RECOMMEND_ARTICLE) { //推荐文章
            View view = mInflater.inflate(R.layout.recommend_article_lay, parent, false);
            holder = new RecommendArticleHolder(view);
        } else if (viewType == TYPE_RECOMMEND_VIDEO) { //推荐视频
            View view = mInflater.inflate(R.layout.recommend_video_lay, parent, false);
            holder = new RecommendVideoHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes mDatas directly, so the list must not change between a notify call and
        // the bind it triggers.
        HotCircleBean item = mDatas.get(position);
        // Dispatch uses the holder's class, not the view type, so an original and its forwarded
        // variant go through the same set* method, which then tests getOriginalBlogDetail itself.
        if (holder instanceof PictureHolder) {
            //发现图片
            setItemImage(item, holder, position);
        } else if (holder instanceof VideoHolder) {//视频
            //集锦视频
            setVideoShow(holder, position, item);
        } else if (holder instanceof ArticleHolder) {//文章
            //精选文章
            setArtShow(holder, position, item);
        } else if (holder instanceof BadgeHolder) {//勋章
            setBadgeShow(holder, position, item);
        } else if (holder instanceof RecommendStylistHolder) {
            //推荐用户等
            setRecommendStylist(holder, position, item);
        } else if (holder instanceof RecommendUserHolder) {
            //推荐发型师等
            setRecommendUser(holder, item);
        } else if (holder instanceof RecommendArticleHolder) {
            //推荐文章
            setRecommendArticle(holder, item);
        }else if (holder instanceof RecommendVideoHolder) {
            //推荐视频
            setRecommendVideo(holder, item);
        }
    }

    /**
     * 热门文章
     *
     * @param holder
     * @param item
     */
    private void setRecommendArticle(RecyclerView.ViewHolder holder, HotCircleBean item) {
        // A fresh horizontal layout manager and RecommendArticleAdapter are made on every bind, so
        // a recycled holder never shows the previous row's articles.
        RecommendArticleHolder recommendArticleHolder = (RecommendArticleHolder) holder;
        //横向的适配器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        recommendArticleHolder.mRecommendArticleRv.setLayoutManager(layoutManager);
        // The same list object feeds the nested adapter and the click handler below, so a click
        // position reported by the nested adapter indexes the right bean.
        final ArrayList<HotCircleBean> data = item.getRecommendHotArticle();
        final RecommendArticleAdapter adapter = new RecommendArticleAdapter(mActivity, data);
        recommendArticleHolder.mRecommendArticleRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new LoadMoreRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The detail screen gets both the post's blogId and its originalId, whereas the
                // article cards opened by showArt pass only blogId.
                HotCircleBean bean = data.get(position);
                Intent intent = new Intent(mActivity, ArticleDetailActivity.class);
                intent.putExtra("blogId", bean.getBlogId());
                intent.putExtra("originalId", bean.getBlogOriginalId());
                mActivity.startActivity(intent);
            }
        });
        recommendArticleHolder.mArticleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" entry opens the magazine list with no extras and does not depend on
                // this row's data.
                Intent intent = new Intent(mActivity, MagazineListActivity.class);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * 热门视频
     *
     * @param holder
     * @param item
     */
    private void setRecommendVideo(RecyclerView.ViewHolder holder, HotCircleBean item) {
        // Built like setRecommendArticle, but from getRecommendHotVideo, and every click opens the
        // video screen with hotRecommend set to "true".
        RecommendVideoHolder recommendVideoHolder = (RecommendVideoHolder) holder;
        //横向的适配器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        recommendVideoHolder.recommendVideoRv.setLayoutManager(layoutManager);
        final ArrayList<HotCircleBean> data = item.getRecommendHotVideo();
        final RecommendVideoAdapter adapter = new RecommendVideoAdapter(mActivity, data);
        recommendVideoHolder.recommendVideoRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new LoadMoreRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HotCircleBean bean = data.get(position);
                Intent intent = new Intent(mActivity, VBlogVideoActivity.class);
                intent.putExtra("hotRecommend", "true");
                intent.putExtra("blogId", bean.getBlogId());
                mActivity.startActivity(intent);
            }
        });
        recommendVideoHolder.moreVideoLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" button starts the video screen at the first recommended video, so
                // this row needs a non-empty getRecommendHotVideo list when that button is tapped.
                HotCircleBean bean = data.get(0);
                Intent intent = new Intent(mActivity, VBlogVideoActivity.class);
                intent.putExtra("hotRecommend", "true");
                intent.putExtra("blogId", bean.getBlogId());
                mActivity.startActivity(intent);
            }
        });

    }

    /**
     * For a forwarded video the deletion status comes from the original post; a plain video has a
     * null status and is always shown.
     */
    private void setVideoShow(RecyclerView.ViewHolder holder, int position, HotCircleBean item) {
        VideoHolder videoHolder = (VideoHolder) holder;
        HotCircleBean originalItem = item.getOriginalBlogDetail();
        String status = null;
        if (originalItem == null) {
            setItemCommonPart(item, videoHolder, position, TYPE_ITEM_VIDEO);
        } else {
            status = originalItem.getStatus();
            setItemCommonPart(item, videoHolder, position, TYPE_ITEM_VIDEO_FORWARD);
        }
        // Status "-1" or "-2" marks a removed original. The video area is hidden and showVideo is
        // skipped, so the player in that holder is not set up again for this row.
        if ("-1".equals(status) || "-2".equals(status)) {
            videoHolder.videoLay.setVisibility(View.GONE);
        } else {
            videoHolder.videoLay.setVisibility(View.VISIBLE);
            showVideo(item, videoHolder, position);
        }
    }

    /**
     * A plain article shows its own title, image and id with b = true, which gives the original
     * card height. A forwarded article shows the original's fields with b = false, which gives the
     * narrower forward height unless the content type is "1".
     */
    private void setArtShow(RecyclerView.ViewHolder holder, int position, HotCircleBean item) {
        ArticleHolder articleHolder = (ArticleHolder) holder;
        final HotCircleBean originalItem = item.getOriginalBlogDetail();
        String status;
        if (originalItem == null) {
            setItemCommonPart(item, articleHolder, position, TYPE_ITEM_ARTICLE);
            status = null;
            showArt(item.getShowTitle(), item.getShowImg(), item.getBlogId(), articleHolder, status, true, item.getContentType(), item.getBlogImgUrl());
        } else {
            setItemCommonPart(item, articleHolder, position, TYPE_ITEM_ARTICLE_FORWARD);
            status = originalItem.getStatus();
            showArt(originalItem.getShowTitle(), originalItem.getShowImg(), originalItem.getBlogId(), articleHolder, status, false, originalItem.getContentType(), originalItem.getBlogImgUrl());
        }
    }

    /**
     * Both branches pull medal background, text and icon URL from the bean that holds the medal:
     * the item itself, or the original for a forward. Only the header comes from the forwarding
     * item.
     */
    private void setBadgeShow(RecyclerView.ViewHolder holder, int position, HotCircleBean item) {
        BadgeHolder badgeHolder = (BadgeHolder) holder;
        final HotCircleBean originalItem = item.getOriginalBlogDetail();
        if (originalItem == null) {
            setItemCommonPart(item, badgeHolder, position, TYPE_ITEM_BADGE);
            //给backgroundurl重新赋值，然后传进showBadgeImgs()用。
            String backgroundUrl = item.getBlogImgUrl();
            showBadgeImgs(item.getMedalBackground(), item.getBlogContent(), backgroundUrl, badgeHolder);
        } else {
            setItemCommonPart(item, badgeHolder, position, TYPE_ITEM_BADGE_FORWARD);
            //给backgroundurl重新赋值，然后传进showBadgeImgs()用。
            String backgroundUrl = originalItem.getBlogImgUrl();
            showBadgeImgs(originalItem.getMedalBackground(), originalItem.getBlogContent(), backgroundUrl, badgeHolder);
        }
    }

    /**
     * Horizontal strip of recommended friends. A tap opens the staff profile page with
     * targetUserId taken from the tapped entry of the same list passed to the adapter.
     */
    private void setRecommendUser(RecyclerView.ViewHolder holder, HotCircleBean item) {
        RecommendUserHolder recommendUserHolder = (RecommendUserHolder) holder;
        //横向的适配器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        recommendUserHolder.recommendUserRv.setLayoutManager(layoutManager);
        final ArrayList<RecommendStaffBean> data = item.getRecommendFriends();
        final HotRecommendRecyAdapter adapter = new HotRecommendRecyAdapter(mActivity, data);
        recommendUserHolder.recommendUserRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new HotRecommendRecyAdapter.OnItemClickListener() {
            @Override
            public void onRecyclerItemClick(View view, int position) {
                Intent intent = new Intent(mActivity, StaffMainActivityNew.class);
                intent.putExtra("targetUserId", data.get(position).getAppUserId());
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Handles blog types -1 (recommended users) and -2 (recommended experts). Any other blog type
     * that reaches this method leaves the label text the recycled holder already had.
     */
    private void setRecommendStylist(RecyclerView.ViewHolder holder, final int position, final HotCircleBean item) {
        RecommendStylistHolder recommendStylistHolder = (RecommendStylistHolder) holder;
        //推荐发现 -1.用户 -2.大咖
        if (-1 == item.getBlogType().intValue()) {
            recommendStylistHolder.mRecomendStylistType.setText("推荐用户");
        } else if (-2 == item.getBlogType().intValue()) {
            recommendStylistHolder.mRecomendStylistType.setText("推荐大咖");
        }
        //横向的适配器
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        recommendStylistHolder.mRecyRecomend.setLayoutManager(layoutManager);
        ArrayList<AttentionRecomendBean> recomendList = item.getData();

        RecommendStylistAdapter adapter = new RecommendStylistAdapter(mActivity, recomendList);
        recommendStylistHolder.mRecyRecomend.setAdapter(adapter);
        //条目点击监听
        adapter.setOnClickListener(new RecommendStylistAdapter.ItemOnClickListener() {
            @Override
            public void itemItemOnClickListener(String nickName, ImageView imageView, String authorAppUserId, String status, int viewPosition) {
                //如果客户未登录 跳转至登录界面
                if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                //自己不能关注自己
                if (authorAppUserId.equals(CommonResources.getCustomerId())) {
                    ToastUtils.showStringToast("自己不能关注自己哦");
                    return;
                }
                if (mItemOnClickListener != null) {
                    //关注
                    mItemOnClickListener.itemAttentionOnClickListener(nickName, imageView, authorAppUserId, status, "recommend",
                            position, viewPosition, TYPE_ITEM);
                }
            }

            @Override
            public void itemItemMainPageListener(String authorAppUserId, ImageView imageView) {
                if (mItemOnClickListener != null) {
                    //主页
                    mItemOnClickListener.itemUserMainPageClickListener(authorAppUserId, imageView, TYPE_ITEM);
                }
            }
        });

        //标题条目点击监听
        recommendStylistHolder.mCheckMoreLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses UserCommonTask.isLogin here, while the follow click above checks for an
                // empty customer id.
                if (UserCommonTask.isLogin()) {//如果客户已登录
                    //跳转至互动圈
                    if (-1 == item.getBlogType().intValue()) {
                        Intent intent = new Intent(mActivity, InteractiverActivity.class);
                        intent.putExtra("list", true);
                        mActivity.startActivity(intent);
                        //跳转至达咖圈
                    } else if (-2 == item.getBlogType().intValue()) {
                        mActivity.startActivity(new Intent(mActivity, DakaChooseActivity.class));
                    }
                } else {
                    //跳转至登录界面
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                }
            }
        });

    }

    /**
     * In the detail screen the watermarked image URL is used instead of the plain one. For a
     * forward, the image info, URLs, play mode and status come from the original, but the
     * merged-image info still comes from the forwarding item.
     */
    private void setItemImage(HotCircleBean item, RecyclerView.ViewHolder holder, int position) {
        PictureHolder pictureHolder = (PictureHolder) holder;
        HotCircleBean originalBlogDetail = item.getOriginalBlogDetail();
        if (originalBlogDetail == null) {
            String playMode = item.getPlayMode();
            setItemCommonPart(item, pictureHolder, position, TYPE_ITEM);

            String url;
            if ("discover_detail".equals(mFromWhere)) {
                url = item.getBlogWaterImgUrl();
            } else {
                url = item.getBlogImgUrl();
            }
            showImgs(item.getBlogImgInfo(), pictureHolder, url, null, item.getMergeMainImgInfo(), playMode);
        } else {
            String playMode = originalBlogDetail.getPlayMode();
            setItemCommonPart(item, pictureHolder, position, TYPE_ITEM_FORWARD);
            String status = originalBlogDetail.getStatus();
            String url;
            if ("discover_detail".equals(mFromWhere)) {
                url = originalBlogDetail.getBlogWaterImgUrl();
            } else {
                url = originalBlogDetail.getBlogImgUrl();
            }
            showImgs(originalBlogDetail.getBlogImgInfo(), pictureHolder, url, status,
                    item.getMergeMainImgInfo(), playMode);
        }
    }

    /**
     * The asset path is built from the medal background key; for example key "5" gives
     * "medal_new/blog_medal_bg_5.png", and an empty key falls back to
     * "medal_new/blog_medal_bg_2.png".
     */
    private void showBadgeImgs(String badgeImg, String content, String backgroundUrl, BadgeHolder badgeHolder) {

        String badge;
        if (!TextUtils.isEmpty(badgeImg)) {
            badge = "medal_new/blog_medal_bg_" + badgeImg + ".png";
        } else {
            //如果没有获取到 用默认的背景图
            badge = "medal_new/blog_medal_bg_2.png";
        }
        // When getAppMaxMemory reports more than 256 the image loads at original size; otherwise
        // the large-image loader is used.
        if (CommonResources.getAppMaxMemory() > 256) {
            ImageLoader.loadOriginImg(badge, mActivity, badgeHolder.mBadgeLl, R.drawable.circle_one_pic_default);
        } else {
            ImageLoader.loadLargeImg(badge, mActivity, badgeHolder.mBadgeLl, R.drawable.circle_one_pic_default);
        }

        // backgroundUrl is the blog image URL passed in by setBadgeShow, shown as the round medal
        // icon.
        ImageLoader.loadMiddleCirclrImgMedal(backgroundUrl, mActivity, badgeHolder.mBadgeIcon, R.drawable.circle_two_pic_default);
        badgeHolder.mBadgeDesc.setText(content);
    }

    /**
     * A null list counts as empty, so no holders are created.
     */
    @Override
    public int getItemCount() {
        //如没有数据不显示
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Example traces: blogType 2 whose original has systemSource "medal" gives 7; blogType 0 with
     * no original and a non-empty video cover gives 1; blogType -3 with topicBlogType "1" gives 4;
     * blogType -5 gives 12; an unlisted type such as -1 or -2 gives 8.
     */
    @Override
    public int getItemViewType(int position) {
        // Returns -1 instead of reading the list when it is empty; setPlayPosition and the payload
        // bind also call this method.
        if (mDatas.size() == 0) {
            return -1;
        }
        HotCircleBean data = mDatas.get(position);
        HotCircleBean originInfo = data.getOriginalBlogDetail();//获取原创内容

        // Types 0, 1 and 2 are regular posts. Negative values are topics (-3), recommended users
        // (-4), articles (-5), videos (-6), and any other value is a recommendation strip.
        int type = data.getBlogType();
        if (type == 0 || (2 == type) || (1 == type)) {
            if (originInfo != null) {
                // For forwards the checks are made in order on the original: medal source first,
                // then a video cover, then the original's own blogType being 1 (article), and
                // finally a forwarded picture.
                if ("medal".equals(originInfo.getSystemSource())) {//转发勋章
                    return TYPE_ITEM_BADGE_FORWARD;
                } else {
                    //视频判断 是否显示视频
                    if (!TextUtils.isEmpty(originInfo.getBlogVideoCoverImg())) {
                        return TYPE_ITEM_VIDEO_FORWARD;
                    }
                    // Tests the original's blog type, not the forwarding post's type read above.
                    if (originInfo.getBlogType().intValue() == 1) {
                        return TYPE_ITEM_ARTICLE_FORWARD;
                    }
                    return TYPE_ITEM_FORWARD;
                }
            } else {
                // Same order as the forwarded branch, but tested on the item itself: medal, then
                // video cover, then article type 1, then a plain picture.
                if ("medal".equals(data.getSystemSource())) {//获得的新勋章
                    return TYPE_ITEM_BADGE;
                }
                //判断是否显示视频
                if (!TextUtils.isEmpty(data.getBlogVideoCoverImg())) {
                    return TYPE_ITEM_VIDEO;
                }
                if (type == 1) {
                    return TYPE_ITEM_ARTICLE;

                }
                return TYPE_ITEM;

            }
        } else {
            //话题
            if (-3 == type) {
                //topicType  1是文章
                if ("1".equals(data.getTopicBlogType())) {
                    return TYPE_ITEM_ARTICLE;
                }
                if (!TextUtils.isEmpty(data.getBlogVideoCoverImg())) {
                    //显示分享的视频
                    return TYPE_ITEM_VIDEO;
                }
                return TYPE_ITEM;
            } else if (-4 == type) {
                return TYPE_RECOMMEND_USER;
            } else if(-5 == type)
                return TYPE_RECOMMEND_ARTICLE;
            else if(-6 == type)
                return TYPE_RECOMMEND_VIDEO;
            else {
                return TYPE_ITEM_RECOMMEND_STYLIST;
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setItemCommonPart(final HotCircleBean item, DiscoverHolder holder, final int position, final int showType) {
        // Nicknames are stored URL-encoded and decoded for display.
        holder.mUserName.setText(Uri.decode(item.getStaffNickName()));
        String isOfficialAuthStaff = item.getAuthStatus();

        final Integer blogType = item.getBlogType();
        // Topic posts (-3) show the topic's avatar and "#name" in place of the author, so
        // getTopicInfo must be non-null for them.
        if (blogType.intValue() == -3) {
            //头像和名称的点击监听

            final TopicInfoBean topicInfo = item.getTopicInfo();

            //加载话题的头像
            ImageLoader.loadCircleImg(topicInfo.getImgUrl(), mActivity, holder.mHeadIcon,
                    R.drawable.list_topic_default_icon, R.color.transparent, 0);

            holder.mStaffPositionMark.setImageResource(R.drawable.list_topic_samle_icon);
            holder.mStaffPositionMark.setVisibility(View.VISIBLE);//话题图标显示
            //话题名称区域显示
            holder.mTopicInfoLl.setVisibility(View.VISIBLE);
            //用户名称信息区域不显示
            holder.mUserNameLl.setVisibility(View.GONE);
            //加载话题title
            holder.mTopicInfoName.setText("#" + topicInfo.getName());
            //话题头像的点击监听
            holder.mHeadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemOnClickListener != null) {
                        //跳转至话题主页
                        mItemOnClickListener.itemTopicMainPageClickListener(topicInfo.getId(), holder.mAttentionIcon);
                    }
                }
            });
            //话题title的区域的点击监听
            holder.mTopicInfoName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemOnClickListener != null) {
                        //跳转至话题主页
                        mItemOnClickListener.itemTopicMainPageClickListener(topicInfo.getId(), holder.mAttentionIcon);
                    }
                }
            });

        } else {
            // Regular posts switch the header back to the author area, which a recycled holder may
            // have hidden for a topic row.
            holder.mTopicInfoLl.setVisibility(View.GONE);
            holder.mUserNameLl.setVisibility(View.VISIBLE);

            //加载用户头像
            ImageLoader.loadCircleImg(item.getStaffImgUrl(), mActivity, holder.mHeadIcon,
                    R.drawable.default_user_head_icon, R.color.transparent, 0);

            //显示员工标识
            if ("3".equals(isOfficialAuthStaff)) {
                //蓝v
                holder.mStaffPositionMark.setImageResource(R.drawable.blue_v_icon);
                holder.mStaffPositionMark.setVisibility(View.VISIBLE);
            } else if ("L5".equals(item.getRank())) {
                holder.mStaffPositionMark.setImageResource(R.drawable.big_v);
                holder.mStaffPositionMark.setVisibility(View.VISIBLE);
            } else {
                holder.mStaffPositionMark.setVisibility(View.GONE);
            }

            // An empty level name or the literal text "null" shows as "0".
            holder.mUserGrade.setText((TextUtils.isEmpty(item.getStaffLvName()) || "null".equals(item.getStaffLvName())) ?
                    "0" : item.getStaffLvName());

            //显示用户是否认证
            if ("-1".equals(isOfficialAuthStaff)) {
                holder.mUserIscertified.setVisibility(View.GONE);
            } else {
                holder.mUserIscertified.setVisibility(View.VISIBLE);
            }

            holder.mHeadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On a staff main page, tapping the avatar or name does nothing, since the
                    // list is already that user's profile.
                    if (!"staffMainActivity".equals(mFromWhere) && !"staffMainActivity".equals(mExtraFrom)) {
                        //跳转至用户介绍页
                        if (mItemOnClickListener != null) {
                            //itemUserMainPageClickListener为自定义接口，用于实现不同界面跳转
                            mItemOnClickListener.itemUserMainPageClickListener(item.getStaffAppUserId(), holder.mAttentionIcon, blogType);
                        }
                    }
                }
            });
            holder.mUserNameLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!"staffMainActivity".equals(mFromWhere) && !"staffMainActivity".equals(mExtraFrom)) {
                        //跳转至用户介绍页
                        if (mItemOnClickListener != null) {
                            mItemOnClickListener.itemUserMainPageClickListener(item.getStaffAppUserId(), holder.mAttentionIcon, blogType);
                        }
                    }
                }
            });
        }

        //只有第一条显示置顶
        if (position == 0) {
            String isStick = item.getStick();
            if (TextUtils.isEmpty(isStick) || "null".equals(isStick)) {
                holder.mCircleTopFirst.setVisibility(View.GONE);
            } else {
                if (Boolean.parseBoolean(isStick)) {
                    holder.mCircleTopFirst.setVisibility(View.VISIBLE);
                } else {
                    holder.mCircleTopFirst.setVisibility(View.GONE);
                }
            }
        } else {
            holder.mCircleTopFirst.setVisibility(View.GONE);
        }
        ArrayList<CircleCommentsBean> comments = item.getComments();
        //如果comments的长度大于3
        if (comments != null && comments.size() > 3) {
            //显示前三条
            for (int i = comments.size() - 1; i >= 3; i--) {
                comments.remove(i);
            }
        }

        // The adapter is built even in detail mode, where it is never attached because the comment
        // block is hidden.
        CircleTopThreeRecyclerViewAdapter recyclerViewAdapter =
                new CircleTopThreeRecyclerViewAdapter(mActivity, comments, mFromWhere);
        //如果是圈子详情页
        if ("discover_detail".equals(mFromWhere)) {
            holder.mTopThreeComments.setVisibility(View.GONE);
        } else {
            //以下代码用的Recycler写了个竖向的展示三条数据的评论。
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
            holder.mCommentRecyclerview.setLayoutManager(layoutManager1);
            holder.mCommentRecyclerview.setAdapter(recyclerViewAdapter);
            recyclerViewAdapter.setItemItemOnClickListener(new CircleTopThreeRecyclerViewAdapter.ItemItemOnClickListener() {
                @Override
                public void itemItemOnClickListener(View v, int positiongg) {
                    // A tap on any of the three comments reports the feed position, not the tapped
                    // comment's index.
                    if (mItemOnClickListener != null) {
                        //跳转至评论页
                        mItemOnClickListener.itemCommentOnClickListener(position);
                    }
                }
            });

            ArrayList<CircleCommentsBean> myComments = item.getComments();
            // The comment block shows only when there is at least one comment; a null or empty
            // list hides it.
            if (myComments != null && myComments.size() > 0) {
                holder.mTopThreeComments.setVisibility(View.VISIBLE);
            } else {
                holder.mTopThreeComments.setVisibility(View.GONE);
            }
        }

        //设置按钮状态
        changeAttentionStatus(item, holder, position, blogType);
        //设置位置信息状态
        String myPosition = item.getPosition();
        // Location text is URL-encoded like the nickname and is decoded before display; an empty
        // location hides the row.
        if (TextUtils.isEmpty(myPosition)) {
            holder.mLocationLay.setVisibility(View.GONE);
        } else {
            holder.mLocationLay.setVisibility(View.VISIBLE);
            holder.mLocationTv.setText(Uri.decode(myPosition));
        }
        holder.mDiscoverItemActionBar.setBeanAndType(item, showType, mFromWhere, position);
        holder.mPublishTime.setText(item.getCreateTimeShow());
        // The detail screen adds a y10 bottom margin under the publish time; other screens keep
        // the layout's margin.
        if("discover_detail".equals(mFromWhere)) {
            LinearLayout.LayoutParams linearLP = (LinearLayout.LayoutParams)holder.mPublishTime.getLayoutParams();
            linearLP.bottomMargin = mActivity.getResources().getDimensionPixelOffset(R.dimen.y10);
            holder.mPublishTime.setLayoutParams(linearLP);
        }

        //设置评论框的头像
        ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(), mActivity, holder.mUserselfIcon,
                R.drawable.default_user_head_icon, R.color.transparent, 0);
        //评论框的点击监听，进入圈子详情界面进行评论
        holder.mUserselfCommentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.itemQuickCommentOnClickListener(position, holder.mDiscoverItemActionBar);
                }
            }
        });
        //圈子详情页，此处不显示快捷评论布局
        if ("discover_detail".equals(mFromWhere)) {
            // The listener above is still set; the box is only hidden in the detail screen.
            holder.mUserselfCommentLl.setVisibility(View.GONE);
        }
        holder.mDiscoverItemActionBar.setOperationOnClickListener(new DiscoverItemActionBar.OperationOnClickListener() {
            @Override
            public void itemLikeStateChange(boolean isAdd, int position) {
                if (mItemOnClickListener != null) {
                    // The action bar supplies its own position argument here, while the comment
                    // and share callbacks below use the position captured at bind time.
                    mItemOnClickListener.itemLikeStateChange(isAdd, position);
                }
            }

            @Override
            public void itemCommentOnClickListener(View view) {
                //评论点击
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.itemCommentOnClickListener(position);
                }
            }

            @Override
            public void itemShareClickListener(HotCircleBean item, int showType, DiscoverItemActionBar discoverItemActionBar) {
                // In lists the share is reported by position; in the detail screen the bean and
                // show type are sent to itemDetailShareClickListener instead.
                if (!"discover_detail".equals(mFromWhere)) {
                    if (mItemOnClickListener != null) {
                        mItemOnClickListener.itemShareClickListener(position, showType, holder.mDiscoverItemActionBar);
                    }
                } else {
                    if (mItemOnClickListener != null) {
                        mItemOnClickListener.itemDetailShareClickListener(item, showType, discoverItemActionBar);
                    }
                }
            }

            @Override
            public void itemGiftClickListener(int position) {
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.itemGiftClickListener(position);
                }
            }
        });
        holder.mRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.itemClickListener(item, position);
                }
            }
        });
        HotCircleBean originalBlogDetail = item.getOriginalBlogDetail();
        if (originalBlogDetail != null) {
            String status = originalBlogDetail.getStatus();
            //显示隐藏提示语
            if ("-2".equals(status)) {
                holder.mDeleteCircleHintText.setVisibility(View.VISIBLE);
                holder.mDeleteCircleHintText.setText("抱歉，您转发的内容已被发布者无情删除~");
            } else if ("-1".equals(status)) {
                holder.mDeleteCircleHintText.setVisibility(View.VISIBLE);
                holder.mDeleteCircleHintText.setText("抱歉，您转发的内容被抓走了~");
            } else {
                holder.mDeleteCircleHintText.setVisibility(View.GONE);
            }
            //原创处理
            holder.mContentText.initForward(originalBlogDetail, showType, position, mFromWhere, mItemOnClickListener);
            //转发内容处理
            String forwardContent = item.getBlogContent();
            if (!TextUtils.isEmpty(forwardContent)) {
                holder.forwardContentTv.setVisibility(View.VISIBLE);
                holder.forwardContentTv.setText(forwardContent);
            } else {
                holder.forwardContentTv.setVisibility(View.GONE);
            }
        } else {
            //原创处理
            holder.mContentText.init(item, showType, position, mFromWhere, mItemOnClickListener);
            holder.forwardContentTv.setVisibility(View.GONE);
        }

    }

    /**
     * Early returns keep the follow icon as it is when the data doesn't match the row kind: a
     * topic row with no topic info, or a non-topic row that carries topic info.
     */
    private void changeAttentionStatus(HotCircleBean item, DiscoverHolder holder, int position, final Integer blogType) {
        if (blogType.intValue() == -3) {
            if (item.getTopicInfo() == null) {
                return;
            }
        } else {
            if (item.getTopicInfo() != null) {
                return;
            }
        }
        // The author's own posts and the listed screens (staff page, personal discover tabs,
        // search) get no follow icon for regular posts, but topic rows still get their topic
        // follow icon.
        if ((item.getStaffAppUserId() != null && item.getStaffAppUserId().equals(CommonResources.getCustomerId())) || "staffMainActivity".equals(mFromWhere)
                || "myDiscoverAllFragment".equals(mFromWhere) || "myDiscoverMyArticle".equals(mFromWhere) || "myDiscoverMyVideo".equals(mFromWhere)
                || "myDiscoverMyWork".equals(mFromWhere) || "discover_search".equals(mFromWhere) || "staffMainActivity".equals(mExtraFrom)) {//自己的号不用关注
            if (blogType.intValue() == -3) {
                changeAttentionIconStatus(item, position, holder, blogType);
            } else {
                holder.mAttentionIcon.setVisibility(View.GONE);
            }

            // Only the four personal discover screens show the trash icon; a tap reports the view,
            // the feed position and the holder.
            if ("myDiscoverAllFragment".equals(mFromWhere) || "myDiscoverMyArticle".equals(mFromWhere) || "myDiscoverMyVideo".equals(mFromWhere) || "myDiscoverMyWork".equals(mFromWhere)) { //显示垃圾箱
                holder.mDeleteIcon.setVisibility(View.VISIBLE);
                holder.mDeleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemOnClickListener != null) {

                            mItemOnClickListener.itemDeleteClickListener(v, position, holder);
                        }

                    }
                });
            }
        } else {
            changeAttentionIconStatus(item, position, holder, blogType);
        }
    }

    /**
     * Icon background matrix by follow flag and visibility flag: not followed ("0") with
     * visibility "0" or an unknown value gives the normal icon and "-1" gives the selected icon.
     * When followed, "0" gives normal, "-1" gives selected, and any other visibility value hides
     * the icon.
     */
    private void changeAttentionIconStatus(final HotCircleBean item, final int position, DiscoverHolder holder, final Integer blogType) {

        // Rows whose layout has no follow icon are skipped.
        if (holder.mAttentionIcon == null) {
            return;
        }
        holder.mAttentionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnClickListener != null) {
                    if (blogType.intValue() == -3) {
                        // Topic follows send the decoded topic name, the topic id and its follow
                        // flag; user follows send the decoded nickname, the author id and the
                        // item's flag. Both use source "list" and viewPosition -1.
                        mItemOnClickListener.itemAttentionOnClickListener(Uri.decode(item.getTopicInfo().getName()), (ImageView) v,
                                item.getTopicInfo().getId(), item.getTopicInfo().getIsFollowed(), "list", position, -1, blogType);
                    } else {
                        mItemOnClickListener.itemAttentionOnClickListener(Uri.decode(item.getStaffNickName()), (ImageView) v, item.getStaffAppUserId(),
                                item.getIsFollowed(), "list", position, -1, blogType);
                    }
                }
            }
        });
        //关注按钮的显示
        holder.mAttentionIcon.setVisibility(View.VISIBLE);
        if (blogType.intValue() == -3) {
            TopicInfoBean topicInfo = item.getTopicInfo();
            if (topicInfo == null) {
                return;
            }
            if ("0".equals(topicInfo.getIsFollowed())) { //如果当前客户没有关注
                if ("0".equals(topicInfo.getIsVisiable())) {
                    holder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_normal);
                } else if ("-1".equals(topicInfo.getIsVisiable())) {
                    holder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_select);
                } else {
                    holder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_normal);
                }
            } else { //如果当前客户有关注
                if ("0".equals(topicInfo.getIsVisiable())) {
                    holder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_normal);
                } else if ("-1".equals(topicInfo.getIsVisiable())) {
                    holder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_select);
                } else {
                    holder.mAttentionIcon.setVisibility(View.GONE);
                }
            }
        } else {
            if ("0".equals(item.getIsFollowed())) { //如果当前客户没有关注
                if ("0".equals(item.getIsVisiable())) {
                    holder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_normal);
                } else if ("-1".equals(item.getIsVisiable())) {
                    holder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_select);
                } else {
                    holder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_normal);
                }
            } else { //如果当前客户有关注
                if ("0".equals(item.getIsVisiable())) {
                    holder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_normal);
                } else if ("-1".equals(item.getIsVisiable())) {
                    holder.mAttentionIcon.setBackgroundResource(R.drawable.circle_attention_select);
                } else {
                    holder.mAttentionIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Partial rebinds. An empty payload list means a full bind, recommendation strips ignore
     * payloads, and only the first payload is read, by its string form.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if ((holder instanceof RecommendUserHolder) || (holder instanceof RecommendStylistHolder)) {
                return;
            }
            String payload = payloads.get(0).toString();
            if ("1".equals(payload)) {
                HotCircleBean item = mDatas.get(position);
                DiscoverHolder discoverHolder = (DiscoverHolder) holder;
                // Payload "1" refreshes a user follow icon. TYPE_ITEM (0) is passed as blogType,
                // so the non-topic path is taken: for example a row with no topic info and
                // isFollowed "1", isVisiable "-1" gets the selected icon.
                changeAttentionStatus(item, discoverHolder, position, TYPE_ITEM);
            } else if ("2".equals(payload)) {   //话题关注状态改变
                HotCircleBean backDatasBean = mDatas.get(position);
                DiscoverHolder discoverHolder = (DiscoverHolder) holder;
                // Payload "2" passes -3, taking the topic path based on the row's TopicInfoBean.
                changeAttentionStatus(backDatasBean, discoverHolder, position, -3);
            } else if ("3".equals(payload)) {   //视频开始播放
                // The view type is re-derived so that the cast to VideoHolder happens only for
                // video rows; other rows ignore "3" and "4".
                int itemViewType = getItemViewType(position);
                if (itemViewType == TYPE_ITEM_VIDEO_FORWARD || itemViewType == TYPE_ITEM_VIDEO) {
                    VideoHolder viewHolder = (VideoHolder) holder;
                    showVideoPlay(viewHolder, position);
                }
            } else if ("4".equals(payload)) {   //视频停止
                // Payload "4" clears the play position first, so showVideoPlay finds no match and
                // stops this row's player.
                playPosition = -1;
                int itemViewType = getItemViewType(position);
                if (itemViewType == TYPE_ITEM_VIDEO_FORWARD || itemViewType == TYPE_ITEM_VIDEO) {
                    VideoHolder viewHolder = (VideoHolder) holder;
                    showVideoPlay(viewHolder, position);
                }
            }
        }
    }

    /**
     * Must be called before binding for it to affect the rows being shown; already bound rows keep
     * their state until rebound.
     */
    public void setExtraFrom(String from) {
        this.mExtraFrom = from;
    }

    /**
     * Stops the last started player and clears the play position, so a later bind does not restart
     * it; audio from AudioManager is stopped as well.
     */
    public void onPause() {

        if (null != mCurrentPlay) {
            mCurrentPlay.stop();
            playPosition = -1;
        }
        AudioManager.stopPlaying();

    }

    //点击事件回调
    public void setItemItemOnClickListener(OnItemActionListener onItemOnClickListener) {
        // Replaces the listener used by all callbacks, including those on holders already bound,
        // since they read the field when clicked.
        this.mItemOnClickListener = onItemOnClickListener;
    }

    /**
     * imgs is a comma-separated URL list. Example: "a,b,c" with play mode other than "slide" and a
     * merged image URL present calls initMergeImage with the three URLs and count 3; without a
     * merged URL, or in "slide" mode, or with a single URL, initView gets the full list.
     */
    private void showImgs(String blogImgInfo, PictureHolder holder, String imgs, String status,
                          MergeImageBean mergedImageBean, String playMode) {
        ArrayList<String> srcList = new ArrayList<>();
        // No URLs, or a removed original ("-1"/"-2"), hides the image area entirely.
        if (TextUtils.isEmpty(imgs) || "-2".equals(status) || "-1".equals(status)) { //如果处于删除状态
            holder.mBeautyImages.setVisibility(View.GONE);
        } else {
            String[] imgList = imgs.split(",");
            for (int i = 0; i < imgList.length; i++) {
                String imgUrl = imgList[i];
                srcList.add(imgUrl);
            }
            holder.mBeautyImages.setVisibility(View.VISIBLE);
            if (imgList.length == 1) {
                holder.mBeautyImages.initView(srcList, imgList, blogImgInfo, playMode);
            } else {
                //滑动播放模式
                if ("slide".equals(playMode)) {
                    holder.mBeautyImages.initView(srcList, imgList, blogImgInfo, playMode);
                } else {
                    //加载多图
                    if (mergedImageBean == null || TextUtils.isEmpty(mergedImageBean.getImgUrl())) {
                        holder.mBeautyImages.initView(srcList, imgList, blogImgInfo, playMode);
                    } else { //有合并图片时加载合并图片
                        holder.mBeautyImages.initMergeImage(imgList, mergedImageBean, srcList.size());
                    }
                }
            }
        }
    }

    /**
     * Negative positions are ignored, and so are rows that are not videos, which keep the previous
     * play position.
     */
    @Override
    public void setPlayPosition(int position) {

        if (position < 0) {
            return;
        }
        int itemViewType1 = getItemViewType(position);
        if (itemViewType1 == TYPE_ITEM_VIDEO_FORWARD || itemViewType1 == TYPE_ITEM_VIDEO) {
            this.playPosition = position;
        }

    }

    /**
     * Sets the position without checks, so -1 can be passed to mean no row should play.
     */
    @Override
    public void setNewPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /**
     * Topic posts open the topic page in both modes, which requires their topic info to be
     * present. In the detail screen a non-topic video click does nothing; elsewhere it is reported
     * as an item click.
     */
    private void videoClick(HotCircleBean item, int position) {

        if ("discover_detail".equals(mFromWhere)) {
            if (item.getBlogType().intValue() == -3) {
                //跳转至话题页
                Intent intent1 = new Intent(mActivity, TopicMainActivity.class);
                intent1.putExtra("topicId", item.getTopicInfo().getId());
                mActivity.startActivity(intent1);
            }
        } else {
            if (item.getBlogType().intValue() == -3) {
                //跳转至话题页
                Intent intent1 = new Intent(mActivity, TopicMainActivity.class);
                intent1.putExtra("topicId", item.getTopicInfo().getId());
                mActivity.startActivity(intent1);
            } else {
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.itemClickListener(item, position);
                }
            }
        }
    }

    /**
     * Video source is the original for a forward. URL preference: sv_h265, then sv_h264, then
     * h265; with no URL bean, the short video URL; in the detail screen the plain blog video URL
     * overrides all of these.
     */
    private void showVideo(final HotCircleBean vblogData, final VideoHolder holder, final int position) {


        String videoUrl;
        HotCircleBean item;
        if (vblogData.getOriginalBlogDetail() == null) {
            item = vblogData;
        } else {
            item = vblogData.getOriginalBlogDetail();
        }
        QiNiuVideoUrlsBean videoUrls = item.getBlogQiNiuVideoUrls();
        if (videoUrls != null) {
            if (TextUtils.isEmpty(videoUrls.getSv_h265())) {
                if (TextUtils.isEmpty(videoUrls.getSv_h264())) {
                    videoUrl = videoUrls.getH265();
                } else {
                    videoUrl = videoUrls.getSv_h264();
                }
            } else {
                videoUrl = videoUrls.getSv_h265();
            }
        } else {
            videoUrl = item.getBlogShortVideoUrl();
        }
        //是否需要全屏播放,如果没有SvH265地址,则不显示这个按钮
        if (videoUrls != null) {
            // The full-screen button needs an sv_h265 URL and is hidden in the detail screen; its
            // click passes the source item, not the forwarding one.
            if (!TextUtils.isEmpty(videoUrls.getSv_h265()) && !("discover_detail".equals(mFromWhere))) { // 隐藏专辑圈子全屏按钮事件
                holder.fullVideoIcon.setVisibility(View.VISIBLE);
                holder.fullVideoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemOnClickListener != null) {
                            mItemOnClickListener.fullVideoClickListener(item, position);
                        }
                    }
                });
            } else {
                holder.fullVideoIcon.setVisibility(View.GONE);
            }
        } else {
            holder.fullVideoIcon.setVisibility(View.GONE);
        }
        if ("discover_detail".equals(mFromWhere)) {
            videoUrl = item.getBlogVideoUrl();
        }
        // A recycled player that already holds the same URL is given a play/stop check; a
        // different URL releases the old player before setUp below.
        if (holder.videoPlayer.isSetUp) {
            if (videoUrl.equals(holder.videoPlayer.getVideoData().getVideoUrl())) {
                showVideoPlay(holder, position);
            } else {
                holder.videoPlayer.release();
            }
        }
        // Blog id, type, resolution and view count come from the bean bound to this row, while the
        // cover image and URL come from the source item.
        VideoData data = new VideoData();
        data.setBlogId(vblogData.getBlogId());//bloID
        data.setBolgType(vblogData.getBlogType());
        data.setIsVideo("true");
        data.setVideoTitle("");//视频标题 暂时隐藏
        data.setVideoImage(item.getBlogVideoCoverImg());//视频首图
        data.setVideoResolution(vblogData.getBlogVideoResolution());//视频宽高
        data.setVideoUrl(videoUrl);
        String countOfView = vblogData.getCountOfView();
        if (!TextUtils.isEmpty(countOfView)) {
            // countOfView must be a decimal integer string when non-empty, because
            // Integer.parseInt is used; an empty value leaves the play count unset.
            data.setPlayCount(Integer.parseInt(countOfView));//播放次数

        }
        holder.videoPlayer.setUp(mActivity, data, false);
        holder.videoPlayer.showCoverImage();
        // Feed players hide close, left play, time, full-screen and progress controls; the show
        // and hide callbacks below leave the play count and right play button visible either way.
        holder.videoPlayer.mui.closeButton.setVisibility(View.GONE);
        holder.videoPlayer.mui.playPauseLeft.setVisibility(View.GONE);
        holder.videoPlayer.mui.playTime.setVisibility(View.GONE);
        holder.videoPlayer.mui.fullscreen.setVisibility(View.GONE);
        holder.videoPlayer.mui.totalTime.setVisibility(View.GONE);
        holder.videoPlayer.mui.progress.setVisibility(View.INVISIBLE);
        holder.videoPlayer.setShowCallBack(new BaseVideoPlayer.MediaControl.UIShow() {
            @Override
            public void onShow() {
                if (holder.videoPlayer != null) {
                    holder.videoPlayer.mui.playCount.setVisibility(View.VISIBLE);
                    holder.videoPlayer.mui.playPauseRight.setVisibility(View.VISIBLE);
                    holder.videoPlayer.mui.fullscreen.setVisibility(View.GONE);
                }
            }

        });
        holder.videoPlayer.setHideCallBack(new BaseVideoPlayer.MediaControl.UIHide() {
            @Override
            public void onHide() {
                if (holder.videoPlayer != null) {
                    holder.videoPlayer.mui.playCount.setVisibility(View.VISIBLE);
                    holder.videoPlayer.mui.playPauseRight.setVisibility(View.VISIBLE);
                    holder.videoPlayer.mui.fullscreen.setVisibility(View.GONE);
                }
            }

        });
        // Taps on the cover or on layout_2 go to videoClick with the bean bound to this row, so
        // forwards open as the forwarding post.
        holder.videoPlayer.mui.coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoClick(vblogData, position);
            }
        });
        holder.videoPlayer.layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoClick(vblogData, position);

            }
        });
        // Resizes the player from the row's resolution string before the play check.
        holder.videoPlayer.processLayoutParams(vblogData.getBlogVideoResolution(), true);
        showVideoPlay(holder, position);
    }

    /**
     * Plays only the row matching playPosition, and stops any other row's player. A removed
     * original ("-1"/"-2") returns before the player is touched.
     */
    private void showVideoPlay(VideoHolder holder, int position) {

        HotCircleBean item = mDatas.get(position);
        HotCircleBean originalBlogDetail = item.getOriginalBlogDetail();
        String status = null;
        if (originalBlogDetail != null) {
            status = originalBlogDetail.getStatus();
        }
        if ("-1".equals(status) || "-2".equals(status)) {
            return;
        }
        // Off wifi with no stored opt-in: an Is4GPlay of 0 (not yet asked) opens the prompt, and
        // any other value stops the player. Wifi, or a stored opt-in, starts playback and records
        // the player in mCurrentPlay.
        if (playPosition == position) {
            AppConstant networkState = NetWorkUtils.getNetworkState(mActivity);
            // The stored flag defaults to false when unset and is cast to Boolean.
            Boolean nowififlag = (Boolean) SPUtils.get(CommonResources.nowifiRecording, false);
            if (networkState != AppConstant.NETWORN_WIFI && !nowififlag) {
                if (CommonResources.getIs4GPlay() == 0) {
                    autoRecordingDialog(holder.videoPlayer);
                } else {
                    holder.videoPlayer.stop();
                }

            } else {
                holder.videoPlayer.start();
                mCurrentPlay = holder.videoPlayer;
            }
        } else {
            holder.videoPlayer.stop();
        }
    }


    /**
     * Trace: the first non-wifi bind with Is4GPlay 0 shows the dialog. "Auto play" sets Is4GPlay
     * to 1, stores the opt-in and starts the player, so later binds play without asking. "Manual
     * play" sets 2, so later non-wifi binds stop the player without asking again.
     */
    private void autoRecordingDialog(final StandardViewPlayer playerView) {
        if (isShowing) {
            return;
        }
        isShowing = true;
        int mPositiveTextColor = mActivity.getResources().getColor(R.color.c66);
        int mNegetiveTextColor = mActivity.getResources().getColor(R.color.c4);
        new CommonDialog.Builder(mActivity)
                .setContentMessage("当前为非wifi环境,是否允许自动播放?")
                .setNegetiveTextAttr("手动播放", mNegetiveTextColor)
                .setPositiveTextAttr("自动播放", mPositiveTextColor)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonResources.setIs4GPlay(1);
                        SPUtils.put(CommonResources.nowifiRecording, true);
                        isShowing = false;
                        playerView.start();
                        mCurrentPlay = playerView;
                    }
                })
                .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonResources.setIs4GPlay(2);
                        isShowing = false;
                    }
                })
                .create()
                .show();
    }

    /**
     * b is true for an original article and false for a forward. Type "1" uses the magazine height
     * whichever it is, and other types use the original or forward height.
     */
    private void showArt(String title, String src, final Long blogId, ArticleHolder holder, String status, boolean b, String type, final String imgUrl) {
        if ("-1".equals(status) || "-2".equals(status)) {
            holder.mArticleRl.setVisibility(View.GONE);
        } else {

            //根据type设置宽高比
            ViewGroup.LayoutParams layoutParams = holder.mArticleRl.getLayoutParams();
            if ("1".equals(type)) {
                layoutParams.height = mMagazineHeight;
            } else {
                if (b) {
                    layoutParams.height = mOriginHeight;
                } else {
                    layoutParams.height = mForwardHeight;
                }
            }
            holder.mArticleRl.setLayoutParams(layoutParams);
            // The card opens the article detail screen with only blogId; removed originals never
            // reach here because the card is hidden above.
            holder.mArticleRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, ArticleDetailActivity.class);
                    intent.putExtra("blogId", blogId);
                    mActivity.startActivity(intent);
                }
            });
            holder.mArticleRl.setVisibility(View.VISIBLE);
            holder.mArticleTitle.setText(title);

            // For type "1" the image opens a full-screen viewer over the comma-separated imgUrl
            // list, starting at the first image; imgUrl must be non-null for the split.
            if ("1".equals(type)) {
                final String[] imgUrls = imgUrl.split(",");
                holder.mArticleImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageShowDialog imageShowDialog = new ImageShowDialog(mActivity, imgUrls, "BeautyImageView");
                        imageShowDialog.setCurrentLocation(0);
                        imageShowDialog.show();
                    }
                });
                // Crop size 1242 by 1656 has a height-to-width ratio of about 1.33, the same
                // factor used for mMagazineHeight; other articles crop to 1242 by 825.
                ImageLoader.loadCropTopImg(src, mActivity, 1242, 1656, holder.mArticleImg, 0);
            } else {
                ImageLoader.loadCropTopImg(src, mActivity, 1242, 825, holder.mArticleImg, 0);
            }

        }
    }

}
