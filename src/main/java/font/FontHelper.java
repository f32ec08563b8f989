/*
 * Caches typefaces by file name in a static map, so each asset under fonts/ is created once per
 * process and then reused; the Arabic and compat variants only delegate to setTypeface.
 */
package font;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets typefaces from the app's assets/fonts folder, loading each file once.
 */
public class FontHelper {
    /**
     * Keyed by the exact name passed in, so the same file named two ways is loaded twice; entries
     * are never removed.
     */
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    public static void setTypeface(TextView view, String fontName, Context context) {
        Typeface typeface = typefaces.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            typefaces.put(fontName, typeface);
        }
        view.setTypeface(typeface);
    }

    public static void setArabicTypeface(TextView view, String fontName, Context context) {
        setTypeface(view, fontName, context);
    }

    public static void setCompatTypeface(TextView view, String fontName, Context context) {
        setTypeface(view, fontName, context);
    }
}
