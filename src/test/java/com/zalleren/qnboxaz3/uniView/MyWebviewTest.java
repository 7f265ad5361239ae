/*
 * Checks MyWebview, a dialog that hosts a WebView in R.id.web_view_container below a title and a
 * back button. The tests reach it three ways: a clickable link in the splash screen's agreement
 * text, SecretModule's openUrlView call, and direct construction. The dialog is read through
 * ShadowDialog and the WebView through ShadowWebView. The checks cover the URL loaded, a custom
 * scheme handed to another app, closing from the JavaScript bridge named "android", and a back
 * press that walks history when webBack is false.
 */
package com.zalleren.qnboxaz3.uniView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.qiannian.MyPandoraEntry;
import com.hz.qiannian.UniHost;
import com.zalleren.qnboxaz3.R;

import io.dcloud.PandoraEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MyWebviewTest {

    /**
     * The WebView is the first child in the dialog's container layout.
     */
    private static WebView webViewOf(Dialog dialog) {
        return (WebView) ((LinearLayout) dialog.findViewById(R.id.web_view_container)).getChildAt(0);
    }

    /**
     * Title text shown in the dialog's title bar.
     */
    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.baseFull_title)).getText().toString();
    }

    /** The privacy text's links open the agreements in MyWebview; back closes it. */
    @Test
    public void agreementLinkOpensThePageAndBackClosesIt() {
        // The entry activity must start PandoraEntryActivity, and that started intent builds the
        // splash that shows the agreement text.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MyPandoraEntry.class);
        Activity entry = Robolectric.buildActivity(MyPandoraEntry.class, launch).setup().get();
        Activity splash = Robolectric.buildActivity(PandoraEntryActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        TextView text = splash.findViewById(R.id.agreement_text);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The text holds two links, and the second covers the agreement title in its brackets; the
        // dialog's title drops the brackets.
        assertEquals(2, links.length);
        assertEquals("《用户协议》", spanned.subSequence(spanned.getSpanStart(links[1]), spanned.getSpanEnd(links[1])).toString());

        // Clicking the span directly, with the text view as the widget, opens the dialog at once,
        // so the latest dialog is that page.
        links[1].onClick(text);
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        assertEquals("用户协议", title(page));
        ShadowWebView web = shadowOf(webViewOf(page));
        // The link loads a fixed agreement page URL.
        assertEquals("https://downloads.gameportal.example/html/user_agreement.html", web.getLastLoadedUrl());

        // With no history, back dismisses the dialog.
        page.findViewById(R.id.baseFull_backButton_LinearLayout).performClick();
        assertFalse(page.isShowing());
    }

    /** GameModule.openUrlView: other schemes leave the app, and the page's JS bridge closes it. */
    @Test
    public void openUrlViewHandsOtherSchemesOutAndClosesFromJs() throws Exception {
        Activity container = UniHost.openContainer();
        UniHost.call(container, "SecretModule", "openUrlView", "https://pay.example/order", "支付", true);
        // The dialog is shown through the main looper, so the looper is idled before the latest
        // dialog is read.
        ShadowLooper.idleMainLooper();
        Dialog page = ShadowDialog.getLatestDialog();
        assertEquals("支付", title(page));
        WebView webView = webViewOf(page);
        ShadowWebView web = shadowOf(webView);

        // A URL with a custom scheme returns true, so the WebView doesn't load it, and the
        // container starts it as ACTION_VIEW for another app. An https URL returns false and loads
        // in place.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?id=1"));
        Intent out = shadowOf(container).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("weixin://wap/pay?id=1", out.getDataString());
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(webView, "https://pay.example/next"));

        Object bridge = web.getJavascriptInterface("android");
        // closeWebview is called by reflection, as the page's script would call it with a string,
        // here an order id. The dialog closes once the looper runs.
        bridge.getClass().getMethod("closeWebview", String.class).invoke(bridge, "order-1");
        ShadowLooper.idleMainLooper();
        assertFalse(page.isShowing());
    }

    /** With webBack false, back walks the page's history before it closes. */
    @Test
    public void backGoesThroughHistoryFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument is webBack; false makes back step through history before closing.
        MyWebview page = new MyWebview(activity, "https://a.example/1", "A", false);
        page.show();
        ShadowWebView web = shadowOf(webViewOf(page));
        // Two history entries give the WebView one step to go back.
        web.pushEntryToHistory("https://a.example/1");
        web.pushEntryToHistory("https://a.example/2");
        page.findViewById(R.id.baseFull_backButton_LinearLayout).performClick();
        assertTrue(page.isShowing());
        // The dialog stays open and goBack is called once instead.
        assertEquals(1, web.getGoBackInvocations());
    }
}
