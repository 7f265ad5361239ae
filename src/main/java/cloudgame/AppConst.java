package cloudgame;

import com.sq.sdk.cloudgame.SdkConfig;

/**
 * The cloud-game plugin's environment.
 */
public class AppConst {
    public static SdkConfig.CloudEnv ENV = SdkConfig.CloudEnv.SQC;
}
