/*
 * Checks the cloud player's menu actions, stream events and failure dialogs under Robolectric. The
 * @Before method opens a player streaming phone "p1". click hands a menu item id to the player's
 * onClick. Actions that close the player are followed by reopen, so later steps have a live
 * player. Results are read from the phone record PlayerFragment.phone keeps (keys, mute, root
 * status, reboots, classify), from the per-phone values stored in SpConst, and from toasts,
 * dialogs and listener callback names in the log.
 */
package com.sq.sdk.cloudgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hz.qiannian.UniHost;
import com.nbc.acsdk.widget.PlayerFragment;
import com.sq.sdk.cloudgame.ui.CloudPlayerActivity;
import com.zallevan.client.api.CloudAppClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloudPlayerMenuTest {
    private CloudPlayerActivity player;
    private UniHost.Callback buy;

    @Before
    public void streaming() throws Exception {
        com.sq.base.ActivityCollector.removeAllActivities();
        player = CloudGameTest.openPlayer(UniHost.openContainer(), "p1");
    }

    /** A menu item as the float menu hands it to the player. */
    private void click(int id) {
        // Items in the control panel are clicked as found there. An id the panel lacks gets a bare
        // View with that id, since onClick only looks at the id.
        View item = player.controlPanel.findViewById(id);
        if (item == null) {
            item = new View(player);
            item.setId(id);
        }
        player.onClick(item);
        // Idling the looper lets posted work from the click, such as dialogs and toasts, run
        // before the test looks.
        ShadowLooper.idleMainLooper();
    }

    private void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UniHost.settleQuietly();
    }

    /**
     * True when any line logged under the listener's tag contains the text.
     */
    private static boolean listenerGot(String text) {
        return ShadowLog.getLogsForTag("云手机").stream().anyMatch(l -> l.msg.contains(text));
    }

    /** The menu's actions on the phone, and what each stores for it. */
    @Test
    public void menuActionsReachThePhoneAndAreStoredPerPhone() {
        PlayerFragment.Phone phone = PlayerFragment.phone("p1");
        click(R.id.sq_cloudplay_ctrl_panel_btn_desktop);
        // Only the last key sent is compared, so keys sent while the player opened do not matter.
        assertEquals(Integer.valueOf(KeyEvent.KEYCODE_HOME), phone.keys.get(phone.keys.size() - 1));
        click(R.id.sq_cloudplay_ctrl_sys_nav_bar_tasks);
        assertEquals(Integer.valueOf(KeyEvent.KEYCODE_APP_SWITCH), phone.keys.get(phone.keys.size() - 1));

        click(R.id.sq_cloudplay_ctrl_panel_btn_mute);
        // The mute reaches the phone only after host work settles, and it is stored under the
        // phone id "p1".
        UniHost.settleQuietly();
        assertTrue(phone.muted);
        assertTrue(SpConst.getCloudPhoneMuteState(player, "p1"));

        click(R.id.sq_cloudplay_ctrl_panel_btn_resolution);
        Dialog select = ShadowDialog.getLatestDialog();
        ((RadioButton) select.findViewById(R.id.sq_cloudplay_ctrl_dialog_rs_type_720)).setChecked(true);
        assertEquals(1, SpConst.getResolutionState(player, "p1"));
        assertEquals(FrameAspectType.FRAME_ASPECT_16_9.ordinal(), CloudAppClient.getSpecifyFrameAspect()[0]);

        click(R.id.sq_cloudplay_ctrl_panel_btn_sys_root);
        // Confirming root sets root status 1 on the phone and in storage and closes the player,
        // which is why the reboot step reopens first.
        confirmLatestDialog();
        assertEquals(1, phone.rootStatus);
        assertEquals(1, SpConst.getPhoneRootStatus(player, "p1"));
        assertTrue(player.isFinishing());

        player = reopen();
        // Reboots are counted before the click, so the check is a rise of one whatever earlier
        // tests did.
        int reboots = phone.reboots;
        click(R.id.sq_cloudplay_ctrl_panel_btn_reboot);
        confirmLatestDialog();
        assertEquals(reboots + 1, phone.reboots);
        // Besides reaching the phone, the reboot is reported to the listener as JSON whose type is
        // reboot.
        assertTrue(listenerGot("\"type\":\"reboot\""));
        assertTrue(player.isFinishing());
    }

    @Test
    public void classifyPipAndExit() {
        click(R.id.sq_cloudplay_ctrl_panel_btn_switch_cloud_phone_classify);
        confirmLatestDialog();
        // The confirmed classify change is stored as "tablet" both on the phone and per phone id,
        // and it closes the player.
        assertEquals("tablet", PlayerFragment.phone("p1").classify);
        assertEquals("tablet", SpConst.getCloudPhoneClassify(player, "p1"));
        assertTrue(player.isFinishing());

        player = reopen();
        // Marking the player as not launched makes picture-in-picture refuse with the not-started
        // toast.
        CloudPlayerActivity.setLaunched(player, false);
        click(R.id.sq_cloudplay_ctrl_panel_btn_picture_in_picture);
        assertEquals(player.getString(R.string.unisdk_toast_cloudplay_pip_failed_not_started_success), ShadowToast.getTextOfLatestToast());

        click(R.id.sq_cloudplay_ctrl_panel_btn_exit);
        // Exit stops the client's stream as well as finishing the player.
        assertFalse(CloudAppClient.isPlaying());
        assertTrue(player.isFinishing());
    }

    /**
     * Wraps openPlayer's checked exception in an AssertionError, so test methods that reopen need
     * no throws clause.
     */
    private CloudPlayerActivity reopen() {
        try {
            com.sq.base.ActivityCollector.removeAllActivities();
            return CloudGameTest.openPlayer(UniHost.openContainer(), "p1");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Back is swallowed while loading, then goes to the phone; the app's menu click may swallow an item. */
    @Test
    public void backWhileLoadingAndSwallowedItemsAndAnotherPhone() {
        PlayerFragment.Phone phone = PlayerFragment.phone("p1");
        int keys = phone.keys.size();
        // While the loading view is loading, back is swallowed and the phone's key count stays the
        // same. After loading finishes, back goes to the phone as KEYCODE_BACK.
        player.loadingView.startLoading();
        player.onBackPressed();
        assertEquals(keys, phone.keys.size());
        player.loadingView.finishLoading();
        player.onBackPressed();
        assertEquals(Integer.valueOf(KeyEvent.KEYCODE_BACK), phone.keys.get(phone.keys.size() - 1));

        // The location item leaves the player open.
        click(R.id.sq_cloudplay_ctrl_panel_btn_location);
        assertFalse(player.isFinishing());

        // A new intent naming phone "p2" reports onChangePhone and finishes this player, while the
        // client is still playing.
        player.onNewIntent(new Intent().putExtra("userPhoneId", "p2").putExtra("position", 1));
        assertTrue(listenerGot("onChangePhone"));
        assertTrue(player.isFinishing());
        assertTrue(CloudAppClient.isPlaying());
    }

    /** The plugin's own menu: reboot from the rename dialog, and buy, which answers the page. */
    @Test
    public void pluginMenuRebootsAndBuys() {
        int reboots = PlayerFragment.phone("p1").reboots;
        click(R.id.sq_cloudplay_ctrl_panel_btn_modifydevicename);
        // The rename dialog's restart button reboots "p1"; the count rises by one once host work
        // settles.
        ShadowDialog.getLatestDialog().findViewById(com.zalleren.qnboxaz3.R.id.to_restart).performClick();
        UniHost.settleQuietly();
        assertEquals(reboots + 1, PlayerFragment.phone("p1").reboots);

        player = reopen();
        click(R.id.sq_cloudplay_ctrl_panel_btn_camera);
        Dialog single = ShadowDialog.getLatestDialog();
        // The camera item opens a dialog showing the phone's device name. Its buy button answers
        // the page callback with an empty string and stops the stream.
        assertEquals("云手机1", ((TextView) single.findViewById(com.zalleren.qnboxaz3.R.id.device_name)).getText().toString());
        single.findViewById(com.zalleren.qnboxaz3.R.id.to_buy).performClick();
        UniHost.settleQuietly();
        assertEquals("", CloudGameTest.pageCallback.received.get(0));
        assertFalse(CloudAppClient.isPlaying());
    }

    /** The stream's events reach the plugin's listener as their code and JSON. */
    @Test
    public void streamEventsAreRelayedToTheListener() {
        PlayerFragment stream = player.playerFragment;
        // Each event name reaches the listener under its own callback: apkInstalled as
        // onAppInstall, profile as onStreamingData, and an extMessage of type add_application as
        // onUploadLocalApps.
        stream.phoneEvent("apkInstalled", "com.example.app");
        stream.phoneEvent("profile", "{\"rtt\":42}");
        stream.phoneEvent("extMessage", "{\"type\":\"add_application\"}");
        UniHost.settleQuietly();
        assertTrue(listenerGot("onAppInstall"));
        assertTrue(listenerGot("onStreamingData"));
        assertTrue(listenerGot("onUploadLocalApps"));

        // exitConfirm takes two events: the first only shows the slide-again toast, and the second
        // finishes the player.
        stream.phoneEvent("exitConfirm", "");
        UniHost.settleQuietly();
        assertEquals(player.getString(R.string.unisdk_toast_slide_again_exit), ShadowToast.getTextOfLatestToast());
        stream.phoneEvent("exitConfirm", "");
        UniHost.settleQuietly();
        assertTrue(player.isFinishing());
    }

    /** An idle user: the countdown dialog pauses the stream and, run out, closes the player. */
    @Test
    public void idleCountdownExits() {
        player.playerFragment.phoneEvent("userIdle", "");
        UniHost.settleQuietly();
        assertTrue(player.isShowingIdleDialog.get());
        assertTrue(listenerGot("onUserIdle"));
        // Eleven seconds of looper time runs the idle countdown out.
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(player.isFinishing());
    }

    /** A close message from the phone ends the stream; failures show their dialog. */
    @Test
    public void closeMessageEndsTheStreamAndFailuresShowTheirDialog() {
        // An extMessage of type notice with action close stops the client's stream.
        player.playerFragment.phoneEvent("extMessage", "{\"type\":\"notice\",\"action\":\"close\"}");
        UniHost.settleQuietly();
        assertFalse(CloudAppClient.isPlaying());

        player = reopen();
        // The failure code sets the dialog's button. Code 5021003 gives the OK button; code 4001
        // gives reopen, and pressing reopen starts the stream again.
        new com.sq.sdk.cloudgame.ui.CloudPlayerActivityCallback(player).onFailure(5021003, "账号已在别处登录");
        UniHost.settleQuietly();
        AlertDialog ok = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(player.getString(R.string.unisdk_dialog_cloudplay_ok), ok.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        player = reopen();
        new com.sq.sdk.cloudgame.ui.CloudPlayerActivityCallback(player).onFailure(4001, "网络中断");
        UniHost.settleQuietly();
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(player.getString(R.string.unisdk_dialog_cloudplay_reopen), retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UniHost.settleQuietly();
        assertTrue(CloudAppClient.isPlaying());
    }
}
