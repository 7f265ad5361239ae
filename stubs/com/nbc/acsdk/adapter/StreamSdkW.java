package com.nbc.acsdk.adapter;

import com.nbc.acsdk.core.Slot;

/**
 * Stand-in for the streaming engine's room state (obfuscated name): the user's seat once the
 * stream has connected (null before).
 */
public class StreamSdkW {
    private static final StreamSdkW INSTANCE = new StreamSdkW();
    private volatile Slot slot;

    public static StreamSdkW StreamSdkU() {
        return INSTANCE;
    }

    public Slot StreamSdkD() {
        return slot;
    }

    public void seat(String userId) {
        slot = userId == null ? null : new Slot(userId);
    }
}
