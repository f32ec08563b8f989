/*
 * Loads a server page about notifications into a WebView with caching turned off, passing the
 * theme and app id as query parameters. An error panel replaces the page when the device is
 * offline, when the main frame fails or gets an HTTP error, or when the page has not finished
 * within seven seconds. Links open inside the WebView, and both the back key and the up button
 * step back through its history before finishing. The error flag set by the error callbacks
 * decides in onPageFinished whether the page or the error panel is shown.
 */
package com.prirovio.alquran;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import server.ServerUrls;

public class ActivityInfoNotifNoWorking extends AppCompatActivity {
    private WebView webView;
    private ProgressBar progressBar;
    private RelativeLayout errorContainer;
    private TextView errorText;
    /**
     * loading is true until a page finishes; error is never reset, so once it is set, every later
     * finish shows the error panel.
     */
    private boolean loading = true, error = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.instance.settings.load(this);
        if (App.instance.settings.theme == 2) { this.setTheme(R.style.AndiThemeWithHeaderDark); }
        setContentView(R.layout.activity_info_notifnoworking);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.activity_title_info_notifnoworking));
        }
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        if (App.instance.settings.fullScreen)  { attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN; }
        else            { attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN; }
        getWindow().setAttributes(attr);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress);
        errorContainer = findViewById(R.id.errorContainer);
        errorText = findViewById(R.id.errorText);
        webView.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // LOAD_NO_CACHE fetches the page from the network on every load, so an older copy of the
        // information is never shown.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        progressBar.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
                // Links are kept inside this WebView rather than handed to another app.
                view.loadUrl(urlNewString);
                return false;
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return false;
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // A failed image or script leaves the page itself shown.
                if (req.isForMainFrame()) { onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString()); }
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Setting error first makes a later onPageFinished keep the error panel instead of
                // showing the failed page.
                error = true;
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.msg_info_notif_server_down));
            }
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Errors for images, scripts and other parts of the page do not trigger the panel,
                // only an error for the page itself.
                if (!request.isForMainFrame()) { return; }
                error = true;
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.msg_info_notif_server_down));
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shows the error view if loading has not finished after 7 seconds. This posts on
                // the UI thread's looper, and each page start schedules its own check.
                new Handler().postDelayed(() -> handleTimeout(view), 7000);
            }
            private void handleTimeout(WebView view) {
                // After 7000 ms without a finished page, the same path as a load error runs; the
                // code 1 and empty strings are not read.
                if (loading) { onReceivedError(view, 1, "", ""); }
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                loading = false;
                // The WebView and the progress bar are hidden in both branches; the error only
                // decides whether the page or the panel becomes visible.
                if (!error) {
                    webView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    errorContainer.setVisibility(View.GONE);
                }
                else {
                    webView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    errorContainer.setVisibility(View.VISIBLE);
                    errorText.setText(getString(R.string.msg_info_notif_server_down));
                }
            }
        });
        if (App.isConnected(this)) {
            // Theme 2 gives "dark" and any other value "light", for example
            // "?theme=light&appID=com.example.alquran.francais" for theme 1.
            String parameter = "?theme=" + (App.instance.settings.theme == 2 ? "dark" : "light") + "&appID=com.example.alquran.francais";
            webView.loadUrl(ServerUrls.notifInfoUrl() + parameter);
        }
        else {
            // Offline, no load is started and the panel shows the no-internet message rather than
            // the server-down one.
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            errorContainer.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.msg_info_notif_no_internet));
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: it first steps back through WebView history and
        // finishes only when there is none.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) { webView.goBack(); }
            else {
                overridePendingTransition(0, 0);
                finish();
                overridePendingTransition(0, 0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button mirrors the back key, so both leave the screen only once WebView
            // history is empty.
            if (webView.canGoBack()) { webView.goBack(); }
            else {
                overridePendingTransition(0, 0);
                finish();
                overridePendingTransition(0, 0);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
