package cloudgame;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.sq.sdk.cloudgame.CloudSdk;
import com.sq.sdk.cloudgame.CloudType;
import com.sq.sdk.cloudgame.ICloudSdkApi;
import com.sq.sdk.cloudgame.SdkConfig;
import com.sq.sdk.cloudgame.StartConfig;
import com.sq.sdk.cloudgame.pro.CloudPluginSdk;

/**
 * The plugin's use of the cloud-game SDK: set up once per process with the member's account,
 * then start, reboot and end the user's cloud phones.
 */
public class CloudDeviceManager {
    public static void initCloudSDK(Application application, Context context, String memId, String domainUrl,
                                    String appLicenseId, String serverToken) {
        CloudSdk.getInstance().init(context, new SdkConfig(AppConst.ENV, memId, domainUrl, appLicenseId, serverToken,
                CloudType.CLOUD_TYPE_PHONE, true));
    }

    public static boolean start(Context context, StartConfig config) {
        return CloudSdk.getInstance().start(context, config);
    }

    /** Reboots the phone with the user's access token and secret. */
    public static void reboot(String userId, String token, String secret, String deviceId) {
        Bundle event = new Bundle();
        event.putString(ICloudSdkApi.SQ_BUNDLE_KEY_USERID, userId);
        event.putString(ICloudSdkApi.SQ_BUNDLE_KEY_TOKEN, token);
        event.putString(ICloudSdkApi.SQ_BUNDLE_KEY_SECRET, secret);
        event.putString(ICloudSdkApi.SQ_BUNDLE_KEY_DEVICE_ID, deviceId);
        CloudPluginSdk.getInstance().reboot(event);
    }

    /** Ends the stream; the player closes. */
    public static void fini() {
        CloudSdk.getInstance().fini();
    }
}
