package com.sq.sdk.cloudgame;

/**
 * Told the live room found from a code.
 */
public interface LiveRoomCallback {
    void onResult(String roomInfo);
}
