// Stand-in for TakePhoto (org.devio.takephoto.app.TakePhotoImpl): starts the camera or the
// gallery screen and turns its answer into a TResult for the listener. A camera photo is the file
// it was asked to write; a gallery pick is the file each answered Uri names. Images are used as
// they are (no cropping, no compression), so an image's compress path is its own path.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.util.ArrayList;

public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_CAPTURE = 1001;
    private static final int REQUEST_GALLERY = 1002;

    private final Activity mActivity;
    private final TakeResultListener mListener;
    private Uri mCaptureUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        mCaptureUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        mActivity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        onPickFromCapture(outPutUri);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        mActivity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_GALLERY);
    }

    @Override
    public void onPickMultiple(int limit) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        mActivity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            mListener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAPTURE) {
            addImage(images, mCaptureUri);
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    addImage(images, clipData.getItemAt(i).getUri());
                }
            } else {
                addImage(images, data.getData());
            }
        }
        TResult result = TResult.of(images);
        if (images.isEmpty()) {
            mListener.takeFail(result, "no image was taken");
        } else {
            mListener.takeSuccess(result);
        }
    }

    private void addImage(ArrayList<TImage> images, Uri uri) {
        if (uri != null && uri.getPath() != null) {
            images.add(TImage.of(uri.getPath()));
        }
    }
}
