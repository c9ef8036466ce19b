/*
 * Lets the user browse a paged music list filtered by scene or style tags over a blurred
 * background, preview tracks, and return a chosen track as a local file. Startup loads the tag
 * lists once through MusicChosePresenter.queryMusicType, which fills the two tab bars and the
 * name-to-id map. Every later segment or tab tap resets pageNo and calls requestData, whose pages
 * reach the shared adapter through successMusicTypeList. Choosing a track either returns its
 * cached file at once or downloads it through MusicCache and returns when the matching download
 * finishes. Result code 2 returns a chosen track and code 3 asks the caller to clear the music.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.solnonor.enterprise.common.player.AudioManager;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.common.view.segment.SegmentControl;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.BaseRecyclerViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 音乐页面
 *
 */
public class MusicChoseActivity extends BaseRecyclerViewActivity implements View.OnClickListener,MusicContract.View {

    private RelativeLayout mRoot;
    private ImageView mChoseMusicClose;
    private TextView mChoseMusicClearEffect;
    private TabCategoryView mTabLayout;
    private TabCategoryView mTabLayoutStyle;
    private SegmentControl mPeafProfermanceSegmentControl;

    private MusicChosePresenter mPresenter;

    private ArrayList<String> mSceneTitleList;
    private ArrayList<String> mStyleTitleList;

