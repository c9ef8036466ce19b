// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.utils.hardware.InterfaceOrientation): the device orientation.
package org.lasque.tusdk.core.utils.hardware;

public enum InterfaceOrientation {
    Portrait(0), LandscapeRight(90), PortraitUpsideDown(180), LandscapeLeft(270);

    private final int degree;

    InterfaceOrientation(int degree) {
        this.degree = degree;
    }

    public int getDegree() {
        return degree;
    }

    public boolean isTransposed() {
        return degree == 90 || degree == 270;
    }
}
