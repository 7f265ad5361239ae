package com.zalleren.qnboxaz3.Callback;

/**
 * A one-shot callback with a text result.
 */
public interface CommonCallback {
    void call(String result);
}
