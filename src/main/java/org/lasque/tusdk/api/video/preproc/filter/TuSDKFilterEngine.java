/*
 * Runs camera or video frames through a filter chain on an existing GL context and returns the
 * filtered texture, and can also produce still pictures, screenshots and YUV copies of the output.
 * On each processFrame call, the input texture is drawn onto the engine's framebuffer with a
 * one-texture shader (external OES or plain 2D). Inherited effect and target updates then run, and
 * the caller gets back the output filter's texture with the default framebuffer and surface
 * viewport restored. Still pictures are decoded off the render loop on a clone of the current
 * FilterWrap, with face marks remapped to the picture's orientation and size. YUV output depends
 * on an offscreen node attached during init, which fills a three-buffer pool shared with
 * snatchFrame under bufferLock; screenshots arm the last filter through runOnDraw. The required
 * order is: setEnableOutputYUVData and setDelegate first, then onSurfaceCreated and
 * onSurfaceChanged, then processFrame per frame, and finally onSurfaceDestroy.
 */
package org.lasque.tusdk.api.video.preproc.filter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

import org.lasque.tusdk.core.face.FaceAligment;
import org.lasque.tusdk.core.secret.ColorSpaceConvert;
import org.lasque.tusdk.core.seles.SelesContext;
import org.lasque.tusdk.core.seles.SelesFramebuffer;
import org.lasque.tusdk.core.seles.SelesGLProgram;
import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.seles.extend.SelesVerticeCoordinateCorpBuilder;
import org.lasque.tusdk.core.seles.filters.SelesFilter;
import org.lasque.tusdk.core.seles.filters.SelesFilterGroup;
import org.lasque.tusdk.core.seles.output.SelesOffscreen;
import org.lasque.tusdk.core.seles.sources.VideoFilterDelegate;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.type.ColorFormatType;
import org.lasque.tusdk.core.utils.RectHelper;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.ThreadHelper;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.hardware.InterfaceOrientation;
import org.lasque.tusdk.core.utils.image.BitmapHelper;
import org.lasque.tusdk.core.utils.image.ImageOrientation;

/**
 * TuSDK视频滤镜引擎处理器
 */
public final class TuSDKFilterEngine extends TuSDKVideoProcesser
{

