/*
 * Stand-in for the plurals compat library's PluralsFormatter (not served by Maven Central).
 * It formats quantity strings through Resources.getQuantityString, whose plural rules come from
 * the platform's ICU data, so languages such as Russian get their one/few/many forms.
 */
package com.plurals.res.compat;

import android.content.res.Resources;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PluralsFormatter {

    private final Resources resources;
    private final Method quantityString;

    /**
     * Looks up the platform method it formats with; a platform without it gives
     * NoSuchMethodException.
     */
    public PluralsFormatter(Resources resources) throws NoSuchMethodException {
        this.resources = resources;
        this.quantityString = Resources.class.getMethod("getQuantityString", int.class, int.class, Object[].class);
    }

    /**
     * Picks the plural form of {@code id} for {@code quantity} in the current locale and formats it
     * with {@code args}.
     */
    public String getQuantityString(int id, int quantity, Object... args) {
        try {
            return (String) quantityString.invoke(resources, id, quantity, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
