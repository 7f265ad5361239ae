/*
 * Tests two launch paths of CloudSdk.start. config builds a StartConfig for one phone; its
 * listener records each message in messages and declines every menu click. With a player for "p1"
 * open, a start is refused; once that player finishes, the split-window option opens
 * MultiTaskActivity. Switching phones stops the current stream and starts a new
 * CloudPlayerActivity marked as a transfer.
 */
package com.sq.sdk.cloudgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hz.qiannian.UniHost;
import com.sq.sdk.cloudgame.ui.CloudPlayerActivity;
import com.sq.sdk.cloudgame.ui.MultiTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchHelperTest {
    /** The players of earlier tests are closed, as a new process would have none. */
    @org.junit.Before
    public void noPlayerRunning() {
        com.sq.base.ActivityCollector.removeAllActivities();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each listener message is kept as its type, a space and its text, so a refusal can be checked
     * by the first entry's prefix.
     */
    private final List<String> messages = new ArrayList<>();

    private StartConfig.Builder config(String userPhoneId) {
        ArrayList<String> names = new ArrayList<>();
        names.add("云手机1");
        return new StartConfig.Builder("tok", "sec", "com.example.game").setUserPhoneId(userPhoneId)
                .setDeviceNameList(names).setPosition(0).setListener(new ICloudSdkListener() {
                    @Override
                    public boolean onMessage(int type, String message) {
                        messages.add(type + " " + message);
                        return false;
                    }

                    @Override
                    public boolean onMenuClick(Context context, View view) {
                        return false;
                    }
                });
    }

    /** A start while the player still runs is refused; the split-window option opens the phone's task window. */
    @Test
    public void runningPlayerRefusesAStartAndSplitWindowsOpenATaskWindow() throws Exception {
        CloudPlayerActivity player = CloudGameTest.openPlayer(UniHost.openContainer(), "p1");
        // The refusal shows in three ways: start returns false, the first listener message's type
        // begins with 400, and no activity is started.
        assertTrue(CloudSdk.getInstance().start(app, config("p1").create()) == false);
        assertTrue(messages.get(0).startsWith("400"));
        assertNull(shadowOf(app).getNextStartedActivity());

        player.finish();
        // Once the player finishes, start succeeds. With split windows it opens a task window
        // carrying the first device name as taskName and the phone id.
        assertTrue(CloudSdk.getInstance().start(player, config("p1").enableSpiltMultiTaskWindow(true).create()));
        Intent task = shadowOf(app).getNextStartedActivity();
        assertEquals(MultiTaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("云手机1", task.getStringExtra("taskName"));
        assertEquals("p1", task.getStringExtra("userPhoneId"));
    }

    /** Picking another phone ends this stream and streams that one in a new player. */
    @Test
    public void switchingPhonesStreamsTheOtherOne() throws Exception {
        CloudPlayerActivity player = CloudGameTest.openPlayer(UniHost.openContainer(), "p1");
        CloudSdk.getInstance().start(player, config("p2").switchCloudPhone(true).create());
        // The switch completes through host work, so the test settles until an activity start is
        // queued. Peeking leaves that start in the queue for the get that follows.
        UniHost.settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CloudPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p2", next.getStringExtra("userPhoneId"));
        assertTrue(next.getBooleanExtra("transferPhone", false));
        // The stream of the phone left behind is no longer playing.
        assertFalse(com.zallevan.client.api.CloudAppClient.isPlaying());
    }
}
