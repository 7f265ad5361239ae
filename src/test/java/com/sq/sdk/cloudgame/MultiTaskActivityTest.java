package com.sq.sdk.cloudgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.sq.base.MultiTaskCollector;
import com.sq.sdk.cloudgame.ui.CloudPlayerActivity;
import com.sq.sdk.cloudgame.ui.MultiTaskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void sdkReady() {
        com.sq.base.ActivityCollector.removeAllActivities();
        MultiTaskCollector.taskMap.clear();
        // The application serves as both contexts; the strings are sample settings that the launch
        // path needs.
        cloudgame.CloudDeviceManager.initCloudSDK(app, app, "187", "https://cloud.example/", "lic", "st");
    }

    /** Starts a phone with split task windows, as LaunchHelper does, and opens its task window. */
    private ActivityController<MultiTaskActivity> openTaskWindow(String userPhoneId) {
        ArrayList<String> names = new ArrayList<>();
        names.add("云手机 " + userPhoneId);
        StartConfig config = new StartConfig.Builder("tok", "sec", "com.example.game").setUserPhoneId(userPhoneId)
                .setDeviceNameList(names).enableSpiltMultiTaskWindow(true)
                .setPhoneTaskWinDefaultScreenshot(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).setListener(new ICloudSdkListener() {
                    @Override
                    public boolean onMessage(int type, String message) {
                        return false;
                    }

                    @Override
                    public boolean onMenuClick(Context context, View view) {
                        return false;
                    }
                }).create();
        // start is called from an activity built with an intent for the host's entry class, so it
        // runs from a live activity.
        Intent launcher = new Intent(app, com.hz.qiannian.MyPandoraEntry.class);
        CloudSdk.getInstance().start(Robolectric.buildActivity(android.app.Activity.class, launcher).setup().get(), config);
        Intent task = shadowOf(app).getNextStartedActivity();
        assertEquals(MultiTaskActivity.class.getName(), task.getComponent().getClassName());
        // The controller is returned rather than the activity, so the test can destroy each window
        // later and watch taskMap shrink.
        return Robolectric.buildActivity(MultiTaskActivity.class, task).setup().visible();
    }

    /** One task window per phone; it opens the player and refreshes the phone's screenshot. */
    @Test
    public void taskWindowOpensThePlayerAndRefreshesTheScreenshot() throws Exception {
        ActivityController<MultiTaskActivity> window = openTaskWindow("p1");
        MultiTaskActivity task = window.get();
        // Idling lets the window start the player. taskMap then maps "p1" to the window's task id
        // as a string.
        ShadowLooper.idleMainLooper();
        Intent player = shadowOf(task).getNextStartedActivity();
        assertEquals(CloudPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("p1", player.getStringExtra("userPhoneId"));
        assertEquals(String.valueOf(task.getTaskId()), MultiTaskCollector.taskMap.get("p1"));

        ImageView shot = task.findViewById(R.id.sq_multitask_cloud_phone_screen_shot);
        assertNotNull(shot.getDrawable());
        // The drawable is cleared first so that a non-null drawable afterwards proves the
        // close-system-dialogs broadcast with reason recentapps set it again.
        shot.setImageDrawable(null);
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        ShadowLooper.idleMainLooper();
        assertNotNull(shot.getDrawable());

        shot.setImageDrawable(null);
        // Pausing the player for this phone also sets the window's screenshot again.
        ActivityController<CloudPlayerActivity> playing = Robolectric.buildActivity(CloudPlayerActivity.class, player).setup().pause();
        assertNotNull(shot.getDrawable());
        playing.stop().destroy();

        ActivityController<MultiTaskActivity> second = openTaskWindow("p2");
        // A second phone adds its own entry, and destroying its window removes only that entry (2
        // to 1).
        assertEquals(2, MultiTaskCollector.taskMap.size());
        second.destroy();
        assertEquals(1, MultiTaskCollector.taskMap.size());
        window.destroy();
    }
}
