/*
 * Robolectric tests of MainActivity, each on a freshly created, started and resumed activity whose
 * web view and installed WebViewClient are fetched in setUp. The tests call the client's callbacks
 * directly with a hand-built request, checking which URLs stay in the web view, which leave as
 * started intents, how page loads toggle the progress bar, and how back presses, window insets and
 * destroy act on the views.
 */
package com.dorvovio.marketquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so onCreate has already
        // loaded the page and installed the client before any test body runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webView);
        client = shadowOf(webView).getWebViewClient();
    }

    /**
     * Builds a main-frame GET request with a gesture and no headers; a null url gives a request
     * whose getUrl() is null, used to check the missing-URL case.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return url == null ? null : Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void loadsTheSiteWithItsSettings() {
        assertEquals("https://quizsite.example/", shadowOf(webView).getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled() && settings.getDatabaseEnabled());
        assertTrue(settings.getLoadWithOverviewMode() && settings.getUseWideViewPort());
        assertEquals(WebSettings.LOAD_DEFAULT, settings.getCacheMode());
        assertFalse(settings.getAllowFileAccess() || settings.getAllowContentAccess() || settings.supportMultipleWindows());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        assertEquals(View.LAYER_TYPE_HARDWARE, webView.getLayerType());
    }

    @Test
    public void progressBarShowsWhileAPageLoads() {
        View progressBar = activity.findViewById(R.id.progressBar);
        // Finished is called first so the bar starts hidden; the later start must show it again,
        // proving the callbacks drive the bar.
        client.onPageFinished(webView, "https://quizsite.example/");
        assertEquals(View.GONE, progressBar.getVisibility());
        client.onPageStarted(webView, "https://quizsite.example/quiz", null);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
    }

    @Test
    public void onlyTheSiteLoadsInside() {
        // False keeps the URL in the web view and true keeps it out: the host match ignores case,
        // plain http is refused, a host that only ends with the site's name is refused, and a null
        // URL or null request is kept out without throwing.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://quizsite.example/quiz?id=1")));
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://WWW.QuizSite.example/")));
        assertTrue(client.shouldOverrideUrlLoading(webView, request("http://quizsite.example/")));
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://otherquizsite.example/")));
        assertTrue(client.shouldOverrideUrlLoading(webView, request(null)));
        assertTrue(client.shouldOverrideUrlLoading(webView, (WebResourceRequest) null));
    }

    @Test
    public void telLinkOpensTheDialer() {
        assertTrue(client.shouldOverrideUrlLoading(webView, request("tel:+15550100")));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:+15550100"), dial.getData());
        // With no dialer installed, such as on a tablet, the link is still kept out and nothing fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, request("tel:+15550100")));
    }

    @Test
    public void chatAndPaymentLinksGoToTheirApps() {
        // getNextStartedActivity consumes each intent, so every pass sees only the ACTION_VIEW
        // intent for its own URI.
        for (String url : new String[] {"https://wa.me/15550100", "whatsapp://send?text=hi", "upi://pay?pa=quiz@bank"}) {
            assertTrue(client.shouldOverrideUrlLoading(webView, request(url)));
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse(url), view.getData());
        }
        // With no app installed to handle it, the link is still kept out and nothing fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, request("upi://pay?pa=quiz@bank")));
    }

    @Test
    public void certificateErrorCancelsThePage() {
        // SslErrorHandler has no public constructor, so its instance comes from
        // Shadow.newInstanceOf, whose shadow records cancel(); the later null handler must only
        // not throw.
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        client.onReceivedSslError(webView, handler, null);
        assertTrue(shadowOf(handler).wasCancelCalled());
        client.onReceivedSslError(webView, null, null);
    }

    @Test
    public void backStepsThroughHistoryThenCloses() {
        shadowOf(webView).pushEntryToHistory("https://quizsite.example/");
        shadowOf(webView).pushEntryToHistory("https://quizsite.example/quiz");
        // With two history entries the first press calls goBack once and leaves the activity open;
        // the second finds no earlier entry, so goBack is not called again and the activity
        // finishes.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rootIsPaddedBySystemBars() {
        View main = activity.findViewById(R.id.main);
        // Each side gets a different inset, so any swapped side in the listener's padding would
        // fail.
        ViewCompat.dispatchApplyWindowInsets(main, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 2, 3, 4)).build());
        assertEquals(1, main.getPaddingLeft());
        assertEquals(2, main.getPaddingTop());
        assertEquals(3, main.getPaddingRight());
        assertEquals(4, main.getPaddingBottom());
    }

    @Test
    public void closingClearsAndDestroysTheWebView() {
        // destroy() drives pause, stop and destroy, after which the web view must be paused, its
        // cache cleared with disk files, and destroyed.
        controller.destroy();
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(shadow.wasOnPauseCalled());
        assertTrue(shadow.didClearCacheIncludeDiskFiles());
        assertTrue(shadow.wasDestroyCalled());
    }
}
