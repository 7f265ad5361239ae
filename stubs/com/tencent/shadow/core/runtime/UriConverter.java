package com.tencent.shadow.core.runtime;

import android.net.Uri;

/**
 * Stand-in for Tencent Shadow's Uri converter, which maps a plugin's content uris to the
 * host's; here plugins run in the host, so the uri is used as it is.
 */
public class UriConverter {
    public static Uri parse(String uriString) {
        return Uri.parse(uriString);
    }
}
