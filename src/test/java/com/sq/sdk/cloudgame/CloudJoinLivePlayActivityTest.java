/*
 * Drives the join-live room screen under Robolectric. joinRoom opens a player for phone "p1"
 * through the host container, copies its extras into a room intent with method "join", and lets
 * the main looper and host work settle before the room is used. Each test then acts on the room's
 * public fields, its onClick and its failure callbacks, and reads the outcome from the room's
 * state, the latest shown dialog, the clipboard, and listener callback names found in the log by
 * listenerGot.
 */
package com.sq.sdk.cloudgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.hz.qiannian.UniHost;
import com.sq.sdk.cloudgame.ui.CloudJoinLivePlayActivity;
import com.sq.sdk.cloudgame.ui.CloudPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CloudJoinLivePlayActivityTest {

    /**
     * Listener callbacks are observed only through the log: true when any line logged under the
     * listener's tag contains the text. A test can therefore see that a callback name appeared,
     * but not how often or in what order.
     */
    private static boolean listenerGot(String text) {
        return ShadowLog.getLogsForTag("云手机").stream().anyMatch(l -> l.msg.contains(text));
    }

    /** The room of the phone that the plugin started, joined with the player's extras. */
    private static CloudJoinLivePlayActivity joinRoom() throws Exception {
        // Tracked activities are cleared first, so a player left open by another test does not
        // count as still running when the new one opens.
        com.sq.base.ActivityCollector.removeAllActivities();
        CloudPlayerActivity player = CloudGameTest.openPlayer(UniHost.openContainer(), "p1");
        Intent intent = new Intent(player, CloudJoinLivePlayActivity.class).putExtras(player.extras).putExtra("method", "join");
        // The player is finished once its extras are copied. The log is cleared after that, so
        // listenerGot sees only what the room's own launch reports.
        player.finish();
        ShadowLog.clear();
        CloudJoinLivePlayActivity room = Robolectric.buildActivity(CloudJoinLivePlayActivity.class, intent).setup().get();
        // Two seconds of looper time lets delayed posts from the launch run; settleQuietly then
        // drains the host work still pending.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        UniHost.settleQuietly();
        return room;
    }

    /** The room joins the stream, shows its messages, and a sent message reaches the list and danmaku. */
    @Test
    public void roomJoinsAndSentMessagesReachTheLists() throws Exception {
        CloudJoinLivePlayActivity room = joinRoom();
        assertTrue(listenerGot("onLaunchSuccess"));
        assertEquals(View.VISIBLE, room.controlPanel.getVisibility());
        // The list already holds one entry after joining, before anything is sent.
        assertEquals(1, room.imAdapter.getItemCount());

        room.inputText.setText("大家好");
        // Sending goes through the editor's send action rather than a button. It appends the text
        // to the list (count 1 to 2), adds it to the danmaku items and empties the input.
        room.inputText.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(2, room.imAdapter.getItemCount());
        assertEquals("大家好", room.imAdapter.getListData().get(1).getMessage());
        assertTrue(room.danmakuHelper.danmakuView.getItems().contains("大家好"));
        assertEquals("", room.inputText.getText().toString());

        // The expand button both requests landscape orientation and sets the fullscreen flag.
        room.expandButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        assertTrue(room.fullscreen);
    }

    /** Same screen opens the share dialog: the link's QR code, and copy puts the link on the clipboard. */
    @Test
    public void shareDialogShowsTheQrCodeAndCopiesTheLink() throws Exception {
        CloudJoinLivePlayActivity room = joinRoom();
        // A bare View carrying the button's id is enough, because onClick chooses its action by
        // the view's id.
        View sameScreen = new View(room);
        sameScreen.setId(R.id.sq_cloudplay_ctrl_panel_btn_samescreen);
        room.onClick(sameScreen);
        Dialog share = ShadowDialog.getLatestDialog();
        assertNotNull(((BitmapDrawable) ((ImageView) share.findViewById(R.id.sq_qr_code)).getDrawable()).getBitmap());
        share.findViewById(R.id.sq_copy_address).performClick();
        String link = ((ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // Only the link's share-page prefix is fixed. The k and t parameters must carry "sec" and
        // "tok".
        assertTrue(link.startsWith("https://share.example/fastcloud_h5/game.html?sqcloudsample://open/params?s="));
        assertTrue(link.contains("&k=sec&t=tok"));
    }

    /** A failure shows its code and message and is relayed; OK ends the room. */
    @Test
    public void failureIsShownAndRelayed() throws Exception {
        CloudJoinLivePlayActivity room = joinRoom();
        // onFailure is called directly with a code and message; idling the looper shows the alert
        // before it is fetched.
        room.onFailure(5021004, "房间已关闭");
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(listenerGot("onFailureConnect"));
        // Confirming the alert finishes the room. onTerminated is then called by hand, and only
        // after that is onTerminal expected in the log.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(room.isFinishing());
        room.onTerminated();
        assertTrue(listenerGot("onTerminal"));
    }
}
