/*
 * Answers media-store queries from a static list of picture paths: a query whose URI path contains
 * "images" gets one row per listed path, and any other query gets an empty cursor with the
 * requested columns. Each row is filled column by column from the caller's projection, reading
 * name, size and time from the file on disk. The list is static, so whatever callers put in
 * PICTURES stays for later queries. Writes change nothing: insert returns null, update returns 0,
 * delete reports 1.
 */
package com.solnonor.enterprise.stylist.ui.publish;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The phone's media store as the album screens read it: the pictures listed here, no videos. */
public class PhoneMedia extends ContentProvider {
    /**
     * Static and mutable, so entries stay until removed; its order is the row order of every image
     * query.
     */
    public static final List<String> PICTURES = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The cursor has exactly the caller's projection columns, so each row below is built index
        // by index against it.
        MatrixCursor cursor = new MatrixCursor(projection);
        // A URI without "images" in its path, such as a video query, returns the empty cursor, so
        // videos are never listed.
        if (!uri.getPath().contains("images")) {
            return cursor;
        }
        for (String path : PICTURES) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.MediaColumns.DATA:
                        row[i] = path;
                        break;
                    case MediaStore.MediaColumns.DISPLAY_NAME:
                        row[i] = new File(path).getName();
                        break;
                    case MediaStore.MediaColumns.MIME_TYPE:
                        // Every row claims PNG, whatever the file's extension.
                        row[i] = "image/png";
                        break;
                    case MediaStore.MediaColumns.SIZE:
                        // File.length() returns 0 for a missing file, so the size is 0 rather than
                        // an error.
                        row[i] = new File(path).length();
                        break;
                    default:
                        // Every other column, such as a date column, gets the modification time in
                        // seconds; a missing file gives 0.
                        row[i] = new File(path).lastModified() / 1000;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
