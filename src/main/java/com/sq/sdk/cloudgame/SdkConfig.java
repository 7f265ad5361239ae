package com.sq.sdk.cloudgame;

/**
 * How the SDK was set up: its environment, the member and licence it runs for, and the kind of
 * cloud it streams.
 */
public class SdkConfig {
    public enum CloudEnv {
        YYX, SQC
    }

    public final CloudEnv env;
    public final String memId;
    public final String domainUrl;
    public final String appLicenseId;
    public final String serverToken;
    private final CloudType cloudType;
    private final boolean multiplexing;

    public SdkConfig(CloudEnv env, String memId, String domainUrl, String appLicenseId, String serverToken,
                     CloudType cloudType, boolean multiplexing) {
        this.env = env;
        this.memId = memId;
        this.domainUrl = domainUrl;
        this.appLicenseId = appLicenseId;
        this.serverToken = serverToken;
        this.cloudType = cloudType;
        this.multiplexing = multiplexing;
    }

    /** Whether a left session is kept on the cloud for the user to come back to. */
    public boolean isMultiplexing() {
        return multiplexing;
    }

    public CloudType getCloudType() {
        return cloudType;
    }
}
