// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.utils.image.ImageOrientation): an image orientation: a rotation and whether it is mirrored.
package org.lasque.tusdk.core.utils.image;

public enum ImageOrientation {
    Up(0, false), Down(180, false), Left(270, false), Right(90, false),
    UpMirrored(0, true), DownMirrored(180, true), LeftMirrored(270, true), RightMirrored(90, true);

    private final int degree;
    private final boolean mirrored;

    ImageOrientation(int degree, boolean mirrored) {
        this.degree = degree;
        this.mirrored = mirrored;
    }

    public int getDegree() {
        return degree;
    }

    public boolean isTransposed() {
        return degree == 90 || degree == 270;
    }

    public static ImageOrientation getValue(int degree, boolean mirrored) {
        int d = ((degree % 360) + 360) % 360;
        for (ImageOrientation o : values()) {
            if (o.degree == d && o.mirrored == mirrored) return o;
        }
        return Up;
    }
}
