// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.secret.ColorSpaceConvert): RGBA to YUV conversion.
package org.lasque.tusdk.core.secret;

/**
 * The conversion runs in plain Java in this stub, with the integer BT.601 formulas, red read from
 * the low byte, and each 2x2 block's chroma taken from its top-left pixel.
 */
public class ColorSpaceConvert {
    public static void rgbaToNv21(int[] rgba, int width, int height, byte[] out) {
        convert(rgba, width, height, out, true, false);
    }

    public static void rgbaToI420(int[] rgba, int width, int height, byte[] out) {
        convert(rgba, width, height, out, false, false);
    }

    public static void rgbaToYv12(int[] rgba, int width, int height, byte[] out) {
        convert(rgba, width, height, out, false, true);
    }

    private static void convert(int[] rgba, int width, int height, byte[] out, boolean interleaved, boolean vFirst) {
        int frame = width * height;
        int quarter = frame / 4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = rgba[y * width + x];
                int r = c & 0xff, g = (c >> 8) & 0xff, b = (c >> 16) & 0xff;
                out[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((y & 1) == 0 && (x & 1) == 0) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    int i = (y / 2) * (width / 2) + x / 2;
                    if (interleaved) {
                        out[frame + 2 * i] = (byte) v;
                        out[frame + 2 * i + 1] = (byte) u;
                    } else {
                        out[frame + (vFirst ? quarter : 0) + i] = (byte) u;
                        out[frame + (vFirst ? 0 : quarter) + i] = (byte) v;
                    }
                }
            }
        }
    }
}