    private String mDefaultTagId;
    private String mStyleDefaultTagId;
    /**
     * Tag sent with list requests; "-1" makes the presenter omit musicTagId, so the first load is
     * not filtered by tag within the style type.
     */
    private String mCurrentMusicTagId="-1";
    /**
     * Style type sent to the server: "1" for the scene segment (index 0), "0" for the style
     * segment.
     */
    private String mCurrentStyleType="1";
    /**
     * Maps a tag name to its id as a string for both tab bars and is filled in successMusicType,
     * so tab clicks need the tags loaded first. A name shared by a scene and a style keeps the
     * style id, because style entries are put last.
     */
    private HashMap<String, String> mMap;
    private MusicCache musicCache;
    /**
     * Url being previewed after the last item tap, or null after tapping the item that was
     * playing; handed to the adapter with each new page.
     */
    private String mCurrentPlayUrl;
    /**
     * Id of the item whose download was started most recently, or -1; a finished download only
     * returns a result when its tag matches this.
     */
    private int mCurrentId =-1;
    @Override
    protected void initPresenterAdapter() {
        // The cache and presenter must exist before the adapter's click handlers run, since both
        // handlers use musicCache.
        musicCache = new MusicCache(this);
        mPresenter = new MusicChosePresenter(this, this);
        mAdapter = new ChoseMusicRecyAdapter(MusicChoseActivity.this, mDatas);
        ((ChoseMusicRecyAdapter)mAdapter).setOnClickListener(new ChoseMusicRecyAdapter.ItemOnClickListener() {
            @Override
            public void onUseClick(final int position) {
                //使用缓存中的本地文件
                final MusicBean bean = (MusicBean) mDatas.get(position);
                // The local copy lives in the external cache dir under solnonor_music_download,
                // named by the track name; onItemClick builds the same path, so a cached file
                // serves both preview and selection.
                final String musicPath =getExternalCacheDir() + File.separator + "solnonor_music_download" + File.separator + bean.getName();
                final Intent data = new Intent();
                data.putExtra("musicId",String.valueOf(bean.getId()));
                //如果本地存在
                if (musicCache.checkExist(musicPath)) {
                    data.putExtra("path",musicPath);
                    data.putExtra("name",bean.getName());
                    // Result code 2 carries path, name and musicId back to the caller.
                    setResult(2,data);
                    finish();
                }else{
                    showLoading();
                    // Recorded before the download starts so the callback can tell whether this is
                    // still the item the user picked last.
                    mCurrentId = bean.getId();
                    List<MusicBean> list = new ArrayList<>();
                    list.add(bean);
                    musicCache.downloadFiles(list, new FileDownloadCallBack() {
                        @Override
                        public void callBack(BaseDownloadTask task) {
                            // The downloaded path is registered with a fresh MusicCache when it is
                            // not known yet, so later checkExist calls find it.
                            MusicCache musicCache = new MusicCache(MusicChoseActivity.this);
                            if (!musicCache.checkExist(task.getPath())) {
                                musicCache.addMusic(task.getPath());
                            }
                            //如果加载的是点击的
                            if (((int)(Integer)task.getTag()) == mCurrentId) {
                                hiddenLoading();
                                data.putExtra("path",task.getPath());
                                data.putExtra("musicId",String.valueOf(task.getTag()));
                                // Here the name comes from the downloaded file name, not from the
                                // bean.
                                data.putExtra("name",task.getFilename());
                                setResult(2,data);
                                finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onItemClick(int position, boolean isPlay,String playUrl) {
                //是否正在播放
                if (isPlay){
                    mCurrentPlayUrl = null;
                }else{
                    mCurrentPlayUrl = playUrl;
                }
                final MusicBean bean = (MusicBean) mDatas.get(position);
                final String musicPath =getExternalCacheDir() + File.separator + "solnonor_music_download" + File.separator + bean.getName();
                //如果本地存在
                if (musicCache.checkExist(musicPath)) {
                    AudioManager.onPlay(MusicChoseActivity.this,isPlay,musicPath);
                }else {
                    AudioManager.onPlay(MusicChoseActivity.this,isPlay,playUrl);
                }
            }
        });
    }


    @Override
    protected void changeUI() {
        mRoot = (RelativeLayout)findViewById(R.id.root);
        // The refresh layout is made transparent so the blurred background shows through the list.
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

        // The image path from the caller is blurred with radius 25 and center-cropped as a full
        // background, then darkened by a c90 cover view.
        String path = getIntent().getStringExtra("path");
        ImageView bgImg = (ImageView)findViewById(R.id.rl_bg_iv);
        bgImg.setVisibility(View.VISIBLE);
        RequestOptions myOptions = new RequestOptions()
                .transforms(new BlurTransformation(25), new CenterCrop());
        Glide.with(this).load(path).apply(myOptions).into(bgImg);
        ImageView bgImgCover = (ImageView)findViewById(R.id.rl_bg_iv_cover);
        bgImgCover.setVisibility(View.VISIBLE);
        bgImgCover.setBackgroundColor(getResources().getColor(R.color.c90));

        LinearLayout firstLayout = (LinearLayout)findViewById(R.id.first_layout);
        firstLayout.setVisibility(View.VISIBLE);
        // inflate with a non-null root attaches the layout to firstLayout and returns that root,
        // so the lookups below search inside it.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_music_chose,firstLayout);
        mChoseMusicClose = (ImageView)view.findViewById(R.id.chose_music_close);
        mChoseMusicClose.setOnClickListener(this);
        mPeafProfermanceSegmentControl = (SegmentControl)view.findViewById(R.id.peaf_profermance_segment_control);
        mPeafProfermanceSegmentControl.setOnSegmentControlClickListener(onSegmentControlClickListener);
        mChoseMusicClearEffect = (TextView)view.findViewById(R.id.chose_music_clear_effect);
        mChoseMusicClearEffect.setOnClickListener(this);
        mTabLayout = (TabCategoryView) view.findViewById(R.id.tab_layout);
        mTabLayout.setSelectColor(R.color.c20,R.color.c20);
        mTabLayoutStyle = (TabCategoryView) view.findViewById(R.id.tab_layout_style);
        mTabLayoutStyle.setSelectColor(R.color.c20,R.color.c20);

    }

    @Override
    protected void showDefaultView() {

    }

    /**
     * Runs once to load the scene and style tags; the tab bars and mMap depend on this reply.
     */
    @Override
    protected void requestOneTimeData() {
        //请求场景类型
        mPresenter.queryMusicType();
    }


    /**
     * Requests page pageNo of the list for the current style type and tag; pageSize and pageNo
     * come from the base class, and every filter change resets pageNo to 1 first.
     */
    @Override
    protected void requestData() {
        //请求分页数据
        mPresenter.queryMusicTypeList(mCurrentStyleType,mCurrentMusicTagId, pageSize,pageNo);
    }





    //点击切换
    private SegmentControl.OnSegmentControlClickListener onSegmentControlClickListener = new SegmentControl.OnSegmentControlClickListener() {
        @Override
        public void onSegmentControlClick(int index) {
            // A segment change restarts at page 1.
            pageNo=1;
            if (index==0){
                // Restores the tag last chosen in this segment, kept in mDefaultTagId or
                // mStyleDefaultTagId by the tab click handlers.
                mCurrentMusicTagId =mDefaultTagId;
                mCurrentStyleType="1";
                mTabLayout.setVisibility(View.VISIBLE);
                mTabLayoutStyle.setVisibility(View.GONE);
            }else{
                mCurrentMusicTagId = mStyleDefaultTagId;
                mCurrentStyleType="0";
                mTabLayout.setVisibility(View.GONE);
                mTabLayoutStyle.setVisibility(View.VISIBLE);
                // Only when no cache exists yet is one created here and asked to cache hot music
                // for style type "0" and the current default style tag.
                if (musicCache == null) {
                    musicCache = new MusicCache(MusicChoseActivity.this);
                    musicCache.cacheHotMusic(mCurrentStyleType,mStyleDefaultTagId);
                }
            }
            requestData();
        }
    };


    //场景分类 点击
    private TabCategoryView.CategoryClickListener categoryClickListener = new TabCategoryView.CategoryClickListener() {
        @Override
        public void onCategoryClick(int index) {
            mTabLayout.updateSelectedStatus(index);
            pageNo=1;
            // Looks the id up by the tab title; the default is updated too, so switching segments
            // and back keeps this tab's filter.
            mCurrentMusicTagId =mMap.get(mSceneTitleList.get(index));
            mDefaultTagId=mCurrentMusicTagId;
            requestData();
        }
    };

    //乐曲风格分类 点击
    private TabCategoryView.CategoryClickListener categoryClickListenerStyle = new TabCategoryView.CategoryClickListener() {
        @Override
        public void onCategoryClick(int index) {
            mTabLayoutStyle.updateSelectedStatus(index);
            pageNo=1;
            // Same as the scene handler, but the style default remembers the chosen style tab.
            mCurrentMusicTagId =mMap.get(mStyleTitleList.get(index));
            mStyleDefaultTagId=mCurrentMusicTagId;
            requestData();
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        // Stops any preview when the screen leaves the foreground.
        AudioManager.stopPlaying();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chose_music_clear_effect:
                // Code 3 asks the caller to clear the music effect; the close button finishes
                // without setting a result.
                setResult(3);
                finish();
                break;
            case R.id.chose_music_close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void success(Object o) {

    }


    @Override
    public void successMusicType(MusicTypeListBean bean) {
        //返回场景列表、风格列表
        ArrayList<MusicTypeBean> musicSceneList = bean.getMusicSceneList();
        ArrayList<MusicTypeBean> musicStyleList = bean.getMusicStyleList();
        mSceneTitleList = new ArrayList<>();
        mStyleTitleList = new ArrayList<>();
        mMap = new HashMap<>();
        for (int i = 0; i < musicSceneList.size(); i++) {
            MusicTypeBean musicTypeBean = musicSceneList.get(i);
            mSceneTitleList.add(musicTypeBean.getName());
            // The scene default is "-1" whatever the first scene's id, so the scene segment starts
            // without a musicTagId filter; the style default is the first style's real id.
            if (i == 0) {
                mDefaultTagId = "-1";
            }
            mMap.put(musicTypeBean.getName(),String.valueOf(musicTypeBean.getId()));
        }

        for (int i = 0; i < musicStyleList.size(); i++) {
            MusicTypeBean musicTypeBean = musicStyleList.get(i);
            mStyleTitleList.add(musicTypeBean.getName());
            if (i == 0)
                mStyleDefaultTagId = String.valueOf(musicTypeBean.getId());
            mMap.put(musicTypeBean.getName(),String.valueOf(musicTypeBean.getId()));
        }

        //分类条目初始化
        mTabLayout.setLayoutType(TabCategoryView.SELF_ADAPTION);
        // Each bar marks its first title as selected, so an empty scene or style list makes get(0)
        // throw.
        mTabLayout.updateItem(mSceneTitleList, mSceneTitleList.get(0), false);
        // Listeners are attached after the lists and mMap are filled, so a tap always finds its
        // id.
        mTabLayout.setCategoryClickListener(categoryClickListener);
        mTabLayoutStyle.setLayoutType(TabCategoryView.SELF_ADAPTION);
        mTabLayoutStyle.updateItem(mStyleTitleList, mStyleTitleList.get(0), false);
        mTabLayoutStyle.setCategoryClickListener(categoryClickListenerStyle);

    }

    @Override
    public void failedMusicType(String code) {

    }

    @Override
    public void successMusicTypeList(ArrayList<MusicBean> list) {
        //音乐列表
        ((ChoseMusicRecyAdapter)mAdapter).setCurrentPlayUrl(mCurrentPlayUrl);
        ((ChoseMusicRecyAdapter)mAdapter).setCurrentMusicTagId(mCurrentMusicTagId);
        successAfter(list);
    }

    @Override
    public void failedMusicTypeList(String code) {

    }

    @Override
    public void failed(String error) {

    }

    @Override
    public void showLoading() {
        // Shows the base class loader with an empty message.
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    @Override
    public void showEmptyTips() {
        ToastUtils.showStringToast("暂无本类音乐哦");
    }
}
