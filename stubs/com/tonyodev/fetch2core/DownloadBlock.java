package com.tonyodev.fetch2core;

/**
 * Stand-in for Fetch2's part of a download; the stand-in downloads each file as one block.
 */
public interface DownloadBlock {
    int getDownloadId();

    long getDownloadedBytes();
}
