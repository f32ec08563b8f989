/*
 * Robolectric tests for the about screen, which loads a themed page from the server into a WebView
 * and falls back to a page bundled in assets. Its static helpers setOffline, setDarkTheme and
 * request are reused by the notification-help test. The tests drive the WebViewClient directly:
 * page finish, links handed to outside apps, load errors, a seven-second timeout, offline start
 * and the dark-theme addresses.
 */
package com.prirovio.alquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import server.ServerUrls;

@RunWith(RobolectricTestRunner.class)
public class ActivityInfoAppTest {
    /**
     * The light-theme bundled page that every fallback in the light theme is expected to load.
     */
    private static final String LIGHT_ASSET = "file:///android_asset/html/about_app_light.html";

    static void setOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, App.isConnected returns false.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static void setDarkTheme() {
        // commit rather than apply, so the write is done before the next activity loads its
        // settings.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putInt("theme", 2).commit();
    }

    /** A GET request for the page itself or, with mainFrame false, for one of its images. */
    static WebResourceRequest request(boolean mainFrame) {
        // Only isForMainFrame varies; the URL, method and headers are fixed and no test asserts on
        // them.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://localhost/x"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static ActivityInfoApp open() {
        return Robolectric.buildActivity(ActivityInfoApp.class).setup().get();
    }

    private static WebView webView(ActivityInfoApp activity) {
        return activity.findViewById(R.id.webview);
    }

    @Test
    public void loadsTheServerPageAndOpensItsLinks() {
        ActivityInfoApp activity = open();
        WebView webView = webView(activity);
        // Online, the address is the server base plus a page named after the app id and the light
        // theme.
        assertEquals(ServerUrls.baseUrl() + "html/info-app/com.example.alquran.francais_light.php", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // onPageFinished is called by hand because the shadow WebView loads nothing; after it the
        // page is shown and the progress view hidden.
        client.onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.org/"));
        assertEquals("https://example.org/", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=x"));
        assertEquals("market://details?id=x", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(webView, "email://"));
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());

        shadowOf(activity).clickMenuItem(R.id.action_give_rate);
        assertEquals("market://details?id=com.example.alquran.francais", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tellsWhenNothingCanOpenALink() {
        ActivityInfoApp activity = open();
        // checkActivities makes startActivity throw ActivityNotFoundException when no activity
        // resolves the intent, which triggers each fallback toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebViewClient client = shadowOf(webView(activity)).getWebViewClient();
        client.shouldOverrideUrlLoading(webView(activity), "http://example.org/");
        assertEquals(activity.getString(R.string.msg_browser_not_found), ShadowToast.getTextOfLatestToast());
        client.shouldOverrideUrlLoading(webView(activity), "market://details?id=x");
        assertEquals(activity.getString(R.string.msg_gp_not_found), ShadowToast.getTextOfLatestToast());
        client.shouldOverrideUrlLoading(webView(activity), "email://");
        assertEquals(activity.getString(R.string.msg_email_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fallsBackToTheBundledPageOnErrorsAndAfterSevenSeconds() {
        ActivityInfoApp activity = open();
        WebView webView = webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A load error swaps in the bundled page; the loadUrl calls below reset the last URL so
        // each failure path is checked on its own.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "", "");
        assertEquals(LIGHT_ASSET, shadowOf(webView).getLastLoadedUrl());
        webView.loadUrl("http://localhost/");
        client.onReceivedHttpError(webView, request(true), null);
        assertEquals(LIGHT_ASSET, shadowOf(webView).getLastLoadedUrl());

        webView.loadUrl("http://localhost/");
        // onPageStarted starts the timer: at 6.9 seconds the server address is still loaded and by
        // 7.1 seconds the bundled page has replaced it, so the timeout lies between the two.
        client.onPageStarted(webView, "http://localhost/", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900));
        assertEquals("http://localhost/", shadowOf(webView).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(LIGHT_ASSET, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void loadsTheBundledPageOffline() {
        setOffline();
        // Offline, the bundled page is loaded straight away without trying the server.
        assertEquals(LIGHT_ASSET, shadowOf(webView(open())).getLastLoadedUrl());
    }

    @Test
    public void darkThemeAsksForTheDarkPages() {
        setDarkTheme();
        ActivityInfoApp activity = open();
        WebView webView = webView(activity);
        assertEquals(ServerUrls.baseUrl() + "html/info-app/com.example.alquran.francais_dark.php", shadowOf(webView).getLastLoadedUrl());
        // In the dark theme the fallback is the dark bundled page as well.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_TIMEOUT, "", "");
        assertEquals("file:///android_asset/html/about_app_dark.html", shadowOf(webView).getLastLoadedUrl());
    }
}
