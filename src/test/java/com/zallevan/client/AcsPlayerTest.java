/*
 * Tests the cloud-game player flow started through CloudSdk. It covers the ACS player's stream,
 * menu, gamepad input and back handling; how a stream error is retried and then reported; the
 * expiry countdown; and the queue dialog when another user is ahead. Before each test, the
 * activity collector is emptied and the cloud SDK is initialised again. CloudAppClient's callback
 * is replaced by a dynamic proxy that records each call as text in calls, and the tests search
 * that list for the calls they expect. UniHost.settleQuietly or ShadowLooper idling comes between
 * each action and its checks, so posted work has run first.
 */
package com.zallevan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hz.qiannian.UniHost;
import com.nbc.acsdk.adapter.AcsInputEx;
import com.nbc.acsdk.widget.PlayerFragment;
import com.sq.sdk.cloudgame.CloudSdk;
import com.sq.sdk.cloudgame.ICloudSdkListener;
import com.sq.sdk.cloudgame.R;
import com.sq.sdk.cloudgame.StartConfig;
import com.sq.sdk.cloudgame.ui.CloudPlayerActivity;
import com.zallevan.client.api.CloudAppClient;
import com.zallevan.client.player.AcsPlayerActivity;
import com.zallevan.client.player.RetryHelper;
import com.zallevan.client.queue.AcsQueueDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import queue.server.QueueServer;

