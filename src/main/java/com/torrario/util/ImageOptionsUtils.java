package com.torrario.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image loader options shared by the app's views.
 */
public class ImageOptionsUtils {

    public static DisplayImageOptions.Builder getDefaultOptionsBuilder() {
        return TextFormatter.createStubImageOptions();
    }
}
