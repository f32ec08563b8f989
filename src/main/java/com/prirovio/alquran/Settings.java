/*
 * Keeps the display settings as public fields with defaults; load overwrites all four from the
 * private "settings" preferences, using the same defaults, so a missing key leaves its field as
 * initialised.
 */
package com.prirovio.alquran;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's display settings, read from the SharedPreferences file "settings".
 */
public class Settings {
    /** 1 light, 2 dark. */
    public int theme = 1;
    public boolean fullScreen = false;
    /** 0 picks qalammajeed3.ttf for the Arabic text; any other value hafs.ttf. */
    public int arabicFont = 0;
    /** 1 shows the Latin text plain in times.ttf; any other value reads it as HTML. */
    public int latinFont = 0;

    public void load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        theme = prefs.getInt("theme", 1);
        fullScreen = prefs.getBoolean("fullScreen", false);
        arabicFont = prefs.getInt("arabicFont", 0);
        latinFont = prefs.getInt("latinFont", 0);
    }
}
