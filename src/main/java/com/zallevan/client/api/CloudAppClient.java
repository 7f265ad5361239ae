/*
 * Drives one cloud-phone stream at a time through static state. A connect call records its params
 * and then does one of three things: it parks the request with the queue helper, it hands the
 * request to the engine's own player screen through AcsStream, or it starts the stream in the
 * given PlayerFragment. A listener built for each connection turns the player's stream events into
 * Callback calls and keeps the playing flag and the connected phone id current. Commands such as
 * reboot, mute, quality, root and rights go through command to whichever player is bound and
 * answer through an IRequestListener.
 */
package com.zallevan.client.api;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;

import com.nbc.acsdk.widget.PlayerFragment;
import com.zallevan.client.player.AcsPlayerActivity;
import com.zallevan.client.player.AcsStream;
import com.tencent.shadow.core.runtime.ShadowActivity;

import java.nio.charset.StandardCharsets;

/**
 * The app's client of the cloud-phone stream: it keeps the connection's state (the player, the
 * phone, whether it streams, the kept time and frame aspect) and hands the stream and the
 * commands to the engine's player, relaying what the engine reports to the registered Callback.
 */
public class CloudAppClient {
    private static final String TAG = "CloudAppClient";

    /** What the stream reports to the screen that shows it. */
    public interface Callback {
        void onAcquireCtrl(String value);

        void onActionMessage(String value);

        /**
         * Fed by relay, which splits the apkInstallFailed value at its first colon.
         */
        void onApkInstallFailed(String apkName, String msg);

        void onApkInstalled(String apkName);

        /**
         * This is a default no-op, like onExtMessageReceived and onExpiredTick, so implementers
         * may leave it out. It fires when the stream connects, before onSuccess fires at the first
         * frame.
         */
        default void onConnectedSuccess() {
        }

        void onExitConfirm();

        default void onExtMessageReceived(ShadowActivity activity, String value) {
        }

        void onFailure(int code, String message);

        void onInterrupted(int code, String message);

        void onMenuOnClick(ShadowActivity activity, int menu);

        void onOrientationChange(int orientation);

        void onPayment(ShadowActivity activity, String value);

        void onPermissionRequest(String value);

        void onPermissionResult(String value);

        void onProfileChangedResult(String value);

        void onProfileReceived(String value);

        void onRebootFailed(String errMsg);

        void onRebootSuccess();

        void onRetry(int errCode);

        void onRoomInfoUpdate(String message);

        void onScreenshotAuthFailed(String screenshotDeviceName);

        void onScreenshotFailed(String screenshotDeviceName);

        void onScreenshotUpdate(String screenshotDeviceName, String imageUrl);

        void onSlotsInfo(String slotsInfo);

        void onSuccess();

        void onTerminated();

        /**
         * Receives the backupDomain event's value parsed as an integer, together with a fixed
         * message.
         */
        void onUpdateTopBackupDomainName(int result, String message);

        void onUserExit();

        void onUserIdle();

        void onHttpResponse(String response);

        default void onExpiredTick(ShadowActivity activity, long tick) {
        }

        void onRestoreFilesDownloadComplete(String result);

        void onRestoreFilesDownloadFailure(Bundle bundle, String value, String message);
    }

    /**
     * All state is static, so every caller shares it and it lasts between connections. The player
     * is replaced only by bindFragment and by connect with a non-null fragment.
     */
    private static PlayerFragment player;
    private static Callback callback;
    /**
     * Set when a connection reports onConnected and cleared by disconnectDevices. Stop and errors
     * leave it as it was.
     */
    private static String connectedUserPhoneId;
    private static boolean playing;
    private static int keepingTime;
    private static boolean adminTransfer;
    /**
     * Empty means no aspect is specified; one element is a type index, and two elements are width
     * and then height.
     */
    private static int[] frameAspect = new int[0];

    public static void bindFragment(PlayerFragment fragment, Object options) {
        player = fragment;
    }

    public static void setCallBack(Callback cb) {
        callback = cb;
    }

    public static void start(PlayerFragment fragment, Bundle params) {
        connect(fragment, params, "start");
    }

    public static void join(PlayerFragment fragment, Bundle params) {
        connect(fragment, params, "join");
    }

    public static void openSharedDevice(PlayerFragment fragment, Bundle params) {
        connect(fragment, params, "share");
    }

    public static void directLaunch(PlayerFragment fragment, Bundle params) {
        connect(fragment, params, "direct");
    }

