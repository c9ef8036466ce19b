// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.api.video.preproc.filter.TuSDKFilterPicture): a still picture as the source of a filter chain (TuSDKFilterEngine's pictures).
package org.lasque.tusdk.api.video.preproc.filter;

import android.graphics.Bitmap;


import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.image.ImageOrientation;

import java.nio.IntBuffer;

public class TuSDKFilterPicture {
    private final Bitmap image;
    private ImageOrientation outputRotation = ImageOrientation.Up;

    public TuSDKFilterPicture(Bitmap image, boolean smoothlyScaleOutput, boolean recycleOnDestroy) {
        this.image = image;
    }

    public void setOutputRotation(ImageOrientation rotation) {
        outputRotation = rotation;
    }

    /** Runs the task on the picture's GL thread; the picture has no thread of its own, so it runs now. */
    public void mountAtGLThread(Runnable task) {
        task.run();
    }

    public void processImage() {
    }

    public TuSdkSize outputImageSize() {
        TuSdkSize size = TuSdkSize.create(image.getWidth(), image.getHeight());
        if (outputRotation.isTransposed()) size = TuSdkSize.create(size.height, size.width);
        return size;
    }

    /** The picture's pixels, one int each. */
    public IntBuffer bufferFromCurrentlyProcessedOutput() {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return IntBuffer.wrap(pixels);
    }
}
