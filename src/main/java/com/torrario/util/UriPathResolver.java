/*
 * Resolves a content Uri to a file path by reading the media store's data column. getRealPath
 * first tries the document lookup where ApiLevel allows it, and if that throws
 * IllegalArgumentException it queries the Uri directly, through a CursorLoader where supported or
 * else the ContentResolver. Each lookup takes the first row. With no matching row the document
 * lookup gives an empty string and the other two give null.
 */
package com.torrario.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriPathResolver {

    @SuppressLint("NewApi")
    public static String getPathFromDocument(Context context, Uri uri) {
        // Document IDs are split at the colon and the part after it is used. An ID without a colon
        // is used whole.
        String wholeID = DocumentsContract.getDocumentId(uri);
        if (!"com.android.providers.media.documents".equals(uri.getAuthority())) {
            // Only the media provider's ids are rows of its tables; the lookups below take others.
            throw new IllegalArgumentException("Not a media document: " + uri);
        }

        // For image:42 the id is 42 and the type is image.
        String id = wholeID.substring(wholeID.indexOf(':') + 1);
        // The part before the colon names the table: image, video or audio.
        String type = wholeID.substring(0, Math.max(wholeID.indexOf(':'), 0));
        // Any type other than video or audio, an empty one included, uses the images table;
        // Math.max keeps substring from getting -1 when there is no colon.
        Uri table = "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // The images DATA and _ID names are the shared media column names, so they also work
        // against the video and audio tables.
        String[] column = {MediaStore.Images.Media.DATA};
        String sel = MediaStore.Images.Media._ID + "=?";

        Cursor cursor = context.getContentResolver().
                query(table,
                        column, sel, new String[]{id}, null);
        // With no matching row the path stays an empty string.
        String filePath = "";
        int columnIndex = cursor.getColumnIndex(column[0]);
        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

    @SuppressLint("NewApi")
    public static String getPathFromLoader(Context context, Uri contentUri){
        String result = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader cursorLoader = new CursorLoader(context, contentUri, proj, null, null, null);
        // loadInBackground runs the query on the calling thread, so the caller waits until it
        // returns.
        Cursor cursor = cursorLoader.loadInBackground();
        if(cursor!=null){
            try {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no
                // data column; the finally block still closes the cursor.
                int column_index =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    result = cursor.getString(column_index);
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    public static String getPathFromContentResolver(Context context, Uri contentUri){
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.moveToFirst() ? cursor.getString(column_index) : null;
        } finally {
            cursor.close();
        }
    }

    public static String getRealPath(Context context, Uri uri){
        // The document lookup throws IllegalArgumentException both for non-document URIs and for
        // other providers' documents; either way the catch lets the direct query below handle the
        // Uri.
        if (ApiLevel.supportsDocumentsContract()){
            try {
                return getPathFromDocument(context, uri);
            } catch (IllegalArgumentException e) {
                // Not a document URI: the lookups below take it.
            }
        }
        if (ApiLevel.supportsCursorLoader()){
            return getPathFromLoader(context, uri);
        } else {
            return getPathFromContentResolver(context, uri);
        }
    }

}