    /**
     * Full-viewport quad in triangle-strip order: bottom-left, bottom-right, top-left, top-right.
     * It is drawn as four vertices by glDrawArrays, and a coordinate builder, when set, may
     * overwrite the buffer built from it.
     */
    private static final float[] quadVertices = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    };

    // 纹理坐标
    private static final float[] textureCoordinates = {
            0.0f, 0.f,
            1.f, 0.f,
            0.f, 1.f,
            1.f, 1.f
    };

    // 前摄的旋转角度
    private static final int[][] frontRotationTable = new int[][] {
            {270, 180, 90,   0 },
            {180,  90,  0, 270 },
            {90,    0, 270, 180 },
            {0,   270, 180,  90 }
    };

    // 后摄的旋转角度
    private static final int[][] backRotationTable = new int[][] {
            {90,    0, 270, 180 },
            {180,  90,  0, 270 },
            {270, 180,  90,   0 },
            {0,   270, 180,  90 },
    };

    /**
     *  滤镜引擎代理
     */
    public interface TuSDKFilterEngineDelegate extends VideoFilterDelegate
    {
        /**
         * 屏幕截图
         *
         * @param bitmap  截图得到的bitmap
         */
        void onPreviewScreenShot(Bitmap bitmap);

        /**
         * 图片数据返回
         *
         * @param buffer 图片数据
         * @param imageSize 图片大小
         */
        void onPictureDataCompleted(IntBuffer buffer, TuSdkSize imageSize);
    }

    /** 上下文 */
    private Context context;
    /** 外部纹理*/
    private boolean externalTexture;
    /** 是否使用已有的GL Context环境 */
    private boolean useExternalEglContext;
    /** 渲染GLProgram */
    private SelesGLProgram program;
    /**
     * GL texture id of the frame currently being drawn, replaced on every processFrame call before
     * the draw step reads it.
     */
    private int inputTexture;
    /**
     * Buffer built from quadVertices in initProgram; mCordinateBuilder may rewrite it each frame.
     */
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    /** 坐标生成器 */
    protected SelesVerticeCoordinateCorpBuilder mCordinateBuilder;
    /** 滤镜引擎代理 */
    private TuSDKFilterEngineDelegate delegate;

    /** 渲染窗口的宽 */
    private int surfaceWidth;
    /** 渲染窗口的高 */
    private int surfaceHeight;

    /** position小标 */
    private int positionAttribute;
    /** 纹理坐标下标 */
    private int textureCoordAttribute;
    /** 输入纹理下标 */
    private int inputTextureUniform;

    /** YUV数据格式 */
    private ColorFormatType outputYUVFormat;
    /** 是否输出YUV数据 */
    private boolean outputYUVEnabled = false;
    /** YUV数据方向 */
    private ImageOrientation outputYUVOrientation = ImageOrientation.Up;
    /** 离屏渲染对象 */
    private SelesOffscreen offscreen;

    /** YUV数组缓冲池 */
    private List<ByteBuffer> yuvBufferPool;
    /** 当前YUV数据buffer */
    private ByteBuffer latestYUVBuffer;
    /**
     * Guards yuvBufferPool and latestYUVBuffer, which the offscreen render callback, snatchFrame
     * and setInputImageSize all swap.
     */
    private Object bufferLock = new Object();

    /**
     * Defaults to useExternalEglContext = false, so init wraps the EGL context current on the
     * calling thread in a new Seles context.
     */
    public TuSDKFilterEngine(Context context, boolean externalTexture)
    {
        this(context, externalTexture, false);
    }

    public TuSDKFilterEngine(Context context, boolean externalTexture, boolean useExternalEglContext)
    {
        super();
        this.context = context;
        this.externalTexture = externalTexture;
        this.useExternalEglContext = useExternalEglContext;
    }

    /**
     * 获取输出纹理，没有输出Framebuffer时返回输入纹理
     *
     * @param outputTexture 输出纹理
     * @return
     */
    private int resolveOutputTexture(int outputTexture)
    {
        // Without an output filter there is no rendered result to hand back, so the caller's own
        // texture is returned unchanged.
        if (mOutputFilter == null)
        {
            return outputTexture;
        }

        SelesFramebuffer framebuffer = mOutputFilter.framebufferForOutput();

        if (framebuffer == null)
        {
            return outputTexture;
        }

        return framebuffer.getTexture();
    }

    /**
     * 如果是旋转90度或者270度，需要交换宽高
     *
     * @param imageOrientation
     * @param inputSize
     * @return
     */
    private TuSdkSize transposeSizeForOrientation(ImageOrientation imageOrientation, TuSdkSize inputSize)
    {
        // Swaps width and height when the orientation is transposed. For example, 1080x1920 with a
        // 90 or 270 degree orientation becomes 1920x1080, and a null orientation leaves the size
        // as is.
        TuSdkSize size = TuSdkSize.create(inputSize);

        if (imageOrientation == null)
        {
            return size;
        }

        if (imageOrientation.isTransposed())
        {
            size.width = inputSize.height;
            size.height = inputSize.width;
        }

        return size;
    }

    /**
     * 将deviceOrientation和uiRotation合成为imageOrientation
     *
     * @param deviceOrientation  屏幕的deviceOrientation
     * @param uiRotation UI的旋转角度
     * @return
     */
    private ImageOrientation computeImageOrientation(InterfaceOrientation deviceOrientation, int uiRotation)
    {
        // Looks up the camera rotation from the facing-specific table and maps it to an
        // ImageOrientation. Front cameras always add a horizontal flip, and any other facing falls
        // back to Up. A null device orientation is treated as Portrait, which keeps the table row
        // index valid.
        int cameraRotation = 0;
        boolean flipHorizontal = false;

        if (deviceOrientation == null)
        {
            deviceOrientation = InterfaceOrientation.Portrait;
        }

        if (mCameraFacing == CameraConfigs.CameraFacing.Front)
        {
            cameraRotation = frontRotationTable[deviceOrientation.getDegree() / 90][uiRotation / 90];
            flipHorizontal = true;
        }
        else if (mCameraFacing == CameraConfigs.CameraFacing.Back)
        {
            cameraRotation = backRotationTable[deviceOrientation.getDegree() / 90][uiRotation / 90];
        }
        else
        {
            return ImageOrientation.Up;
        }

        return ImageOrientation.getValue(cameraRotation, flipHorizontal);
    }

    /**
     * 方向翻转
     *
     * @param orientation
     * @return
     */
    private ImageOrientation mirrorOrientation(ImageOrientation orientation)
    {
        // Toggles only the mirrored flag and keeps the rotation, so Right becomes RightMirrored
        // and RightMirrored becomes Right. Null and unlisted values fall back to Up.
        if (orientation == null)
        {
            return ImageOrientation.Up;
        }

        switch (orientation)
        {
            case Up:           return ImageOrientation.UpMirrored;
            case UpMirrored:   return ImageOrientation.Up;
            case Down:         return ImageOrientation.DownMirrored;
            case DownMirrored: return ImageOrientation.Down;
            case Right:        return ImageOrientation.RightMirrored;
            case RightMirrored:return ImageOrientation.Right;
            case Left:         return ImageOrientation.LeftMirrored;
            case LeftMirrored: return ImageOrientation.Left;
            default:           return ImageOrientation.Up;
        }
    }

    /**
     * 创建渲染GLProgram
     *
     */
    private void initProgram()
    {
        // Builds the program once; reset sets it back to null so the next init rebuilds it in the
        // new context.
        if (this.program != null)
            return;

        vertexBuffer = SelesFilter.buildBuffer(quadVertices);
        textureBuffer = SelesFilter.buildBuffer(textureCoordinates);

        // The GL calls are queued with runOnDraw instead of run directly. They are meant to run
        // when pending draw tasks are drained, which processFrame does before each draw, so they
        // execute with the frame's GL context current.
        runOnDraw(new Runnable() {
            @Override
            public void run() {

                final String vertexShaderString = "" +
                        "attribute vec4 position;" +
                        "attribute vec4 inputTextureCoordinate;" +
                        "varying vec2 textureCoordinate;" +
                        "void main()" +
                        "{" +
                        "    gl_Position = position;" +
                        "    textureCoordinate = inputTextureCoordinate.xy;" +
                        "}";

                String fragmentShaderString;
                // External textures from a SurfaceTexture need the OES extension and a
                // samplerExternalOES sampler; a regular texture uses sampler2D. Both shaders just
                // copy the sampled color.
                if (externalTexture)
                {
                    fragmentShaderString = "" +
                            "#extension GL_OES_EGL_image_external : require\n" +
                            "varying highp vec2 textureCoordinate;" +
                            "uniform samplerExternalOES inputImageTexture;" +
                            "void main()" +
                            "{" +
                            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);" +
                            "}";
                }
                else
                {
                    fragmentShaderString = "" +
                            "varying highp vec2 textureCoordinate;" +
                            "uniform sampler2D inputImageTexture;" +
                            "void main()" +
                            "{" +
                            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);" +
                            "}";
                }

                program = SelesContext.program(vertexShaderString, fragmentShaderString);

                // Attribute locations are added before link so they are part of the linked
                // program. A failed link logs the shader logs, clears program and returns, leaving
                // the engine without a draw program.
                if (!program.isInitialized())
                {
                    program.addAttribute("position");
                    program.addAttribute("inputTextureCoordinate");

                    if (!program.link())
                    {
                        TLog.i("Program link log: %s", program.getProgramLog());
                        TLog.i("Fragment shader compile log: %s", program.getFragmentShaderLog());
                        TLog.i("Vertex link log: %s", program.getVertexShaderLog());
                        program = null;
                        TLog.e("Filter shader link failed: %s", getClass());
                        return;
                    }
                }

                positionAttribute = program.attributeIndex("position");
                textureCoordAttribute = program.attributeIndex("inputTextureCoordinate");
                inputTextureUniform = program.uniformIndex("inputImageTexture");

                SelesContext.setActiveShaderProgram(program);
                GLES20.glEnableVertexAttribArray(positionAttribute);
                GLES20.glEnableVertexAttribArray(textureCoordAttribute);
            }
        });
    }

    /**
     *  图片异步处理
     *
     * @param imageData  图片数据
     * @param faceFeatures  图片人脸Marks
     * @param filterWrap  图片处理器
     * @param deviceOrientation  图片方向
     * @param imageOrientation  图片显示方向
     */
    private void processPicture(Bitmap imageData,
                                final FaceAligment[] faceFeatures,
                                final FilterWrap filterWrap,
                                InterfaceOrientation deviceOrientation,
                                ImageOrientation imageOrientation)
    {
        // Both paths end in notifyPictureCompleted, which clears the busy flag. A null wrap or a
        // failed decode therefore still releases the engine and reports a null buffer and size to
        // the delegate.
        if (filterWrap == null || imageData == null)
        {
            notifyPictureCompleted((IntBuffer) null, (TuSdkSize) null);
            return;
        }

        // The face marks were recorded against the preview output size. They are refitted into the
        // picture's own size, transposed for the output rotation, before they are rotated below.
        if (isIsOriginalCaptureOrientation())
        {
            TuSdkSize imageSize = TuSdkSize.create(imageData.getWidth(), imageData.getHeight());
            imageSize = transposeSizeForOrientation(mOutputRotation, imageSize);
            fitFaceMarks(faceFeatures, getOutputImageSize(), imageSize);
        }

        // 将图片的数据转换成PictureResource作为FilterWrap的初始资源，处理完成后获取输出资源
        TuSDKFilterPicture pictureResource = new TuSDKFilterPicture(imageData, false, true);

        if (imageOrientation == null)
        {
            imageOrientation = ImageOrientation.Up;
        }

        // 是否镜像保存图片
        boolean flipHorizontal = false;
        // Mirroring applies only to front-camera captures with the capture-mirror option on. The
        // same flag also flips the face marks, so the marks and the image stay aligned.
        if (mIsOutputCaptureMirrorEnabled && mCameraFacing == CameraConfigs.CameraFacing.Front)
        {
            flipHorizontal = true;
            imageOrientation = mirrorOrientation(imageOrientation);
        }
        pictureResource.setOutputRotation(imageOrientation);

        // 人脸坐标处理
        rotateFaceMarks(faceFeatures, deviceOrientation.getDegree(), flipHorizontal);
        // The face update is queued to run on the picture's GL thread, and only for wraps that
        // accept face positions. mDeviceAngle is read when the task runs, not when it is queued.
        pictureResource.mountAtGLThread(new Runnable() {
            @Override
            public void run() {
                if (filterWrap instanceof SelesParameters.FilterFacePositionInterface)
                {
                    ((SelesParameters.FilterFacePositionInterface)filterWrap).updateFaceFeatures(faceFeatures, mDeviceAngle);
                }
            }
        });

        // The picture becomes the source of the cloned wrap. processImage then renders
        // synchronously, so the output buffer and size read on the next lines belong to this
        // picture.
        filterWrap.addOrgin(pictureResource);
        pictureResource.processImage();

        // 通知图片数据返回
        notifyPictureCompleted(pictureResource.bufferFromCurrentlyProcessedOutput(), pictureResource.outputImageSize());
    }

    /**
     * 通知外部图片数据返回
     *
     * @param buffer  图片数据
     * @param imageSize 图片大小
     */
    private void notifyPictureCompleted(final IntBuffer buffer,
                                        final TuSdkSize imageSize)
    {
        // The busy flag is cleared first, so another capture can start while the delegate is still
        // being notified. Stickers paused in asyncProcessPictureData are resumed here.
        mIsProcessingPictureData = false;
        if (mMediaEffectsManager.getLiveStickerPlayController() != null) {
            mMediaEffectsManager.getLiveStickerPlayController().resumeAllStickers();
        }

        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (getDelegate() != null)
                {
                    getDelegate().onPictureDataCompleted(buffer, imageSize);
                }
            }
        });
    }

    /**
     * 传入原始的RGBA数据，将数据转换成相应的YUV格式数据，覆盖参数yuv
     *
     * @param rgbaValue
     * @param yuvValue
     * @param colorType
     */
    private void convertToYUV(int[] rgbaValue, byte[] yuvValue, ColorFormatType colorType)
    {
        // The conversion uses the offscreen FBO size, not the input image size, so yuvValue must
        // hold width*height*3/2 bytes of that FBO. An unsupported format only logs an error and
        // leaves yuvValue untouched.
        TuSdkSize size = offscreen.sizeOfFBO();

        if (colorType == ColorFormatType.NV21)
        {
            ColorSpaceConvert.rgbaToNv21(rgbaValue, size.width, size.height, yuvValue);
        }
        else if (colorType == ColorFormatType.I420)
        {
            ColorSpaceConvert.rgbaToI420(rgbaValue, size.width, size.height, yuvValue);
        }
        else if (colorType == ColorFormatType.YV12)
        {
            ColorSpaceConvert.rgbaToYv12(rgbaValue, size.width, size.height, yuvValue);
        }
        else
        {
            TLog.e("Unsupported image format");
        }
    }

    /**
     * 人脸数据朝向转换
     *
     * @param faceFeatures  人脸数据
     * @param uiRotation 旋转角度
     * @param flipHorizontal 是否翻转横向
     */
    private void rotateFaceMarks(FaceAligment[] faceFeatures, int uiRotation, boolean flipHorizontal)
    {
        // Returns early for no faces, or when there is neither a rotation nor a flip. A rotation
        // other than 90, 180 or 270 changes nothing except the optional flip.
        if (faceFeatures == null || faceFeatures.length == 0 || (uiRotation <= 0 && !flipHorizontal))
            return;

        // The original coordinates are kept in tmpPoint because point is rewritten in place. The
        // 90 degree branch reads y after x has already been overwritten. For example, (0.2, 0.3)
        // at 90 degrees becomes (0.7, 0.2), and with a flip it becomes (0.3, 0.2).
        PointF tmpPoint = new PointF(0f, 0f);

        for (FaceAligment feature : faceFeatures)
        {
            int n = feature.getMarks().length;

            for (int i = 0; i < n; i++)
            {
                final PointF point = feature.getMarks()[i];

                tmpPoint.x = point.x;
                tmpPoint.y = point.y;

                if (uiRotation == 180) {
                    point.x = 1.f - tmpPoint.x;
                    point.y = 1.f - tmpPoint.y;
                } else if (uiRotation == 90) {
                    point.x = 1.f - tmpPoint.y;
                    point.y = tmpPoint.x;
                } else if (uiRotation == 270) {
                    point.x = tmpPoint.y;
                    point.y = 1.f - tmpPoint.x;
                }

                if (flipHorizontal)
                    point.x = 1.f - point.x;
            }
        }
    }

    /**
     * 将给定的人脸数据根据inputSize转换成outputSize的值
     *
     * @param faceFeatures  人脸数据
     * @param inputSize 人脸所在图片的Size
     * @param outputSize 目标人脸所在图片的Size
     */
    private void fitFaceMarks(FaceAligment[] faceFeatures, TuSdkSize inputSize, TuSdkSize outputSize)
    {
        // Marks are normalized against inputSize. Each one is mapped into the aspect-fit rect of
        // inputSize inside outputSize and renormalized by outputSize. For example, with a rect
        // left of 125 and width 750 in an image 1000 wide, x=0 becomes 0.125 and x=0.5 stays 0.5.
        if (faceFeatures == null || faceFeatures.length == 0)
            return;

        // 获得 原图片在目标图片上对应Rect
        Rect outRect = RectHelper.makeRectWithAspectRatioInsideRect(inputSize, new Rect(0, 0, outputSize.width, outputSize.height));

        for (FaceAligment feature : faceFeatures)
        {
            int n = feature.getMarks().length;

            for (int i = 0; i < n; i++)
            {
                final PointF point = feature.getMarks()[i];
                point.x = (point.x * outRect.width() + outRect.left) / outputSize.width;
                point.y = (point.y * outRect.height() + outRect.top) / outputSize.height;
            }
        }
    }

    /**
     * 根据传入的imageData异步处理图片，处理完成后通过代理返回图片
     *
     * @param imageData 图片数据
     */
    public final void asyncProcessPictureData(byte[] imageData)
    {
        asyncProcessPictureData(imageData, InterfaceOrientation.Portrait, 0);
    }

    /**
     * 根据传入的imageData异步处理图片，处理完成后通过代理返回图片
     *
     * @param imageData 图片数据
     * @param deviceOrientation 手机方向
     */
    public final void asyncProcessPictureData(byte[] imageData, InterfaceOrientation deviceOrientation)
    {
        asyncProcessPictureData(imageData, deviceOrientation, 0);
    }

    /**
     * 根据传入的imageData异步处理图片，处理完成后通过代理返回图片
     *
     * @param imageData  图片数据
     * @param deviceOrientation  手机方向
     * @param uiRotation UI的旋转角度
     */
    public final void asyncProcessPictureData(byte[] imageData, InterfaceOrientation deviceOrientation, int uiRotation)
    {
        // Only multiples of 90 below 360 are accepted, because the value indexes the rotation
        // tables as uiRotation / 90. Any other value throws before a lookup could go out of range.
        if (uiRotation != 0 && uiRotation != 90 && uiRotation != 180 && uiRotation != 270)
        {
            throw new IllegalStateException("Invalid rotation=" + uiRotation);
        }

        asyncProcessPictureData(imageData, deviceOrientation, computeImageOrientation(deviceOrientation, uiRotation));
    }

    /**
     * 根据传入的imageData异步处理图片，处理完成后通过代理返回图片
     *
     * @param imageData  图片数据
     * @param deviceOrientation  手机方向
     * @param imageOrientation  图片方向
     */
    public final void asyncProcessPictureData(final byte[] imageData, InterfaceOrientation deviceOrientation, final ImageOrientation imageOrientation)
    {
        // A capture already in progress, or null data, is ignored silently, and in that case no
        // delegate callback is ever made for this call.
        if (mIsProcessingPictureData || imageData == null)
            return;

        final InterfaceOrientation orientation = deviceOrientation == null ? InterfaceOrientation.Portrait : deviceOrientation;
        // Takes a snapshot of the current face array so later preview frames do not change which
        // faces this picture uses. arraycopy copies only the element references.
        final FaceAligment[] faceFeatures = new FaceAligment[getFaceFeatures() != null ? getFaceFeatures().length : 0];
        if (getFaceFeatures() != null)
        {
            System.arraycopy(getFaceFeatures(), 0, faceFeatures, 0, faceFeatures.length);
        }

        // Set before any work starts, and cleared only in notifyPictureCompleted, so at most one
        // picture is processed at a time.
        mIsProcessingPictureData = true;

        // 图片处理期间暂停贴纸
        if (mMediaEffectsManager.getLiveStickerPlayController() != null) {
            mMediaEffectsManager.getLiveStickerPlayController().pauseAllStickers();
        }

        // 为了保证后续逻辑在子线程中执行
        ThreadHelper.runThread(new Runnable() {
            @Override
            public void run() {
                // 每次都clone新的FilterWrap
                final FilterWrap wrap = mFilterWrap.clone();
                wrap.processImage();
                final Bitmap bitmap = BitmapHelper.imageDecode(imageData, true);

                ThreadHelper.runThread(new Runnable() {
                    @Override
                    public void run() {
                        processPicture(bitmap, faceFeatures, wrap, orientation, imageOrientation);

                        // 处理完成后wrap注销
                        wrap.destroy();
                    }
                });
            }
        });
    }

    /**
     * 上下文
     *
     * @return 上下文
     */
    public Context getContext()
    {
        return context;
    }

    /**
     *  获取Filter回调代理
     *
     * @return 代理
     */
    public TuSDKFilterEngineDelegate getDelegate()
    {
        return delegate;
    }

    /**
     * 获取滤镜当前的拍照方向
     *
     * @param deviceOrientation 当前手机设备的方向
     * @return ExifOrientation
     */
    public int getExifOrientation(InterfaceOrientation deviceOrientation)
    {
        int exifOrientation;

        // The code maps portrait to 1 or 2, LandscapeLeft to 8 or 7, and LandscapeRight to 6 or 5.
        // Every other orientation gives 3 or 4, and the higher value of each pair is used when the
        // orientation is transposed.
        if (deviceOrientation == InterfaceOrientation.Portrait)
        {
            exifOrientation = deviceOrientation.isTransposed() ? 2 : 1;
        }
        else
        if (deviceOrientation == InterfaceOrientation.LandscapeLeft)
        {
            exifOrientation = deviceOrientation.isTransposed() ? 7 : 8;
        }
        else
        if (deviceOrientation == InterfaceOrientation.LandscapeRight)
        {
            exifOrientation = deviceOrientation.isTransposed() ? 5 : 6;
        }
        else
        {
            exifOrientation = deviceOrientation.isTransposed() ? 4 : 3;
        }

        return exifOrientation;
    }

    @Override
    protected TuSdkSize getTargetInputImageSize()
    {
        // When a coordinate builder reports an output size, that size becomes the target input
        // size; otherwise the inherited value is used.
        if (mCordinateBuilder == null || mCordinateBuilder.outputSize() == null)
        {
            return super.getTargetInputImageSize();
        }

        return mCordinateBuilder.outputSize();
    }

    @Override
    protected void init()
    {
        // With an external EGL context the caller already owns one. Otherwise a Seles context is
        // created around the EGL context current on this thread. Either way, the current Seles
        // context is saved so reset can destroy it.
        if (!useExternalEglContext)
        {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            SelesContext.createEGLContext(egl.eglGetCurrentContext());
        }

        mCurrentEGLContext = SelesContext.currentEGLContext();
        initProgram();

        // The offscreen YUV node is created only when YUV output was enabled before init. It is
        // attached as a terminal node after super.init, once the filter chain exists.
        if (outputYUVEnabled && offscreen == null)
        {
            offscreen = new SelesOffscreen();
            offscreen.setDelegate(offscreenDelegate);
            offscreen.setInputRotation(this.outputYUVOrientation, 0);
            offscreen.startWork();
        }

        super.init();
        willAddSelesSurfaceTextureOutput();
    }

    @Override
    protected void onDestroy()
    {
        reset();
    }

    @Override
    public void onFilterChanged(final FilterWrap filterWrap)
    {
        super.onFilterChanged(filterWrap);

        if (getDelegate() != null && mFilterWrap != null)
        {
            ThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    getDelegate().onFilterChanged(filterWrap);
                }
            });
        }
    }

    /**
     * Only stored here. processFrame uses these values to restore the viewport after rendering, so
     * they must be set before the first frame.
     */
    public final void onSurfaceChanged(int width, int height)
    {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    public final void onSurfaceCreated()
    {
        // Clears any program, offscreen node and context left from a previous surface before
        // building new ones for this surface.
        reset();
        init();
    }

    public final void onSurfaceDestroy()
    {
        reset();
    }

    protected void process2DTexture()
    {
        // Draws the 2D input into the engine's framebuffer on texture unit 2; the sampler uniform
        // is set to the same unit index.
        SelesContext.setActiveShaderProgram(program);
        activateFramebuffer();

        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture);
        GLES20.glUniform1i(inputTextureUniform, 2);
        GLES20.glEnableVertexAttribArray(positionAttribute);
        GLES20.glEnableVertexAttribArray(textureCoordAttribute);

        // If a coordinate builder is set, it rewrites the quad and texture coordinates each frame
        // from the input size and orientation, for example to crop or rotate. Without one, the
        // full-screen quad is used as built.
        if (mCordinateBuilder != null)
        {
            mCordinateBuilder.calculate(mInputTextureSize, mInputImageOrientation, vertexBuffer, textureBuffer);
        }

        GLES20.glVertexAttribPointer(positionAttribute, 2, GLES20.GL_FLOAT, false, 0 , vertexBuffer);
        GLES20.glVertexAttribPointer(textureCoordAttribute, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,0);
    }

    public int processFrame(int inputFrameTex, int width, int height)
    {
        return processFrame(inputFrameTex, width, height, System.nanoTime());
    }

    public int processFrame(int inputFrameTex, int width, int height, long timestampNs)
    {
        // A zero or negative size cannot be rendered, so the input texture is passed back
        // untouched.
        if (width < 1 || height < 1)
        {
            return inputFrameTex;
        }

        // Resizing goes through setInputImageSize only when the size changes, which also
        // reallocates the YUV pool. For example, a change from 1280x720 to 1920x1080 replaces all
        // three buffers.
        if (!this.mInputTextureSize.isSize() || this.mInputTextureSize.width != width || this.mInputTextureSize.height != height)
        {
            setInputImageSize(new TuSdkSize(width, height));
        }

        // The texture id must be stored before the draw step because both draw paths bind
        // inputTexture.
        inputTexture = inputFrameTex;

        // Queued setup runs here, including the program creation from initProgram, before the
        // first draw uses the program.
        runPendingOnDrawTasks();

        if (externalTexture)
        {
            processVideoSampleBufferOES();
        }
        else
        {
            process2DTexture();
        }

        updateEffectTimeLine(timestampNs, this);
        updateTargetsForVideoCameraUsingCacheTexture(timestampNs);

        int ret = resolveOutputTexture(inputFrameTex);

        // Rebinds the default framebuffer and the surface viewport, so the caller's own drawing
        // after this call targets the screen and not the engine's framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        runPendingOnDrawEndTasks();

        return ret;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    protected void processVideoSampleBufferOES()
    {
        // Same as process2DTexture, but binds the input to the external OES target. This matches
        // the samplerExternalOES shader chosen when externalTexture is true.
        SelesContext.setActiveShaderProgram(program);
        activateFramebuffer();
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, inputTexture);

        GLES20.glUniform1i(inputTextureUniform, 2);
        GLES20.glEnableVertexAttribArray(positionAttribute);
        GLES20.glEnableVertexAttribArray(textureCoordAttribute);

        if (mCordinateBuilder != null)
        {
            mCordinateBuilder.calculate(mInputTextureSize, mInputImageOrientation, vertexBuffer, textureBuffer);
        }

        GLES20.glVertexAttribPointer(positionAttribute, 2, GLES20.GL_FLOAT, false, 0 , vertexBuffer);
        GLES20.glVertexAttribPointer(textureCoordAttribute, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,0);
    }

    @Override
    public void removeAllTargets()
    {
        super.removeAllTargets();
    }

    @Override
    protected void reset()
    {
        // The pool is dropped so it can be rebuilt at the next size change. The program and
        // offscreen node are released before super.reset, and the saved EGL context is destroyed
        // last.
        yuvBufferPool = null;
        latestYUVBuffer = null;

        if (program != null)
        {
            program.destory();
            program = null;
        }

        if (offscreen != null)
        {
            // The delegate is detached before stopping, so no more frames are converted into
            // buffers that have just been cleared.
            offscreen.setDelegate(null);
            offscreen.stopWork();
            offscreen.destroy();
            offscreen = null;
        }

        removeAllMediaEffects();
        super.reset();
        SelesContext.destroyContext(mCurrentEGLContext);
    }

    public void setCordinateBuilder(SelesVerticeCoordinateCorpBuilder cordinateBuilder)
    {
        mCordinateBuilder = cordinateBuilder;
    }

    /**
     *  设置Filter回调代理
     *
     * @param delegate 代理
     */
    public void setDelegate(TuSDKFilterEngineDelegate delegate)
    {
        this.delegate = delegate;
    }

    /**
     * Read only in init, so it must be set before onSurfaceCreated to have any effect.
     */
    public void setEnableOutputYUVData(boolean enable)
    {
        this.outputYUVEnabled = enable;
    }

    @Override
    public void setInputImageSize(TuSdkSize inputImageSize)
    {
        // The flag is computed before super.setInputImageSize updates mInputTextureSize; comparing
        // afterwards would always find the sizes equal.
        boolean needChangeTargetInputImage = inputImageSize != null && !inputImageSize.equals(this.mInputTextureSize);

        super.setInputImageSize(inputImageSize);

        if (needChangeTargetInputImage)
        {
            // Three equal buffers let the offscreen callback write one while another is published
            // as latest. For example, 1280x720 gives 1280*720*3/2 = 1382400 bytes each.
            synchronized (bufferLock)
            {
                yuvBufferPool = null;
                latestYUVBuffer = null;
                List<ByteBuffer> bufferList = new ArrayList<ByteBuffer>(3);
                // I420和NV21数据大小都是宽*高*3/2
                int size = inputImageSize.width * inputImageSize.height * 3 / 2;
                for (int i = 0;i < 3;i++)
                {
                    bufferList.add(ByteBuffer.allocate(size));
                }
                yuvBufferPool = bufferList;
            }
        }
    }

    public void setOutputYUVFormat(ColorFormatType format)
    {
        this.outputYUVFormat = format;
    }

    public void setOutputYUVOrientation(ImageOrientation orientation)
    {
        this.outputYUVOrientation = orientation;
    }

    /**
     * 动态获取YUV数据
     *
     * @param buffer  数据
     */
    public void snatchFrame(byte[] buffer)
    {
        // Only the reference is read under the lock. The copy is made outside the lock from
        // whichever buffer was latest at that moment.
        ByteBuffer latestYUVBuffer = null;
        synchronized (bufferLock)
        {
            latestYUVBuffer = this.latestYUVBuffer;
        }

        if (this.offscreen != null && latestYUVBuffer != null)
        {
            // The copy happens only if the caller's array is exactly the buffer's size; otherwise
            // the array is left unchanged. The offscreen input rotation is refreshed on each
            // successful call, so a new setOutputYUVOrientation value is applied from then on.
            if (buffer.length == latestYUVBuffer.capacity())
            {
                this.offscreen.setInputRotation(outputYUVOrientation, 0);
                latestYUVBuffer.position(0);
                latestYUVBuffer.get(buffer);
            }
        }
    }

    /**
     * 截屏
     */
    public final void takeShot()
    {
        if (mFilterWrap == null)
        {
            return;
        }

        // if the last filter is a group filter, capture from its terminal filter
        final SelesFilter terminalFilter = (SelesFilter) (mFilterWrap.getLastFilter() instanceof SelesFilterGroup ? ((SelesFilterGroup)mFilterWrap.getLastFilter()).getTerminalFilter() : mFilterWrap.getLastFilter());

        if (terminalFilter == null)
            return;

        // The capture is armed through runOnDraw, so it is set up before the next processed frame.
        // The delegate then receives that frame.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                terminalFilter.useNextFrameForImageCapture();
                terminalFilter.setFrameProcessingDelegate(frameProcessingDelegate);
            }
        });
    }

    /**
     * 更新输出方向
     */
    @Override
    protected void updateOutputFilterOutputOrientation()
    {
        if (mOutputFilter == null)
        {
            return;
        }

        (mIsOutputOriginalImageOrientation ? mOutputFilter : mOutputFilter).setOutputOrientation(mIsOutputOriginalImageOrientation ? ImageOrientation.DownMirrored : mOutputImageOrientation);
    }

    protected void willAddSelesSurfaceTextureOutput()
    {
        // Adds the offscreen node at the end of the chain so each rendered frame also reaches
        // onFrameRendered. It relies on mFilterWrap already existing when init calls it.
        if (this.offscreen != null)
        {
            mFilterWrap.addTerminalNode(this.offscreen);
        }
    }

    /**
     * Takes the first buffer from the pool, fills it with converted YUV, publishes it as latest,
     * and returns the previously latest buffer to the pool. This keeps three buffers cycling. A
     * null render or an empty or cleared pool skips the frame, and the method returns true in
     * every case.
     */
    private SelesOffscreen.SelesOffscreenDelegate offscreenDelegate = new SelesOffscreen.SelesOffscreenDelegate() {
        @Override
        public boolean onFrameRendered(SelesOffscreen offscreen) {
            IntBuffer buffer = offscreen.renderBuffer();
            List<ByteBuffer> bufferList = null;
            ByteBuffer soonestYUVBuffer = null;
            synchronized (bufferLock)
            {
                soonestYUVBuffer = latestYUVBuffer;
                bufferList = yuvBufferPool;
            }

            if (buffer == null || bufferList == null || bufferList.size() < 1)
                return true;

            ByteBuffer currentYUVBuffer = bufferList.remove(0);
            currentYUVBuffer.position(0);

            byte[] yuv = currentYUVBuffer.array();
            convertToYUV(buffer.array(), yuv, outputYUVFormat);

            synchronized (bufferLock)
            {
                latestYUVBuffer = currentYUVBuffer;

                // return the previous buffer to the pool
                if (soonestYUVBuffer != null)
                {
                    bufferList.add(soonestYUVBuffer);
                }
            }

            return true;
        }
    };

    /**
     * Fires for one captured frame. It reads the bitmap, unregisters itself so later frames do not
     * trigger more screenshots, and passes the bitmap to the engine delegate through
     * ThreadHelper.post.
     */
    private SelesFilter.FrameProcessingDelegate frameProcessingDelegate = new SelesFilter.FrameProcessingDelegate() {
        @Override
        public void onFrameCompletion(SelesFilter filter, long frameTime) {
            final Bitmap screenshot = filter.imageFromCurrentlyProcessedOutput();
            // 截图结束后，将Filter的Delegate设置为null
            filter.setFrameProcessingDelegate(null);

            ThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    if (getDelegate() != null)
                        getDelegate().onPreviewScreenShot(screenshot);
                }
            });
        }
    };
}
