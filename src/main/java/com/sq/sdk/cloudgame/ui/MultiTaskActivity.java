/*
 * Stands for one cloud phone as its own task. It reads the phone id, title, icon, screenshot path,
 * launch method and a fallback screenshot from the intent, records the phone id with its task id
 * in MultiTaskCollector.taskMap, and sets the task's title and icon. It shows a screenshot, then
 * starts CloudPlayerActivity in a new task after the first layout and again on each restart. The
 * screenshot is reloaded when the recents key is pressed or when a CloudPlayerActivity pauses.
 * onDestroy undoes the receiver, the map entry and the lifecycle callbacks that onCreate set up.
 */
package com.sq.sdk.cloudgame.ui;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.zallevan.client.launch.LaunchCost;
import com.zallevan.client.utils.notch.NotchScreenManager;
import com.sq.base.MultiTaskCollector;
import com.sq.sdk.cloudgame.Log;
import com.sq.sdk.cloudgame.R;
import com.sq.sdk.cloudgame.callback.HomeKeyWatcher;
import com.sq.sdk.cloudgame.ui.help.UIHelper;
import com.sq.sdk.cloudgame.widget.helper.ViewHelper;
import com.tencent.shadow.core.runtime.ShadowActivity;
import com.tencent.shadow.core.runtime.ShadowActivityLifecycleCallbacks;

import java.io.File;

public class MultiTaskActivity extends ShadowActivity {
    /**
     * Key into MultiTaskCollector.taskMap; when it is empty or null, no task is recorded or
     * removed.
     */
    public String userPhoneId;
    /**
     * Watches the home and recents keys; onDestroy unregisters its receiver.
     */
    public HomeKeyWatcher taskCallback;
    public ImageView screenshotView;
    public Bitmap taskIconBitmap;
    /**
     * Decoded from the "screenshotPhoneDesktopBP" extra; it is shown when the screenshot file is
     * missing or cannot be read.
     */
    public Bitmap defaultScreenshot;
    /**
     * Every extra of the starting intent, forwarded to CloudPlayerActivity on each launch.
     */
    public Bundle extras;
    public String screenshotPath;
    public String method;

    /**
     * These callbacks are registered on the whole application, so they see every activity, but
     * only a pausing CloudPlayerActivity makes this activity reload its screenshot file.
     */
    public ShadowActivityLifecycleCallbacks lifecycleCallbacks = new ShadowActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(ShadowActivity activity, Bundle savedInstanceState) {
            Log.i("MultiTaskActivity", "onActivityCreated " + activity);
        }

        @Override
        public void onActivityStarted(ShadowActivity activity) {
        }

        @Override
        public void onActivityResumed(ShadowActivity activity) {
        }

        @Override
        public void onActivityPaused(ShadowActivity activity) {
            Log.i("MultiTaskActivity", "onActivityPaused " + activity);
            if (activity instanceof CloudPlayerActivity) {
                notifyScreenshotUpdate(MultiTaskActivity.this);
            }
        }

