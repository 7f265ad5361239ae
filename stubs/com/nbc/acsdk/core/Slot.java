package com.nbc.acsdk.core;

/**
 * Stand-in for the streaming engine's seat in a room: whose it is.
 */
public class Slot {
    public final String userId;

    public Slot(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "Slot{" + userId + "}";
    }
}
