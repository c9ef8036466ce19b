/*
 * Lets the user pick a video from the device's media store and then either opens the publish
 * screen or, when started with type "modify", returns the pick to the caller. A loader queries the
 * media store and fills the grid; a tap on a grid item or a sticky event from the list stores the
 * pick in three fields, and the right navigation button acts on that stored pick. The screen also
 * finishes itself when the publish screen sends its close broadcast, so both screens go away
 * together.
 */
package com.solnonor.enterprise.stylist.ui.vedio.publishvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.LocalVideoPath;
import com.solnonor.enterprise.stylist.ui.vedio.activity.CoursePublishActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择本地视频：列出媒体库里的 mp4 视频，选中一个后进入发布页；"modify" 时把选中的视频返回给编辑页
 */
public class ChoseLoaclVideoActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * This same list instance is handed to the adapter, so it is cleared and refilled in place and
     * the adapter is then notified.
     */
    private ArrayList<LocalVideoBean> mDatas = new ArrayList<>();
    private AlbumAdapter mAdapter;
    private TextView mEmptyTv;
    private LocalBroadcastManager mLocalBroadcastManager;
    //选中的视频
    private String mPath;
    private String mSize;
    private String mDuration;
    //modify：编辑课程时更换视频
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chose_local_video_lay);
        // Read once; only the exact text "modify" selects the return-result path.
        mType = getIntent().getStringExtra("type");
        IntentFilter filter = new IntentFilter();
        filter.addAction(CoursePublishActivity.CLOSE_PREVIEW);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        mLocalBroadcastManager.registerReceiver(receiver, filter);
        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when it has not happened yet.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initNav();
        mEmptyTv = (TextView) findViewById(R.id.album_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.album_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new AlbumAdapter(this, mDatas);
        mAdapter.setOnItemClickLike(new AlbumAdapter.OnItemClickLike() {
            @Override
            public void onItemClickLike(String name, String path, String size, String duration) {
                choose(path, size, duration);
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Loader id 0 ties the query to this activity's callbacks below; the LoaderManager keeps
        // it across configuration changes.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    /**
     * 列表默认选中第一个视频时发出的事件
     */
    @Subscribe(sticky = true)
    public void onLocalVideoPath(LocalVideoPath videoPath) {
        // The sticky event is removed at once so it is not delivered again the next time any
        // subscriber registers.
        EventBus.getDefault().removeStickyEvent(videoPath);
        choose(videoPath.getPath(), videoPath.getSize(), videoPath.getDuration());
    }

    private void choose(String path, String size, String duration) {
        mPath = path;
        mSize = size;
        mDuration = duration;
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Without a picked path, a toast is shown and nothing is opened or returned.
        if (TextUtils.isEmpty(mPath)) {
            ToastUtils.showStringToast("请选择一个视频");
            return;
        }
        if ("modify".equals(mType)) {
            // The starting intent is reused as the result, so its own extras such as "type" go
            // back to the caller too.
            Intent intent = getIntent();
            intent.putExtra("filePath", mPath);
            intent.putExtra("duration", mDuration);
            intent.putExtra("fileSize", mSize);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, CoursePublishActivity.class);
            intent.putExtra("filePath", mPath);
            intent.putExtra("duration", mDuration);
            intent.putExtra("fileSize", mSize);
            startActivity(intent);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return AlbumLoader.newInstance(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        mDatas.clear();
        // moveToFirst returns false for an empty cursor, so an empty media store leaves the list
        // empty.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // getColumnIndexOrThrow throws if the loader's projection lacks a column, so the
                // loader must include DATA, DURATION, SIZE and DISPLAY_NAME.
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                String duration = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                mDatas.add(new LocalVideoBean(name, path, size, duration));
            } while (cursor.moveToNext());
        }
        // The empty hint is shown only when the query gave no rows.
        mEmptyTv.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The old rows are dropped when the loader resets, since the cursor they were read from is
        // no longer valid.
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocalBroadcastManager.unregisterReceiver(receiver);
        // Paired with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CoursePublishActivity.CLOSE_PREVIEW.equals(intent.getAction())) {
                finish();
            }
        }
    };
}
