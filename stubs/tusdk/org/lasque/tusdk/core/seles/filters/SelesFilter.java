// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.seles.filters.SelesFilter): a filter node of the render chain, its targets and its frame capture.
package org.lasque.tusdk.core.seles.filters;

import android.graphics.Bitmap;

import org.lasque.tusdk.core.seles.SelesFramebuffer;
import org.lasque.tusdk.core.seles.output.SelesView;
import org.lasque.tusdk.core.seles.sources.SelesOutInput;
import org.lasque.tusdk.core.utils.image.ImageOrientation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Renders nothing in this stub: framebufferForOutput and imageFromCurrentlyProcessedOutput always
 * return null, and the capture flag, orientation and delegate are only stored.
 */
public class SelesFilter implements SelesOutInput, SelesView.SelesSurfaceRenderer {
    private final List<SelesOutInput> targets = new ArrayList<>();
    private SelesFramebuffer outputFramebuffer;
    private ImageOrientation outputOrientation = ImageOrientation.Up;
    private FrameProcessingDelegate frameProcessingDelegate;
    private boolean captureNextFrame;
    private Bitmap capturedImage;

    public interface FrameProcessingDelegate {
        void onFrameCompletion(SelesFilter filter, long frameTime);
    }

    /** A direct native-order buffer holding the values. */
    public static FloatBuffer buildBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public void addTarget(SelesOutInput target, int textureLocation) {
        // A negative or too large index appends, and a target already present is ignored.
        if (target != null && !targets.contains(target)) targets.add(textureLocation < 0 || textureLocation > targets.size() ? targets.size() : textureLocation, target);
    }

    public void removeAllTargets() {
        targets.clear();
    }

    public List<SelesOutInput> targets() {
        return targets;
    }

    public SelesFramebuffer framebufferForOutput() {
        return outputFramebuffer;
    }

    public void setOutputOrientation(ImageOrientation orientation) {
        outputOrientation = orientation;
    }

    public void useNextFrameForImageCapture() {
        captureNextFrame = true;
    }

    public void setFrameProcessingDelegate(FrameProcessingDelegate delegate) {
        frameProcessingDelegate = delegate;
    }

    public Bitmap imageFromCurrentlyProcessedOutput() {
        return capturedImage;
    }
}
