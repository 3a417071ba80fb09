package com.torrario.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.b.a.b.d.a_2;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class ContentUriStreamLoader extends a_2 {

    public ContentUriStreamLoader(Context context) {
        super(context);
    }

    /**
     * Opens the URI through the given context's resolver; returns null when the resolver yields no
     * stream.
     */
    public InputStream openStream(Context context, Uri uri) throws FileNotFoundException {
        InputStream is = context.getContentResolver().openInputStream(uri);
        if (is == null) {
            return null;
        } else {
            return is;
        }
    }

    // "a" is the Context kept by the base class
    @Override
    protected InputStream e(String imageUri, Object extra) throws FileNotFoundException {
        ContentResolver res = a.getContentResolver();
        Uri uri = Uri.parse(imageUri);
        // Contacts URIs go through openStream; all others open straight from the resolver. Both
        // paths throw FileNotFoundException when the content is missing.
        if (imageUri.startsWith("content://com.android.contacts/")) {
            return openStream(a, uri);
        } else {
            return res.openInputStream(uri);
        }
    }
}
