package com.torrario;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.torrario.util.ContentUriStreamLoader;
import com.torrario.util.LocaleHelper;
import com.torrario.util.UserPreferences;

/**
 * Starts what the rest of the app expects to be ready before any screen or service runs.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UserPreferences.initialize(this);
        LocaleHelper.applyLocale();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new ContentUriStreamLoader(this))
                .build());
    }
}
