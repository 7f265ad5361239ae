package com.nbc.acsdk.adapter;

import com.nbc.acsdk.core.Slot;

/**
 * Stand-in for the streaming engine's room state: the user's seat once the
 * stream has connected (null before).
 */
public class RoomState {
    private static final RoomState INSTANCE = new RoomState();
    private volatile Slot slot;

    public static RoomState getInstance() {
        return INSTANCE;
    }

    public Slot getSlot() {
        return slot;
    }

    public void seat(String userId) {
        slot = userId == null ? null : new Slot(userId);
    }
}
