// Stand-in for TakePhoto (org.devio.takephoto.app.TakePhotoImpl): turns the answer of the camera
// or gallery screen into a TResult for the listener. Each picked file is used as it is (no
// compression), so its compress path is its own path.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.util.ArrayList;

public class TakePhotoImpl implements TakePhoto {
    private final Activity mActivity;
    private final TakeResultListener mListener;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            mListener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null) {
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
            mListener.takeFail(result, "no image was picked");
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
