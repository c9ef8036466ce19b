// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.api.video.preproc.filter.TuSDKVideoProcesser): the base of TuSDKFilterEngine: the camera frame processor with its filter chain, its media effects, its draw queues and its orientations. The GL rendering itself runs only in the SDK; the stand-in keeps the state and the queued draw tasks.
package org.lasque.tusdk.api.video.preproc.filter;

import org.lasque.tusdk.core.face.FaceAligment;
import org.lasque.tusdk.core.seles.SelesContext;
import org.lasque.tusdk.core.seles.filters.SelesFilter;
import org.lasque.tusdk.core.seles.sources.VideoFilterDelegate;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.image.ImageOrientation;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Holds the processor's filter, size and orientation state and a queue of draw tasks. runOnDraw
 * adds a task under the queue's lock, and runPendingOnDrawTasks takes one task at a time under
 * that lock and runs it outside the lock until the queue is empty. reset drops any queued tasks.
 * getOutputImageSize swaps width and height when the output rotation is transposed, so 1280x720
 * gives 720x1280.
 */
public abstract class TuSDKVideoProcesser implements VideoFilterDelegate {
    protected SelesFilter mOutputFilter;
    protected FilterWrap mFilterWrap;
    protected SelesContext mCurrentEGLContext;
    protected TuSdkSize mInputTextureSize = new TuSdkSize();
    protected ImageOrientation mInputImageOrientation = ImageOrientation.Up;
    protected ImageOrientation mOutputImageOrientation = ImageOrientation.Up;
    protected ImageOrientation mOutputRotation = ImageOrientation.Up;
    protected CameraConfigs.CameraFacing mCameraFacing = CameraConfigs.CameraFacing.Front;
    protected boolean mIsOutputCaptureMirrorEnabled;
    protected boolean mIsOutputOriginalImageOrientation;
    protected boolean mIsProcessingPictureData;
    protected float mDeviceAngle;
    protected final MediaEffectsManager mMediaEffectsManager = new MediaEffectsManager();
    private boolean originalCaptureOrientation;
    private FaceAligment[] faceFeatures;
    private final Queue<Runnable> onDrawTasks = new LinkedList<>();

    /** The live stickers' playing, paused while a picture is taken. */
    public static class MediaEffectsManager {
        private LiveStickerPlayController liveStickerPlayController;

        public LiveStickerPlayController getLiveStickerPlayController() {
            return liveStickerPlayController;
        }
    }

    public static class LiveStickerPlayController {
        private boolean paused;

        public void pauseAllStickers() {
            paused = true;
        }

        public void resumeAllStickers() {
            paused = false;
        }
    }

    protected void init() {
        mOutputFilter = new SelesFilter();
        if (mFilterWrap == null) mFilterWrap = FilterWrap.creat("Normal");
        updateOutputFilterOutputOrientation();
    }

    protected void reset() {
        synchronized (onDrawTasks) {
            onDrawTasks.clear();
        }
        mOutputFilter = null;
    }

    protected abstract void onDestroy();

    protected void updateOutputFilterOutputOrientation() {
    }

    public void onFilterChanged(FilterWrap filterWrap) {
        mFilterWrap = filterWrap;
    }

    public void setInputImageSize(TuSdkSize size) {
        mInputTextureSize = TuSdkSize.create(size);
    }

    protected TuSdkSize getTargetInputImageSize() {
        return mInputTextureSize;
    }

    public TuSdkSize getOutputImageSize() {
        TuSdkSize size = getTargetInputImageSize();
        return mOutputRotation != null && mOutputRotation.isTransposed() ? TuSdkSize.create(size.height, size.width) : TuSdkSize.create(size);
    }

    public boolean isIsOriginalCaptureOrientation() {
        return originalCaptureOrientation;
    }

    public FaceAligment[] getFaceFeatures() {
        return faceFeatures;
    }

    protected void runOnDraw(Runnable task) {
        synchronized (onDrawTasks) {
            onDrawTasks.add(task);
        }
    }

    protected void runPendingOnDrawTasks() {
        runAll(onDrawTasks);
    }

    protected void runPendingOnDrawEndTasks() {
    }

    private void runAll(Queue<Runnable> queue) {
        while (true) {
            Runnable task;
            synchronized (onDrawTasks) {
                task = queue.poll();
            }
            if (task == null) return;
            task.run();
        }
    }

    protected void activateFramebuffer() {
    }

    protected void updateEffectTimeLine(long timestampNs, TuSDKVideoProcesser processer) {
    }

    protected void updateTargetsForVideoCameraUsingCacheTexture(long timestampNs) {
    }

    public void removeAllTargets() {
        if (mOutputFilter != null) mOutputFilter.removeAllTargets();
    }

    public void removeAllMediaEffects() {
    }
}
