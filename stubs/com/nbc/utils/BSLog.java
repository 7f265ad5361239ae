package com.nbc.utils;

/**
 * Stand-in for the streaming engine's log setup.
 */
public class BSLog {
    public static void setup() {
    }
}
