/*
 * Provides static wrappers around ContextCompat and Context for looking up resources.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

/** Resolves colour, drawable and string resources for the theme of a context. */
public final class ColorResolver {
    private ColorResolver() {}

    /**
     * getColor, resolve and resolveColor all return the same ContextCompat colour, so callers may
     * use any of the three names.
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int resolve(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int resolveColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static String resolveString(Context context, int stringRes) {
        // The lookup goes through the given context, so a context with another locale gives that
        // locale's string.
        return context.getString(stringRes);
    }
}
