// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.struct.TuSdkSize): a width and height.
package org.lasque.tusdk.core.struct;

public class TuSdkSize {
    public int width;
    public int height;

    public TuSdkSize() {
    }

    public TuSdkSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static TuSdkSize create(int width, int height) {
        return new TuSdkSize(width, height);
    }

    public static TuSdkSize create(TuSdkSize size) {
        return size == null ? new TuSdkSize() : new TuSdkSize(size.width, size.height);
    }

    public boolean isSize() {
        return width > 0 && height > 0;
    }

    public int maxSide() {
        return Math.max(width, height);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TuSdkSize && ((TuSdkSize) o).width == width && ((TuSdkSize) o).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
