/*
 * Holds process-wide state and small static helpers. onCreate publishes the Application through
 * the static instance, and its Settings object keeps its defaults until some caller runs load on
 * it. The helpers show toasts, resolve the app's external files folder and colours, test
 * connectivity, and start an email app, falling back to a toast when none is installed.
 */
package com.prirovio.alquran;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

/**
 * The application: holds the settings every screen loads and the small helpers they share.
 */
public class App extends Application {
    /**
     * Set only in onCreate, so reading it before the Application is created gives null.
     */
    public static App instance;
    /**
     * Its fields keep their declared defaults until load is called; nothing in this class calls
     * it.
     */
    public final Settings settings = new Settings();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static void showNotice(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as showNotice but with the long duration, so errors stay on screen longer than notices.
     */
    public static void showError(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The app's own folder on external storage; it needs no storage permission.
     */
    public static String getStoragePath(Context context) {
        return context.getExternalFilesDir(null).getPath();
    }

    public static int getColorCompat(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the null check turns
        // that into false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void openEmail(Activity activity) {
        try {
            // ACTION_SENDTO with a bare mailto: URI is answered only by email apps; with none
            // installed startActivity throws, and the catch shows msg_email_not_found instead.
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        }
        catch (ActivityNotFoundException ignored) { showMessage(activity, activity.getString(R.string.msg_email_not_found)); }
    }
}
