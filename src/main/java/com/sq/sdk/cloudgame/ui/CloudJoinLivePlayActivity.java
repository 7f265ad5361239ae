/*
 * Runs a cloud game session in live mode, with a video area, a chat list, a viewer avatar row and
 * scrolling danmaku. onCreate reads the package name, method and hang-up time from the intent
 * extras, builds the views and binds the player fragment. Each onResume registers this activity as
 * the CloudAppClient callback and, one second later, starts or joins the session. Client callbacks
 * drive the loading view, the control panel, room info and the error dialog, and a JSON summary
 * goes to the StartConfig listener. One Handler, shared by lifecycle and layout code, shows and
 * hides the fullscreen bottom bar and is cleared in onDestroy.
 */
package com.sq.sdk.cloudgame.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallevan.client.api.CloudAppClient;
import com.zallevan.client.widget.CloudAppLoadingView;
import com.king.zxing.util.CodeUtils;
import com.nbc.acsdk.widget.PlayerFragment;
import com.sq.base.BaseActivity;
import com.sq.sdk.cloudgame.CloudSdk;
import com.sq.sdk.cloudgame.Log;
import com.sq.sdk.cloudgame.R;
import com.sq.sdk.cloudgame.StartConfig;
import com.sq.sdk.cloudgame.Utils;
import com.sq.sdk.cloudgame.handler.HotFixHandler;
import com.sq.sdk.cloudgame.live.AvatarAdapter;
import com.sq.sdk.cloudgame.live.ImMsgAdapter;
import com.sq.sdk.cloudgame.live.bean.LiveImMsgBean;
import com.sq.sdk.cloudgame.ui.ctrl.AbsControlPanel;
import com.sq.sdk.cloudgame.ui.ctrl.TphdControlBar;
import com.sq.sdk.cloudgame.ui.input.RightIconEditText;
import com.tencent.shadow.core.runtime.ShadowActivity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播模式播放页
 */
