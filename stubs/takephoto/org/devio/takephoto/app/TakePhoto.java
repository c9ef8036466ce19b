// Stand-in for TakePhoto (org.devio.takephoto.app.TakePhoto): takes a photo with the camera or
// picks images from the gallery for an activity, and hands the chosen images to its listener.
package org.devio.takephoto.app;

import android.content.Intent;

import org.devio.takephoto.model.TResult;

public interface TakePhoto {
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
