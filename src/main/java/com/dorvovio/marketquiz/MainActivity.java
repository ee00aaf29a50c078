/*
 * Shows one website full-screen in a WebView, keeping navigation to that site's host and its
 * subdomains and handing dial, WhatsApp and UPI links to other apps. onCreate inflates the view
 * binding, pads the root for the system bars, then configures the WebView and its client before
 * registering the back handler. The shared binding field is set only in onCreate, and every other
 * method reads it and throws if it is still null. A progress bar is shown from page start to page
 * finish, and the back button walks the WebView history before closing the activity.
 */
package com.dorvovio.marketquiz;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dorvovio.marketquiz.databinding.ActivityMainBinding;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate and read by the back callback, the WebView client callbacks and onDestroy.
     */
    private ActivityMainBinding binding;
    /**
     * The three parts are concatenated in setUpWebView into the start URL, which also serves as
     * the reference scheme and host for isSiteUri.
     */
    private final String urlScheme = "https://";
    private final String urlHost = "quizsite";
    private final String urlPath = ".example/";

    private final void handleBackPress() {
        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is started and is removed when it is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                ActivityMainBinding binding = MainActivity.this.binding;
                if (binding == null) {
                    // binding is assigned only in onCreate, so reaching this line means back was
                    // handled before that and fails with an exception.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Pages visited in the WebView are popped one at a time, and back closes the
                // activity only once its history is empty.
                if (binding.webView.canGoBack()) {
                    ActivityMainBinding binding2 = MainActivity.this.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding2.webView.goBack();
                    return;
                }
                MainActivity.this.finish();
            }
        });
    }

    /**
     * Returns true only when the schemes match ignoring case and the lower-cased host equals the
     * site host or ends with a dot plus it. With site host quizsite.example, m.quizsite.example
     * passes, xquizsite.example fails because the dot is required, and an http link to the site
     * fails on scheme against the https start URL.
     */
    private static boolean isSiteUri(Uri uri, Uri siteUri) {
        String host = uri.getHost();
        String siteHost = siteUri.getHost();
        String siteScheme = siteUri.getScheme();
        if (host == null || siteHost == null || siteScheme == null || !siteScheme.equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        String s = siteHost.toLowerCase(Locale.ROOT);
        return h.equals(s) || h.endsWith("." + s);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private final void setUpWebView() {
        String url = this.urlScheme + this.urlHost + this.urlPath;
        final Uri siteUri = Uri.parse(url);
        ActivityMainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        WebView webView = binding.webView;
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on for the site, while file and content URIs and extra
        // windows are off.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setSupportMultipleWindows(false);
        // http resources on https pages are blocked.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new WebViewClient() {
            // Returning true keeps the WebView from loading the URL and false lets it proceed, so
            // off-site links that reach the final check are dropped, not opened in another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String urlText;
                Uri uri;
                // A request without a URL is swallowed rather than loaded.
                if (request == null || (uri = request.getUrl()) == null || (urlText = uri.toString()) == null) {
                    return true;
                }
                // The dial intent only fills in the number, and the user still places the call.
                // A device with no dialer ignores the link.
                if (urlText.startsWith("tel:")) {
                    try {
                        MainActivity.this.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(urlText)));
                    } catch (Exception ignored) {
                    }
                    return true;
                }
                // Matched on the raw text, so any URL containing wa.me anywhere, not only as its
                // host, is sent out through ACTION_VIEW.
                if (urlText.contains("wa.me") || urlText.startsWith("whatsapp:") || urlText.startsWith("upi://")) {
                    // Missing handler apps are ignored; the link is never loaded in the WebView.
                    try {
                        MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlText)));
                    } catch (Exception ignored) {
                    }
                    return true;
                }
                // Only the app's own site may load inside the WebView.
                return !isSiteUri(uri, siteUri);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Canceling the handler aborts the load on every certificate error, so no page
                // with one is shown.
                if (handler != null) {
                    handler.cancel();
                }
            }

            // Together with onPageStarted, keeps the progress bar visible only while a page is
            // loading.
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                ActivityMainBinding binding2 = MainActivity.this.binding;
                if (binding2 != null) {
                    binding2.progressBar.setVisibility(View.GONE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }

            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                ActivityMainBinding binding2 = MainActivity.this.binding;
                if (binding2 != null) {
                    binding2.progressBar.setVisibility(View.VISIBLE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        });
        // Loaded after the client is installed so the first page already goes through the progress
        // bar and SSL callbacks.
        webView.loadUrl(url);
    }

    // Pads the root layout so its content clears the window insets.
    private static final WindowInsetsCompat applySystemBarInsets(View v, WindowInsetsCompat insets) {
        // systemBars covers the status and navigation bars, and the insets are returned unconsumed
        // so child views still receive them.
        Insets f = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(f.left, f.top, f.right, f.bottom);
        return insets;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EdgeToEdge lets content draw behind the system bars, and the inset listener set below
        // pads the root back out of them.
        this.binding = ActivityMainBinding.inflate(getLayoutInflater());
        EdgeToEdge.enable(this);
        ActivityMainBinding activityMainBinding = this.binding;
        if (activityMainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setContentView(activityMainBinding.getRoot());
        ActivityMainBinding activityMainBinding2 = this.binding;
        if (activityMainBinding2 != null) {
            ConstraintLayout main = activityMainBinding2.main;
            ViewCompat.setOnApplyWindowInsetsListener(main, MainActivity::applySystemBarInsets);
            // setUpWebView needs the WebView from the binding, so it runs after inflation and
            // setContentView.
            setUpWebView();
            handleBackPress();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onDestroy() {
        ActivityMainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        WebView webView = binding.webView;
        // Loading is stopped and the WebView paused before its cache, including disk files, is
        // cleared and the view is destroyed, with super.onDestroy called last.
        webView.stopLoading();
        webView.onPause();
        webView.clearCache(true);
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }
}
