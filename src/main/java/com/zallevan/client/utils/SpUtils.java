package com.zallevan.client.utils;

import com.zallevan.client.api.CloudAppClient;

/**
 * What the stream client remembers between launches.
 */
public class SpUtils {
    /** Whether a stream of this cloud phone was started before (and not stopped since). */
    public static boolean isExistUserId(String userPhoneId) {
        return userPhoneId != null && userPhoneId.equals(CloudAppClient.getConnectedUserPhoneId());
    }
}