    /**
     * Holds the params of the latest connect, queued or not. reconnect and isConnectable rely on
     * it, and nothing in this class clears it.
     */
    private static Bundle lastParams;

    private static void connect(PlayerFragment fragment, Bundle params, String method) {
        Log.i(TAG, "connect " + method);
        // Recorded before the queue check, so a queued request also makes isConnectable true.
        lastParams = params;
        // CloudAppQueueHelper.startPlay sets queue to false before it calls startQueued, so the
        // second pass through here streams instead of queuing again.
        if (params.getBoolean("queue", false)) {
            // The phone is queued for first; at the user's turn the queue starts this stream.
            CloudAppQueueHelper.join(params);
            return;
        }
        PlayerFragment.StreamListener listener = streamListener(params.getString("userPhoneId"));
        // The player field is left as it was here. AcsStream.onBound later binds the engine
        // screen's fragment through bindFragment, and command and reconnect then use that
        // fragment.
        if (fragment == null) {
            // No player of the app's: the engine's own player screen shows the stream.
            AcsStream.getInstance().prepare(params, listener);
            AcsPlayerActivity.launch(params);
            return;
        }
        player = fragment;
        fragment.startStream(params, listener);
    }

    /** The queued stream, at the user's turn: in the player that asked for it (or the engine's own). */
    public static void startQueued(Bundle params) {
        // Uses whatever player is bound at the user's turn; if none is bound, connect falls back
        // to the engine's screen.
        connect(player, params, "start");
    }

    /** Whether there is a stream to reconnect to. */
    public static boolean isConnectable() {
        return lastParams != null;
    }

    /** Connects the last stream again (after an error). */
    public static void reconnect() {
        // Does nothing without a bound player, even when lastParams exists. A fresh listener is
        // built so that the phone id matches the last params.
        if (player != null && lastParams != null) {
            player.startStream(lastParams, streamListener(lastParams.getString("userPhoneId")));
        }
    }

    public static Callback getCallback() {
        return callback;
    }

    /** Grants (1) or withdraws (0) a member's right, as the role given, through the stream. */
    public static void rightsAudit(String right, String memberToken, int grant, String role) {
        Bundle args = new Bundle();
        args.putString("right", right);
        args.putString("token", memberToken);
        args.putInt("grant", grant);
        args.putString("role", role);
        // No listener is passed, so the outcome of the rights change is not reported, and without
        // a bound player nothing is sent.
        command("rights", args, null);
    }

