package com.nbc.acsdk.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the streaming engine's player (its cloud phone, server and video can't be had
 * here). Once a stream is started it reports the connection and the first frame, through the
 * client's listener and the player's Handler.Callback, and shows a plain picture of the phone's
 * screen. Commands go to a small model of each cloud phone, which answers from what it is sent
 * and from its own state: the keys it got, root, classify (mobile or tablet), quality, mute.
 */
public class PlayerFragment extends Fragment {
    /** The player's message that the stream shows and its menu may open. */
    public static final int MSG_MENU = 5013;
    /** The player's message that the first frame showed. */
    public static final int MSG_LOADED = 5;

    public interface OnProgressBarListener {
        void onProgressBarVisible(int visible);
    }

    /** What the engine tells the client about a stream. */
    public interface StreamListener {
        void onConnected();

        void onFirstFrame(int width, int height);

        void onError(int code, String message);

        void onStopped();

        /**
         * Something the phone or its server reports while streaming: payment (an order),
         * extMessage, profile, apkInstalled, apkInstallFailed, exitConfirm, roomInfo, acquireCtrl,
         * orientation, userIdle, userExit, backupDomain.
         */
        void onEvent(String event, String value);
    }

    /** The engine's own player UI: what a bound player streams. */
    public interface Player {
        Bundle params();

        StreamListener listener();

        /** The player's fragment that shows it. */
        void onBound(PlayerFragment fragment);
    }

    /** Told when the player's fragment pauses and resumes. */
    public interface FragmentListener {
        void onPause();

        void onResume();
    }

    /** An answer to a command: a JSON text, or an error. */
    public interface Answer {
        void onSuccess(String json);

        void onError(String error);
    }

    /** A cloud phone as the engine knows it. */
    public static class Phone {
        public final List<Integer> keys = new ArrayList<>();
        public int rootStatus;
        public String classify = "mobile";
        public int quality;
        public boolean muted;
        public int reboots;
    }

    private static final Map<String, Phone> PHONES = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Handler.Callback callback;
    private OnProgressBarListener progressListener;
    private StreamListener streamListener;
    private String phoneId;
    private boolean stretch;
    private FrameLayout videoView;
    private TextView screen;

    public static synchronized Phone phone(String userPhoneId) {
        Phone phone = PHONES.get(userPhoneId);
        if (phone == null) {
            phone = new Phone();
            PHONES.put(userPhoneId, phone);
        }
        return phone;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoView = new FrameLayout(inflater.getContext());
        videoView.setBackgroundColor(Color.BLACK);
        screen = new TextView(inflater.getContext());
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        videoView.addView(screen, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return videoView;
    }

    private FragmentListener fragmentListener;

    /** Binds the engine's player: its stream starts once the view is up. */
    public void bindPlayer(Player player) {
        player.onBound(this);
        main.post(() -> startStream(player.params(), player.listener()));
    }

    public void setFragmentListener(FragmentListener listener) {
        fragmentListener = listener;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (fragmentListener != null) {
            fragmentListener.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentListener != null) {
            fragmentListener.onResume();
        }
    }

    /** A message of the engine to the player's screen (countdown, slots, orientation, profile, ...). */
    public void engineMessage(int what, int arg1, Object obj) {
        main.post(() -> {
            if (callback != null) {
                callback.handleMessage(Message.obtain(null, what, arg1, 0, obj));
            }
        });
    }

    public void setCallback(Handler.Callback callback) {
        this.callback = callback;
    }

    public void enableStretch(boolean stretch) {
        this.stretch = stretch;
    }

    public boolean isStretch() {
        return stretch;
    }

    public View getVideoView() {
        return videoView;
    }

    public void setProgressBar(String text, OnProgressBarListener listener) {
        progressListener = listener;
    }

    /** Keys typed on this device go to the phone while it streams. */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (phoneId == null || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        sendKey(event.getKeyCode());
        return true;
    }

    /** Starts the stream of the phone that the params name, with its access token and secret. */
    public void startStream(Bundle params, StreamListener listener) {
        streamListener = listener;
        String token = params.getString("accessToken");
        String secret = params.getString("secretKey");
        String userPhoneId = params.getString("userPhoneId");
        main.post(() -> {
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(secret) || TextUtils.isEmpty(userPhoneId)) {
                String error = "鉴权失败：缺少访问令牌或云手机";
                if (callback != null) {
                    callback.handleMessage(Message.obtain(null, 1201, 5021001, 0, error));
                }
                listener.onError(5021001, error);
                return;
            }
            phoneId = userPhoneId;
            com.nbc.acsdk.adapter.RoomState.getInstance().seat(params.getString("userId", userPhoneId));
            phone(userPhoneId);
            if (progressListener != null) {
                progressListener.onProgressBarVisible(View.VISIBLE);
            }
            listener.onConnected();
            if (screen != null) {
                screen.setText("云手机 " + userPhoneId);
            }
            listener.onFirstFrame(720, 1280);
            if (progressListener != null) {
                progressListener.onProgressBarVisible(View.GONE);
            }
            if (callback != null) {
                callback.handleMessage(Message.obtain(null, MSG_LOADED));
                callback.handleMessage(Message.obtain(null, MSG_MENU));
            }
        });
    }

