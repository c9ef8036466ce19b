// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.face.FaceAligment): the face marks found on a frame.
package org.lasque.tusdk.core.face;

import android.graphics.PointF;

public class FaceAligment {
    private PointF[] marks = new PointF[0];

    public PointF[] getMarks() {
        return marks;
    }
}
