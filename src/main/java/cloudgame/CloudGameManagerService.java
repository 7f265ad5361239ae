/*
 * Runs one operation per start command on the cloud phone and reports back to the host. run parses
 * gameInfo, refuses when no stream is playing, dispatches reboot or stop, and writes actionState
 * and message into the same JSON. answer sends that JSON as an extra while binding to the host's
 * callback service. Once connected, it unbinds and stops this service.
 */
package cloudgame;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zallevan.client.api.CloudAppClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plugin's service for an operation on the cloud phone that the page asks for: gameInfo
 * names it ("operation": reboot or stop, with the account for a reboot). It answers the host's
 * CloudGameCallbackService with gameInfo and the result: actionState "0" done, "1" not done,
 * and a message.
 */
public class CloudGameManagerService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null gameInfo; run catches both the null and malformed-JSON cases
        // and answers with a fixed failure JSON.
        String gameInfo = intent == null ? null : intent.getStringExtra("gameInfo");
        answer(run(gameInfo));
        // The work is finished within this call, so the service asks not to be restarted if it is
        // killed.
        return START_NOT_STICKY;
    }

    private static String run(String gameInfo) {
        try {
            JSONObject info = new JSONObject(gameInfo);
            String operation = info.optString("operation");
            boolean done;
            String message;
            // When nothing is playing, every operation answers "1", whatever it names.
            if (!CloudAppClient.isPlaying()) {
                done = false;
                message = "云手机未连接";
            } else if ("reboot".equals(operation)) {
                CloudDeviceManager.reboot(info.optString("userId"), info.optString("rtcAccessToken"),
                        info.optString("rtcSecretKey"), info.optString("deviceId"));
                done = true;
                message = "正在重启";
            } else if ("stop".equals(operation)) {
                CloudDeviceManager.fini();
                done = true;
                message = "已退出";
            } else {
                done = false;
                message = "不支持的操作: " + operation;
            }
            // Results are added to the caller's own JSON, so it gets its gameInfo back. A reboot
            // while playing answers actionState "0" with the rebooting message.
            return info.put("actionState", done ? "0" : "1").put("message", message).toString();
        } catch (JSONException | NullPointerException e) {
            // This reply does not echo gameInfo, since it could not be parsed.
            return "{\"actionState\":\"1\",\"message\":\"gameInfo 格式错误\"}";
        }
    }

    private void answer(String info) {
        // The callback service is addressed by this package and a fixed class name.
        Intent answer = new Intent().setClassName(getPackageName(), "com.zalleren.qnboxaz3.service.CloudGameCallbackService");
        answer.putExtra("info", info);
        bindService(answer, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Unbinding right after connecting is enough, because the bind intent already
                // delivered the extra.
                unbindService(this);
                stopSelf();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, BIND_AUTO_CREATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
