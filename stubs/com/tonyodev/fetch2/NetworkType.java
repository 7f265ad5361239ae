package com.tonyodev.fetch2;

/**
 * Stand-in for Fetch2's NetworkType values (Fetch2 is a download library this build can't have).
 */
public enum NetworkType {
    GLOBAL_OFF, ALL, WIFI_ONLY
}
