package com.nbc.acsdk.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the streaming engine's input channel: gamepad input sent to
 * the phone, kept in the order sent.
 */
public class AcsInputEx {
    public static final List<byte[]> SENT = new ArrayList<>();

    public static synchronized void sendInput(byte[] data, int type) {
        SENT.add(data);
    }
}
