/*
 * Builds the ffmpeg argument array that re-encodes a video to H.264 at 1500k with AAC audio. It
 * can also set a frame size, and it ends with the output path.
 */
package com.solnonor.enterprise.stylist.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 生成 ffmpeg 的命令
 */
public class FFmpegCommand {

    /**
     * 压缩视频的命令：h264，码率1.5M，分辨率减半（resolution 形如 "720*1280" 或 "720x1280"），
     * 竖屏（portrait）时宽高对调
     */
    public static String[] getCompressCommand(String inputPath, String outputPath, String resolution, String orientation) {
        List<String> cmd = new ArrayList<>(Arrays.asList("-y", "-i", inputPath,
                "-c:v", "libx264", "-preset", "ultrafast", "-b:v", "1500k", "-c:a", "aac"));
        if (resolution != null) {
            // Splits on either x or *. A string that does not give exactly two parts adds no -s
            // option, and a non-numeric part throws NumberFormatException.
            String[] size = resolution.split("[x*]");
            if (size.length == 2) {
                // Dividing by 4 and then multiplying by 2 halves the size and rounds it down to an
                // even number: 720 gives 360, and 1081 gives 540.
                int width = Integer.parseInt(size[0].trim()) / 4 * 2;
                int height = Integer.parseInt(size[1].trim()) / 4 * 2;
                // Example: "1280x720" in portrait gives 640x360, which is swapped to 360x640.
                if ("portrait".equals(orientation) && width > height) {
                    int temp = width;
                    width = height;
                    height = temp;
                }
                cmd.add("-s");
                cmd.add(width + "x" + height);
            }
        }
        cmd.add(outputPath);
        return cmd.toArray(new String[0]);
    }
}
