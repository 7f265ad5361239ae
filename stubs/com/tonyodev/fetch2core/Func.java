package com.tonyodev.fetch2core;

/**
 * Stand-in for Fetch2's callback type (Fetch2 is a download library this build can't have).
 */
public interface Func<T> {
    void call(T result);
}