        @Override
        public void onActivityStopped(ShadowActivity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(ShadowActivity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(ShadowActivity activity) {

        }
    };

    public static void notifyScreenshotUpdate(MultiTaskActivity multiTaskActivity) {
        multiTaskActivity.updateScreenshot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate and setContentView, so navigation is hidden before any
        // content is attached.
        ViewHelper.hideNavigation(getWindow());

        super.onCreate(savedInstanceState);
        android.util.Log.i("MultiTaskActivity", "onCreate");

        setContentView(R.layout.unisdk_activity_multitask);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        screenshotView = (ImageView) this.findViewById(R.id.sq_multitask_cloud_phone_screen_shot);

        userPhoneId = getIntent().getStringExtra("userPhoneId");
        String taskTitle = getIntent().getStringExtra("taskName");
        screenshotPath = getIntent().getStringExtra("screenshotPath");
        method = getIntent().getStringExtra("method");
        extras = getIntent().getExtras();

        // Either byte extra may be absent or empty, and then its bitmap stays null. A decode
        // failure is caught and only printed, so the rest of onCreate still runs.
        try {
            byte[] srcBitmap = getIntent().getByteArrayExtra("taskIcon");
            if (srcBitmap != null) {
                if (srcBitmap.length > 0) {
                    taskIconBitmap = BitmapFactory.decodeByteArray(srcBitmap, 0, srcBitmap.length);
                    Log.i("MultiTaskActivity", " get byteBitmapTaskIcon ");
                }
            }
            srcBitmap = getIntent().getByteArrayExtra("screenshotPhoneDesktopBP");
            if (srcBitmap != null) {
                if (srcBitmap.length > 0) {
                    defaultScreenshot = BitmapFactory.decodeByteArray(srcBitmap, 0, srcBitmap.length);
                    Log.i("MultiTaskActivity", " get byteBitmap ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //记录task信息到collector
        String taskId = String.valueOf(getTaskId());
        com.sq.base.pub.Log.log("MultiTaskCollector",
                "addNewTask before " + userPhoneId + ", " + taskId + MultiTaskCollector.taskMap.size());
        if (!TextUtils.isEmpty(userPhoneId)) {
            // A later task for the same phone id overwrites this mapping.
            MultiTaskCollector.taskMap.put(userPhoneId, taskId);
            com.sq.base.pub.Log.log("MultiTaskCollector",
                    "addNewTask after " + MultiTaskCollector.taskMap.size());
        }

        // Task descriptions need API 21. The title falls back to the phone id, and the icon falls
        // back to the bundled rocket image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.i("MultiTaskActivity", "onCreate TaskDescription ");
            if (TextUtils.isEmpty(taskTitle)) {
                taskTitle = userPhoneId;
            }

            if (taskIconBitmap == null) {
                taskIconBitmap = UIHelper.getBitmapFromResId(this, R.mipmap.unisdk_ic_rocket);
            }
            setTaskDescription(new ActivityManager.TaskDescription(taskTitle));
            // This call, which includes the icon, replaces the title-only description set just
            // before it.
            setTaskDescription(new ActivityManager.TaskDescription(taskTitle, taskIconBitmap));
        }
        // The screenshot is shown at once, before layout, so the screen is not blank while the
        // player starts.
        updateScreenshot();
        // The player starts only after the first layout pass of the screenshot view. The listener
        // removes itself so that each creation launches the player once.
        screenshotView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.i("MultiTaskActivity", "onGlobalLayout done");
                screenshotView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                launchCloudPhone(method, extras);
                screenshotView.setVisibility(View.VISIBLE);
            }
        });
        // Pressing the recents key reloads the screenshot; the home key is ignored.
        taskCallback = new HomeKeyWatcher(this, new HomeKeyWatcher.OnHomeKeyListener() {
            @Override
            public void onRecentClick() {
                Log.i("MultiTaskActivity", " onRecentClick notify to updateScreenshot ");
                notifyScreenshotUpdate(MultiTaskActivity.this);
            }

            @Override
            public void onHomeClick() {
            }
        });
        // This is paired with the unregister call at the end of onDestroy.
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        android.util.Log.i("MultiTaskActivity", "onDestroy");

        HomeKeyWatcher watcher = taskCallback;
        if (watcher != null) {
            BroadcastReceiver receiver = watcher.receiver;
            if (receiver != null) {
                watcher.context.unregisterReceiver(receiver);
                // Clearing the field keeps a second pass from unregistering the same receiver
                // again.
                watcher.receiver = null;
            }
        }
        // Removes the entry keyed by this phone id only while it still holds this task's id; a
        // newer task of the same phone keeps its entry.
        if (!TextUtils.isEmpty(userPhoneId)) {
            Log.i("MultiTaskActivity", "onDestroy remove task ");

            com.sq.base.pub.Log.log("MultiTaskCollector",
                    "removeTask before " + MultiTaskCollector.taskMap.size() + ", " + userPhoneId);
            // For example, if taskMap maps "p1" to "12" and this task's id is 12, the entry is
            // removed; if it maps to "15", it stays.
            if (!TextUtils.isEmpty(userPhoneId) && MultiTaskCollector.taskMap.size() != 0
                    && String.valueOf(getTaskId()).equals(MultiTaskCollector.taskMap.get(userPhoneId))) {
                MultiTaskCollector.taskMap.remove(userPhoneId);
            }
        }

        getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);

        Log.i("MultiTaskActivity", "---- onMultiWindowModeChanged -----" + isInMultiWindowMode);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("MultiTaskActivity", "onPause");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.i("MultiTaskActivity", "onRestart");

        // Without a method, nothing is relaunched; otherwise each return to this task starts the
        // player again with the saved extras.
        if (TextUtils.isEmpty(method) || method == null) {
            Log.i("MultiTaskActivity", "onRestart return line 133");
            return;
        }
        screenshotView.setVisibility(View.VISIBLE);
        launchCloudPhone(method, extras);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("MultiTaskActivity", "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("MultiTaskActivity", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("MultiTaskActivity", "onStop");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        Log.i("MultiTaskActivity", "onWindowFocusChanged hasFocus " + hasFocus);
    }

    /**
     * Starts CloudPlayerActivity in a new task with no animation. extras must not be null, since
     * toString is called on it first. putExtras runs after putExtra, so a "method" key inside
     * extras overrides the argument.
     */
    public final void launchCloudPhone(String method, Bundle extras) {
        Log.i("MultiTaskActivity", "launchCloudPhone begin " + extras.toString());
        LaunchCost.traceCostInPartKey(extras, "UI_call_activity_begin");
        Intent intent = new Intent(MultiTaskActivity.this, CloudPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("method", method);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * Does nothing before the view exists. It prefers the file at screenshotPath, then the decoded
     * default bitmap; with neither, the view keeps its current image. A null screenshotPath makes
     * the File constructor throw NullPointerException, which the catch sends to the default-bitmap
     * path.
     */
    public final void updateScreenshot() {
        if (screenshotView == null) {
            return;
        }
        android.util.Log.i("MultiTaskActivity", "updateScreenshot " + this.hashCode());
        try {
            File file = new File(screenshotPath);
            if (file.exists() && file.isFile()) {
                Log.i("MultiTaskActivity", " --- set localScreenshot path ---" + file.getAbsolutePath());

                // ImageView ignores a URI equal to the one it already shows, so clearing it first
                // forces the file, which may have been rewritten, to be read again.
                screenshotView.setImageURI(null);

                screenshotView.setImageURI(Uri.fromFile(file));
            } else {
                if (defaultScreenshot != null) {
                    Log.i("MultiTaskActivity", " --- setImageBitmap bitmap def---" + defaultScreenshot);
                    screenshotView.setImageBitmap(defaultScreenshot);
                } else {
                    Log.i("MultiTaskActivity", " --- setImageResource without config ---");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("MultiTaskActivity", " --- setImageResource my default ---");
            if (defaultScreenshot != null) {
                Log.i("MultiTaskActivity", " --- setImageBitmap bitmap def---" + defaultScreenshot);
                screenshotView.setImageBitmap(defaultScreenshot);
            } else {
                Log.i("MultiTaskActivity", " --- setImageResource without config ---");
            }

        }
        // This requests a redraw even when no branch changed the image.
        screenshotView.invalidate();
    }
}
