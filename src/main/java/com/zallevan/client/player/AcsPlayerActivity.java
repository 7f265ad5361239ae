/*
 * Hosts a full-screen cloud-streaming player: it reads launch extras, wires the views around a
 * PlayerFragment bound to the AcsStream singleton, and acts as the Handler.Callback for messages
 * posted to its own handler. handleMessage switches on numeric codes to update the countdown,
 * loading state, seats, orientation and profile text, or to retry the stream or raise an error
 * dialog. Keys and generic motion go first to a GamepadHandler, whose encoded input is passed on
 * to AcsInputEx. Unfocused keys go to the player fragment. onCreate must create the handler before
 * initViews, because the loading view receives it, and must run initViews before applyOrientation,
 * which moves controlLayout. Every exit path except the coded error dialog goes through
 * stopAndFinish, which stops CloudAppClient before finishing.
 */
package com.zallevan.client.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.shadow.core.runtime.ShadowActivity;

import com.zallevan.client.api.CloudAppClient;
import com.zallevan.client.api.IRequestListener;
import com.zallevan.client.utils.Utils;
import com.zallevan.client.utils.notch.NotchScreenManager;
import com.zallevan.client.widget.AuthLayout;
import com.zallevan.client.widget.CloudAppLoadingView;
import com.zallevan.client.widget.HorizontalControlLayout;
import com.nbc.acsdk.adapter.AcsInputEx;
import com.nbc.acsdk.core.Slot;
import com.nbc.acsdk.widget.PlayerFragment;
import com.nbc.utils.BSLog;
import com.nbc.utils.Log;
import com.sq.sdk.cloudgame.R;
import com.sqtech.client.playerextra.gamepad.GamepadHandler;

import org.json.JSONObject;

/**
 * Acts as its own Handler.Callback, click listener for the anchor and float buttons, and
 * GamepadHandler callback, so all three feed into this one activity.
 */
public final class AcsPlayerActivity extends ShadowActivity implements Handler.Callback, View.OnClickListener, GamepadHandler.Callback {

    private static final String TAG = "AcsPlayerActivity";

    public PlayerFragment playerFragment;
    public TextView shareButton;
    /**
     * Time in milliseconds of the last back press that did not exit; 0 means no press yet.
     */
    public long lastBackPressTime = 0L;
    /**
     * exitConfirmDialog is dismissed and replaced on each showExitDialog. exitDialog is never
     * reset once set, so at most one error dialog appears per activity instance.
     */
    public ExitDialog exitConfirmDialog;
    public ExitDialog exitDialog;
    /**
     * Starts at -1 so the first setOrientation call always applies, whatever orientation the
     * config gives.
     */
    public int orientation = -1;
    public Slot slot;
    public AuthLayout authLayout;
    public LinearLayout userListContainer;
    public FrameLayout userListView;
    public CloudAppLoadingView loadingView;
    public Handler handler;
    public TextView exitButton;
    public View spaceView;
    public TextView countdownText;
    public LinearLayout loadingProgressContainer;
    public boolean fastLaunch = false;
    public boolean showMenu;
    public String pkgName;

    public TextView profileInfo;
    public boolean showProfile;
    public HorizontalControlLayout controlLayout;
    public GamepadHandler gamepadHandler = null;