    /** Ends the stream; the listener hears it unless silent. */
    public void stopStream(boolean silent) {
        StreamListener listener = streamListener;
        phoneId = null;
        streamListener = null;
        if (screen != null) {
            screen.setText("");
        }
        if (!silent && listener != null) {
            main.post(listener::onStopped);
        }
    }

    /** A game on the streaming phone asks to be paid: the client hears the order. */
    public void phonePayment(String order) {
        phoneEvent("payment", order);
    }

    /** The streaming phone (or its server) reports an event; the client hears it. */
    public void phoneEvent(String event, String value) {
        StreamListener listener = streamListener;
        if (listener != null) {
            main.post(() -> listener.onEvent(event, value));
        }
    }

    public boolean isStreaming() {
        return phoneId != null;
    }

    public void sendKey(int keyCode) {
        if (phoneId != null) {
            phone(phoneId).keys.add(keyCode);
        }
    }

    /** A command to the streaming phone: reboot, root (flag 0 or 1), classify (mobile or tablet), quality, mute. */
    public void command(String name, Bundle args, Answer answer) {
        String id = phoneId;
        main.post(() -> {
            if (id == null) {
                answer.onError("云手机未连接");
                return;
            }
            Phone phone = phone(id);
            try {
                switch (name) {
                    case "reboot":
                        phone.reboots++;
                        answer.onSuccess(ok(true));
                        return;
                    case "root":
                        int flag = args.getInt("flag", -1);
                        if (flag != 0 && flag != 1) {
                            answer.onSuccess(new JSONObject().put("code", "400").put("message", "root 取值应为 0 或 1").toString());
                            return;
                        }
                        phone.rootStatus = flag;
                        answer.onSuccess(ok(true));
                        return;
                    case "classify":
                        String mode = args.getString("classify", "");
                        if (!mode.equals("mobile") && !mode.equals("tablet")) {
                            answer.onSuccess(new JSONObject().put("code", "400").put("message", "不支持的机型: " + mode).toString());
                            return;
                        }
                        phone.classify = mode;
                        answer.onSuccess(ok(true));
                        return;
                    case "quality":
                        phone.quality = args.getInt("level");
                        answer.onSuccess(ok(true));
                        return;
                    case "mute":
                        phone.muted = args.getBoolean("mute");
                        answer.onSuccess(ok(true));
                        return;
                    default:
                        answer.onError("未知命令: " + name);
                }
            } catch (JSONException e) {
                answer.onError(e.getMessage());
            }
        });
    }

    private static String ok(boolean data) throws JSONException {
        return new JSONObject().put("code", "1").put("message", "success").put("data", data).toString();
    }
}
