/*
 * Shows an about-app page in a WebView, loaded from the server when a connection exists and
 * otherwise from a bundled asset matched to the theme. The WebViewClient sends http, https and
 * market links to outside apps, sends email links to App.openEmail, and swaps in the local asset
 * when the main frame fails, gets an HTTP error, or has not finished within seven seconds. The
 * loading flag is shared between onPageFinished and the timeout check. The WebView stays hidden
 * behind the progress bar until a page finishes, and the options menu adds a link to rate the app
 * in the store.
 */
package com.prirovio.alquran;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import server.ServerUrls;

public class ActivityInfoApp extends AppCompatActivity {
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Stays true until any page finishes; once it is false, no timeout check swaps the page any
     * more.
     */
    private boolean loading = true;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.instance.settings.load(this);
        if (App.instance.settings.theme == 2) { this.setTheme(R.style.AndiThemeNoHeaderDark); }
        setContentView(R.layout.activity_infoapp);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        if (App.instance.settings.fullScreen)  { attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN; }
        else            { attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN; }
        getWindow().setAttributes(attr);
        if (getSupportActionBar() != null) { getSupportActionBar().setDisplayHomeAsUpEnabled(true); }
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress);
        // The WebView stays hidden until onPageFinished shows it, so a slow or failing server load
        // is never seen half drawn.
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
                // Returning true stops the WebView from loading these schemes itself; any other
                // scheme returns false and loads in place.
                if (urlNewString.startsWith("http://") || urlNewString.startsWith("https://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString));
                        startActivity(intent);
                    }
                    catch (ActivityNotFoundException ignored) {
                        App.showMessage(ActivityInfoApp.this, getString(R.string.msg_browser_not_found));
                    }
                    return true;
                }
                else if (urlNewString.startsWith("market://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString));
                        startActivity(intent);
                    }
                    catch (ActivityNotFoundException ignored) {
                        App.showMessage(ActivityInfoApp.this, getString(R.string.msg_gp_not_found));
                    }
                    return true;
                }
                else if (urlNewString.startsWith("email://")) {
                    // Only the scheme is checked, and the link itself is not passed to
                    // App.openEmail.
                    App.openEmail(ActivityInfoApp.this);
                    return true;
                }
                return false;
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                if (uri!=null) {
                    shouldOverrideUrlLoading(view, uri.toString());
                    return true;
                }
                return false;
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // A failure of the page itself forwards to the older overload so both error
                // callbacks share one fallback; a failed image or script keeps the page.
                if (req.isForMainFrame()) { onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString()); }
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Theme 1 selects the light asset and any other value selects the dark one; the
                // error code and text are not read.
                webView.loadUrl("file:///android_asset/html/"+(App.instance.settings.theme == 1 ? "about_app_light.html" : "about_app_dark.html"));
            }
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // HTTP errors for images, scripts and other parts of the page are ignored, so only
                // a failed page swaps to the asset.
                if (!request.isForMainFrame()) { return; }
                webView.loadUrl("file:///android_asset/html/"+(App.instance.settings.theme == 1 ? "about_app_light.html" : "about_app_dark.html"));
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Falls back to the local page if loading has not finished after 7 seconds.
                // onPageStarted runs on the UI thread, so this Handler posts back to that same
                // thread. Every page start, including the fallback asset, schedules its own check.
                new Handler().postDelayed(() -> handleTimeout(view), 7000);
            }
            private void handleTimeout(WebView view) {
                // Example: a page starting at 0 ms that has not finished by 7000 ms gets the
                // asset; the code 1 and empty strings only fill the parameters.
                if (loading) { onReceivedError(view, 1, "", ""); }
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // loading is never set back to true, so after the first finish no later page start
                // can trigger the fallback.
                loading = false;
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
        if (App.isConnected(this)) {
            // The URL is the base, a fixed path, the package id, then "_light" for theme 1 or
            // "_dark" otherwise, and ".php".
            webView.loadUrl(ServerUrls.baseUrl() + "html/info-app/" + "com.example.alquran.francais" + (App.instance.settings.theme == 1 ? "_light" : "_dark") + ".php");
        }
        else { webView.loadUrl("file:///android_asset/html/"+(App.instance.settings.theme == 1 ? "about_app_light.html" : "about_app_dark.html")); }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_info_app, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Clearing the transition both before and after finish keeps the return to the
            // previous screen from animating.
            overridePendingTransition(0,0);
            finish();
            overridePendingTransition(0,0);
            return true;
        }
        else if (item.getItemId() == R.id.action_give_rate) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The market scheme opens this app's store listing; without an app to handle it, a
                // message is shown.
                intent.setData(Uri.parse("market://details?id=com.example.alquran.francais"));
                startActivity(intent);
            }
            catch (ActivityNotFoundException ignored) { App.showMessage(this,getString(R.string.msg_gp_not_found)); }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
