/*
 * Follows RecordSDKModule calls into RecordSdk, whose getReceived list collects the records it
 * gets. The list may already hold records from earlier calls, so tests note its size first and
 * read only the new entries. Device info comes back as JSON parsed with Gson. Pay reporting
 * depends on the isReportPay of the last loginRecord. When it is true, payCompletedRecord reaches
 * the SDK. When it is false, nothing reaches the SDK, and the pay is handed to the callback given
 * at login, with keys renamed.
 */
package com.zalleren.qnboxaz3.uniEngineModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.channel.record.RecordSdk;
import com.google.gson.Gson;
import com.hz.qiannian.UniHost;
import com.zalleren.qnboxaz3.Record.RecordChannel;
import com.zalleren.qnboxaz3.service.EngineRecordCallbackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecordSDKModuleTest {

    /**
     * Gson parses into a plain Map; the fields read here are all strings, so no number conversion
     * comes into play.
     */
    private static Map<?, ?> json(Object text) {
        return new Gson().fromJson((String) text, Map.class);
    }

    /**
     * Returns the records received after the list had before entries.
     */
    private static List<RecordSdk.Record> since(int before) {
        List<RecordSdk.Record> all = RecordSdk.getReceived();
        return all.subList(before, all.size());
    }

    /** Device info with the id kept in prefs, and a record reaching the channel SDK. */
    @Test
    public void deviceInfoAndRecordsReachTheChannelSdk() throws Exception {
        Activity container = UniHost.openContainer();
        UniHost.Callback callback = new UniHost.Callback();
        UniHost.call(container, "RecordSDKModule", "getDeviceInfoFull", callback);
        // Asked twice so the test can check that the device id is kept: the second answer must
        // carry the same device value as the first.
        UniHost.call(container, "RecordSDKModule", "getDeviceInfoFull", callback);
        Map<?, ?> info = json(callback.received.get(0));
        assertEquals("2", info.get("platform"));
        assertEquals(container.getPackageName(), info.get("bundle_id"));
        // The device value is five zero fields, then 36 lowercase hex digits or hyphens, which is
        // the length of a UUID string.
        assertTrue(((String) info.get("device")).matches("0_0_0_0_0_[0-9a-f-]{36}"));
        assertEquals(info.get("device"), json(callback.received.get(1)).get("device"));
        assertEquals("1", UniHost.call(container, "RecordSDKModule", "getNeedlePromoteId"));
        assertEquals(RecordSdk.NAME, UniHost.call(container, "RecordSDKModule", "getRecordSDKName"));

        int before = RecordSdk.getReceived().size();
        // activeRecord is recorded under the event "active", and registerRecord's payload reaches
        // the SDK unchanged.
        UniHost.call(container, "RecordSDKModule", "activeRecord", "{\"a\":1}");
        UniHost.call(container, "RecordSDKModule", "registerRecord", "{\"a\":2}");
        List<RecordSdk.Record> records = since(before);
        assertEquals("active", records.get(0).event);
        assertEquals("{\"a\":2}", records.get(1).data);
    }

    /** A login that turns pay reports off hands the completed pay back to the page instead. */
    @Test
    public void payIsReportedOrHandedBack() throws Exception {
        Activity container = UniHost.openContainer();
        UniHost.Callback payCallback = new UniHost.Callback();
        int before = RecordSdk.getReceived().size();

        // With reporting on, the pay is the second new record, after the login's own.
        UniHost.call(container, "RecordSDKModule", "loginRecord", "{\"isReportPay\":true}", payCallback);
        UniHost.call(container, "RecordSDKModule", "payCompletedRecord", "{\"orderId\":\"A1\"}");
        assertEquals("payCompleted", since(before).get(1).event);
        assertTrue(payCallback.received.isEmpty());

        UniHost.call(container, "RecordSDKModule", "loginRecord", "{\"isReportPay\":false}", payCallback);
        // Counting after the second login leaves only startPayRecord and payCompletedRecord able
        // to add records; the unchanged size shows neither did.
        int afterLogin = RecordSdk.getReceived().size();
        UniHost.call(container, "RecordSDKModule", "startPayRecord", "{\"orderId\":\"B2\"}");
        UniHost.call(container, "RecordSDKModule", "payCompletedRecord", "{\"orderId\":\"B2\"}");
        assertEquals(afterLogin, RecordSdk.getReceived().size());
        // orderId is renamed order_id in the JSON handed back.
        assertEquals("{\"order_id\":\"B2\"}", payCallback.received.get(0));

        // Other fields are renamed too: serverId to server_id and money to pay_amount.
        // package_name is added with the app's package name.
        UniHost.call(container, "RecordSDKModule", "payCompletedRecord", "{\"serverId\":\"s1\",\"money\":\"6\",\"roleId\":\"r\"}");
        Map<?, ?> handed = json(payCallback.received.get(1));
        assertEquals("s1", handed.get("server_id"));
        assertEquals("6", handed.get("pay_amount"));
        assertEquals(container.getPackageName(), handed.get("package_name"));
    }

    /** A plugin's record comes through EngineRecordCallbackService, even a login without isReportPay. */
    @Test
    public void pluginRecordsGoThroughTheCallbackService() throws Exception {
        UniHost.openContainer();
        // This login turns pay reporting on for the records that follow.
        UniHost.call(UniHost.openContainer(), "RecordSDKModule", "loginRecord", "{\"isReportPay\":true}", new UniHost.Callback());
        int before = RecordSdk.getReceived().size();
        // toCallRecord takes the record kind from the recordActive field. The login goes through
        // even though this payload has no isReportPay.
        EngineRecordCallbackService.toCallRecord("{\"recordActive\":\"login\",\"uid\":\"7\"}");
        EngineRecordCallbackService.toCallRecord("{\"recordActive\":\"payCompleted\",\"orderId\":\"C3\"}");
        List<RecordSdk.Record> records = since(before);
        assertEquals("login", records.get(0).event);
        assertEquals("payCompleted", records.get(1).event);
        // The pay record carries the channel's current OAID.
        assertEquals(RecordChannel.getOAID(), records.get(1).oaid);
    }
}
