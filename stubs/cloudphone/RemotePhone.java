package cloudphone;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for a remote cloud phone and its video stream (a device that can't be had here), shared
 * by the two cloud-phone SDK stand-ins: the "stream" is a text view in the play screen's container
 * that shows what the phone has received (keys, clipboard, stream profile, sound, camera, mic).
 * Events reach the SDK's callback on the main thread, as the SDKs deliver them.
 */
public class RemotePhone {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> state = new LinkedHashMap<>();
    private final ViewGroup container;
    private TextView screen;
    private long sentAt;

    public RemotePhone(ViewGroup container) {
        this.container = container;
    }

    public void post(Runnable event) {
        main.post(event);
    }

    /** Connects to the phone: its stream shows in the container. */
    public void connect(String code) {
        screen = new TextView(container.getContext());
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        container.addView(screen, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        set("云手机", code);
        set("画面", "720x1280");
    }

    /** The time since the last thing was sent, as the phone's latency in ms. */
    public int latency() {
        return (int) (SystemClock.uptimeMillis() - sentAt);
    }

    /** Records what the phone received and shows it on the stream. */
    public void set(String what, String value) {
        sentAt = SystemClock.uptimeMillis();
        state.put(what, value);
        if (screen != null) {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> line : state.entrySet()) {
                text.append(line.getKey()).append(": ").append(line.getValue()).append('\n');
            }
            screen.setText(text.toString().trim());
        }
    }

    public void setOn(String what, boolean on) {
        set(what, on ? "开" : "关");
    }

    public void disconnect() {
        if (screen != null) {
            container.removeView(screen);
            screen = null;
        }
    }
}