    /**
     * Starts the activity from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
     * set. The caller's bundle becomes the extras read in onCreate.
     */
    public static void launch(Bundle args) {
        final Context context = com.nbc.utils.AppContext.get();
        final Intent intent = new Intent(context, AcsPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(args);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.streamsdk_activity_acsplayer);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        // Extras must be present: getExtras returns null for an intent without extras, and these
        // reads would then throw.
        fastLaunch = args.getBoolean("fastLaunch", false);
        showMenu = args.getBoolean("show_menu", false);
        showProfile = args.getBoolean("show_profile", false);
        Log.info(TAG, "========mFastLaunch=====" + fastLaunch);
        BSLog.setup();
        initHandler();
        Log.info(TAG, "AcsPlayerActivity onCreate ");
        initViews();
        applyOrientation();
        startLoading();
        pkgName = args.getString("pkgName", "");
        // The gamepad handler is created last, so events arriving before this point skip it
        // through the null checks in the dispatch methods.
        gamepadHandler = new GamepadHandler(com.nbc.utils.AppContext.get(), pkgName, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (loadingView != null) {
            loadingView.onDetached();
        }
    }

    @Override
    public void onInputEvent(byte[] data, int type) {
        AcsInputEx.sendInput(data, type);
    }

    private void initHandler() {
        handler = new Handler(this);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Generic motion events the gamepad handler consumes never reach the views.
        if (gamepadHandler != null && gamepadHandler.dispatchGenericMotionEvent(event)) {
            return true;
        }
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back and volume keys always go to the normal dispatch, so onBackPressed and volume
        // control still work, but false is returned whatever super did.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            super.dispatchKeyEvent(event);
            return false;
        }
        View focus = getCurrentFocus();
        if (gamepadHandler != null && gamepadHandler.dispatchKeyEvent(event)) {
            return true;
        }
        // With no focused view the key goes to the player fragment and counts as consumed. With a
        // focused view it takes the normal view path.
        if (focus == null) {
            return dispatchToPlayer(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }


    @Override
    public void onResume() {
        super.onResume();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Hiding the system bars is posted rather than called directly, so it runs after onResume
        // returns and the window is set up.
        handler.post(new Runnable() {

            @Override
            public void run() {
                Utils.hideSystemBars(getWindow());
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.streamsdk_fade_in, R.anim.streamsdk_fade_out);
    }

    private void handleBackPress() {
        long now = System.currentTimeMillis();
        // Two presses under 1500 ms apart exit. For example, at t=10000 with last=0 the toast
        // shows and last=10000. At t=11000 the gap is 1000, so stopAndFinish runs. A press at
        // t=12000 instead gives a gap of 2000, which neither exits nor toasts, and only updates
        // last.
        if (lastBackPressTime > 0 && now - lastBackPressTime < 1500) {
            stopAndFinish(0);
        } else {
            if (now - lastBackPressTime > 2000) {
                Toast.makeText(this, getResources().getString(R.string.double_click2exit), Toast.LENGTH_SHORT).show();
            }
            lastBackPressTime = now;
        }
    }


    private void showToast(final String msg) {
        // Posted to the UI thread because the root request listener may call it from another
        // thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(AcsPlayerActivity.this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // Returns true except in the retry branch and for an empty termination message, which
        // return false.
        final int arg1 = msg.arg1;
        long seconds = 0L;
        switch (msg.what) {
            case 11:
                CloudAppClientInternal.showNotice(this, msg.obj.toString());
                break;
            case 5012:
                // Code 5012 requires a Long in obj, or the cast throws. The seconds value feeds
                // both the client callback and the HTML-formatted countdown text.
                seconds = (Long) (msg.obj);
                CloudAppClientInternal.onExpiredTick(this, seconds);
                countdownText.setVisibility(View.VISIBLE);
                countdownText.setText(Html.fromHtml(String.format(getString(R.string.streamsdk_ui_expired_time_text), Utils.formatSeconds(seconds))));
                break;
            case PlayerFragment.MSG_MENU:
                showControlMenu();
                break;
            case 5014:
                Log.info(TAG, "waiting reconnect");
                break;
            case 5009:
                if (countdownText != null) {
                    countdownText.setVisibility(View.GONE);
                }
                break;
            // These three codes have the same effect: ending the loading animation.
            case PlayerFragment.MSG_LOADED:
            case 32:
            case 1202:
                loadingView.finishLoading();
                break;

            case 1201:
                String errMsg = (String) msg.obj;
                int retryTimes = RetryHelper.getInstance().getRetries();
                // A retry happens when either the current retry count or the termination code arg1
                // passes isRetryable, and RetryHelper still has retries left.
                boolean canRetry = RetryHelper.getInstance().isRetryable(retryTimes) || RetryHelper.getInstance().isRetryable(msg.arg1);
                canRetry = canRetry && RetryHelper.getInstance().hasRetriesLeft();
                Log.info(TAG, String.format("===handleTermination code is %s , message is %s== retrying is %s  setup state is %s ", arg1, errMsg, RetryHelper.getInstance().isRetrying(),
                        AcsStream.getInstance().describe()));

                if (canRetry) {
                    // The termination is reported only while the stream is not stopped, which keeps
                    // repeated 1201 messages during retries from each reporting.
                    if (!AcsStream.getInstance().isStopped()) {
                        AcsStream.getInstance().retry(arg1, !TextUtils.isEmpty(errMsg) ? errMsg : "");
                        AcsStream.getInstance().setFastLaunch(false);
                    }
                    // While retrying, the termination is neither reported to onFailure nor shown
                    // to the user.
                    Log.info(TAG, String.format(" retrying , no handle "));
                    return false;
                }

                // Without a retry the failure is always reported, even when the message is empty
                // and no dialog follows.
                CloudAppClientInternal.onFailure(arg1, errMsg);
                Log.info(TAG, "MSGID_UI_TERMINATE" + msg.obj);

                if (TextUtils.isEmpty(errMsg)) {
                    Log.info(TAG, "errorMessage is null" + msg.obj);
                    return false;
                }
                loadingView.onError(errMsg);
                // Uses code -1, so the dialog's button stops the client and finishes.
                showErrorDialog(errMsg);
                break;

            case 1200:
                Log.info(TAG, "MSGID_UI_EXIT");
                stopAndFinish(0);
                break;
            // Same effect as 1200 without the log line.
            case 1217:
                stopAndFinish(0);
                break;

            case 5021006:
                // A code other than -1 makes the dialog's button finish and then report onFailure
                // with 5021006.
                showErrorDialog(5021006, getResources().getString(R.string.streamsdk_ui_expired_end));
                break;
            case 1209:
                Log.info("MSGID_UI_SLOTS_INFO", msg.obj + "");
                // obj must already be a JSONObject for this code.
                authLayout.setSlots((JSONObject) msg.obj);
                break;
            case 1210:
                Log.info("MSGID_UI_ORIENTATION", msg.arg1 + "");
                setOrientation(msg.arg1);
                break;

            case 1208:
                CloudAppClientInternal.onRoomInfoUpdate(msg.obj.toString());
                break;
            case 10003:
                try {
                    // A missing "from" or "permissions" object makes optJSONObject return null.
                    // The resulting exception is caught below and nothing is sent.
                    JSONObject userInfo = new JSONObject((String) msg.obj);
                    JSONObject fromInfo = userInfo.optJSONObject("from");
                    String auditorToken = fromInfo.optString("token");

                    JSONObject controlInfo = fromInfo.optJSONObject("permissions");
                    int control = controlInfo.optInt("control");
                    // Only control == 1 triggers the audit call. A missing key gives 0 and is
                    // ignored.
                    if (control == 1) {
                        CloudAppClient.rightsAudit("control", auditorToken, 1, "AUDITOR");
                    }

                } catch (final Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case 1206:
                String userInfo = (String) msg.obj;
                // The same derived JSON is shown in both the profile text view and the control
                // layout.
                final JSONObject floatInfo = CloudAppClientInternal.profileFigures(userInfo);
                CloudAppClientInternal.onProfileReceived(userInfo);
                profileInfo.setText(floatInfo.toString());
                controlLayout.setProfile(floatInfo.toString());
                break;

            default:
                break;
        }
        return true;
    }

    private void showControlMenu() {
        // The menu is brought to the front on every menu message, but shown only when the
        // show_menu extra was true.
        controlLayout.bringToFront();
        if (!showMenu) {
            return;
        }
        controlLayout.setVisibility(View.VISIBLE);
    }


    private void showExitDialog(String exitMsg) {
        // Any earlier confirm dialog is dismissed so at most one stays on screen. A null or empty
        // message falls back to the default exit tip.
        if (exitConfirmDialog != null) {
            exitConfirmDialog.dismiss();
        }
        final String dialogTitle = getResources().getString(R.string.streamsdk_dialog_title);
        final String dialogTip = getResources().getString(R.string.streamsdk_dialog_exit_tip);

        final String exitTip = TextUtils.isEmpty(exitMsg) ? dialogTip : exitMsg;
        exitConfirmDialog = new ExitDialog.Builder(this).setIcon(R.drawable.streamsdk_ic_bell_white).setTitle(dialogTitle).setMessage(exitTip)
                .setNegativeButton(getResources().getString(R.string.streamsdk_dialog_cancel)).setPositiveButton(getResources().getString(R.string.streamsdk_dialog_confirm))
                .setClickListener(new ExitDialog.ClickListener() {

                    @Override
                    public void onClick(AlertDialog dialog) {
                        stopAndFinish(0);
                    }
                }).setOrientation(orientation).create();
        exitConfirmDialog.show();
    }

    private void showErrorDialog(String exitMsg) {
        showErrorDialog(-1, exitMsg);
    }

    private void showErrorDialog(final int code, final String exitMsg) {
        // Shows nothing if an error dialog already exists or the activity is finishing or
        // destroyed. The dialog is not cancelable, so only its button closes it.
        if (exitDialog != null) {
            Log.warn(TAG, "Already pop exit dialog!");
            return;
        }
        if (isFinishing() || isDestroyed()) {
            Log.warn(TAG, "Activity is not active, no handle");
            return;
        }
        final String ok = getResources().getString(R.string.streamsdk_dialog_know);
        exitDialog = new ExitDialog.Builder(this).setPositiveButton(ok).setClickListener(new ExitDialog.ClickListener() {

            @Override
            public void onClick(AlertDialog dialog) {
                // Code -1 stops the client before finishing. Other codes finish without stopping
                // the client and report the failure afterwards.
                if (-1 == code) {
                    stopAndFinish(0);
                } else {
                    finish();
                    CloudAppClientInternal.onFailure(code, exitMsg);
                }
            }
        }).setMessage(exitMsg).setCancelable(false).create();
        exitDialog.show();
    }


    private boolean dispatchToPlayer(KeyEvent event) {
        // Always consumes the key, whatever the fragment does with it.
        playerFragment.dispatchKeyEvent(event);
        return true;
    }

    private void applyOrientation() {
        // Also serves as the one-second retry body for loadUserInfo. Re-applying an unchanged
        // orientation returns early in setOrientation.
        setOrientation(AcsStream.getInstance().getConfig().orientation);
        loadUserInfo();
    }

    private void setOrientation(int newOrientation) {
        if (newOrientation == orientation) {
            return;
        }
        orientation = newOrientation;
        Log.info(TAG, "mOrientation == " + orientation);
        // Portrait hides the loading progress text. Any other value, including landscape, shows
        // it.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (loadingProgressContainer != null) {
                loadingProgressContainer.setVisibility(View.GONE);
            }
        } else {
            if (loadingProgressContainer != null) {
                loadingProgressContainer.setVisibility(View.VISIBLE);
            }
        }

        // Integer arithmetic centres the menu vertically. If Utils.getScreenHeight returns 1080 and the
        // drawable is 120 high, Y = 540 - 60 = 480.
        controlLayout.setY(Utils.getScreenHeight(this) / 2 - getResources().getDrawable(R.drawable.streamsdk_float_menu_control).getIntrinsicHeight() / 2);
        // A negative X places the control layout 20 dp past the left edge.
        controlLayout.setX(-Utils.dp2px(this, 20));
    }

    private void stopAndFinish(int code) {
        // The client is stopped before finish, so the stream ends even though the finish animation
        // still plays.
        CloudAppClient.stop();
        finish();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    private void startLoading() {
        loadingView.startLoading();
    }

    private void initViews() {
        controlLayout = findViewById(R.id.menu_control_container);
        spaceView = findViewById(R.id.space_view);
        countdownText = findViewById(R.id.time_countdown);
        // Touches on the empty area close an open menu.
        spaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the menu is open, a touch on the empty area goes to
                // controlLayout.closeMenu and is consumed. Otherwise it passes through.
                if (controlLayout.isMenuOpen()) {
                    controlLayout.closeMenu();
                    return true;
                }
                return false;
            }
        });
        playerFragment = (PlayerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_player);
        // The fragment plays the AcsStream singleton, and this activity is its callback. Pausing
        // and resuming the fragment toggles Utils.setStreamPaused.
        playerFragment.bindPlayer(AcsStream.getInstance());
        playerFragment.setCallback(this);

        playerFragment.setFragmentListener(new PlayerFragment.FragmentListener() {
            @Override
            public void onPause() {
                Utils.setStreamPaused(true);
            }

            @Override
            public void onResume() {
                Utils.setStreamPaused(false);
            }
        });

        getSupportFragmentManager().beginTransaction().show(playerFragment).commit();
        authLayout = (AuthLayout) findViewById(R.id.user_list_portrait);


        // Inflated without a parent. Only its inner user_list container is used, passed to
        // authLayout.showUser.
        userListView = (FrameLayout) View.inflate(this, R.layout.streamsdk_view_user_list, null);


        userListContainer = (LinearLayout) userListView.findViewById(R.id.user_list);

        loadingView = (CloudAppLoadingView) findViewById(R.id.loading_container);
        loadingView.setFastLaunch(fastLaunch);
        Log.info(TAG, " ======setHandler===== ");
        // The loading view gets this activity's handler, so its messages reach handleMessage. This
        // is why initHandler must run first.
        loadingView.setHandler(handler);
        loadingProgressContainer = findViewById(R.id.loading_progress_text_container);
        profileInfo = findViewById(R.id.profile_info);
        // Profile text shows only when the show_profile extra was true, and is kept clear of the
        // notch.
        profileInfo.setVisibility(showProfile ? View.VISIBLE : View.GONE);
        NotchScreenManager.getInstance().adjustDrawRect(profileInfo);
    }


    private void loadUserInfo() {
        // The slot field is assigned inside the log call. The user counts as known only when the
        // slot is non-null and its userId is non-empty.
        Log.info(TAG, String.format(" userinfo = %s begin ", slot = com.nbc.acsdk.adapter.RoomState.getInstance().getSlot()));
        if (null != slot && !TextUtils.isEmpty(slot.userId)) {
            Log.info(TAG, String.format(" userinfo = %s end ", slot));
            // Once the user is known, the seats are restored and the anchor buttons wired. This
            // happens once, since the retry loop stops here.
            authLayout.showUser(handler, userListContainer, slot, null);
            restoreSlots();
            bindAnchorViews();
            return;
        }
        // No user yet: retry after a second
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                applyOrientation();
            }
        }, 1000);

    }

    /**
     * The two preferences are Base64-decoded and parsed separately, so a bad one does not block
     * the other. If decoding fails the raw string is kept and its later parse throws and is
     * caught. For example, an empty slots_info decodes to empty bytes, JSONObject("") throws,
     * slotStr stays empty, and setSlots is skipped.
     */
    private void restoreSlots() {
        String slotStr = com.nbc.acsdk.AcsPrefs.get().getString("slots_info", "");
        String slotStrOld = com.nbc.acsdk.AcsPrefs.get().getString("slots_info_old", "");
        if (!TextUtils.isEmpty(slotStr) || !TextUtils.isEmpty(slotStrOld)) {
            try {
                slotStr = new JSONObject(new String(Base64.decode(slotStr.getBytes(), Base64.DEFAULT))).toString();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            try {
                slotStrOld = new JSONObject(new String(Base64.decode(slotStrOld.getBytes(), Base64.DEFAULT))).toString();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            Log.info(TAG, "AuthLayout slotsInfo == " + slotStr);
            Log.info(TAG, "AuthLayout slotsInfoOld == " + slotStrOld);
            try {
                if (!TextUtils.isEmpty(slotStr)) {
                    Log.info(TAG, "AuthLayout slotsInfo  addUsers");
                    authLayout.setSlots(new JSONObject(slotStr));
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }


            try {
                if (!TextUtils.isEmpty(slotStrOld)) {
                    Log.info(TAG, "AuthLayout slotsInfoOld  addUsersOld");
                    authLayout.setOldSlots(new JSONObject(slotStrOld));
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * These listeners are set only after loadUserInfo finds a user, so the share and exit anchors
     * do nothing before then.
     */
    private void bindAnchorViews() {
        shareButton = (TextView) findViewById(R.id.anchor_share);
        exitButton = (TextView) findViewById(R.id.anchor_exit);
        shareButton.setOnClickListener(this);

        exitButton.setOnClickListener(this);
    }

    private void confirmExit() {
        showExitDialog(null);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        final CloudAppClient.Callback callback = CloudAppClientInternal.getCallback();
        // Share and hold-streaming clicks are only forwarded to the client callback as menu codes
        // 2000 and 2001, and are dropped when no callback is set.
        if (viewId == R.id.anchor_share || viewId == R.id.float_share) {
            if (null != callback) {
                callback.onMenuOnClick(this, 2000);
            }
        } else if (viewId == R.id.float_holdstreaming) {
            if (null != callback) {
                callback.onMenuOnClick(this, 2001);
            }
        } else if (viewId == R.id.float_root) {
            CloudAppClient.root(1, new IRequestListener() {
                @Override
                public void onSuccess(String result) {
                    Log.info(TAG, "onSuccess result " + result);
                    try {
                        final JSONObject obj = new JSONObject(result);
                        final String code = obj.optString("code");
                        final String message = obj.optString("message");
                        // A toast appears only for code "1" or "200" with a true data flag. Other
                        // codes are silent, a parse error shows "Root failed", and a request error
                        // shows its text.
                        if ("1".equals(code) || "200".equals(code)) {
                            final boolean isSuccess = obj.optBoolean("data");
                            if (isSuccess) {
                                showToast(message);
                            }
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                        showToast("Root failed");
                    }
                }

                @Override
                public void onError(String error) {
                    Log.info(TAG, "onError " + error);
                    showToast(error);
                }
            });
        } else if (viewId == R.id.anchor_exit || viewId == R.id.audience_exit || viewId == R.id.float_quit) {
            confirmExit();
        }
    }

}
