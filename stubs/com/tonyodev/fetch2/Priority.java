package com.tonyodev.fetch2;

/**
 * Stand-in for Fetch2's Priority values (Fetch2 is a download library this build can't have).
 */
public enum Priority {
    LOW, NORMAL, HIGH
}