@RunWith(RobolectricTestRunner.class)
public class AcsPlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The stream callback's calls, as "method arg...". */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void sdkReady() {
        com.sq.base.ActivityCollector.removeAllActivities();
        cloudgame.CloudDeviceManager.initCloudSDK(app, app, "187", "https://cloud.example/", "lic", "st");
    }

    /**
     * The proxy answers every method of CloudAppClient.Callback. It joins the method name and each
     * argument with spaces, writing "activity" for any Activity so the text doesn't depend on the
     * instance, and returns null. A call with an activity and 2000 is recorded as "onMenuOnClick
     * activity 2000".
     */
    private void recordCallback() {
        CloudAppClient.setCallBack((CloudAppClient.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{CloudAppClient.Callback.class}, (proxy, method, args) -> {
                    StringBuilder call = new StringBuilder(method.getName());
                    if (args != null) {
                        for (Object arg : args) {
                            call.append(' ').append(arg instanceof android.app.Activity ? "activity" : arg);
                        }
                    }
                    calls.add(call.toString());
                    return null;
                }));
    }

    /**
     * The user id is "u-" plus the phone id, so "p7" becomes "u-p7". That text is what the seat
     * list shows and what the queue knows the user by. The listener handles nothing and returns
     * false from both methods.
     */
    private StartConfig.Builder config(String userPhoneId) {
        return new StartConfig.Builder("tok", "sec", "com.example.game").setUserPhoneId(userPhoneId).setUserId("u-" + userPhoneId)
                .setListener(new ICloudSdkListener() {
                    @Override
                    public boolean onMessage(int type, String message) {
                        return false;
                    }

                    @Override
                    public boolean onMenuClick(Context context, View view) {
                        return false;
                    }
                });
    }

    private AcsPlayerActivity openAcsPlayer() {
        // A plain activity serves as the launching context, but the player intent is then read
        // from the application's started activities.
        Context launcher = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CloudSdk.getInstance().start(launcher, config("p7").useStreamAcsPlayerUI(true).create());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AcsPlayerActivity.class.getName(), intent.getComponent().getClassName());
        AcsPlayerActivity player = Robolectric.buildActivity(AcsPlayerActivity.class, intent).setup().get();
        // The proxy is installed only after start-up has settled, so calls made during start-up
        // are not recorded.
        UniHost.settleQuietly();
        recordCallback();
        return player;
    }

    /** The ACS player streams, shows its menu and the user's seat, and its menu items act. */
    @Test
    public void acsPlayerStreamsAndItsMenuActs() {
        AcsPlayerActivity player = openAcsPlayer();
        assertFalse(player.loadingView.isLoading());
        assertEquals(View.VISIBLE, player.controlLayout.getVisibility());
        // The seat list fills in after a delay, so a second of looper time passes first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("u-p7", ((TextView) player.userListContainer.getChildAt(0)).getText().toString());

        // The root item acts on phone p7, sets its rootStatus to 1 and confirms with a toast.
        player.onClick(player.findViewById(R.id.float_root));
        UniHost.settleQuietly();
        assertEquals(1, PlayerFragment.phone("p7").rootStatus);
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        player.onClick(player.findViewById(R.id.anchor_share));
        // Only the latest recorded call is checked: the share item must send onMenuOnClick with
        // the activity and 2000.
        assertEquals("onMenuOnClick activity 2000", calls.get(calls.size() - 1));

        // A gamepad key passes through gamepadHandler and ends up in AcsInputEx.SENT.
        player.gamepadHandler.dispatchKeyEvent(gamepadKey());
        assertFalse(AcsInputEx.SENT.isEmpty());

        // The first back press leaves the player open; only the second finishes it and stops play.
        player.onBackPressed();
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertFalse(CloudAppClient.isPlaying());
    }

    /**
     * Key-down of button A from a gamepad source, with device id 1 and no repeat, meta state or
     * flags.
     */
    private static KeyEvent gamepadKey() {
        long now = SystemClock.uptimeMillis();
        return new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 1, 0, 0, InputDevice.SOURCE_GAMEPAD);
    }

    /** Errors a retry can mend reconnect, three times; then the error dialog; expiry shows its own and reports. */
    @Test
    public void retriesThenTheErrorAndExpiry() {
        AcsPlayerActivity player = openAcsPlayer();
        // The singleton's retry count is read first, since it may not start at zero.
        int before = RetryHelper.getInstance().getRetries();
        // The same engine error is sent four times, with the looper settled after each.
        for (int i = 0; i < 4; i++) {
            player.playerFragment.engineMessage(1201, 4001, "网络中断");
            UniHost.settleQuietly();
        }
        // If the count started below three, errors one to three each retry and bring it to 3, and
        // the fourth opens the error dialog. If it started higher, it must not move.
        assertEquals(Math.max(before, 3), RetryHelper.getInstance().getRetries());
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        // The error reaches the callback as onFailure with its code and message.
        assertTrue(calls.contains("onFailure 4001 网络中断"));

        // The value 100 is shown as 01:40 (100 seconds in minutes and seconds) and reported as
        // onExpiredTick with the activity and 100.
        player.playerFragment.engineMessage(5012, 0, 100L);
        UniHost.settleQuietly();
        assertEquals(View.VISIBLE, player.countdownText.getVisibility());
        assertTrue(player.countdownText.getText().toString().contains("01:40"));
        assertTrue(calls.contains("onExpiredTick activity 100"));
        // A later engine message hides the countdown again.
        player.playerFragment.engineMessage(5009, 0, null);
        UniHost.settleQuietly();
        assertEquals(View.GONE, player.countdownText.getVisibility());
    }

    /** A queued start shows the queue; at the user's turn the countdown runs out and the turn is refused. */
    @Test
    public void queueShowsThePositionThenTheTurnWhoseCountdownRunsOut() throws Exception {
        // Another user joins first, so this start is placed second in the queue.
        QueueServer.join("someone");
        CloudPlayerActivity[] player = new CloudPlayerActivity[1];
        Context launcher = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CloudSdk.getInstance().start(launcher, config("p8").setQueue(true).create());
        Intent playerIntent = shadowOf(app).getNextStartedActivity();
        player[0] = Robolectric.buildActivity(CloudPlayerActivity.class, playerIntent).setup().visible().get();
        UniHost.settleQuietly();
        // With queueing on, the visible player settles and starts the queue dialog, passing
        // position 2 as queueIndex.
        Intent queued = shadowOf(app).getNextStartedActivity();
        assertEquals(AcsQueueDialogActivity.class.getName(), queued.getComponent().getClassName());
        assertEquals(2, queued.getIntExtra("queueIndex", 0));
        AcsQueueDialogActivity dialog = Robolectric.buildActivity(AcsQueueDialogActivity.class, queued).setup().get();
        assertEquals("2", ((TextView) dialog.findViewById(R.id.queue_index)).getText().toString());

        // When the other user leaves, the turn comes up, and after three seconds the confirm
        // button shows the enter-game text with a counting number.
        QueueServer.leave("someone");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Removing digits from both sides makes the check independent of the seconds left; the
        // string is formatted with 60 only to get the text around the number.
        assertEquals(dialog.getString(R.string.streamsdk_ui_enter_game, 60).replace("60", ""),
                ((TextView) dialog.findViewById(R.id.dialog_confirm)).getText().toString().replaceAll("\\d+", ""));
        // Sixty more seconds run the countdown out without a confirm. The dialog finishes,
        // QueueServer reports position 0 for u-p8, and play never starts.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(dialog.isFinishing());
        assertEquals(0, QueueServer.position("u-p8"));
        assertFalse(CloudAppClient.isPlaying());
    }
}
