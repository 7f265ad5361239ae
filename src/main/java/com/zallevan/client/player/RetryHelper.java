package com.zallevan.client.player;

/**
 * How often a failed stream is retried: errors of the network are retried, three times at most.
 */
public class RetryHelper {
    private static final RetryHelper INSTANCE = new RetryHelper();
    private static final int MAX_RETRIES = 3;
    private static final int[] RETRYABLE = {4001, 4002, 5021000};
    private int retries;

    public static RetryHelper getInstance() {
        return INSTANCE;
    }

    /** The retries so far. */
    public int getRetries() {
        return retries;
    }

    /** Whether the error code is one that a retry can mend. */
    public boolean isRetryable(int code) {
        for (int retryable : RETRYABLE) {
            if (code == retryable) {
                return true;
            }
        }
        return false;
    }

    /** Whether retries are left. */
    public boolean hasRetriesLeft() {
        return retries < MAX_RETRIES;
    }

    /** Whether the stream is being retried (for the log). */
    public Object isRetrying() {
        return retries > 0;
    }

    void onRetry() {
        retries++;
    }
}