    private static PlayerFragment.StreamListener streamListener(String userPhoneId) {
        // Each connection gets its own listener that captures its phone id, so onConnected records
        // the phone of the connection that actually connected.
        return new PlayerFragment.StreamListener() {
            @Override
            public void onConnected() {
                playing = true;
                connectedUserPhoneId = userPhoneId;
                if (callback != null) {
                    callback.onConnectedSuccess();
                }
            }

            @Override
            public void onFirstFrame(int width, int height) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                playing = false;
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }

            @Override
            public void onStopped() {
                playing = false;
                if (callback != null) {
                    callback.onTerminated();
                }
            }

            @Override
            public void onEvent(String event, String value) {
                if (callback != null) {
                    // The activity is read from the bound player when the event arrives, and it is
                    // null when that player is not hosted by a ShadowActivity.
                    relay(callback, player != null && player.getActivity() instanceof ShadowActivity ? (ShadowActivity) player.getActivity() : null, event, value);
                }
            }
        };
    }

    /** Hands an event of the stream to the callback's method for it. */
    private static void relay(Callback cb, ShadowActivity activity, String event, String value) {
        switch (event) {
            case "payment":
                cb.onPayment(activity, value);
                break;
            case "extMessage":
                cb.onExtMessageReceived(activity, value);
                break;
            case "profile":
                cb.onProfileReceived(value);
                break;
            case "apkInstalled":
                cb.onApkInstalled(value);
                break;
            case "apkInstallFailed":
                // The value is a name, a colon and a message, split at the first colon only:
                // "a.apk:no space: 2" gives "a.apk" and "no space: 2". Without a colon the message
                // is empty.
                String[] failed = value.split(":", 2);
                cb.onApkInstallFailed(failed[0], failed.length > 1 ? failed[1] : "");
                break;
            case "exitConfirm":
                cb.onExitConfirm();
                break;
            case "roomInfo":
                cb.onRoomInfoUpdate(value);
                break;
            case "acquireCtrl":
                cb.onAcquireCtrl(value);
                break;
            case "orientation":
                // The value must be a decimal integer string; otherwise Integer.parseInt throws
                // inside the listener.
                cb.onOrientationChange(Integer.parseInt(value));
                break;
            case "userIdle":
                cb.onUserIdle();
                break;
            case "userExit":
                cb.onUserExit();
                break;
            case "backupDomain":
                cb.onUpdateTopBackupDomainName(Integer.parseInt(value), "backup domain");
                break;
            // Unknown events reach onActionMessage with only their value; the event name is not
            // passed on.
            default:
                cb.onActionMessage(value);
        }
    }

    public static boolean isPlaying() {
        return playing;
    }

    public static String getConnectedUserPhoneId() {
        return connectedUserPhoneId;
    }

    /** Ends the stream; the callback hears that it terminated. */
    public static void stop() {
        // The flag is cleared at once instead of waiting for onStopped, so isPlaying is false
        // immediately.
        playing = false;
        if (player != null) {
            player.stopStream(false);
        }
    }

    /** Drops any earlier connection without telling the callback. */
    public static void disconnectDevices() {
        playing = false;
        // Unlike stop, this also forgets the phone id, so a later share encodes an empty id.
        connectedUserPhoneId = null;
        if (player != null) {
            player.stopStream(true);
        }
    }

    public static void sendKeyEvent(int keyCode) {
        if (player != null) {
            player.sendKey(keyCode);
        }
    }

    public static void sendKeyHomeEvent() {
        sendKeyEvent(KeyEvent.KEYCODE_HOME);
    }

    /** The frame's aspect: a FrameAspectType's index, or width and height. */
    public static void setSpecifyFrameAspect(boolean specify, int type) {
        // Passing false replaces any earlier aspect with an empty array. getSpecifyFrameAspect
        // returns this same array, not a copy.
        frameAspect = specify ? new int[]{type} : new int[0];
    }

    public static void setSpecifyFrameAspect(boolean specify, int width, int height) {
        frameAspect = specify ? new int[]{width, height} : new int[0];
    }

    public static int[] getSpecifyFrameAspect() {
        return frameAspect;
    }

    /** How long (ms) the phone keeps the session after the user leaves. */
    public static void setKeepingTime(int time) {
        keepingTime = time;
    }

    public static int getKeepingTime() {
        return keepingTime;
    }

    /** A code that lets another user join the streaming phone. */
    public static String share() {
        // A null id becomes empty, so the code still encodes a colon and the time.
        String id = connectedUserPhoneId == null ? "" : connectedUserPhoneId;
        // The id and the current epoch milliseconds are joined by a colon, for example "p1:123".
        // The result is Base64 with URL-safe letters and no line breaks.
        return Base64.encodeToString((id + ":" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public static void switchCloudPhoneClassify(Bundle params, IRequestListener listener) {
        command("classify", params, listener);
    }

    public static void root(int flag, IRequestListener listener) {
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        command("root", args, listener);
    }

    public static void reboot(Bundle params) {
        // A null params becomes an empty bundle. The answer goes to the registered Callback rather
        // than to a caller's listener.
        command("reboot", params == null ? new Bundle() : params, new IRequestListener() {
            @Override
            public void onSuccess(String jsonStr) {
                if (callback != null) {
                    callback.onRebootSuccess();
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onRebootFailed(error);
                }
            }
        });
    }

    public static void muteVoice(boolean mute) {
        Bundle args = new Bundle();
        args.putBoolean("mute", mute);
        command("mute", args, null);
    }

    public static void setQuality(int level) {
        Bundle args = new Bundle();
        args.putInt("level", level);
        command("quality", args, null);
    }

    public static void setGameConfigToCloudApp(String key, String value) {
        Log.i(TAG, "game config " + key + "=" + value);
    }

    public static void startGame(String packageName, String type) {
        Log.i(TAG, "start " + packageName + " on the " + type);
    }

    public static void roomTransferAdmin(boolean transfer) {
        adminTransfer = transfer;
    }

    private static void command(String name, Bundle args, IRequestListener listener) {
        // Without a bound player, the listener, if there is one, hears a fixed error text at once,
        // and no command is sent.
        if (player == null) {
            if (listener != null) {
                listener.onError("云手机未连接");
            }
            return;
        }
        // The player's answer is passed on unchanged; with a null listener it is dropped.
        player.command(name, args, new PlayerFragment.Answer() {
            @Override
            public void onSuccess(String json) {
                if (listener != null) {
                    listener.onSuccess(json);
                }
            }

            @Override
            public void onError(String error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }
}
