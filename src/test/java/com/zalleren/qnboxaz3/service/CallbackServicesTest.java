/*
 * Checks that the host's callback services answer the page. RemoteDeviceModule stores the page's
 * callback under an actionId in CloudGameCallbackService.callBackMap. Binding the service with an
 * "info" extra that names that actionId passes the info string to the callback and removes the
 * entry. CloudDeviceBuyService answers the callback from openCloudGameActivity the same way, even
 * with empty info.
 */
package com.zalleren.qnboxaz3.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.hz.qiannian.UniHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackServicesTest {

    /** A plugin binds the host's service with "info": the page's callback stored for that actionId answers once. */
    @Test
    public void pluginBindAnswersTheCallbackStoredByTheModule() throws Exception {
        Activity container = UniHost.openContainer();
        UniHost.Callback operation = new UniHost.Callback();
        UniHost.call(container, "RemoteDeviceModule", "startCloudGameOperation", "{\"op\":\"reboot\"}", operation);
        // The first key is taken as the actionId just stored, so the static map must hold only
        // that entry here.
        String actionId = CloudGameCallbackService.callBackMap.keySet().iterator().next();
        String info = "{\"actionId\":\"" + actionId + "\",\"actionState\":\"0\"}";
        Robolectric.buildService(CloudGameCallbackService.class, new Intent().putExtra("info", info)).create().bind();
        assertEquals(info, operation.received.get(0));
        assertTrue(CloudGameCallbackService.callBackMap.isEmpty());

        UniHost.Callback buy = new UniHost.Callback();
        UniHost.call(container, "RemoteDeviceModule", "openCloudGameActivity", "{}", buy);
        // Binding with an empty info string still delivers it, as "", to the stored callback.
        Robolectric.buildService(CloudDeviceBuyService.class, new Intent().putExtra("info", "")).create().bind();
        assertEquals("", buy.received.get(0));
    }
}
