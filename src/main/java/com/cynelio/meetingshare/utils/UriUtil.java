/*
 * Turns a picture's Uri (as the gallery hands it back) into its file path.
 */
package com.cynelio.meetingshare.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtil {

    /** The file path of a file:// Uri or of a content:// Uri of the media store; null when none is known. */
    public static String getPicturePathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
        } catch (RuntimeException ignored) {
            // not a media store Uri
        }
        return null;
    }
}
