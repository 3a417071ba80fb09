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
        // Document IDs are split at the colon and the second part is used. An ID without a colon
        // throws ArrayIndexOutOfBoundsException.
        String wholeID = DocumentsContract.getDocumentId(uri);

        String id = wholeID.split(":")[1];

        String[] column = {MediaStore.Images.Media.DATA};
        String sel = MediaStore.Images.Media._ID + "=?";

        // Always queries external images, whatever provider the URI came from.
        Cursor cursor = context.getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        column, sel, new String[]{id}, null);
        // Stays empty rather than null when no row matches.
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
        // Stays null when the loader yields no cursor.
        String result = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader cursorLoader = new CursorLoader(context, contentUri, proj, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();
        if(cursor!=null){
            int column_index =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
        }
        return result;
    }

    /**
     * Reads the DATA column from the first row of a direct query on the URI.
     */
    public static String getPathFromContentResolver(Context context, Uri contentUri){
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);

        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Tries the documents path first, then CursorLoader, then a direct query. On no match the
     * first returns an empty string, and the loader path returns null when it gets no cursor.
     */
    public static String getRealPath(Context context, Uri uri){
        if (ApiLevel.supportsDocumentsContract()){
            return getPathFromDocument(context, uri);
        } else if (ApiLevel.supportsCursorLoader()){
            return getPathFromLoader(context, uri);
        } else {
            return getPathFromContentResolver(context, uri);
        }
    }

}
