// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.type.ColorFormatType): YUV colour formats.
package org.lasque.tusdk.core.type;

public enum ColorFormatType {
    NV21, I420, YV12
}
