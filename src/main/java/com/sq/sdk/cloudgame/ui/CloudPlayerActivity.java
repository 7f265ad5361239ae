/*
 * Shows a cloud phone or cloud app stream full screen and runs the menus, dialogs and timers
 * around it. onCreate reads the launch extras, builds the views, binds the control panel and the
 * PlayerFragment, and after the first layout pass handleConnect starts the session the way the
 * "method" extra names. Stream events return through sdkCallback and through messageCallback,
 * which the Handler and the PlayerFragment share, so loading, menu, navigator-bar and
 * idle-countdown messages meet in one switch. The one dialog field holds the dialog on screen, and
 * each show method dismisses the old one first. Per-device choices are kept in SpConst under
 * userPhoneId.
 */
package com.sq.sdk.cloudgame.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Rational;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zallevan.client.api.CloudAppClient;
import com.zallevan.client.api.IRequestListener;
import com.zallevan.client.launch.LaunchCost;
import com.zallevan.client.utils.Utils;
import com.zallevan.client.utils.notch.NotchScreenManager;
import com.zallevan.client.widget.BaseStartLoadingView;
import com.zallevan.client.widget.BlurHelper;
import com.nbc.acsdk.widget.PlayerFragment;
import com.sq.base.BaseActivity;
import com.sq.base.pub.ToastUtils;
import com.sq.sdk.cloudgame.CloudSdk;
import com.sq.sdk.cloudgame.CloudType;
import com.sq.sdk.cloudgame.Constants;
import com.sq.sdk.cloudgame.DialogUIConfig;
import com.sq.sdk.cloudgame.FloatUIConfig;
import com.sq.sdk.cloudgame.FrameAspectType;
import com.sq.sdk.cloudgame.LaunchHelper;
import com.sq.sdk.cloudgame.LoadingUIConfig;
import com.sq.sdk.cloudgame.Log;
import com.sq.sdk.cloudgame.R;
import com.sq.sdk.cloudgame.SpConst;
import com.sq.sdk.cloudgame.StartConfig;
import com.sq.sdk.cloudgame.handler.HotFixHandler;
import com.sq.sdk.cloudgame.pro.CloudPluginSdk;
import com.sq.sdk.cloudgame.ui.ctrl.AbsControlPanel;
import com.sq.sdk.cloudgame.ui.ctrl.CloudGameCtlBarMini;
import com.sq.sdk.cloudgame.ui.ctrl.CloudPlayControlPanel;
import com.sq.sdk.cloudgame.ui.ctrl.TphdControlBar;
import com.sq.sdk.cloudgame.widget.ClickDispatcher;
import com.sq.sdk.cloudgame.widget.CloudPlayLoadingView;
import com.sq.sdk.cloudgame.widget.ILifecycleListener;
import com.sq.sdk.cloudgame.widget.LoadingView;
import com.sq.sdk.cloudgame.widget.helper.ViewHelper;
import com.sq.sdk.cloudgame.widget.nav.NavigatorBarWidget;
import com.sq.sdk.cloudgame.widget.nav.RotationWidget;
import com.tencent.shadow.core.runtime.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Most fields are public, and static wrappers such as showBlurLoadingOf and setLaunched take the
 * activity as an argument. Helper objects built with this activity (CloudPlayerActivityCallback,
 * PipOrientationListener, RootToggle, BlurScreenshotCallback, ToastRunnable) are handed this
 * instance and can drive it through these members.
 */
