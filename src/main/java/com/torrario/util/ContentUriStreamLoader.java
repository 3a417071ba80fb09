/*
 * Extends Universal Image Loader's downloader so that contacts-provider content URIs load the
 * contact's photo. It also offers a helper that opens any content Uri through a given context's
 * resolver.
 */
package com.torrario.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class ContentUriStreamLoader extends BaseImageDownloader {

    public ContentUriStreamLoader(Context context) {
        super(context);
    }

    public InputStream openStream(Context context, Uri uri) throws FileNotFoundException {
        // openInputStream throws FileNotFoundException when the provider cannot open the Uri, and
        // that propagates to the caller.
        InputStream is = context.getContentResolver().openInputStream(uri);
        if (is == null) {
            return null;
        } else {
            return is;
        }
    }

    @Override
    protected InputStream getStreamFromContent(String imageUri, Object extra) throws FileNotFoundException {
        // context is the downloader's own field, set from the constructor argument.
        ContentResolver res = context.getContentResolver();
        Uri uri = Uri.parse(imageUri);
        // Contacts URIs open the contact's photo stream; all others go through the base loader.
        // A contact without a photo yields null.
        if (imageUri.startsWith("content://com.android.contacts/")) {
            return getContactPhotoStream(uri);
        } else {
            return super.getStreamFromContent(imageUri, extra);
        }
    }
}
