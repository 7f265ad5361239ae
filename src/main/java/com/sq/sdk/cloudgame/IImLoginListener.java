package com.sq.sdk.cloudgame;

/**
 * Told whether the sign-in to the live room's messages worked.
 */
public interface IImLoginListener {
    void onLogin(int code, String message);
}
