/*
 * Builds a two-line preview of a text for a TextView, cutting the second visual line and appending
 * "...更多" when the text runs past it. Widths are measured character by character with the view's
 * Paint, against the screen width minus the view's horizontal padding. Source lines wider than
 * that are wrapped by counting visual lines. A string comes back only when a cut was made; text
 * that is empty after trimming newlines, or that runs out before a cut, gives null.
 */
package com.solnonor.enterprise.common.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

public class TextMoreUtils {
    /**
     * @param context 上下文
     */
    public static String autoSplitTextFirst(Context context, TextView tv, String textStr) {
        final String ex = "更多";
        Paint tvPaint = tv.getPaint();
        // Uses the full display width, not the view's measured width, so the preview matches a
        // view as wide as the screen.
        float tvWidth = DisplayUtil.getWindowDisplayWidth(context) - tv.getPaddingLeft() - tv.getPaddingRight();
        // 开始处理
        while (textStr.startsWith("\n")) {
            // 先将换行移除
            textStr = textStr.replaceFirst("\n", "");
        }

        // Leading and trailing newlines are dropped so that blank edge lines do not use up either
        // of the two preview lines.
        while (textStr.endsWith("\n")) {
            // 先将换行移除
            textStr = textStr.substring(0, textStr.length() - 1);
        }
        if (TextUtils.isEmpty(textStr)) return null;

        float lineWidth = 0;
        // Carriage returns are removed so that CRLF line endings split into the same lines as
        // plain newlines.
        String[] split = textStr.replaceAll("\r", "").split("\n");
        StringBuilder stringBuilder = new StringBuilder();
        // This is the width reserved for the suffix. The cut is considered once the second line
        // reaches tvWidth minus 1.5 times this: with tvWidth 1000 and exWidth 100 that is at 850
        // px, leaving room for the suffix.
        float exWidth = tvPaint.measureText("..." + ex);
        // lineCount counts the visual lines already filled; lineCount 1 means the current
        // characters go on the second line, where the cut is decided.
        for (int index = 0, lineCount = 0; index < split.length; index++) {
            String txt = split[index];
            float textLineWidth = tvPaint.measureText(txt);
            if (textLineWidth <= tvWidth) {
                // 一行以内的内容
                if (lineCount == 1) {
                    // Trailing newlines were stripped, so an empty second line always has text
                    // after it, and the suffix is appended at once.
                    if (TextUtils.isEmpty(txt)) {
                        stringBuilder.append("..." + ex);
                        return stringBuilder.toString();
                    }
                    // 到第二行时判断更多长度
                    for (int i = 0; i != txt.length(); i++) {
                        char ch = txt.charAt(i);
                        lineWidth += tvPaint.measureText(String.valueOf(ch));

                        if (lineCount == 1 && lineWidth >= tvWidth - exWidth * 1.5) {
                            float subStrWidth = tvPaint.measureText(txt.substring(i));
                            // Cuts here if the text has more than one source line, or if the rest
                            // of this line from the current character on is wider than the space
                            // left. Otherwise it keeps adding characters.
                            if (split.length + lineCount > 2 || subStrWidth > tvWidth - lineWidth + tvPaint.measureText(String.valueOf(ch))) {
                                //当前行可以完全放的下才不显示更多
                                stringBuilder.append("..." + ex);
                                return stringBuilder.toString();
                            } else {
                                stringBuilder.append(ch);
                            }
                        } else {
                            // Reaching the last character of the second line while a later source
                            // line exists also ends the preview, with the suffix right after that
                            // character.
                            if (lineCount == 1 && split.length + lineCount > index + 2 && i == txt.length() - 1) {
                                stringBuilder.append(ch).append("..." + ex);
                                return stringBuilder.toString();
                            }
                            stringBuilder.append(ch);
                        }
                    }
                } else {
                    // The first visual line is copied whole when it fits.
                    stringBuilder.append(txt);
                }
                stringBuilder.append("\n");
                lineCount++;
                lineWidth = 0;
            } else {
                // 超出一行宽度时按字符换行计数
                for (int i = 0; i != txt.length(); i++) {
                    char ch = txt.charAt(i);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));

                    if (lineWidth <= tvWidth) {
                        // These are the same cut rules as for a fitting line, applied while the
                        // wrapped text is on its second visual line.
                        if (lineCount == 1 && lineWidth >= tvWidth - exWidth * 1.5) {
                            float subStrWidth = tvPaint.measureText(txt.substring(i));
                            if (split.length + lineCount > 2 || subStrWidth > tvWidth - lineWidth + tvPaint.measureText(String.valueOf(ch))) {
                                stringBuilder.append("..." + ex);
                                return stringBuilder.toString();
                            } else {
                                stringBuilder.append(ch);
                            }
                        } else {
                            if (lineCount == 1 && split.length + lineCount > index + 2 && i == txt.length() - 1) {
                                stringBuilder.append(ch).append("..." + ex);
                                return stringBuilder.toString();
                            }
                            stringBuilder.append(ch);
                        }
                    } else {
                        // Once the accumulated width passes tvWidth, i-- replays the same
                        // character as the start of the next visual line.
                        i--;
                        lineCount++;
                        lineWidth = 0;
                    }
                }
                stringBuilder.append("\n");
            }
        }
        // 删除最后一个回车
        if (!textStr.endsWith("\n")) stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return null;
    }
}