public class CloudJoinLivePlayActivity extends BaseActivity
        implements CloudAppClient.Callback, Handler.Callback, View.OnClickListener {

    /**
     * Its height is what applyLayoutMode switches between 210dp in portrait and MATCH_PARENT in
     * landscape.
     */
    public FrameLayout videoContainer;
    /**
     * iminput
     */
    public RecyclerView consumerAvatarList;
    public RecyclerView imMessageList;
    public RecyclerView imMessageListFullscreen;
    public RightIconEditText inputText;
    public RightIconEditText inputTextFullscreen;
    public ImageView expandButton;
    public ImageView expandButtonFullscreen;
    public TextView msgSwitchView;
    public DanmakuHolder danmakuHelper;
    public AvatarAdapter avatarAdapter;
    /**
     * One adapter instance is shared by the half-screen and fullscreen message lists, so both
     * always show the same messages.
     */
    public ImMsgAdapter imAdapter;
    /**
     * Starts false, so the first tap on msgSwitchView shows the fullscreen message container and
     * the danmaku view.
     */
    public boolean msgVisible;
    /**
     * 云手机视频区域
     */
    public PlayerFragment playerFragment;
    /**
     * 云游戏加载页
     */
    public CloudAppLoadingView loadingView;
    public CloudPlayerDialog exitDialog;
    /**
     * 悬浮框
     */
    public AbsControlPanel controlPanel;
    /**
     * Updated only from onRoomInfoUpdate, with its avatar display turned off in initViews.
     */
    public TphdControlBar tphdControlBar;
    /**
     * Stays -1 until the client reports an orientation in onOrientationChange, and is passed to
     * every CloudPlayerDialog built here.
     */
    public int orientation = -1;
    /**
     * Created in onCreate with this activity as its Callback, so its messages arrive in
     * handleMessage; set to null in onDestroy, after which the null checks skip posting.
     */
    public Handler handler;
    public String pkgName;
    public Bundle extras;
    public String method;
    /**
     * Read from the "hangUpTime" extra and passed to CloudAppClient.setKeepingTime when the user
     * leaves with the stream held and multiplexing is enabled.
     */
    public int hangUpTime;
    public boolean fastLaunch = false;
    /**
     * Tracks the current layout: false is portrait half-screen, true is landscape fullscreen;
     * flipped only by toggleOrientationListener.
     */
    public boolean fullscreen;
    public ViewGroup bottomBar;

    public CloudJoinLivePlayActivity() {
        new AtomicBoolean(false);
    }

    /**
     * Finds the player fragment declared in the layout, hands it to CloudAppClient and makes sure
     * it is shown; it must run before onResume's delayed start or join, which passes
     * playerFragment to the client.
     */
    public final void bindPlayerFragment() {
        playerFragment = (PlayerFragment) getSupportFragmentManager().findFragmentById(R.id.cloud_player_fragment_player);
        CloudAppClient.bindFragment(playerFragment, null);
        getSupportFragmentManager().beginTransaction().show(playerFragment).commit();
    }

    /**
     * The handler must already exist when this runs, because the loading view keeps the reference
     * it is given here.
     */
    public final void initViews() {
        videoContainer = findViewById(R.id.sq_cloudplay_video_container);
        loadingView = findViewById(R.id.cloud_player_loading_container);
        loadingView.setFastLaunch(fastLaunch);
        loadingView.setHandler(handler);
        controlPanel = findViewById(R.id.cloud_player_control_bar);
        LinearLayout loadingProgressTextContainer = findViewById(R.id.loading_progress_text_container);
        tphdControlBar = findViewById(R.id.cloud_player_tphd_ctrl_bar);
        tphdControlBar.setIsShowUserAvatar(false);
        initMessageViews();
    }

    public final void initMessageViews() {
        imMessageList = findViewById(R.id.sq_live_im_message_list);
        imMessageListFullscreen = findViewById(R.id.sq_live_im_message_list_fullscreen);
        consumerAvatarList = findViewById(R.id.sq_live_im_consumer_avatar_list);

        // The holder is created only once, so a second call reuses it and its queued messages and
        // only replaces the view and the context.
        if (danmakuHelper == null) {
            danmakuHelper = new DanmakuHolder();
        }
        DanmakuHolder helper = danmakuHelper;
        helper.danmakuView = findViewById(R.id.sq_live_im_message_danmaku_view);
        helper.danmakuView.setCallback(new DanmakuStateListener(helper));
        DanmakuContext danmakuContext = helper.danmakuContext = new DanmakuContext();
        DanmakuView danmakuView = helper.danmakuView;
        // The drawing cache flag is set before prepare so the view is prepared with caching
        // already on.
        danmakuView.mEnableDanmakuDrawingCache = true;
        danmakuView.prepare(helper.parser, danmakuContext);
        helper.danmakuView.setOnClickListener(new DanmakuClickListener(helper));

        bottomBar = findViewById(R.id.sq_live_im_bottom_bar_fullscreen);
        inputText = findViewById(R.id.sq_live_im_input_text);
        inputTextFullscreen = findViewById(R.id.sq_live_im_input_text_fullscreen);
        expandButton = findViewById(R.id.sq_live_im_expend_btn);
        expandButtonFullscreen = findViewById(R.id.sq_live_im_expend_btn_fullscreen);
        final FrameLayout msgContainer = findViewById(R.id.sq_live_im_message_list_container_fullscreen);
        msgSwitchView = findViewById(R.id.sq_live_im_msg_switch_fullscreen);
        msgSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and sets the container, the switch background and the
                // danmaku view together, so all three stay in step.
                msgVisible = !msgVisible;
                if (msgVisible) {
                    msgContainer.setVisibility(View.VISIBLE);
                    v.setBackgroundResource(R.drawable.unisdk_shape_circle_white);
                } else {
                    msgContainer.setVisibility(View.GONE);
                    v.setBackgroundResource(R.mipmap.unisdk_ic_damu_msg_disable);
                }
                DanmakuHolder currentHelper = danmakuHelper;
                if (currentHelper != null) {
                    if (msgVisible) {
                        View danmaku = currentHelper.danmakuView;
                        if (danmaku != null) {
                            danmaku.setVisibility(View.VISIBLE);
                        }
                    } else {
                        View danmaku = currentHelper.danmakuView;
                        if (danmaku != null) {
                            danmaku.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    public static void stopAndFinish(CloudJoinLivePlayActivity activity, int errCode) {
        CloudAppClient.stop();
        activity.finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key other than back is passed to the remote player first and still goes through
        // normal dispatch; back is left to onBackPressed.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            playerFragment.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        Log.d("CloudJoinLivePlayActivity", "finish");
    }

    @Override
    public Resources getResources() {
        //设置字体缩放倍数为默认值，不受系统字体大小影响
        Resources resources = super.getResources();
        // A fresh default Configuration resets the font scale on every call, so text sizes ignore
        // the system font setting whenever resources are read.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for every non-null message, marking it handled even when its what is
        // neither of the two known codes.
        if (msg == null) {
            return false;
        }

        Log.i("CloudJoinLivePlayActivity", "==== handleMessage =====" + msg.what + " code is " + msg.arg1);

        // 90001 hides the fullscreen bottom bar, 90002 shows it
        switch (msg.what) {
            case 90001:
                if (bottomBar != null) {
                    bottomBar.setVisibility(View.GONE);
                }
                break;
            case 90002:
                if (bottomBar != null) {
                    bottomBar.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public void onActionMessage(String data) {
        Log.d("CloudJoinLivePlayActivity", "onActionMessage   " + data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan result is only read and logged when the request code matches and the result is
        // RESULT_OK; any other result is ignored.
        if (Activity.RESULT_OK == resultCode && requestCode == 238) {
            String result = data.getStringExtra("SCAN_RESULT");
            Log.d("CloudJoinLivePlayActivity", "result ==" + result);
        }
    }

    @Override
    public void onAcquireCtrl(String data) {

    }

    @Override
    public void onApkInstallFailed(String pkg, String reason) {

    }

    @Override
    public void onApkInstalled(String pkg) {

    }

    @Override
    public void onBackPressed() {
        // 播放中不响应返回键
        if (!CloudAppClient.isPlaying()) {
            // When the client is not playing, the default handling runs and closes the activity.
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // The control panel handles the click first, then the id checks below add the activity's
        // own reaction.
        if (controlPanel != null) {
            controlPanel.handleClick(view);
        }
        if (view.getId() == R.id.sq_cloudplay_ctrl_panel_btn_exit) {
            Log.d("CloudJoinLivePlayActivity", "click exit");
            onExitConfirm();
        } else if (view.getId() == R.id.sq_cloudplay_ctrl_panel_btn_holdstreaming) {
            Log.d("CloudJoinLivePlayActivity", "click holdStreaming");
            // Holding the stream closes the exit dialog and finishes without CloudAppClient.stop,
            // so the session can keep running for hangUpTime when multiplexing is on.
            if (exitDialog != null) {
                exitDialog.dismiss();
            }
            if (((CloudSdk) CloudSdk.getInstance()).getSdkConfig().isMultiplexing()) {
                CloudAppClient.setKeepingTime(hangUpTime);
            }
            finish();
        } else if (view.getId() == R.id.sq_cloudplay_ctrl_panel_btn_showrtt) {
            Log.d("CloudJoinLivePlayActivity", "click show rtt");

        } else if (view.getId() == R.id.sq_cloudplay_ctrl_panel_btn_desktop) {
            Log.d("CloudJoinLivePlayActivity", "click back desktop");
            CloudAppClient.sendKeyHomeEvent();
        } else if (view.getId() == R.id.sq_cloudplay_ctrl_panel_btn_modifydevicename) {
            Log.d("CloudJoinLivePlayActivity", "click modify device name");
        } else if (view.getId() == R.id.sq_cloudplay_ctrl_panel_btn_samescreen) {
            Log.d("CloudJoinLivePlayActivity", "click same screen");
            showShareDialog(view.getContext());
        } else if (controlPanel != null && controlPanel.getFloatButton().equals(view)) {
            Log.d("CloudJoinLivePlayActivity", "click the float button show/hide " + controlPanel.floatShown.get());
            if (controlPanel.floatShown.get()) {
                if (bottomBar != null) {
                    bottomBar.setVisibility(View.GONE);
                }
            } else {
                if (bottomBar != null) {
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("CloudJoinLivePlayActivity", "onConfigurationChanged " + newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("CloudJoinLivePlayActivity", "onCreate");
        setContentView(R.layout.unisdk_activity_cloud_live_player);
        extras = getIntent().getExtras();
        pkgName = extras.getString("pkgName");
        method = getIntent().getStringExtra("method");
        hangUpTime = extras.getInt("hangUpTime");
        String userId = extras.getString("userId");
        int orientation = extras.getInt("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setRequestedOrientation(orientation);

        handler = new Handler(this);
        initViews();
        controlPanel.init(((CloudSdk) CloudSdk.getInstance()).getStartConfig(), this);
        setupLiveViews();
        bindPlayerFragment();
        loadingView.startLoading();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d("CloudJoinLivePlayActivity", "onDestroy");

        DanmakuHolder helper = danmakuHelper;
        if (helper != null) {
            helper.active = false;
            DanmakuView danmakuView = helper.danmakuView;
            if (danmakuView != null) {
                danmakuView.release();
                helper.danmakuView = null;
            }
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (loadingView != null) {
            loadingView.onDetached();
        }
    }

    @Override
    public void onExitConfirm() {
        // A new dialog is built only when none is showing, so repeated exit clicks do not stack
        // dialogs.
        if (exitDialog == null || !exitDialog.isShowing()) {
            exitDialog = new CloudPlayerDialog.Builder(this).content("确定要退出吗？").cancel("点错了")
                    .cancelListener(new CancelExitListener(this))
                    .confirm("确定").confirmListener(new ConfirmExitListener(this))
                    .orientation(this.orientation).build();
            exitDialog.show();
        }
    }

    @Override
    public void onFailure(final int code, final String message) {
        Log.i("CloudJoinLivePlayActivity", "onFailure code " + code + ", message " + message);
        // The client is stopped before the finishing check, so the session ends even if the page
        // is already closing; in that case no dialog is shown and no listener is notified.
        CloudAppClient.stop();
        if (isFinishing()) {
            return;
        }

        // The UI work goes through runOnUiThread, which runs it at once on the main thread or
        // posts it there from any other thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    loadingView.onError(message);
                }
                // For example code 1001 with message "timeout" shows "1001 : timeout" with a
                // single OK button.
                String content = code + " : " + message;
                if (exitDialog == null || !exitDialog.isShowing()) {
                    exitDialog = new CloudPlayerDialog.Builder(CloudJoinLivePlayActivity.this).content(content)
                            .confirm("OK").confirmListener(new FailureConfirmListener(CloudJoinLivePlayActivity.this))
                            .orientation(orientation).build();
                    exitDialog.show();
                }
            }
        });
        // Sent right after the UI work is queued, so the listener may hear of the failure before
        // the dialog appears.
        notifyListener("onFailureConnect", code, message, null);
    }

    @Override
    public void onHttpResponse(String data) {

    }

    @Override
    public void onInterrupted(int errCode, String errMessage) {
        Log.i("CloudJoinLivePlayActivity", "onInterrupted errCode  " + errCode);
    }

    @Override
    public void onMenuOnClick(ShadowActivity shadowActivity, int menuCode) {
        Log.d("CloudJoinLivePlayActivity", String.format(
                "menu code is %s  ", menuCode));
    }

    @Override
    public void onOrientationChange(int orientation) {
        Log.d("CloudJoinLivePlayActivity", String.format(" onOrientationChange  orientation = %s ", orientation));
        // A repeated value returns early, so only a real change overwrites the orientation used by
        // later dialogs.
        if (orientation == this.orientation) {
            return;
        }
        this.orientation = orientation;
        Log.i("CloudJoinLivePlayActivity", "mOrientation == " + this.orientation);
    }

    @Override
    public void onPause() {
        super.onPause();
        DanmakuHolder helper = danmakuHelper;
        if (helper != null) {
            DanmakuView view = helper.danmakuView;
            // Only a ready draw handler is paused: the pending resume runnable is removed first so
            // a queued resume cannot undo the pause.
            if (view != null && view.handler != null && view.handler.mReady) {
                DanmakuView danmakuView = helper.danmakuView;
                if (danmakuView.handler != null) {
                    danmakuView.handler.removeCallbacks(danmakuView.mResumeRunnable);
                    master.flame.danmaku.controller.DrawHandler drawHandler = danmakuView.handler;
                    drawHandler.removeMessages(3);
                    if (drawHandler.mInWaitingState) {
                        // While waiting, the timer is synced to the current elapsed time before
                        // the last message is sent.
                        drawHandler.syncTimer(SystemClock.elapsedRealtime());
                    }
                    drawHandler.sendEmptyMessage(7);
                }
            }
        }
    }

    @Override
    public void onPayment(ShadowActivity shadowActivity, String payInfo) {

    }

    @Override
    public void onPermissionRequest(String scope) {

    }

    @Override
    public void onPermissionResult(String result) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onProfileChangedResult(String data) {
        Log.d("CloudJoinLivePlayActivity", "onProfileChangedResult ");
        // Reported with a fixed status of 200 and the raw profile data as the message.
        notifyListener("onProfileChangedResult", 200, data, null);
    }

    /**
     * 收到RTT信息
     */
    @Override
    public void onProfileReceived(String data) {
        Log.i("CloudJoinLivePlayActivity", "onProfileReceived ");
        if (controlPanel != null) {
            // The profile data is passed on unchanged to the control panel as its RTT text.
            controlPanel.setRttInfo(data);
        }
    }

    @Override
    public void onRebootFailed(String data) {

    }

    @Override
    public void onRebootSuccess() {

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("CloudJoinLivePlayActivity", "onResume");
        Window cloudPlayerWindow = getWindow();
        // Immersive sticky mode hides the status and navigation bars and lets them return only
        // briefly after a swipe; it is reapplied on every resume.
        int newUiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        if (cloudPlayerWindow != null) {
            cloudPlayerWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            View decorView = cloudPlayerWindow.getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(newUiOption);
                cloudPlayerWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                cloudPlayerWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }

        // The callback is registered again on every resume, before the delayed start, so client
        // events from the new session reach this activity.
        CloudAppClient.setCallBack(this);
        // The start or join is posted on every resume, one second later; onDestroy clears it if
        // the activity goes away first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // "join" joins an existing session; "start" and any other value start a new one,
                // both with the full intent extras.
                switch (method) {
                    case "start":
                        CloudAppClient.start(playerFragment, extras);
                        break;
                    case "join":
                        CloudAppClient.join(playerFragment, extras);
                        break;
                    default:
                        CloudAppClient.start(playerFragment, extras);
                        break;
                }
            }
        }, 1000);

        DanmakuHolder helper = danmakuHelper;
        if (helper != null) {
            DanmakuView view = helper.danmakuView;
            // The resume runnable is reposted only when the draw handler is ready, with the retry
            // counter reset to zero first.
            if (view != null && view.handler != null && view.handler.mReady) {
                DanmakuView danmakuView = helper.danmakuView;
                if (danmakuView.handler != null && danmakuView.handler.mReady) {
                    danmakuView.mResumeTryCount = 0;
                    danmakuView.handler.post(danmakuView.mResumeRunnable);
                } else if (danmakuView.handler == null) {
                    danmakuView.stop();
                    danmakuView.start();
                }
            }
        }
    }

    @Override
    public void onRestoreFilesDownloadComplete(String filePath) {

    }

    @Override
    public void onRestoreFilesDownloadFailure(Bundle bundle, String filePath, String omsg) {

    }

    @Override
    public void onRetry(int errCode) {
        Log.d("CloudJoinLivePlayActivity", "onRetry errCode  "
                + errCode);
    }

    @Override
    public void onRoomInfoUpdate(String value) {
        Log.i("CloudJoinLivePlayActivity", "onRoomInfoUpdate value is " + value);
        try {
            // Only JSON whose "action" is "roomUpdateInfo" reaches the control bar, for example
            // {"action":"roomUpdateInfo", ...}; other actions are ignored, and text that fails to
            // parse is caught and its stack trace printed.
            JSONObject jsonObject = new JSONObject(value);
            String action = jsonObject.optString("action");
            if ("roomUpdateInfo".equals(action)) {
                if (tphdControlBar != null) {
                    tphdControlBar.updateRoomInfo(jsonObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScreenshotAuthFailed(String processName) {

    }

    @Override
    public void onScreenshotFailed(String msg) {

    }

    @Override
    public void onScreenshotUpdate(String base64, String timestamp) {

    }

    @Override
    public void onSlotsInfo(String slotsInfo) {
        Log.i("CloudJoinLivePlayActivity", "onSlotsInfo value " + slotsInfo);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("CloudJoinLivePlayActivity", "onStart ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("CloudJoinLivePlayActivity", "onStop ");
    }

    @Override
    public void onSuccess() {
        Log.i("CloudJoinLivePlayActivity", "onSuccess ");

        // The launch success notice goes out at once, while the panel and loading changes wait one
        // second; if the handler is already null they are skipped.
        final StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance()).getStartConfig();
        if (startConfig != null) {
            notifyListener("onLaunchSuccess", 0, "start success", extras);
        }

        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Binding the config before showing the panel means it appears with the
                    // session's settings, and the loading view is closed in the same step.
                    controlPanel.bindConfig(startConfig, true);
                    controlPanel.setVisibility(View.VISIBLE);
                    loadingView.finishLoading();
                }
            }, 1000);
        }
    }

    @Override
    public void onTerminated() {
        // The session is stopped and the listener told, but the activity itself stays open.
        CloudAppClient.stop();
        Log.i("CloudJoinLivePlayActivity", "onTerminated ");
        notifyListener("onTerminal", 0, "", null);
    }

    @Override
    public void onUpdateTopBackupDomainName(int code, String domainName) {
        Log.d("CloudJoinLivePlayActivity", "onUpdateTopBackupDomainName  " + code + ", " + domainName);
        // The domain code and name are passed on under the action "onTopDomainNameUnavailable".
        notifyListener("onTopDomainNameUnavailable", code, domainName, null);
    }

    @Override
    public void onUserExit() {
        Log.i("CloudJoinLivePlayActivity", "onUserExit");
    }

    @Override
    public void onUserIdle() {

    }

    /**
     * Wraps the event in JSON with action, status, message and bundle, and sends it to the
     * StartConfig listener with an outer code of 200. For example onFailure(1001, "timeout") sends
     * {"action":"onFailureConnect","status":1001,"message":"timeout"}; Android's JSONObject drops
     * a key whose value is null, so "bundle" is missing. Nothing is sent when there is no start
     * config or listener.
     */
    public final void notifyListener(String action, int status, String msg, Bundle bundle) {
        try {
            StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance()).getStartConfig();
            if (startConfig != null && startConfig.getListener() != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", action);
                jsonObject.put("status", status);
                jsonObject.put("message", msg);
                jsonObject.put("bundle", bundle);
                // 外层数据只告诉了业务逻辑包的 code，真正的 code 在 JSONObject 里

                if (startConfig.getListener() != null) {
                    startConfig.getListener().onMessage(200, jsonObject.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void setupLiveViews() {
        // The avatar row scrolls sideways and both message lists scroll down, each list getting
        // its own LinearLayoutManager.
        consumerAvatarList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        avatarAdapter = new AvatarAdapter(this);
        consumerAvatarList.setAdapter(avatarAdapter);

        imMessageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        imMessageListFullscreen.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Both lists start with one welcome message, and the same text is queued on the danmaku
        // holder so it also appears as a danmaku line.
        ArrayList<LiveImMsgBean> imMessages = new ArrayList<>(1);
        LiveImMsgBean msgBean = new LiveImMsgBean();
        msgBean.setMsgImageResId(R.mipmap.unisdk_ic_live_heart);
        msgBean.setMessage("欢迎加入一起玩! Enjoy the game together!");
        imMessages.add(msgBean);

        imAdapter = new ImMsgAdapter(this, imMessages);
        imMessageList.setAdapter(imAdapter);
        imMessageListFullscreen.setAdapter(imAdapter);

        DanmakuHolder helper = danmakuHelper;
        if (helper != null) {
            String message = msgBean.getMessage();
            helper.messages.add(message);
        }

        inputText.setSingleLine(true);
        // IME_ACTION_SEND makes the keyboard's action key send the message, and
        // IME_FLAG_NO_FULLSCREEN keeps a landscape keyboard from covering the screen with its own
        // edit field.
        inputText.setImeOptions(EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        inputText.setOnEditorActionListener(new InputEditorActionListener(this, inputText));

        inputTextFullscreen.setSingleLine(true);
        inputTextFullscreen.setImeOptions(EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        inputTextFullscreen.setOnEditorActionListener(new InputEditorActionListener(this, inputTextFullscreen));

        // Both expand buttons share one listener, so either one toggles between the two layouts.
        expandButton.setOnClickListener(toggleOrientationListener);
        expandButtonFullscreen.setOnClickListener(toggleOrientationListener);
    }

    /**
     * Requests the new orientation, flips fullscreen and applies the matching layout; the
     * half-screen expand button is shown only in portrait.
     */
    public View.OnClickListener toggleOrientationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i("CloudJoinLivePlayActivity", "clicked ");
            if (fullscreen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                fullscreen = false;
                applyLayoutMode(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                expandButton.setVisibility(View.VISIBLE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                fullscreen = true;
                applyLayoutMode(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                expandButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Switches between the half-screen portrait layout and the landscape fullscreen layout, and
     * sets the chat item background to match. The video container's new height is applied only at
     * the end, once the view groups are switched.
     */
    public final void applyLayoutMode(int orientation) {
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();

        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // In portrait the video keeps a fixed 210dp height and the chat panel sits below it.
            layoutParams.height = Utils.dip2px(this, 210);
            findViewById(R.id.sq_cloudplay_live_halfscreen).setVisibility(View.VISIBLE);
            findViewById(R.id.sq_cloudplay_live_fullscreen).setVisibility(View.GONE);

            if (imAdapter != null) {
                // A resource id of 0 falls back to a transparent background; otherwise the
                // half-screen item background is used.
                if (R.drawable.unisdk_live_im_message_item_bg == 0) {
                    imAdapter.itemBgRes = android.R.color.transparent;
                } else {
                    imAdapter.itemBgRes = R.drawable.unisdk_live_im_message_item_bg;
                }
            }
        } else {
            // In landscape the video fills the parent, and chat items go transparent so they can
            // float over it.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            findViewById(R.id.sq_cloudplay_live_halfscreen).setVisibility(View.GONE);
            findViewById(R.id.sq_cloudplay_live_fullscreen).setVisibility(View.VISIBLE);

            if (imAdapter != null) {
                imAdapter.itemBgRes = android.R.color.transparent;
            }
            DanmakuHolder helper = danmakuHelper;
            if (helper != null) {
                View danmaku = helper.danmakuView;
                if (danmaku != null) {
                    // The danmaku view is always made visible here, whatever msgVisible holds.
                    danmaku.setVisibility(View.VISIBLE);
                }
            }

            if (handler != null) {
                // The bottom bar is shown at once, and a message sent 5000 ms later hides it
                // through handleMessage.
                handler.sendEmptyMessage(90002);
                handler.sendEmptyMessageDelayed(90001, 5000);
            }
        }

        videoContainer.setLayoutParams(layoutParams);
    }

    /**
     * Builds a share link from the session share id, the package name and the start config's uKey
     * and uToken. It then shows the link in a dialog as a QR code with a copy button, and returns
     * early when there is no start config.
     */
    public final void showShareDialog(final Context context) {
        final CloudSdk cloudSdk = (CloudSdk) CloudSdk.getInstance();
        final StartConfig startConfig = cloudSdk.getStartConfig();
        if (startConfig == null) {
            return;
        }
        final String shareId = CloudAppClient.share();
        final String cpName = pkgName;
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The first %s takes the base address, and the rest add s, p, k and t, for example
        // s=abc&p=com.demo&k=<uKey>&t=<uToken>.
        final String shareContent = String.format("%ss=%s&p=%s&k=%s&t=%s",
                "https://share.example/fastcloud_h5/game.html?sqcloudsample://open/params?", shareId, cpName,
                startConfig.getuKey(), startConfig.getuToken());
        intent.putExtra(Intent.EXTRA_TEXT, shareContent);
        final Dialog dialog = new Dialog(context, R.style.AcsDialog);
        View v = View.inflate(context, R.layout.unisdk_view_qrcode, null);
        dialog.setContentView(v);

        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // FLAG_NOT_FOCUSABLE keeps key input focus away from the dialog window.
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        ImageView closeBtn = v.findViewById(R.id.close);
        ImageView codeImg = v.findViewById(R.id.sq_qr_code);
        TextView copyBtn = v.findViewById(R.id.sq_copy_address);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The QR bitmap is 300 pixels on each side and encodes the full share text.
        Bitmap qrBitmap = CodeUtils.createQRCode(shareContent, 300);
        codeImg.setImageBitmap(qrBitmap);

        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying puts the share text on the clipboard under a localized label, then shows
                // a short toast.
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(HotFixHandler.getString(R.string.unisdk_ui_cloudplay_share_link),
                        shareContent);
                cm.setPrimaryClip(mClipData);
                Toast.makeText(context, HotFixHandler.getString(R.string.unisdk_toast_cloudplay_share_link_copied),
                        Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();
    }
}
