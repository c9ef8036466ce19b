/*
 * Lists the device's JPEG and PNG images in a four-column grid and lets the user pick up to
 * mMaxCount of them. When the fragment first becomes visible with an empty list,
 * setUserVisibleHint starts a MediaStore cursor loader on the host activity's LoaderManager.
 * onLoadFinished turns the rows into ResourceBean entries in mCurrentDate, which the adapter
 * shares. Taps reach changeStatus through the adapter's click callback and add or remove the image
 * path in mPicturePathSelectList, a list the adapter also holds, so the grid can show the
 * selection. initView runs in onActivityCreated and needs onCreateView to have set mView first.
 */
package com.solnonor.enterprise.stylist.ui.publish.vblogvideo.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.bean.ResourceBean;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.ArrayListListener;
import com.solnonor.enterprise.stylist.ui.publish.vblogvideo.adapter.VblogImageAdapter;
import com.solnonor.enterprise.stylist.ui.vedio.publishvideo.ChoseVideoRecyclerItemDecoration;

import java.io.File;
import java.util.ArrayList;

public class VblogImageChoseFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private Context mContext;
    private View mView;
    private VblogImageAdapter mImageAdapter;
    /**
     * Loader id on the activity-wide LoaderManager. The video picker uses 1, so the two loaders
     * never collide.
     */
    public static final int LOADER_IMAGE = 0; // Load Image
    /**
     * Image rows shown by the grid. The adapter holds this same list, so it is refilled in place
     * and never replaced.
     */
    private ArrayList<ResourceBean> mCurrentDate = new ArrayList<>();
    /**
     * Paths of the picked images in tap order. The adapter shares this list, and
     * getSelectedImgArrayList exposes it.
     */
    private ArrayListListener<String> mPicturePathSelectList = new ArrayListListener<>();

    /**
     * Selection limit checked in changeStatus. With 12 paths chosen, tapping a new image is
     * refused, while tapping a chosen image still removes it.
     */
    private int mMaxCount = 12;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and kept in mView for initView, which runs later in
        // onActivityCreated.
        mView = inflater.inflate(R.layout.vblog_video_chose_lay, null);
        return mView;
    }

    private void initView() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.resource_rv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        int space = getResources().getDimensionPixelOffset(R.dimen.x4);
        // The decoration gets the same column count as the GridLayoutManager, so the spacing lines
        // up with the four columns.
        mRecyclerView.addItemDecoration(new ChoseVideoRecyclerItemDecoration(space, 4));
        mImageAdapter = new VblogImageAdapter(mContext, mCurrentDate, mPicturePathSelectList);
        mRecyclerView.setAdapter(mImageAdapter);
        mImageAdapter.setOnItemClick(new VblogImageAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                changeStatus(position);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The ViewPager may call this before the fragment is attached, so loading waits for an
        // activity. A non-empty list means the images were already loaded.
        if (isVisibleToUser && getActivity() != null) {
            if (mCurrentDate.isEmpty()) {
                //initLoader
                getPhonePicture();
            }
        }
    }

    public ArrayList<String> getSelectedImgArrayList() {
        return mPicturePathSelectList;
    }

    /**
     * change status
     *
     * @param position current item position
     */
    private void changeStatus(int position) {
        String imageUrl = mCurrentDate.get(position).getImageUrl();
        // Paths come from the MediaStore query, so a file deleted since then is reported with a
        // toast instead of being selected.
        if (new File(imageUrl).exists()) {
            if (!mPicturePathSelectList.contains(imageUrl)) {
                // The limit is checked only for new picks, so deselecting still works when the
                // limit is reached.
                if (mPicturePathSelectList.size() == mMaxCount) {
                    ToastUtils.showStringToast("只能选择" + mMaxCount + "张图片哦");
                    return;
                }
                mPicturePathSelectList.add(imageUrl);
                // Every cell is refreshed with a payload, not just the tapped one, so each cell
                // rebinds against the updated shared selection list.
                mImageAdapter.notifyItemRangeChanged(0, mCurrentDate.size(), 1);
            } else {
                mPicturePathSelectList.remove(imageUrl);
                mImageAdapter.notifyItemRangeChanged(0, mCurrentDate.size(), 1);
            }

        } else {
            ToastUtils.showStringToast("图片文件错误,请检查!");
        }
    }

    private void getPhonePicture() {
        // initLoader reuses an existing loader with this id, so a second call delivers the cached
        // cursor instead of querying again.
        getActivity().getSupportLoaderManager().initLoader(LOADER_IMAGE, null, mLoaderCallback);
    }

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        private final String[] imageProjection = {

                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_MODIFIED,
                MediaStore.Images.ImageColumns.MIME_TYPE,
                MediaStore.Images.ImageColumns.SIZE,
                MediaStore.Images.ImageColumns.WIDTH,
                MediaStore.Images.ImageColumns.HEIGHT
        };


        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return createImageCursor();
        }

        // Keeps rows larger than 2048 bytes whose MIME type is image/jpeg or image/png, newest
        // modification time first. The column names come from imageProjection indexes 4, 3 and 2,
        // so reordering the projection changes the query.
        private CursorLoader createImageCursor() {
            //  clean gif
            return new CursorLoader(mContext, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    imageProjection, imageProjection[4] + ">2*1024 AND ("
									+ imageProjection[3] + "=? OR "
									+ imageProjection[3] + "=?) ",
                    new String[]{"image/jpeg", "image/png"},
                    imageProjection[2] + " DESC");
        }


        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            if (loader.getId() == LOADER_IMAGE) {
                setImageData(cursor);
            }
        }

        private void setImageData(Cursor cursor) {
            if (cursor != null) {
                // Cleared first so that a cursor delivered again does not duplicate rows.
                mCurrentDate.clear();
                if (!cursor.isClosed()) {
                    // Rewinds to before the first row, because a cursor delivered again may still
                    // sit at its end from the earlier pass.
                    cursor.moveToPosition(-1);
                }
                while (!cursor.isClosed() && cursor.moveToNext()) {

                    String width = cursor.getString(cursor.getColumnIndex(imageProjection[5]));
                    String height = cursor.getString(cursor.getColumnIndex(imageProjection[6]));

                    if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                        // The ratio is width over height. 4000x600 gives about 6.7 and 600x4000
                        // gives 0.15, so both are skipped. A zero height gives infinity and is
                        // skipped. Rows with an empty width or height are kept.
                        float height_width = Float.parseFloat(width) / Float.parseFloat(height);
                        if (height_width > 5.0f || height_width < 0.2) {
                            // skip images with an extreme aspect ratio
                            continue;
                        }
                    }
                    String imagePath = cursor.getString(cursor.getColumnIndex(imageProjection[0]));
                    ResourceBean bean = new ResourceBean();
                    bean.setType(0);
                    bean.setImageUrl(imagePath);
                    // The modification time, which is also the sort column, is stored as the
                    // create time.
                    bean.setCreateTime(cursor.getInt(cursor.getColumnIndex(imageProjection[2])));
                    mCurrentDate.add(bean);
                }
                mImageAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };
}
