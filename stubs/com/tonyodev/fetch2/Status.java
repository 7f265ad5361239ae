package com.tonyodev.fetch2;

/**
 * Stand-in for Fetch2's Status values (Fetch2 is a download library this build can't have).
 */
public enum Status {
    NONE, QUEUED, DOWNLOADING, PAUSED, COMPLETED, CANCELLED, FAILED
}
