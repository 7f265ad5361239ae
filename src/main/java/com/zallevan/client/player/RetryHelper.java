package com.zallevan.client.player;

/**
 * How often a failed stream is retried: errors of the network are retried, three times at most.
 */
public class RetryHelper {
    private static final RetryHelper INSTANCE = new RetryHelper();
    private static final int MAX_RETRIES = 3;
    private static final int[] RETRYABLE = {4001, 4002, 5021000};
    private int retries;

    public static RetryHelper StreamSdkR() {
        return INSTANCE;
    }

    /** The retries so far. */
    public int StreamSdkT() {
        return retries;
    }

    /** Whether the error code is one that a retry can mend. */
    public boolean StreamSdkQ(int code) {
        for (int retryable : RETRYABLE) {
            if (code == retryable) {
                return true;
            }
        }
        return false;
    }

    /** Whether retries are left. */
    public boolean StreamSdkQ() {
        return retries < MAX_RETRIES;
    }

    /** Whether the stream is being retried (for the log). */
    public Object StreamSdkI() {
        return retries > 0;
    }

    void onRetry() {
        retries++;
    }
}
