package com.zallevan.client.api;

/**
 * The calls about a shared cloud phone.
 */
public enum CloudShareApiType {
    CREATE_SHARE, QUERY_SHARE, CANCEL_SHARE
}
