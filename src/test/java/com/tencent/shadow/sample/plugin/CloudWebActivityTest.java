/*
 * Covers the pay page the player opens when the streamed phone asks for a payment. Before each
 * test a PayServer runs on port 18083. payFromThePhone opens a player for "p1", logs the record
 * module in with isReportPay, feeds the phone's order JSON to the player, and builds the queued
 * CloudWebActivity. Leaving the page queries the order, and recorded looks in RecordSdk's received
 * events for a payCompleted event with the order id. The paid case points pay.server.url at a
 * local server for the query and restores the property afterwards.
 */
package com.tencent.shadow.sample.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.channel.record.RecordSdk;
import com.hz.qiannian.UniHost;
import com.sq.sdk.cloudgame.CloudGameTest;
import com.sq.sdk.cloudgame.ui.CloudPlayerActivity;
import com.sun.net.httpserver.HttpServer;
import com.zalleren.qnboxaz3.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import pay.server.PayServer;

@RunWith(RobolectricTestRunner.class)
public class CloudWebActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void payServer() throws Exception {
        PayServer.start(18083);
    }

    /** A payment request from the phone opens the pay page; going back queries the order. */
    private CloudWebActivity payFromThePhone(String order) throws Exception {
        com.sq.base.ActivityCollector.removeAllActivities();
        CloudPlayerActivity player = CloudGameTest.openPlayer(UniHost.openContainer(), "p1");
        // The record module is logged in with isReportPay true before paying, since a paid order
        // is expected to reach RecordSdk.
        UniHost.call(UniHost.openContainer(), "RecordSDKModule", "loginRecord", "{\"isReportPay\":true}", new UniHost.Callback());
        player.playerFragment.phonePayment(order);
        // The pay page is started through host work, so the test settles until an activity start
        // is queued.
        UniHost.settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CloudWebActivity.class.getName(), page.getComponent().getClassName());
        return Robolectric.buildActivity(CloudWebActivity.class, page).setup().get();
    }

    private boolean recorded(String orderId) {
        // Only payCompleted events whose data contains the order id count.
        return RecordSdk.getReceived().stream().anyMatch(r -> r.event.equals("payCompleted") && r.data.contains(orderId));
    }

    /** The page is the order's, and an unpaid order records nothing. */
    @Test
    public void payPageShowsTheOrderAndAnUnpaidOrderRecordsNothing() throws Exception {
        CloudWebActivity web = payFromThePhone("{\"orderId\":\"A100\",\"packageIdQsSdk\":\"pkg\",\"appSecretQsSdk\":\"s\",\"appIdQsSdk\":\"app\"}");
        WebView page = (WebView) ((LinearLayout) web.findViewById(R.id.content)).getChildAt(0);
        // The page is the pay page of order A100, loaded in the WebView that the content layout
        // holds as its first child.
        assertEquals("http://api.payservice.example/pay/index?pay_order_number=A100", shadowOf(page).getLastLoadedUrl());
        web.onBackPressed();
        // settle returns false when its condition never holds, which is how the unpaid case shows
        // that nothing was recorded.
        assertFalse(UniHost.settle(() -> recorded("A100")));
        assertTrue(web.isFinishing());
    }

    /** A paid order (a pay server of the test's own answers paid) reaches payCompletedRecord. */
    @Test
    public void paidOrderIsRecordedAndAFailedQueryIsNot() throws Exception {
        HttpServer paid = HttpServer.create(new InetSocketAddress("127.0.0.1", 18084), 0);
        // Every request gets code 0 with pay_status 1, so the order query sees order B200 as paid.
        paid.createContext("/", exchange -> {
            byte[] body = "{\"code\":0,\"data\":{\"pay_status\":1}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        paid.start();
        String payServer = System.getProperty("pay.server.url");
        // The order query goes to the local server only while the property is set; the finally
        // block restores the old value and stops the server.
        System.setProperty("pay.server.url", "http://127.0.0.1:18084/");
        try {
            CloudWebActivity web = payFromThePhone("{\"orderId\":\"B200\",\"packageIdQsSdk\":\"pkg\",\"appSecretQsSdk\":\"s\",\"appIdQsSdk\":\"app\"}");
            web.findViewById(R.id.close_button).performClick();
            assertTrue(UniHost.settle(() -> recorded("B200")));
        } finally {
            System.setProperty("pay.server.url", payServer);
            paid.stop(0);
        }

        // This order has no orderId. Closing its page adds no event, judged by the received count
        // taken before the click.
        CloudWebActivity failed = payFromThePhone("{\"packageIdQsSdk\":\"pkg\",\"appSecretQsSdk\":\"s\",\"appIdQsSdk\":\"app\"}");
        int before = RecordSdk.getReceived().size();
        failed.findViewById(R.id.close_button).performClick();
        assertFalse(UniHost.settle(() -> RecordSdk.getReceived().size() > before));
    }
}
