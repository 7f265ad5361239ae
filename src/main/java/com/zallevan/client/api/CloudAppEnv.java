package com.zallevan.client.api;

/**
 * The stream service's environments.
 */
public enum CloudAppEnv {
    PRO_CLUSTER, PRO, LOCAL
}
