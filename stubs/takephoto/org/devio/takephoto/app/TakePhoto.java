// Stand-in for TakePhoto (org.devio.takephoto.app.TakePhoto): takes a photo with the camera or
// picks images from the gallery for an activity, and hands the chosen images to its listener.
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;

public interface TakePhoto {
    /** Takes a photo with the camera into outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** Takes a photo with the camera into outPutUri, to be cropped as the options say. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Picks one image from the gallery, to be cropped as the options say. */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** Picks up to limit images from the gallery. */
    void onPickMultiple(int limit);

    /**
     * Called with the answer of the camera or gallery screen that a pick started.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