public class CloudPlayerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The tag carries hashCode(), so log lines from two instances, such as one finishing while the
     * next starts after a device switch, can be told apart.
     */
    public final String                           TAG                        = "CloudPlayerActivity" + hashCode();
    public String                                 pkgName;
    public String                                 launchMethod;
    /**
     * bindControlPanel sets this to false each time a connection is bound, and setReleased writes
     * it. shouldIgnoreCallback treats true as a reason to drop incoming callbacks.
     */
    public boolean                                isReleased                 = false;
    public PlayerFragment                         playerFragment;
    public AbsControlPanel                        controlPanel;
    public View                                   spaceView;
    public NavigatorBarWidget navigatorBar;
    public RotationWidget rotationWidget;
    public Handler                                handler;
    /**
     * Holds an ActivityInfo screen-orientation constant taken from the "orientation" extra,
     * portrait when that is absent. It goes to setRequestedOrientation and to each dialog builder,
     * so dialogs match the stream's orientation.
     */
    public int                                    orientation                = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public BaseStartLoadingView                   loadingView;
    public Bundle                                 extras;
    public View                                   blurView;
    public OrientationEventListener               orientationListener;
    public ViewGroup                              rootView;
    public LinearLayout                           loadingTextContainer;
    /**
     * Set true once the idle dialog is shown and back to false by its dismiss listener.
     * showIdleDialog checks it so a second idle check cannot stack a second dialog.
     */
    public AtomicBoolean                          isShowingIdleDialog        = new AtomicBoolean(false);
    /**
     * Seconds left before the idle dialog exits on its own. Each 5242881 tick lowers it by one,
     * and the dialog's dismiss listener sets it back to 10.
     */
    public AtomicInteger                          idleCountdown              = new AtomicInteger(10);
    /**
     * Set once idleCheckRunnable has raised notifyUserIdle for the current idle stretch, so the
     * dialog and the onUserIdle message go out once per stretch and not on every later check.
     */
    public boolean                                isEntryForegroundIdle;
    /**
     * Stays false until setLaunched marks the stream as started; resetConnectionState clears it.
     * While false, progress-bar changes and idle ticks are ignored and picture-in-picture is
     * refused with a toast.
     */
    public boolean                                isLaunched                 = false;
    /**
     * Read from the "cloud_type" extra. The value "cloudapp" makes adjustSysBar return at once, so
     * frame aspect and margins are only managed for other types.
     */
    public String                                 cloudType                  = "cloudphone";
    public DialogUIConfig                         dialogUIConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "[trace] ========= onCreate ========= ");
        // Without an initialised SDK the player cannot stream, so the host app is relaunched
        // through its launcher intent with FLAG_ACTIVITY_CLEAR_TOP and this activity finishes
        // before touching any views or extras.
        if (!((CloudSdk) CloudSdk.getInstance()).isInited()) {
            android.util.Log.e(TAG, "Has not initial, finish and restart app ");
            Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mStartActivity);
            finish();
            return;
        }
        // The static flag is raised only after the init check passes, so a bounced launch never
        // marks a player session as alive.
        activityAlive.set(true);
        setContentView(R.layout.unisdk_activity_cloud_player);
        NotchScreenManager.getInstance()
                .setDisplayInNotch(this);
        // The launch intent must carry extras: pkgName, method, hangUpTime, userPhoneId,
        // cloud_type, orientation and idleTime are all read from this bundle, and extras itself is
        // later passed unchanged to the CloudAppClient launch call.
        extras = getIntent().getExtras();
        pkgName = extras.getString("pkgName");
        launchMethod = getIntent().getStringExtra("method");
        hangUpTime = extras.getInt("hangUpTime");
        userPhoneId = extras.getString("userPhoneId");
        cloudType = extras.getString("cloud_type", "cloudphone");
        orientation = getIntent().getExtras().getInt("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // idleTime is in seconds. 0, the default, turns idle detection off through
        // isIdleDetectEnabled, so onResume and onPause then skip the idle timer.
        idleTimeout = getIntent().getExtras().getInt("idleTime", 0);
        Log.d(TAG, "onCreate orientation = " + orientation + " getRequestedOrientation()" + getRequestedOrientation());
        setRequestedOrientation(orientation);

        Utils.initBSLog();
        // The Handler is created before initViews because the loading view is given it there. It
        // uses the same messageCallback that initPlayerFragment installs on the fragment.
        handler = new Handler(messageCallback);
        // Order matters: initViews finds controlPanel and spaceView, which bindControlPanel uses
        // next, and initPlayerFragment then sets playerFragment, which later steps and
        // handleConnect need.
        initViews();
        bindControlPanel();
        initPlayerFragment();
        if (loadingView != null) {
            loadingView.startLoading();
        }

        // Connecting is deferred to the first global layout so views have sizes when the float
        // button is placed and the stream starts. The listener removes itself, so this runs once
        // per activity, not on every relayout.
        final View view = getWindow().getDecorView()
                .getRootView();
        view.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Log.d(TAG, "[trace] onGlobalLayout entry ");
                        LaunchCost.traceCostInPartKey(extras, "UI_call_activity_end");
                        view.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        // At this point the menu is opened with enableStart false, so in-streaming
                        // items stay off; afterStart later calls openFloatButton again with true
                        // once the stream is shown.
                        openFloatButton(CloudPlayerActivity.this, false);
                        if (lifecycleListener != null) {
                            lifecycleListener.onCreate(controlPanel);
                        }
                        handleConnect(CloudPlayerActivity.this);
                    }
                });
        // lifecycleListener and dialogUIConfig are assigned after the layout listener is
        // registered, but that listener only runs after onCreate returns and the first layout
        // completes, so lifecycleListener.onCreate already sees the value set here.
        StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance())
                .getStartConfig();
        if (startConfig != null) {
            lifecycleListener = startConfig.getLifecycleListener();
            dialogUIConfig = startConfig.getDialogUIConfig();
        }
    }

    /**
     * Only the 16:9 type turns stretching off outright. Any other type changes stretch only when
     * StartConfig asks for the system bar to follow a stretched screen and navigatorBar exists: a
     * visible bar stretches the video to fill, a hidden one keeps its ratio. Otherwise the current
     * stretch stays as it is.
     */
    public final void applyFrameAspect(FrameAspectType type) {
        if (FrameAspectType.FRAME_ASPECT_16_9 == type) {
            //用16：9
            Log.d(TAG, "enableStretch false");
            playerFragment.enableStretch(false);
        } else {
            StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance())
                    .getStartConfig();
            if(startConfig != null && startConfig.isOpenSysBarByStretchScreen()){
                if(navigatorBar != null) {

                    if(navigatorBar.getVisibility() == View.VISIBLE) {
                        //拉伸铺满
                        Log.d(TAG, "enableStretch true");
                        playerFragment.enableStretch(true);
                    }else {
                        //按比例显示
                        Log.d(TAG, "enableStretch false");
                        playerFragment.enableStretch(false);
                    }
                }
            }
        }
    }

    /**
     * Recomputes the frame aspect sent to the cloud side and the player view's margins after the
     * navigator bar or resolution choice changes. It returns early for "cloudapp" or when the
     * fragment or its view is not there yet, then shows the blur cover to hide the resize.
     */
    public final void adjustSysBar() {
        if ("cloudapp".equals(cloudType)) {
            return;
        }
        Fragment control = playerFragment;
        if (control == null) {
            return;
        }
        View controlView = control.getView();
        if (controlView == null) {
            return;
        }
        Log.i(TAG, "adjust sysbar");
        // A stored resolution state of 1 is the fixed choice made in the resolution dialog; it is
        // sent as aspect index 1. Any other value falls through to a full-screen aspect sized
        // around the navigator bar.
        int index = SpConst.getResolutionState(getApplicationContext(), userPhoneId);
        if (index == 1) {
            applyFrameAspect(FrameAspectType.values()[index]);
            CloudAppClient.setSpecifyFrameAspect(true, index);
        } else {
            applyFrameAspect(FrameAspectType.FRAME_ASPECT_NON);
            // The bar height counts when the bar is visible, or when it is hidden but the stored
            // user state is 0 (bar wanted), in which case the nav_bar_height dimension stands in.
            // Hidden with any other state gives 0.
            int navbarHeight = 0;
            if (navigatorBar != null && navigatorBar.getVisibility() == View.VISIBLE) {
                navbarHeight = navigatorBar.getHeight();
            } else if (SpConst.getUserNavigatorBarState(getApplicationContext(), userPhoneId) == 0) {
                navbarHeight = (int) getResources().getDimension(R.dimen.unisdk_nav_bar_height);
            }
            // Utils.calRealSupportAspect turns the orientation and bar height into the aspect
            // value handed to setSpecifyFrameAspect.
            int full = Utils.calRealSupportAspect(orientation, navbarHeight);
            Log.i(TAG, " adjustPlayer full " + full + ", navbarHeight " + navbarHeight);
            CloudAppClient.setSpecifyFrameAspect(true, full);
        }

        // The bar takes space on the bottom edge in portrait and on the right edge otherwise, so
        // only that margin gets the bar's height and the other is zeroed; a hidden bar zeroes
        // both.
        ViewGroup.LayoutParams layoutParams = controlView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin =
                        navigatorBar.isShown() ? navigatorBar.getHeight() : 0;
                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = 0;
            } else {
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = 0;
                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin =
                        navigatorBar.isShown() ? navigatorBar.getHeight() : 0;
            }
        }

        playerFragment.getView()
                .setLayoutParams(layoutParams);
        // The blur cover masks the frame while the stream refits; showBlurLoading hides it again 2
        // seconds after the screenshot arrives.
        showBlurLoadingOf(this, this, true);
    }

    /**
     * Finds each view by id from the content layout, so it must run after setContentView. The
     * loading view is added last to rootView with MATCH_PARENT so it sits above the player and
     * panels.
     */
    public final void initViews() {
        rootView = (ViewGroup) findViewById(R.id.cloud_player_root);
        spaceView = findViewById(R.id.cloud_player_space_view);
        controlPanel = (AbsControlPanel) findViewById(R.id.cloud_player_control_bar);
        controlBarMini = (CloudGameCtlBarMini) findViewById(R.id.cloud_game_control_bar_mini);
        loadingTextContainer = (LinearLayout) findViewById(R.id.loading_progress_text_container);
        tphdControlBar = (TphdControlBar) findViewById(R.id.cloud_player_tphd_ctrl_bar);
        navigatorBar = (NavigatorBarWidget) findViewById(R.id.cloud_player_nav_widget);
        rotationWidget = (RotationWidget) findViewById(R.id.cloud_player_rotation_widget);
        blurView = findViewById(R.id.cloud_player_blur_view);
        // While the mini game bar is being dragged, a touch on the empty space triggers a click on
        // the mini bar's main view and consumes the event; otherwise the touch continues to
        // spaceView's click handling.
        spaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (controlBarMini.isInDragging.get()) {
                    controlBarMini.mainView
                            .callOnClick();
                    return true;
                }
                return false;
            }
        });
        // createLoadingView picks a host-supplied or default view; it gets the Handler so it can
        // post back into messageCallback. onDestroy clears that handler and removes the view
        // again.
        loadingView = createLoadingView();
        loadingView.setHandler(handler);
        if (rootView != null) {
            ViewGroup.LayoutParams fragmentLayoutParams
                    = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.addView(loadingView, fragmentLayoutParams);
        }
    }

    /**
     * The PlayerFragment comes from the layout. Its callback is messageCallback, so fragment
     * events share the Handler's switch, and CloudAppClient.bindFragment ties it to the client
     * that later streams into it.
     */
    public final void initPlayerFragment() {
        playerFragment = (PlayerFragment) this.getSupportFragmentManager()
                .findFragmentById(R.id.cloud_player_fragment_player);
        playerFragment.setCallback(messageCallback);
        CloudAppClient.bindFragment(playerFragment, null);

        this.getSupportFragmentManager()
                .beginTransaction()
                .show(playerFragment)
                .commit();

        // The progress listener decides between the transfer-device loading cover and a
        // close-loading message as the fragment's own progress bar appears and disappears.
        playerFragment.setProgressBar(HotFixHandler.getString(R.string.unisdk_ui_loading_text),
                new PlayerFragment.OnProgressBarListener() {
                    @Override
                    public void onProgressBarVisible(int visible) {
                        // Before launch the initial loading view is on screen, so progress changes
                        // are ignored here.
                        if (!isLaunched) {
                            Log.i(TAG, " OnProgressBarVisible has not launched return " + visible);
                            return;
                        }
                        // An open alert dialog keeps the loading cover from being drawn over it.
                        // Otherwise a pending close message is cancelled so it cannot remove the
                        // cover just being shown, and the cover is added if not already there.
                        if (visible == View.VISIBLE) {
                            if (dialog != null && dialog.isShowing()) {
                                Log.i(TAG, " OnProgressBarVisible has alert dialog return ");
                                return;
                            }
                            // 5242882: close the loading UI
                            if (handler != null && handler.hasMessages(5242882)) {
                                handler.removeMessages(5242882);
                            }
                            if (!ViewHelper.isShowingTransDeviceLoading()) {
                                Log.i(TAG, " show loading view ");
                                ViewHelper.showTransferDeviceLoadingView(CloudPlayerActivity.this,
                                        ((CloudSdk) CloudSdk.getInstance())
                                                .getStartConfig(), true);
                            }
                        } else {
                            // Removing first leaves exactly one pending 5242882, so repeated hide
                            // events close the loading UI once.
                            if (handler != null) {
                                handler.removeMessages(5242882);
                                handler.sendEmptyMessage(5242882);
                            }
                        }
                    }
                });
    }

    /**
     * Tears down this player's links to the SDK and ends streaming. The static keep flag is a
     * one-shot skip: the switch-device click sets it so the finish() that follows does not
     * release, and the flag is cleared so the next call releases normally.
     */
    public final void releaseAllResource() {
        Log.i(TAG, "=======> releaseAllResource sIsKeepNotToReleaseResource " + LaunchHelper.sIsKeepNotToReleaseResource);
        if (LaunchHelper.sIsKeepNotToReleaseResource) {
            LaunchHelper.sIsKeepNotToReleaseResource = false;
            return;
        }
        closeLoadingUI();
        Log.i(TAG, " unregisterListener ");
        // The fragment callback, the panel's activity and config, and the global click dispatcher
        // are cleared so they stop reaching this activity after exitStreaming.
        if (playerFragment != null) {
            playerFragment.setCallback(null);
        }
        if (controlPanel != null) {
            controlPanel.activity = null;
            controlPanel.startConfig = null;
            Log.i(AbsControlPanel.TAG, " onDestroy ");
        }
        ClickDispatcher.Holder.INSTANCE.onClickedListener(null);
        ((CloudSdk) CloudSdk.getInstance())
                .exitStreaming();
    }

    /**
     * Re-run on each handleConnect, so a reconnect or retry rebinds the panel and marks the player
     * as not released again. spaceView clicks and global dispatcher clicks both come to onClick.
     */
    public final void bindControlPanel() {
        isReleased = false;
        controlPanel.init(((CloudSdk) CloudSdk.getInstance()).getStartConfig(), this);
        controlPanel.setShownListener(shownListener);
        spaceView.setOnClickListener(this);
        ClickDispatcher.Holder.INSTANCE.onClickedListener(this);
    }

    /**
     * Static setter used by idleCheckRunnable; returns the value it stored.
     */
    public static boolean setEntryForegroundIdle(CloudPlayerActivity cloudPlayerActivity, boolean value) {
        cloudPlayerActivity.isEntryForegroundIdle = value;
        return value;
    }

    /**
     * Routes SDK callbacks to this instance, rebinds the panel, then starts the session. "join",
     * "share" and "direct" pick their client calls; "start" and any other method name use
     * CloudAppClient.start. Each call gets the fragment and the launch extras.
     */
    public static void handleConnect(CloudPlayerActivity activity) {
        Log.d(activity.TAG, "[trace] handleConnect method " + activity.launchMethod);
        Log.d(activity.TAG, "[trace] reInitForRetry ");
        CloudPluginSdk.getInstance()
                .setSdkCallback(activity.sdkCallback);
        activity.bindControlPanel();
        switch (activity.launchMethod) {
            case "join":
                CloudAppClient.join(activity.playerFragment, activity.extras);
                break;
            case "share":
                CloudAppClient.openSharedDevice(activity.playerFragment, activity.extras);
                break;
            case "direct":
                CloudAppClient.directLaunch(activity.playerFragment, activity.extras);
                break;
            case "start":
            default:
                CloudAppClient.start(activity.playerFragment, activity.extras);
                break;
        }
    }

    /**
     * Each call applies a default Configuration, for example font scale 1, to the returned
     * Resources, so system font-size settings do not change the sizes of the player's own layouts.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Entering picture-in-picture: the fragment is resumed so video keeps running in the small
        // window, the float button is hidden, and a shown navigator bar gets changeVisibility(-1),
        // the same call the nav-bar button makes.
        if (isInPictureInPictureMode) {
            Log.i(TAG, "onPictureInPictureModeChanged: into pip");
            if (playerFragment != null) {
                playerFragment.onResume();
            }
            if (controlPanel != null && controlPanel.getFloatButton() != null
                    && controlPanel.getFloatButton()
                    .getVisibility() == View.VISIBLE) {
                controlPanel.getFloatButton()
                        .setVisibility(View.GONE);
            }
            if (navigatorBar != null && navigatorBar.isShown()) {
                navigatorBar.changeVisibility(-1);
            }
        } else {
            // Leaving picture-in-picture: the float button returns unless the activity is closing,
            // the navigator bar gets changeVisibility(-1) when the stored state is 0, and the
            // orientation listener created on entry is turned off.
            Log.i(TAG, "onPictureInPictureModeChanged: exit pip");
            if (!isFinishing()) {
                showFloatButton();
            }
            if (navigatorBar != null && SpConst.getUserNavigatorBarState(getApplicationContext(),
                    userPhoneId) == 0) {
                navigatorBar.changeVisibility(-1);
            }
            if (orientationListener != null) {
                orientationListener.disable();
                orientationListener = null;
            }
        }
    }

    /**
     * Every return to the foreground re-registers sdkCallback, so SDK events go to this activity
     * even if another instance registered since.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        if (!((CloudSdk) CloudSdk.getInstance()).isInited()) {
            return;
        }

        ViewHelper.hideNavigation(this.getWindow());
        CloudPluginSdk.getInstance()
                .setSdkCallback(sdkCallback);
        // Idle detection restarts from now: the last-activity time is refreshed, the idle flag
        // cleared, and the first check posted idleTimeout seconds later, e.g. 60 gives a check
        // after 60000 ms.
        if (isIdleDetectEnabled()) {
            Log.i(TAG, "startForegroundIdleDetect");
            refreshIdleTimer();
            resetForegroundIdleState();
            handler.postDelayed(idleCheckRunnable, idleTimeout * 1000);
        }
        AbsControlPanel panel = controlPanel;
        if (panel != null) {
            Log.i(AbsControlPanel.TAG, "onResume");
            // The panel's stored blur background is dropped on resume.
            panel.blurBackground = null;
        }

        if (lifecycleListener != null) {
            lifecycleListener.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        if (!((CloudSdk) CloudSdk.getInstance()).isInited()) {
            return;
        }

        // The idle check is stopped while paused, so time in the background is not counted as
        // foreground idleness.
        if (isIdleDetectEnabled()) {
            Log.i(TAG, "stopForegroundIdleDetect");
            resetForegroundIdleState();
            handler.removeCallbacks(idleCheckRunnable);
        }

        Log.i(TAG, "isFinishing " + isFinishing() + ", isShowingTransDeviceLoading " + ViewHelper.isShowingTransDeviceLoading());
        // The transfer-device loading cover goes up when leaving without finishing, so the old
        // frame is hidden until the stream reports progress and the close message removes it.
        if (!isFinishing() && !ViewHelper.isShowingTransDeviceLoading()) {
            ViewHelper.showTransferDeviceLoadingView(
                    CloudPlayerActivity.this,
                    ((CloudSdk) CloudSdk.getInstance())
                            .getStartConfig(),
                    true
            );
        }

        if (lifecycleListener != null) {
            lifecycleListener.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // isInPictureInPictureMode only exists from API 26. Stopping while still in
        // picture-in-picture happens when the small window is closed, so the player then finishes.
        boolean isInPipMode = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isInPipMode = isInPictureInPictureMode();
        }
        Log.i(TAG, "onStop: isInPictureInPictureMode = " + isInPipMode);
        if (isInPipMode) {
            Log.i(TAG, "onStop: exit pip ，finish");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // If the SDK was never initialised, onCreate bounced the launch and nothing here was set
        // up, so the process is killed instead of cleaned up.
        if (!((CloudSdk) CloudSdk.getInstance()).isInited()) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        // Pending idle checks, countdown ticks and loading messages are dropped before the loading
        // view is detached, so none run against removed views; the handler is then nulled, which
        // the message code checks.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The loading view loses its handler and leaves rootView only when rootView exists;
        // otherwise it is detached but the field keeps it.
        if (loadingView != null) {
            loadingView.onDetached();
            if (rootView != null) {
                loadingView.setHandler(null);
                rootView.removeView(loadingView);
                loadingView = null;
            }
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (lifecycleListener != null) {
            lifecycleListener.onDestroy();
        }
    }

    /**
     * A new intent names the device to show. An empty userPhoneId, or the one already shown, does
     * nothing; a different one triggers LaunchHelper.actionChangeDevice with the given position,
     * when a StartConfig exists.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, " onNewIntent begin ");
        if (!((CloudSdk) CloudSdk.getInstance()).isInited()) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Log.i(TAG, " onNewIntent begin " + bundle.toString());
            String newUserPhoneId = bundle.getString("userPhoneId");
            int position = bundle.getInt("position");
            if (TextUtils.isEmpty(newUserPhoneId)) {
                return;
            }
            if (!newUserPhoneId.equals(userPhoneId)) {
                Log.i(TAG, "********** onNewIntent need change device ************* position = " + position);
                StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance())
                        .getStartConfig();
                if (startConfig != null) {
                    LaunchHelper.actionChangeDevice(this, startConfig, position, this);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码/条码回传
        if (Activity.RESULT_OK == resultCode && requestCode == 238) {
            String result = data.getStringExtra("SCAN_RESULT");
            Log.d(TAG, "result ==" + result);
        }
    }

    /**
     * Picks the loading view in this order: no StartConfig gives CloudPlayLoadingView; a host-made
     * view in LoadingUIConfig is used as is; a LoadingUIConfig without one styles a new
     * CloudPlayLoadingView; no LoadingUIConfig gives LoadingView when Constants.isSS() and
     * CloudPlayLoadingView otherwise.
     */
    private BaseStartLoadingView createLoadingView() {
        Log.d(TAG, "createLoadingView");
        StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance())
                .getStartConfig();
        BaseStartLoadingView loadingView;
        if (startConfig == null) {
            loadingView = new CloudPlayLoadingView(this);
        } else {
            LoadingUIConfig config = startConfig.getLoadingUIConfig();
            if (config != null) {
                if (config.startLoadingView != null) {
                    loadingView = config.startLoadingView;
                } else {
                    loadingView = new CloudPlayLoadingView(this);
                    // Each style field is applied only when set: 0 for resource ids, colour and
                    // size, or an empty tipsText, keeps the view's own default.
                    if (config.loadingLayoutBackgroundResId != 0) {
                        loadingView.setBackgroundResource(config.loadingLayoutBackgroundResId);
                    }
                    if (config.tipsGifIconResId != 0) {
                        ((CloudPlayLoadingView) loadingView).setLoadingGifIcon(config.tipsGifIconResId);
                    }
                    if (config.tipsPngIconResId != 0) {
                        ((CloudPlayLoadingView) loadingView).setLoadingPngIcon(config.tipsPngIconResId);
                    }
                    if (!TextUtils.isEmpty(config.tipsText)) {
                        ((CloudPlayLoadingView) loadingView).setLoadingText(config.tipsText);
                    }
                    if (config.progressGifThumbResId != 0) {
                        ((CloudPlayLoadingView) loadingView).setLoadingProgressGifThumb(config.progressGifThumbResId);
                    }
                    if (config.progressPngThumbResId != 0) {
                        ((CloudPlayLoadingView) loadingView).setLoadingProgressPngThumb(config.progressPngThumbResId);
                    }
                    if (config.tipsTextColor != 0) {
                        ((CloudPlayLoadingView) loadingView).setLoadingTextColor(config.tipsTextColor);
                    }
                    if (config.tipsTextSize != 0) {
                        ((CloudPlayLoadingView) loadingView).setLoadingTextSize(config.tipsTextSize);
                    }
                }
            } else {
                if (Constants.isSS()) {
                    loadingView = new LoadingView(this);
                } else {
                    loadingView = new CloudPlayLoadingView(this);
                }
            }
        }
        return loadingView;
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed ");
        // Back is ignored while the loading view runs, closes the activity normally when nothing
        // is playing, is swallowed when StartConfig disables it, and otherwise goes to the cloud
        // device as KEYCODE_BACK.
        if (loadingView != null && loadingView.isLoading()) {
            Log.d(TAG, "in-loading wait ...");
            return;
        }
        if (!CloudPluginSdk.getInstance()
                .isPlaying()) {
            super.onBackPressed();
            return;
        }
        StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance())
                .getStartConfig();
        if (startConfig != null && startConfig.isDisableBackKey()) {
            Log.d(TAG, "onBackPressed disable BACK key ");
            return;
        }
        CloudPluginSdk.getInstance()
                .sendKeyEvent(KeyEvent.KEYCODE_BACK);
    }

    /**
     * Any key shortcut, touch or key event counts as user activity and moves lastActivityTime
     * forward when idle detection is on.
     */
    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        refreshIdleTimer();
        return super.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        refreshIdleTimer();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d(TAG, "dispatchKeyEvent " + event.getKeyCode());
        refreshIdleTimer();
        int keyCode = event.getKeyCode();
        // With the back key disabled the event is consumed here, so neither the fragment nor
        // onBackPressed sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance())
                    .getStartConfig();
            if (startConfig != null && startConfig.isDisableBackKey()) {
                Log.d(TAG, "dispatchKeyEvent disable BACK key ");
                return true;
            }
        }
        // Every other key is first handed to the fragment, then still goes through normal activity
        // dispatch.
        if (playerFragment != null) {
            playerFragment.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Handles clicks from the space view and from the global ClickDispatcher. The control panel
     * sees every click first; then the host's listener may claim it through onMenuClick, and a
     * true result skips the built-in handling below.
     */
    @Override
    public void onClick(View view) {
        if (view == null)
            return;
        if (controlPanel != null) {
            controlPanel.handleClick(view);
        }

        boolean selfHandled = false;
        StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance())
                .getStartConfig();
        if (startConfig != null && startConfig.getListener() != null) {
            selfHandled = startConfig.getListener()
                    .onMenuClick(this, view);
        }
        Log.d(TAG, "======== handleClickEvent =======" + selfHandled);
        if (selfHandled) {
            return;
        }

        int i = view.getId();
        Log.i(TAG, " onclick == " + i);
        if (i == R.id.sq_cloudplay_ctrl_panel_btn_exit) {        //退出
            Log.d(TAG, "click exit");
            // With multiplexing on, hangUpTime is handed to CloudAppClient.setKeepingTime before
            // stopping, so the device is kept for that time after exit.
            if (((CloudSdk) CloudSdk.getInstance())
                    .getSdkConfig()
                    .isMultiplexing()) {
                CloudAppClient.setKeepingTime(hangUpTime);
            }
            closeLoadingUI();
            CloudPluginSdk.getInstance()
                    .stop();
            finish();
        } else if (i == R.id.sq_cloudplay_ctrl_panel_btn_holdstreaming) {
            Log.d(TAG, "click holdStreaming");
            // The default hold-streaming text is replaced when the dialog config supplies a
            // non-empty custom one.
            String tips = HotFixHandler.getString(R.string.unisdk_dialog_holdstreaming_exit_tips);
            if (dialogUIConfig != null && dialogUIConfig.alertTextDefine != null) {
                String tip = DialogUtils.getDialogCustomizeDefineText(
                        dialogUIConfig.alertTextDefine.click_holdstreaming_sure_tips);
                if (!TextUtils.isEmpty(tip)) {
                    tips = tip;
                }
            }
            showHoldStreamingDialog(tips);
            hideFloatPanel();
        } else if (i == R.id.sq_cloudplay_ctrl_panel_btn_showrtt) {
            Log.d(TAG, "click show rtt");
        } else if (i == R.id.sq_cloudplay_ctrl_panel_btn_reboot) {
            Log.d(TAG, "click show rtt");
            // The confirm dialog reboots the cloud device; the panel is closed first so it is not
            // left over the dialog.
            showRebootConfirmDialog(HotFixHandler.getString(R.string.unisdk_dialog_cloudplay_sure_reboot));
            hideFloatPanel();
        } else if (i == R.id.sq_cloudplay_ctrl_panel_btn_desktop) {
            Log.d(TAG, "click back desktop");
            // The HOME key is sent to the cloud device, not to this phone, so the activity stays
            // open.
            CloudPluginSdk.getInstance()
                    .sendKeyEvent(KeyEvent.KEYCODE_HOME);
            hideFloatPanel();
            showFloatButton();
        } else if (i == R.id.sq_cloudplay_ctrl_switch_device_clicked) {
            Log.d(TAG, "click selected switch device ");
            // Setting the keep flag makes the releaseAllResource that finish() may run skip once,
            // so the stream is not torn down while switching devices; activityAlive is cleared
            // too.
            LaunchHelper.sIsKeepNotToReleaseResource = true;
            resetActivityAlive();
            finish();
        } else if (i == R.id.sq_cloudplay_ctrl_panel_btn_modifydevicename) {
            Log.d(TAG, "click modify device name");
        } else if (i == R.id.sq_cloudplay_ctrl_panel_btn_samescreen) {
            Log.d(TAG, "click same screen");
            // Opens the same-screen feature through TphdControlBar with the view's context.
            TphdControlBar.openSameScreen(view.getContext());
            hideFloatPanel();
            showFloatButton();
        } else if (i == R.id.sq_cloudplay_ctrl_panel_btn_upload) {
            // Without a StartConfig nothing happens. The test flag shows a local installed-app
            // picker; otherwise the host listener gets an onUploadLocalApps message with the user
            // phone id, and with no listener only a log line is written.
            if (startConfig == null) {
                return;
            }
            Log.d(TAG, "click upload app - isEnableUploadAppTest " + startConfig.isEnableUploadAppTest());
            if (startConfig.isEnableUploadAppTest()) {
                showInstalledAppList(view);
            } else {
                if (startConfig.getListener() != null) {
                    JSONObject json = new JSONObject();
                    try {
                        json.putOpt("action", "onUploadLocalApps");
                        json.putOpt("userPhoneId", startConfig.getUserPhoneId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startConfig.getListener()
                            .onMessage(200, json.toString());
                } else {
                    Log.d(TAG, " onclick btn_upload onUploadLocalApps startConfig is null or listener is null");
                }
            }
        } else if (i == R.id.cloud_player_space_view) {
            Log.d(TAG, "click nothing then hide float pannel ");
            hideFloatPanel();
            showFloatButton();
        } else if (i == R.id.sq_cloudplay_ctrl_panel_btn_sys_nav_bar) {
            Log.d(TAG, "click btn sys_nav_bar ");

            // The button shows the rotation widget when it is hidden and is marked selected; if
            // the widget is already shown the button is only unselected.
            if (rotationWidget != null && !rotationWidget.isShown()) {
                rotationWidget.setVisibility(View.VISIBLE);
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }

            // The bar is toggled, and adjustSysBar is posted so it reads the bar's new visibility
            // and height after layout. The stored state is then 1 when the bar ended hidden and 0
            // when shown.
            if (navigatorBar != null) {
                navigatorBar.changeVisibility(-1);
                navigatorBar.post(new Runnable() {
                    @Override
                    public void run() {

                        CloudPlayerActivity.adjustSysBarOf(CloudPlayerActivity.this, true);
                    }
                });

                SpConst.putUserNavBarState(getApplicationContext(), userPhoneId,
                        (!navigatorBar.isShown() ? 1 : 0));
            }

            // A float navigator bar closes itself after FloatNavigatorBarKeepTime seconds when
            // just opened, e.g. 5 gives a 5000 ms delay; any earlier close message is cancelled
            // first so timers never stack.
            if (startConfig != null && startConfig.isEnableFloatNavigatorBar()) {
                // 5242883: close the float navigator bar
                handler.removeMessages(5242883);
                if (view.isSelected()) {
                    handler.sendEmptyMessageDelayed(5242883,
                            startConfig.getFloatNavigatorBarKeepTime() * 1000L);
                }
            } else {
                int lastSelectedType = SpConst.getResolutionState(getApplicationContext(), userPhoneId);
                Log.i(TAG, "lastSelectedType " + lastSelectedType);
                // 1-4 are the fixed aspects 16:9, 18:9, 20:9 and 1:1
                if (lastSelectedType != 1 && lastSelectedType != 2 && lastSelectedType != 3 && lastSelectedType != 4) {
                    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    Point displaySize = new Point();
                    display.getRealSize(displaySize);
                    int width = displaySize.x;
                    int height = displaySize.y;
                    Log.i(TAG, "Screen resolution: " + width + "x" + height);
                    if(navigatorBar != null && navigatorBar.getVisibility() == View.VISIBLE){
                        int navigatorBarHeight = navigatorBar.getHeight();
                        Log.i(TAG, "navbarHeight: " + navigatorBarHeight);
                        int updatedHeight = height-navigatorBarHeight*2;
                        Log.i(TAG, "Screen resolution1: " + width + "x" + updatedHeight);
                        CloudAppClient.setSpecifyFrameAspect(true, width, updatedHeight);
                    }else {
                        CloudAppClient.setSpecifyFrameAspect(true, width, height);
                    }
                }
            }
            hideFloatPanel();
            showFloatButton();
        } else if (i == R.id.sq_cloudplay_ctrl_panel_btn_mute) {
            // Mute flips with each click; the new state goes to the stream and is stored per
            // device.
            boolean selected = !view.isSelected();
            view.setSelected(selected);
            Log.i(TAG, "mute voice " + selected);
            CloudPluginSdk.getInstance()
                    .muteVoice(selected);
            SpConst.putCloudPhoneMuteState(getApplicationContext(), userPhoneId, selected);
            hideFloatPanel();
            showFloatButton();
        } else if (i == R.id.sq_cloudplay_ctrl_sys_nav_bar_home) {
            // These three nav-bar buttons send HOME, BACK and APP_SWITCH key codes to the cloud
            // device.
            CloudPluginSdk.getInstance()
                    .sendKeyEvent(KeyEvent.KEYCODE_HOME);
        } else if (i == R.id.sq_cloudplay_ctrl_sys_nav_bar_back) {
            CloudPluginSdk.getInstance()
                    .sendKeyEvent(KeyEvent.KEYCODE_BACK);
        } else if (i == R.id.sq_cloudplay_ctrl_sys_nav_bar_tasks) {
            CloudPluginSdk.getInstance()
                    .sendKeyEvent(KeyEvent.KEYCODE_APP_SWITCH);
        } else if (i == R.id.sq_cloudplay_ctrl_panel_btn_changecloudphone) { // 切换手游
            // The cast requires the layout's control panel to be a CloudPlayControlPanel. App and
            // game types show the cloud app list; any other type shows the device phone list
            // anchored on the button.
            CloudPlayControlPanel panel = (CloudPlayControlPanel) controlPanel;
            CloudType type = ((CloudSdk) CloudSdk.getInstance()).getSdkConfig().getCloudType();
            if (type != CloudType.CLOUD_TYPE_APP && type != CloudType.CLOUD_TYPE_GAME) {
                panel.showDevicePhoneList(view, panel.getDevicePhoneList());
            } else {
                panel.showCloudAppList();
            }
        } else if (i == R.id.sq_cloudplay_ctrl_panel_btn_sys_root) {
            // The new root status is 0 (close) only when the button is selected and a status was
            // stored (not -1); otherwise 1 (open). Example: selected with stored 1 gives 0 and a
            // dialog offering to close root.
            boolean isSelected = view.isSelected();
            int lastStatus = SpConst.getPhoneRootStatus(getApplicationContext(), userPhoneId);
            int curStatus;
            if (isSelected && lastStatus != -1) {
                curStatus = 0;
            } else {
                curStatus = 1;
            }
            Log.d(TAG, "clicked root isSelected " + isSelected + ", lastStatus " + lastStatus + ", curStatus " + curStatus);
            String content = String.format(HotFixHandler.getString(R.string.unisdk_dialog_cloudplay_dialog_control_root),
                    HotFixHandler.getString(curStatus == 1 ? R.string.unisdk_ui_cloudplay_ui_open : R.string.unisdk_ui_cloudplay_ui_close));
            // Confirm hands the new status, the button and its old selection to RootToggle, which
            // carries out the change.
            dialog = new CloudPlayerDialog.Builder(this)
                    .content(content)
                    .cancel(HotFixHandler.getString(R.string.unisdk_dialog_cloudplay_cancel))
                    .confirm(HotFixHandler.getString(R.string.unisdk_dialog_cloudplay_confirm))
                    .confirmListener(new RootToggle(this, curStatus, view, isSelected))
                    .orientation(orientation)
                    .build();
            dialog.show();
            hideFloatPanel();
        } else if (i == R.id.sq_cloudplay_ctrl_panel_btn_resolution) { //分辨率
            // The dialog opens with the 720 option marked when the stored state is 1 and the full
            // option otherwise.
            int lastState = SpConst.getResolutionState(getApplicationContext(), userPhoneId);
            int index = R.id.sq_cloudplay_ctrl_dialog_rs_type_full;
            if (lastState == 1) {
                index = R.id.sq_cloudplay_ctrl_dialog_rs_type_720;
            }
            int layoutResId = R.layout.unisdk_dialog_select;
            try {
                layoutResId = R.layout.unisdk_dialog_select_default;
            } catch (Throwable e) {
                Log.w(TAG, "SelectedDialog error " + e.getMessage());
            }
            DialogUtils.showSelectedDialog(this, layoutResId, index,
                    new SelectedDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(int id) {
                            // Choosing 720 turns stretching off when stretch follows the system
                            // bar, sends aspect index 1 and stores state 1.
                            if (id == R.id.sq_cloudplay_ctrl_dialog_rs_type_720) {

                                if(startConfig != null && startConfig.isOpenSysBarByStretchScreen()){
                                    if(playerFragment != null){
                                        Log.d(TAG, "enableStretch false");
                                        playerFragment.enableStretch(false);
                                    }
                                }
                                FrameAspectType type = FrameAspectType.values()[1];
                                Log.i(TAG, "setSpecifyFrameAspect choose 720 " + type.ordinal());
                                CloudAppClient.setSpecifyFrameAspect(true, type.ordinal());
                                SpConst.putSetResolutionState(view.getContext(), userPhoneId, 1);
                            } else {
                                // Any other choice sends the real display size, less twice a
                                // visible bar's height, as in the nav-bar branch, and stores state
                                // 0. The blur cover then hides the refit in both cases.
                                applyFrameAspectOf(CloudPlayerActivity.this, FrameAspectType.FRAME_ASPECT_NON);
                                int navbarHeight = 0;
                                if (navigatorBar != null && navigatorBar.getVisibility() == View.VISIBLE) {
                                    navbarHeight = navigatorBar.getHeight();
                                }
                                Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                                Point displaySize = new Point();
                                display.getRealSize(displaySize);
                                int width = displaySize.x;
                                int height = displaySize.y;
                                Log.i(TAG, "Screen resolution: " + width + "x" + height);
                                if(navigatorBar != null && navigatorBar.getVisibility() == View.VISIBLE){
                                    Log.i(TAG, "navbarHeight: " + navbarHeight);
                                    int updatedHeight = height-navbarHeight*2;
                                    Log.i(TAG, "Screen resolution1: " + width + "x" + updatedHeight);
                                    CloudAppClient.setSpecifyFrameAspect(true, width, updatedHeight);
                                }else {
                                    CloudAppClient.setSpecifyFrameAspect(true, width, height);
                                }
                                SpConst.putSetResolutionState(view.getContext(), userPhoneId, 0);
                            }
                            showBlurLoadingOf(CloudPlayerActivity.this, CloudPlayerActivity.this, true);
                        }
                    });
            hideFloatPanel();
        } else if (i == R.id.sq_cloudplay_ctrl_panel_btn_picture_in_picture) {
            Log.i(TAG, "clicked picture_in_picture");
            // Picture-in-picture needs a started stream. On API 26 and later the window ratio
            // follows the current configuration: landscape gives 16:9, anything else 9:16.
            if (!isLaunched) {
                ToastUtils.show(this, HotFixHandler.getString(R.string.unisdk_toast_cloudplay_pip_failed_not_started_success));
                hideFloatPanel();
                showFloatButton();
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int orientation = getResources().getConfiguration().orientation;
                int width = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? 16 : 9;
                int height = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? 9 : 16;
                enterPictureInPictureMode(new PictureInPictureParams.Builder().setAspectRatio(
                        new Rational(width, height)).build());

                // The orientation listener lives only for picture-in-picture; leaving it and
                // onDestroy disable it.
                orientationListener = new PipOrientationListener(
                        CloudPlayerActivity.this, this.getApplicationContext());
                orientationListener.enable();
            } else {
                ToastUtils.show(this, HotFixHandler.getString(R.string.unisdk_toast_cloudplay_pip_failed));
            }
            hideFloatPanel();
            showFloatButton();
        } else if (i == R.id.sq_cloudplay_ctrl_panel_btn_switch_cloud_phone_classify) {
            // The mode flips: a stored "tablet" switches to "mobile", and any other value, none
            // stored included, switches to "tablet". The dialog names the target mode.
            String currMode = SpConst.getCloudPhoneClassify(getApplicationContext(), userPhoneId);
            Log.d(TAG, "clicked set phone mode, currMode: " + currMode);
            boolean isTablet = "tablet".equals(currMode);
            String content = String.format(HotFixHandler.getString(R.string.unisdk_dialog_cloudplay_dialog_control_switch_phone_mode),
                    HotFixHandler.getString(isTablet ? R.string.unisdk_ui_cloudplay_ui_mobile : R.string.unisdk_ui_cloudplay_ui_tablet));
            dialog = new CloudPlayerDialog.Builder(this)
                    .content(content)
                    .cancel(HotFixHandler.getString(R.string.unisdk_dialog_cloudplay_cancel))
                    .confirm(HotFixHandler.getString(R.string.unisdk_dialog_cloudplay_confirm))
                    .confirmListener(new CloudPlayerDialog.DialogListener() {
                        @Override
                        public void onClick(AlertDialog dialog) {
                            Log.d(TAG, "Clicked switchCloudPhoneClassify go ");
                            // The request needs StartConfig for the device id; without it the
                            // dialog does nothing further.
                            showFloatButton();
                            Bundle params = new Bundle();
                            if (startConfig == null) {
                                Log.d(TAG, "startConfig is null");
                                return;
                            }

                            String newClassify = "tablet";
                            if ("tablet".equals(currMode)) {
                                newClassify = "mobile";
                            }
                            params.putString("deviceId", startConfig.getDeviceId());
                            params.putString("userPhoneId", userPhoneId);
                            params.putString("classify", newClassify);
                            String finalNewClassify = newClassify;
                            CloudAppClient.switchCloudPhoneClassify(params, new IRequestListener() {
                                @Override
                                public void onError(String error) {
                                    Log.d(TAG, "clicked switchCloudPhoneClassify onError  " + error);
                                    showToast(CloudPlayerActivity.this, HotFixHandler.getString(R.string.unisdk_toast_cloudplay_switch_cloud_phone_classify_fail));
                                }

                                @Override
                                public void onSuccess(String jsonStr) {
                                    // Success needs a non-empty body with code "1" or "200" and
                                    // data true; the new mode is then stored and the activity
                                    // finishes. Another code or an empty body shows the failure
                                    // toast; data false does nothing.
                                    if (!TextUtils.isEmpty(jsonStr)) {
                                        try {
                                            Log.i(TAG, "switchCloudPhoneClassify onSuccess " + jsonStr);
                                            JSONObject json = new JSONObject(jsonStr);
                                            String code = json.optString("code");
                                            if ("1".equals(code) || "200".equals(code)) {
                                                boolean data = json.optBoolean("data");
                                                if (data) {
                                                    Log.i(TAG, "switchCloudPhoneClassify to " + finalNewClassify + "  successfully");

                                                    SpConst.putCloudPhoneClassify(
                                                            getApplicationContext(),
                                                            userPhoneId,
                                                            finalNewClassify);

                                                    CloudPlayerActivity.this.finish();
                                                }
                                            } else {
                                                showToast(CloudPlayerActivity.this, HotFixHandler.getString(R.string.unisdk_toast_cloudplay_switch_cloud_phone_classify_fail));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        showToast(CloudPlayerActivity.this, HotFixHandler.getString(R.string.unisdk_toast_cloudplay_switch_cloud_phone_classify_fail));
                                    }
                                }
                            });
                        }
                    })
                    .orientation(orientation)
                    .build();
            dialog.show();
            hideFloatPanel();
        } else {
            // Clicks on host-defined view ids listed in FloatUIConfig close the panel and bring
            // back the float button; other unmatched ids do nothing.
            FloatUIConfig config = startConfig == null ? null : startConfig.getFloatUIConfig();
            if (config != null) {
                int[] customizeViewIds = config.customizeViewIds;
                if (customizeViewIds != null && customizeViewIds.length > 0) {
                    for (int customizeViewId : customizeViewIds) {
                        if (customizeViewId == i) {
                            hideFloatPanel();
                            showFloatButton();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Closes the panel by clicking the float button, the same action a user tap on it performs.
     */
    public final void hideFloatPanel() {
        if (controlPanel != null && controlPanel.getFloatButton() != null) {
            Log.d(TAG, " hideFloatPanel click float ball ");
            controlPanel.getFloatButton()
                    .callOnClick();
        }
    }

    /**
     * Only a GONE float button is shown again, so a visible or INVISIBLE one is left as it is.
     */
    public final void showFloatButton() {
        if (controlPanel != null && controlPanel.getFloatButton() != null
                && controlPanel.getFloatButton()
                .getVisibility() == View.GONE) {
            controlPanel.getFloatButton()
                    .setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops whichever loading UI is up: the initial loading view, the transfer-device cover and,
     * after 200 ms, the blur view.
     */
    public final void closeLoadingUI() {
        Log.e(TAG, "----- closeLoadingUI ----- ");
        if (loadingView != null && loadingView.isLoading()) {
            loadingView.finishLoading();
        }

        if (ViewHelper.isShowingTransDeviceLoading()) {
            ViewHelper.removeTransferDeviceLoadingView();
        }
        showBlurLoading(this, false);
    }

    /**
     * Cancel only closes the dialog and clears the field; confirm keeps the device for hangUpTime
     * when multiplexing, stops the stream and finishes.
     */
    public final void showExitDialog(String tips) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new CloudPlayerDialog.Builder(this)
                .content(tips)
                .cancel(HotFixHandler.getString(R.string.unisdk_dialog_cloudplay_cancel))
                .cancelListener(new CloudPlayerDialog.DialogListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        dialog.dismiss();
                        CloudPlayerActivity.this.dialog = null;
                    }
                })
                .confirm(HotFixHandler.getString(R.string.unisdk_dialog_cloudplay_confirm))
                .confirmListener(new CloudPlayerDialog.DialogListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        if (((CloudSdk) CloudSdk.getInstance())
                                .getSdkConfig()
                                .isMultiplexing()) {
                            CloudAppClient.setKeepingTime(hangUpTime);
                        }
                        CloudPluginSdk.getInstance()
                                .stop();
                        finish();
                    }
                })
                .orientation(orientation)
                .build();
        dialog.show();
    }

    /**
     * Same stop-and-finish confirm as the exit dialog; cancelling also brings back the float
     * button hidden when the panel closed.
     */
    public final void showHoldStreamingDialog(String tips) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new CloudPlayerDialog.Builder(this)
                .content(tips)
                .cancel(HotFixHandler.getString(R.string.unisdk_dialog_cloudplay_cancel))
                .cancelListener(new CloudPlayerDialog.DialogListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        dialog.dismiss();
                        CloudPlayerActivity.this.dialog = null;
                        showFloatButton();
                    }
                })
                .confirm(HotFixHandler.getString(R.string.unisdk_dialog_cloudplay_confirm))
                .confirmListener(new CloudPlayerDialog.DialogListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        if (((CloudSdk) CloudSdk.getInstance())
                                .getSdkConfig()
                                .isMultiplexing()) {
                            CloudAppClient.setKeepingTime(hangUpTime);
                        }
                        CloudPluginSdk.getInstance()
                                .stop();
                        finish();
                    }
                })
                .orientation(orientation)
                .build();
        dialog.show();
    }

    /**
     * Confirm asks the SDK to reboot the cloud device and leaves the player open; both buttons
     * bring back the float button.
     */
    public final void showRebootConfirmDialog(String tips) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new CloudPlayerDialog.Builder(this)
                .content(tips)
                .cancel(HotFixHandler.getString(R.string.unisdk_dialog_cloudplay_cancel))
                .cancelListener(new CloudPlayerDialog.DialogListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        dialog.dismiss();
                        CloudPlayerActivity.this.dialog = null;
                        showFloatButton();
                    }
                })
                .confirm(HotFixHandler.getString(R.string.unisdk_dialog_cloudplay_confirm))
                .confirmListener(new CloudPlayerDialog.DialogListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        CloudPluginSdk.getInstance()
                                .reboot(null);
                        showFloatButton();
                    }
                })
                .orientation(orientation)
                .build();
        dialog.show();
    }

    /**
     * Uses the layout with a reboot button. Cancel, labelled back or the host's btn_exit text,
     * closes the player; confirm shows a rebooting toast and reboots without closing.
     */
    public final void showRebootDialog(String tips) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        String buttonText = HotFixHandler.getString(R.string.unisdk_dialog_cloudplay_back);
        if (dialogUIConfig != null && dialogUIConfig.alertTextDefine != null) {
            String customText = DialogUtils.getDialogCustomizeDefineText(dialogUIConfig.alertTextDefine.btn_exit);
            if (!TextUtils.isEmpty(customText)) {
                buttonText = customText;
            }
        }

        dialog = new CloudPlayerDialog.Builder(this)
                .setDialogLayout(R.layout.unisdk_custom_view_dialog_tip_reboot_ok_button)
                .content(tips)
                .confirm(HotFixHandler.getString(R.string.unisdk_ui_cloudplay_reboot))
                .cancel(buttonText)
                .cancelListener(new CloudPlayerDialog.DialogListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        dialog.dismiss();
                        CloudPlayerActivity.this.finish();
                    }
                })
                .confirmListener(new CloudPlayerDialog.DialogListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        Toast.makeText(dialog.getContext(), HotFixHandler.getString(R.string.unisdk_toast_rebooting), Toast.LENGTH_SHORT)
                                .show();
                        CloudPluginSdk.getInstance()
                                .reboot(null);
                    }
                })
                .orientation(orientation)
                .build();
        dialog.show();
    }

    /**
     * A one-button dialog whose button closes the player.
     */
    public final void showOkDialog(String tips) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new CloudPlayerDialog.Builder(this)
                .confirm(HotFixHandler.getString(R.string.unisdk_dialog_cloudplay_ok))
                .confirmListener(new CloudPlayerDialog.DialogListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        CloudPlayerActivity.this.finish();
                    }
                })
                .content(tips)
                .orientation(orientation)
                .build();
        dialog.show();
    }

    /**
     * Loading is closed first so the dialog is not hidden behind it. Empty button texts fall back
     * to the default cancel and reopen strings.
     */
    public final void showReconnectDialog(String tips, String reconnect, String cancel) {
        System.currentTimeMillis();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        closeLoadingUI();
        dialog = new CloudPlayerDialog.Builder(this)
                .content(tips)
                .cancel(TextUtils.isEmpty(cancel) ? HotFixHandler.getString(R.string.unisdk_dialog_cloudplay_cancel) : cancel)
                .cancelListener(new CloudPlayerDialog.DialogListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        // Giving up releases resources before finishing, so streaming ends even if
                        // finish() skips release because the SDK still reports playing.
                        dialog.dismiss();
                        CloudPlayerActivity.this.dialog = null;
                        releaseAllResource();
                        CloudPlayerActivity.this.finish();
                    }
                })
                .confirm(TextUtils.isEmpty(reconnect) ? HotFixHandler.getString(R.string.unisdk_dialog_cloudplay_reopen) : reconnect)
                .confirmListener(new CloudPlayerDialog.DialogListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        // Reopening reruns handleConnect with the original extras and shows the
                        // transfer cover until progress reports hide it.
                        Log.i(TAG, "click reopen");
                        dialog.dismiss();
                        CloudPlayerActivity.this.dialog = null;
                        handleConnect(CloudPlayerActivity.this);
                        if (!ViewHelper.isShowingTransDeviceLoading()) {
                            Log.i(TAG, "alertReconnectDialog  show loadingUi  ");
                            ViewHelper.showTransferDeviceLoadingView(
                                    CloudPlayerActivity.this,
                                    ((CloudSdk) CloudSdk.getInstance())
                                            .getStartConfig(),
                                    true
                            );
                        }
                    }
                })
                .orientation(orientation)
                .build();
        dialog.show();
    }

    /**
     * Static and shared by all instances; clears the alive flag set in onCreate.
     */
    public static void resetActivityAlive() {
        if (activityAlive.get()) {
            Log.i("CloudPlayerActivity", "=== reset === ");
            activityAlive.set(false);
        }
    }

    /**
     * With blurView present, showing takes a blurred screenshot of the video view (radius 15,
     * scale 0.2) and displays it for 2 seconds; a null bitmap shows nothing. Hiding waits 200 ms.
     */
    public final void showBlurLoading(final ShadowActivity shadowActivity, boolean isShow) {
        Log.d(TAG, "showBlurLoading isShow = " + isShow);
        if (blurView == null) {
            return;
        }

        if (isShow) {
            Utils.getBlurScreenshot(shadowActivity,
                    playerFragment.getVideoView(),
                    15.0F,
                    0.2F,
                    new BlurHelper.BlurScreenshotListener() {
                        @Override
                        public void onScreenshot(Bitmap bitmap) {
                            Log.d(TAG, "showBlurBackgroundImage onScreenshot " + bitmap);
                            if (bitmap != null) {
                                BitmapDrawable drawable = new BitmapDrawable(shadowActivity.getResources(), bitmap);
                                blurView.setVisibility(View.VISIBLE);
                                blurView.setBackground(drawable);

                                blurView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        blurView.setVisibility(View.GONE);
                                    }
                                }, 2000L);
                            }
                        }
                    });
        } else {
            blurView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    blurView.setVisibility(View.GONE);
                }
            }, 200);
        }
    }

    /**
     * Wraps an event as JSON with action, status, message and bundle and sends it to the host
     * listener with code 200; any error is printed and not rethrown.
     */
    public final void sendMessageToListener(String action, int status, String message, Bundle data) {
        try {
            StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance()).getStartConfig();
            if(startConfig != null && startConfig.getListener() != null) {
                JSONObject json = new JSONObject();
                json.put("action", action);
                json.put("status", status);
                json.put("message", message);
                json.put("bundle", data);
                startConfig.getListener().onMessage(200, json.toString());
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists apps from "paramsJson": each key adds its "name", or the key itself when the entry has
     * no name or an empty one, joined by "、". Example: {a:{name:"Foo"}, b:{}} gives "Foo、b". An
     * empty or missing object shows nothing.
     */
    public final void showRejectedApps(JSONObject jsonParams) {
        if (jsonParams == null) {
            return;
        }
        JSONObject object = jsonParams.optJSONObject("paramsJson");
        StringBuilder stringBuilder = new StringBuilder();
        if (object != null && object.length() != 0) {
            try {
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject value = object.optJSONObject(key);
                    if (value == null || value.isNull("name")) {
                        stringBuilder.append(key);
                    } else {
                        String name = value.optString("name");
                        if (TextUtils.isEmpty(name)) {
                            name = key;
                        }
                        stringBuilder.append(name);
                    }
                    if (iterator.hasNext()) {
                        stringBuilder.append("、");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String message = getString(R.string.unisdk_dialog_un_install_rejected_apps, "\n" + stringBuilder);
            // The dialog is only built while the activity is alive, as it needs a live window.
            if (!isFinishing() && !isDestroyed()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = new CloudPlayerDialog.Builder(this)
                        .confirm(HotFixHandler.getString(R.string.unisdk_dialog_cloudplay_got_it))
                        .content(message)
                        .build();
                dialog.show();
            }
        }
    }

    /**
     * Returns when closing, or when an idle dialog is already up. Here cancel means keep playing
     * and confirm means leave, labelled with the back text or the host's btn_exit text.
     */
    public final void showIdleDialog(String message) {
        if (isActivityGone()) {
            return;
        }
        if (isShowingIdleDialog.get()) {
            Log.d(TAG, "===== showing not handle=====");
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        String cancel = HotFixHandler.getString(R.string.unisdk_dialog_cloudplay_back);
        if (dialogUIConfig != null && dialogUIConfig.alertTextDefine != null) {
            String buttonText = DialogUtils.getDialogCustomizeDefineText(dialogUIConfig.alertTextDefine.btn_exit);
            if (!TextUtils.isEmpty(buttonText)) {
                cancel = buttonText;
            }
        }
        dialog = new CloudPlayerDialog.Builder(this)
                .content(message)
                .cancel(HotFixHandler.getString(R.string.unisdk_dialog_cloudplay_continue_play))
                .cancelListener(new CloudPlayerDialog.DialogListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        // Continuing restarts idle tracking from now and reconnects if the stream
                        // stopped while the dialog was up.
                        dialog.dismiss();
                        CloudPlayerActivity.this.dialog = null;
                        resetForegroundIdleState();
                        Log.i(TAG, "showIdleDialog isPlaying = " + CloudPluginSdk.getInstance()
                                .isPlaying());
                        if (!CloudPluginSdk.getInstance()
                                .isPlaying()) {
                            handleConnect(CloudPlayerActivity.this);
                        }
                    }
                })
                .confirm(cancel)
                .confirmListener(new CloudPlayerDialog.DialogListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        if (((CloudSdk) CloudSdk.getInstance())
                                .getSdkConfig()
                                .isMultiplexing()) {
                            CloudAppClient.setKeepingTime(hangUpTime);
                        }
                        CloudPlayerActivity.this.finish();
                    }
                })
                .orientation(orientation)
                .cancelable(true)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on any dismissal, buttons and outside taps alike: the flag drops,
                        // the fragment resumes if the activity lives, the countdown returns to 10
                        // and pending ticks are removed.
                        isShowingIdleDialog.set(false);
                        if (!isFinishing() && !isDestroyed()) {
                            if (playerFragment != null) {
                                playerFragment.onResume();
                            }
                        }
                        idleCountdown.set(10);
                        // 5242881: idle countdown tick
                        if (handler != null) {
                            handler.removeMessages(5242881);
                        }
                    }
                })
                .build();
        dialog.show();

        // The fragment pauses while asked, and the first countdown tick is posted one second
        // later.
        if (playerFragment != null) {
            playerFragment.onPause();
        }
        isShowingIdleDialog.set(true);
        if (handler != null) {
            handler.sendEmptyMessageDelayed(5242881, 1000L);
        }
    }


    /**
     * spaceView is shown only while the panel is open, so taps outside it close it. With blur
     * enabled in FloatUIConfig the panel also gets or loses a blurred backdrop; errors are
     * printed, not thrown.
     */
    public AbsControlPanel.OnShownListener shownListener = new AbsControlPanel.OnShownListener() {
        @Override
        public void onShown(boolean show) {
            Log.i(TAG, "onShown " + show);
            if (spaceView != null) {
                spaceView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }

            try {
                StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance()).getStartConfig();
                if(startConfig != null && startConfig.getFloatUIConfig() != null
                        && startConfig.getFloatUIConfig().enableBlurBackground) {
                    if (show) {
                        showBlurBackground(CloudPlayerActivity.this, CloudPlayerActivity.this, true);
                    } else {
                        showBlurBackground(CloudPlayerActivity.this, CloudPlayerActivity.this, false);
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Leaves without an animation. Resources are released here only if nothing is playing;
     * otherwise release comes from the SDK's own flow.
     */
    @Override
    public void finish() {
        super.finish();
        Log.d(TAG, "finish");
        overridePendingTransition(0, 0);
        Log.i(TAG, "finish isPlaying = " + CloudPluginSdk.getInstance()
                .isPlaying());
        if (!CloudPluginSdk.getInstance()
                .isPlaying()) {
            releaseAllResource();
        }
    }

    /**
     * Shared by the Handler and the PlayerFragment. Returning false lets the Handler run its
     * default handling too, except after the auto-confirm.
     */
    public Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.d(TAG, "handleMessage " + msg.what);
            switch (msg.what) {
                // close the loading UI
                case 5242882:
                    closeLoadingUI();
                    break;
                // show the float menu
                case PlayerFragment.MSG_MENU:
                    // GAME float style shows the mini bar and hides the panel; any other style, or
                    // no config (PHONE), hides the mini bar and shows the panel if hidden.
                    FloatUIConfig.FloatStyle floatStyle = FloatUIConfig.FloatStyle.PHONE;
                    StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance())
                            .getStartConfig();
                    if(startConfig != null && startConfig.getFloatUIConfig() != null) {
                        floatStyle = startConfig.getFloatUIConfig().floatStyle;
                    }
                    if (floatStyle == FloatUIConfig.FloatStyle.GAME) {
                        Log.d(TAG, "CLOUD_APP_MSG_SHOW_FLOAT_MENU for game ");
                        if (controlBarMini != null) {
                            controlBarMini.setVisibility(View.VISIBLE);
                        }
                        if (controlPanel != null) {
                            controlPanel.setVisibility(View.GONE);
                        }
                    } else {
                        if (controlBarMini != null) {
                            controlBarMini.setVisibility(View.GONE);
                        }
                        if (controlPanel != null && !controlPanel.isShown()) {
                            Log.d(TAG, "CLOUD_APP_MSG_SHOW_FLOAT_MENU for phone");
                            controlPanel.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // close the float navigator bar
                case 5242883:
                    // Closing the float bar hides it, refits the stream after layout, stores state
                    // 1 and unselects the panel's nav-bar button.
                    handler.removeMessages(5242883);
                    if (navigatorBar != null) {
                        navigatorBar.changeVisibility(View.GONE);
                        navigatorBar.post(()->CloudPlayerActivity.adjustSysBarOf(CloudPlayerActivity.this, true));

                        SpConst.putUserNavBarState(getApplicationContext(), userPhoneId, 1);

                        View button = controlPanel.findViewById(
                                R.id.sq_cloudplay_ctrl_panel_btn_sys_nav_bar);
                        Log.i(TAG, "CLOSE_FLOAT_NAVIGATOR_BAR_MSG ");
                        if (button != null) {
                            button.setSelected(false);
                        }
                    }
                    break;
                // idle countdown tick
                case 5242881:
                    Log.d(TAG, "isLaunched = " + isLaunched);
                    // Ticks before launch are dropped, and a dialog no longer shown ends the
                    // chain. Example: shown with 10, ticks at 1 to 10 seconds set 9 down to 0, and
                    // the tick at 11 seconds presses confirm, which exits.
                    if (!isLaunched){
                        break;
                    }
                    if (dialog == null || !dialog.isShowing() || !isShowingIdleDialog.get()) {
                        //do nothing
                    } else if (dialog instanceof CloudPlayerDialog) {
                        if (idleCountdown.get() <= 0) {
                            Log.i(TAG, "idle count down <=0 auto holdstreaming and exit ");
                            dialog.autoClickConfirm();
                            return true;
                        } else {
                            dialog.setCountdown(idleCountdown.decrementAndGet());
                            handler.sendEmptyMessageDelayed(5242881, 1000L);
                        }
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Builds a share link from the share page prefix and the app scheme, then s as the new share
     * code, p as the package, k and t as the user key and token. No StartConfig gives null.
     */
    public static String buildShareUrl(CloudPlayerActivity activity) {
        String url = null;
        StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance()).getStartConfig();
        if (startConfig != null) {
            String format = "%ss=%s&p=%s&k=%s&t=%s";
            String shareParamUrl = "https://h5.example/fastcloud_h5/game.html?";
            String scheme = "sqcloudsample://open/params?";
            String mixSchemeUrl = shareParamUrl + scheme;
            String shareCode = CloudAppClient.share();
            url = String.format(format, mixSchemeUrl, shareCode, activity.pkgName, startConfig.getuKey(),
                    startConfig.getuToken());
        }
        return url;
    }

    /**
     * Posts the toast to the UI thread, so request callbacks on other threads can call it.
     */
    public static void showToast(CloudPlayerActivity activity, final String msg) {
        activity.runOnUiThread(new ToastRunnable(activity, msg));
    }

    public static void applyFrameAspectOf(CloudPlayerActivity activity, FrameAspectType type) {
        activity.applyFrameAspect(type);
    }

    public static void showBlurLoadingOf(CloudPlayerActivity activity,
                                         ShadowActivity shadowActivity,
                                         boolean isShow) {
        activity.showBlurLoading(shadowActivity, isShow);
    }

    public static void showRejectedAppsOf(CloudPlayerActivity activity, JSONObject jsonParams) {
        activity.showRejectedApps(jsonParams);
    }

    public static void adjustSysBarOf(CloudPlayerActivity activity, boolean check) {
        activity.adjustSysBar();
    }

    /**
     * Showing uses a lighter blur (radius 5, scale 0.1) for the panel backdrop; hiding clears it
     * directly.
     */
    public static void showBlurBackground(CloudPlayerActivity activity, ShadowActivity shadowActivity, boolean isShow) {
        Log.d(activity.TAG, "showBlurBackgroundImage " + isShow);
        if (isShow) {
            Utils.getBlurScreenshot(shadowActivity,
                    activity.playerFragment.getVideoView(),
                    5.0F,
                    0.1F,
                    new BlurScreenshotCallback(activity, shadowActivity));
        } else {
            activity.controlPanel.setBlurBackground(shadowActivity, null);
        }
    }

    public static boolean setReleased(CloudPlayerActivity activity, boolean isReleased) {
        activity.isReleased = isReleased;
        return isReleased;
    }

    /**
     * Shows the float menu for the configured style. GAME style hides the panel and brings the
     * mini bar up; others hide the mini bar, bring up the panel and refresh it, with enableStart
     * turning on streaming-only items.
     */
    public static void openFloatButton(CloudPlayerActivity activity, boolean enableStart) {
        Log.i(activity.TAG, " openFloatButton Begin ");
        StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance()).getStartConfig();
        if (startConfig != null && startConfig.getFloatUIConfig() != null
                && startConfig.getFloatUIConfig().floatStyle == FloatUIConfig.FloatStyle.GAME) {
            if (activity.controlPanel != null) {
                activity.controlPanel.setVisibility(View.GONE);
            }
            if (activity.controlBarMini != null && !activity.controlBarMini.isShown()) {
                Log.i(activity.TAG, " openFloatButton for GAME");
                activity.controlBarMini.bringToFront();
                activity.controlBarMini.setVisibility(View.VISIBLE);
            }
        } else {
            if (activity.controlBarMini != null) {
                activity.controlBarMini.setVisibility(View.GONE);
            }
            if (activity.controlPanel != null) {
                if (!activity.controlPanel.isShown()) {
                    Log.i(activity.TAG, " openFloatButton for PHONE");
                    activity.controlPanel.bringToFront();
                    activity.controlPanel.setVisibility(View.VISIBLE);
                }
                activity.controlPanel.refreshMenu(startConfig, enableStart);
                activity.controlPanel.setEnableInStreamingMenuButton(enableStart);
            }
        }
    }

    public static void showFloatButtonOf(CloudPlayerActivity activity) {
        activity.showFloatButton();
    }

    public static boolean setLaunched(CloudPlayerActivity activity, boolean isLaunched) {
        activity.isLaunched = isLaunched;
        return isLaunched;
    }

    public CloudGameCtlBarMini controlBarMini;
    public TphdControlBar tphdControlBar;
    public List<String> installedApps = new ArrayList<>();
    public CloudPlayerDialog dialog;
    public int hangUpTime;
    public String userPhoneId;
    public int idleTimeout;
    public ILifecycleListener lifecycleListener;
    public long startTime;
    /**
     * Static, so it is shared by every instance; a new player's onCreate and an old one's reset
     * both write it.
     */
    public static AtomicBoolean activityAlive = new AtomicBoolean(false);
    public static int instanceCount = 0;
    /**
     * Starts at construction and is refreshed by input only while idle detection is on.
     */
    public long lastActivityTime = System.currentTimeMillis();

    public void refreshIdleTimer() {
        if (isIdleDetectEnabled()) {
            lastActivityTime = System.currentTimeMillis();
        }
    }

    /**
     * Idle detection is on for any non-zero idleTimeout, whatever the Constants check returns.
     */
    public final boolean isIdleDetectEnabled() {
        if (idleTimeout == 0) {
            Log.i(TAG, "mIdleForegroundTimeout = " + idleTimeout);
            return false;
        } else if (Constants.isBoxRTSA()) {
            return true;
        } else {
            return true;
        }
    }

    public final void resetForegroundIdleState() {
        Log.i(TAG, "resetForegroundIdleState");
        isEntryForegroundIdle = false;
        refreshIdleTimer();
    }

    /**
     * Runs every idleTimeout seconds. Example: timeout 60 and last input 75 s ago gives 75 ≥ 60,
     * so notifyUserIdle fires once; later checks repeat nothing until the flag is reset. Input
     * just after a check can take nearly two periods to detect.
     */
    public Runnable idleCheckRunnable = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            long timePeriod = now - lastActivityTime;
            int timePeriodSecond = (int) timePeriod / 1000;
            Log.i(TAG, "timePeriod = " + timePeriod + ", timePeriodSecond " + timePeriodSecond);
            if (timePeriodSecond >= idleTimeout) {
                Log.i(TAG, "isEntryForegroundIdle = " + isEntryForegroundIdle);
                if (!isEntryForegroundIdle) {
                    setEntryForegroundIdle(CloudPlayerActivity.this, true);
                    notifyUserIdle();
                }
            } else {
                setEntryForegroundIdle(CloudPlayerActivity.this, false);
            }

            handler.postDelayed(idleCheckRunnable, idleTimeout * 1000);
        }
    };

    /**
     * Returns while closing. Otherwise the tip text, overridable by idle_foreground_tips, is
     * shown, and the host listener gets an onUserIdle message.
     */
    public final void notifyUserIdle() {
        if (isActivityGone()) {
            return;
        }
        String tip = HotFixHandler.getString(R.string.unisdk_dialog_cloudplay_idle_dialog_tips);
        if (dialogUIConfig != null && dialogUIConfig.alertTextDefine != null) {
            String buttonText = DialogUtils.getDialogCustomizeDefineText(dialogUIConfig.alertTextDefine.idle_foreground_tips);
            if (!TextUtils.isEmpty(buttonText)) {
                tip = buttonText;
            }
        }
        showIdleDialog(tip);
        StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance())
                .getStartConfig();
        if (startConfig != null && startConfig.getListener() != null) {
            JSONObject json = new JSONObject();
            try {
                json.putOpt("action", "onUserIdle");
            } catch (Exception e) {
                e.printStackTrace();
            }
            startConfig.getListener()
                    .onMessage(200, json.toString());
        } else {
            Log.d(TAG, " === onUserIdle startConfig is null or listener is null== ");
        }
    }

    public final boolean isActivityGone() {
        return isDestroyed() || isFinishing();
    }

    /**
     * Restores the bar per device: a stored state other than -1 applies it (0 visible, others
     * hidden). With none stored, a config asking for the bar by default toggles it on. Both refit
     * and re-arm the float close timer.
     */
    public final void openSysNavigatorBar() {
        StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance())
                .getStartConfig();
        if (startConfig == null) {
            return;
        }
        int navBarState = SpConst.getUserNavigatorBarState(getApplicationContext(), startConfig.getUserPhoneId());
        if (navBarState != -1) {
            Log.i(TAG, "openSysNavigatorBar from local state " + navBarState);
            int visibility = navBarState != 0 ? View.GONE : View.VISIBLE;
            rotationWidget.setVisibility(visibility);
            navigatorBar.changeVisibility(visibility);
            navigatorBar.post(() -> adjustSysBar());
            if (navigatorBar != null) {
                SpConst.putUserNavBarState(getApplicationContext(), userPhoneId,
                        (!navigatorBar.isShown() ? 1 : 0));
            }
            if (startConfig.isEnableFloatNavigatorBar()) {
                handler.removeMessages(5242883);
                handler.sendEmptyMessageDelayed(5242883, startConfig.getFloatNavigatorBarKeepTime() * 1000L);
            }
        } else if (startConfig.isOpenSysBarInDefault()) {
            Log.i(TAG, "openSysNavigatorBar In Default ");
            rotationWidget.setVisibility(View.VISIBLE);
            navigatorBar.changeVisibility(-1);
            navigatorBar.post(() -> adjustSysBar());
            if (navigatorBar != null) {
                SpConst.putUserNavBarState(getApplicationContext(), userPhoneId,
                        (!navigatorBar.isShown() ? 1 : 0));
            }
            if (startConfig.isEnableFloatNavigatorBar()) {
                handler.removeMessages(5242883);
                handler.sendEmptyMessageDelayed(5242883, startConfig.getFloatNavigatorBarKeepTime() * 1000L);
            }
        }
    }

    /**
     * Lists installed apps once and caches them as "package,label,path" strings. The list shows
     * the label; tapping uploads the package with its path, closes the popup and toasts. An empty
     * result shows a toast instead.
     */
    public final void showInstalledAppList(View anchor) {
        List<String> strings;
        if (installedApps != null && !installedApps.isEmpty()) {
            strings = installedApps;
        } else {
            try {
                PackageManager pm = getPackageManager();
                List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
                // System apps and updated system apps are skipped, so only user-installed packages
                // are offered.
                for (PackageInfo packageInfo : packages) {
                    //过滤系统应用和系统升级应用
                    boolean isSystemApp = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
                    boolean isUpdatedSystemApp = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) ==
                            ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
                    if (isSystemApp || isUpdatedSystemApp) {
                        continue;
                    }
                    String name =
                            String.format("%s,%s,%s", packageInfo.packageName, packageInfo.applicationInfo.loadLabel(pm)
                                    .toString(), packageInfo.applicationInfo.sourceDir);
                    installedApps.add(name);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            strings = installedApps;
        }
        if (strings == null || strings.isEmpty()) {
            Toast.makeText(this, HotFixHandler.getString(R.string.unisdk_toast_cloudplay_not_exist_app_list), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(0x4FCED1CE);
        Log.d(TAG, "=======strings=======" + strings.toString());
        ListView listView = new ListView(this);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return strings.size();
            }

            @Override
            public Object getItem(int position) {
                return strings.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) View.inflate(CloudPlayerActivity.this, android.R.layout.simple_list_item_1, null);
                textView.setText(strings.get(position)
                        .split(",")[1]);
                return textView;
            }
        });

        layout.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button button = new Button(this);
        button.setBackgroundResource(R.mipmap.unisdk_ic_input_close_dark);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                com.sq.sdk.cloudgame.Utils.dip2px(this, 60),
                com.sq.sdk.cloudgame.Utils.dip2px(this, 60));
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        button.setPadding(0, 0, com.sq.sdk.cloudgame.Utils.dip2px(this, 100), com.sq.sdk.cloudgame.Utils.dip2px(this, 100));
        button.setLayoutParams(params);
        layout.addView(button);
        PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> apps = new HashMap<>();
                String[] split = strings.get(position)
                        .split(",");
                apps.put(split[0], split[2]);
                CloudSdk.getInstance()
                        .requestUploadApps("INSTALL", apps);
                if (popupWindow != null && popupWindow.isShowing()) {

                    popupWindow.dismiss();
                }
                Toast.makeText(CloudPlayerActivity.this,
                        HotFixHandler.getString(R.string.unisdk_toast_cloudplay_upload_app_begin) + split[1],
                        Toast.LENGTH_SHORT)
                        .show();
            }
        });
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Built once with this activity; handleConnect and onResume register it with CloudPluginSdk.
     */
    public final CloudAppClient.Callback sdkCallback = new CloudPlayerActivityCallback(this);


    public View bottomLayout;
    public boolean tphdInitDone;
    public boolean exitInitiated;

    /** What the player does once the stream shows: the float menu with its streaming items, and the navigation keys. */
    public final void afterStart() {
        openFloatButton(this, true);
        openSysNavigatorBar();
    }

    /** The stream turned: the screen follows it. */
    public final void updateOrientationLayout() {
        setRequestedOrientation(orientation == Configuration.ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** The connection broke: the stream is no longer launched. */
    public final void resetConnectionState() {
        setLaunched(this, false);
    }

    /** A callback that reaches a released or closing player is not acted on. */
    public final boolean shouldIgnoreCallback() {
        return isReleased || isActivityGone();
    }

    /** Drops the stream's connection. */
    public static void releaseResources() {
        CloudAppClient.disconnectDevices();
    }

    public static void setSessionActive(CloudPlayerActivity activity, boolean active) {
        activityAlive.set(active);
    }

    public static void setTphdInitDone(CloudPlayerActivity activity, boolean done) {
        activity.tphdInitDone = done;
    }

    /** The stream ended: the player closes. */
    public final void cleanupSession() {
        if (!isActivityGone()) {
            finish();
        }
    }

    /**
     * Marks the exit as started before showing the toast and closing.
     */
    public final void finishWithMessage(String message) {
        exitInitiated = true;
        showToast(this, message);
        finish();
    }
}
