/*
 * Orders files by last-modified time, oldest first.
 */
package com.solnonor.enterprise.stylist.ui.vedio.common;

import java.io.File;
import java.util.Comparator;

/**
 * 按文件上次修改时间排序（先修改的在前）
 */
public class CompareByLastModified implements Comparator<File> {

    @Override
    public int compare(File f1, File f2) {
        // Long.compare avoids the overflow that subtracting two long timestamps and casting to int
        // could cause; a missing file reports 0 and so sorts first.
        return Long.compare(f1.lastModified(), f2.lastModified());
    }
}
