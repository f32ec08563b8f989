/*
 * Robolectric tests for the notification-help screen, which loads a server page with the theme and
 * app id in its query and shows an error panel instead of the WebView when that fails. They cover
 * stepping back through the page history, the server-down message after errors or after seven
 * seconds, the no-internet message when offline, and the dark-theme query.
 */
package com.prirovio.alquran;

import static com.prirovio.alquran.ActivityInfoAppTest.request;
import static com.prirovio.alquran.ActivityInfoAppTest.setDarkTheme;
import static com.prirovio.alquran.ActivityInfoAppTest.setOffline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

import server.ServerUrls;

@RunWith(RobolectricTestRunner.class)
public class ActivityInfoNotifNoWorkingTest {
    private static ActivityInfoNotifNoWorking open() {
        return Robolectric.buildActivity(ActivityInfoNotifNoWorking.class).setup().get();
    }

    /**
     * The error panel, not the page, must be visible, showing the given message.
     */
    private static void assertShowsError(ActivityInfoNotifNoWorking activity, int message) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorContainer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.webview).getVisibility());
        assertEquals(activity.getString(message), ((TextView) activity.findViewById(R.id.errorText)).getText().toString());
    }

    @Test
    public void loadsTheHelpPageAndStepsBackThroughItsHistory() {
        ActivityInfoNotifNoWorking activity = open();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(ServerUrls.notifInfoUrl() + "?theme=light&appID=com.example.alquran.francais", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "");
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.errorContainer).getVisibility());

        shadowOf(webView).setCanGoBack(true);
        // While there is history, both the back key and the home button go back in the WebView
        // instead of closing, so the two calls give two goBack invocations.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(2, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        // With no history left, the back key finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsServerDownOnErrorsAndAfterSevenSeconds() {
        ActivityInfoNotifNoWorking activity = open();
        WebView webView = activity.findViewById(R.id.webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, "", null);
        // 7.1 seconds after the page starts with no finish, the server-down panel is expected to
        // be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7100));
        assertShowsError(activity, R.string.msg_info_notif_server_down);

        // A fresh activity, so the timer from the first part cannot affect the second.
        activity = open();
        webView = activity.findViewById(R.id.webview);
        client = shadowOf(webView).getWebViewClient();
        // An HTTP error for a sub-resource leaves the page visible; only a main-frame error shows
        // the panel once the page finishes.
        client.onReceivedHttpError(webView, request(false), null);
        client.onPageFinished(webView, "");
        assertEquals(View.VISIBLE, webView.getVisibility());
        client.onReceivedHttpError(webView, request(true), null);
        client.onPageFinished(webView, "");
        assertShowsError(activity, R.string.msg_info_notif_server_down);
    }

    @Test
    public void showsNoInternetOfflineWithoutARequest() {
        setOffline();
        ActivityInfoNotifNoWorking activity = open();
        // Offline, no URL is ever loaded and the no-internet message is shown from the start.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        assertShowsError(activity, R.string.msg_info_notif_no_internet);
    }

    @Test
    public void darkThemeAsksForTheDarkPage() {
        setDarkTheme();
        WebView webView = open().findViewById(R.id.webview);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("?theme=dark&appID=com.example.alquran.francais"));
    }
}
