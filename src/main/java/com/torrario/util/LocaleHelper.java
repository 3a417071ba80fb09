/*
 * Applies the language stored in user preferences to the default locale and to the app's
 * resources.
 */
package com.torrario.util;

import android.content.res.Configuration;
import android.os.Build;

import com.torrario.App;

import java.util.Locale;

public class LocaleHelper {

    public static void applyLocale() {
        String language = UserPreferences.getInstance().getLanguage();

        // Only six codes are mapped; any other value, null included, leaves locale null and
        // nothing changes. For example ru gives ru_RU, while pt changes nothing.
        Locale locale = null;
        if ("en".equals(language)) {
            locale = Locale.ENGLISH;
        } else if ("ru".equals(language)) {
            locale = new Locale("ru", "RU");
        } else if ("zh".equals(language)) {
            locale = Locale.CHINESE;
        } else if ("es".equals(language)) {
            locale = new Locale("es", "ES");
        } else if ("de".equals(language)) {
            locale = Locale.GERMAN;
        } else if ("fr".equals(language)) {
            locale = Locale.FRENCH;
        }

        if (locale != null) {
            Configuration config = new Configuration();
            // API 17 and up use setLocale; older versions set the public locale field directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            // Setting the default also affects date and number formats created later without an
            // explicit locale.
            Locale.setDefault(locale);
            App.getInstance().getResources().updateConfiguration(config, App.getInstance().getResources().getDisplayMetrics());
        }
    }
}
