/*
 * Builds CursorLoaders that query MediaStore for local media on a background thread. newInstance
 * lists individual MP4 videos over 1024 bytes, newest modified first. newInstanceVideoPicture
 * groups images and MP4 videos by folder bucket, returning each bucket's name, a file path and a
 * count, ordered by date taken. newInstanceVideoPicture2 uses the same grouped filter with the
 * video columns instead. Callers pass the content URI, and the grouped queries filter on
 * media_type, which rows of the Files table in QUERY_URI_VIDEO_PICTURE carry.
 */
package com.solnonor.enterprise.stylist.ui.vedio.publishvideo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

/**
 * loader
 */

public class AlbumLoader extends CursorLoader {
    /**
     * Alias given to COUNT(*) in PROJECTION, public so callers can find the per-bucket count
     * column by name.
     */
    public static final String COLUMN_COUNT = "count";
    private static final String BUCKET_ORDER_BY = "date_modified DESC";
    private static final String BUCKET_ORDER_BY_VIDEO_PICTURE = "datetaken DESC";
    private static final Uri QUERY_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    public static final Uri QUERY_URI_VIDEO_PICTURE = MediaStore.Files.getContentUri("external");
    private static final String[] VIDEO_PROJECTION = new String[]{
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DURATION,//时长
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DISPLAY_NAME,//名称

    };

    private static final String[] PROJECTION = new String[]{
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            "COUNT(*) AS " + COLUMN_COUNT,
    };

    /**
     * The single ? is bound to "video/mp4" from SELECTION_ARGS_VIDEO, and files of 1024 bytes or
     * less are left out.
     */
    private static final String SELECTION =
            MediaStore.Video.Media.SIZE + "> 1024" +
                    " AND " +
                    MediaStore.Video.Media.MIME_TYPE + "=?";
    // The unbalanced closing parenthesis closes the WHERE wrapper so that GROUP BY can be appended
    private static final String SELECTION_VIDEO_PICTURE =
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)"
                    + " AND ("
                    + "(" + MediaStore.Video.Media.SIZE + "> 0  AND " + MediaStore.Files.FileColumns.MEDIA_TYPE + " = '" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + "'" + ")" +
                    " OR (" + MediaStore.Video.Media.SIZE + "> 1024  AND " + MediaStore.Files.FileColumns.MIME_TYPE + " = '" + "video/mp4" + "' ))) GROUP BY (" + MediaStore.MediaColumns.BUCKET_ID;

    private static final String[] SELECTION_ARGS_VIDEO = new String[]{
            "video/mp4"
    };
    /**
     * These fill the two media_type placeholders in order. Within the filter, an image passes with
     * any size above 0, while a video must also be video/mp4 and larger than 1024 bytes.
     */
    private static final String[] SELECTION_ARGS_VIDEO_PICTURE = new String[]{
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
    };

    public static CursorLoader newInstance(Context context, Uri uri) {
        return new AlbumLoader(
                context,
                uri,
                VIDEO_PROJECTION,
                SELECTION,
                SELECTION_ARGS_VIDEO,
                BUCKET_ORDER_BY);
    }

    public static CursorLoader newInstanceVideoPicture(Context context, Uri uri) {
        return new AlbumLoader(
                context,
                uri,
                PROJECTION,
                SELECTION_VIDEO_PICTURE,
                SELECTION_ARGS_VIDEO_PICTURE,
                BUCKET_ORDER_BY_VIDEO_PICTURE);
    }

    /**
     * Same grouped filter and ordering as newInstanceVideoPicture, but it selects DATA, DURATION,
     * SIZE and DISPLAY_NAME. Each bucket therefore yields one row of those columns and no count.
     */
    public static CursorLoader newInstanceVideoPicture2(Context context, Uri uri) {
        return new AlbumLoader(
                context,
                uri,
                VIDEO_PROJECTION,
                SELECTION_VIDEO_PICTURE,
                SELECTION_ARGS_VIDEO_PICTURE,
                BUCKET_ORDER_BY_VIDEO_PICTURE);
    }

    private AlbumLoader(Context context, Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Delegates unchanged to CursorLoader, which runs the query off the main thread.
     */
    @Override
    public Cursor loadInBackground() {
        return super.loadInBackground();
    }
}
