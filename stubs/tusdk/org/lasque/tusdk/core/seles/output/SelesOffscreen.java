// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.seles.output.SelesOffscreen): an offscreen render target that hands each rendered frame's pixels to its delegate.
package org.lasque.tusdk.core.seles.output;

import org.lasque.tusdk.core.seles.sources.SelesOutInput;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.image.ImageOrientation;


import java.nio.IntBuffer;

/**
 * Never renders or calls its delegate in this stub: renderBuffer stays null, and the texture index
 * passed with a rotation is ignored.
 */
public class SelesOffscreen implements SelesOutInput {
    private SelesOffscreenDelegate delegate;
    private ImageOrientation inputRotation = ImageOrientation.Up;
    private boolean working;
    private IntBuffer renderBuffer;
    private TuSdkSize sizeOfFBO = new TuSdkSize();

    public interface SelesOffscreenDelegate {
        boolean onFrameRendered(SelesOffscreen offscreen);
    }

    public void setDelegate(SelesOffscreenDelegate delegate) {
        this.delegate = delegate;
    }

    public void setInputRotation(ImageOrientation rotation, int textureIndex) {
        inputRotation = rotation;
    }

    public void startWork() {
        working = true;
    }

    public void stopWork() {
        working = false;
    }

    public void destroy() {
        working = false;
        renderBuffer = null;
    }

    public IntBuffer renderBuffer() {
        return renderBuffer;
    }

    public TuSdkSize sizeOfFBO() {
        return sizeOfFBO;
    }
}
