package com.zallevan.client.player;

import android.content.res.Configuration;
import android.os.Bundle;

import com.nbc.acsdk.widget.PlayerFragment;
import com.zallevan.client.api.CloudAppClient;

/**
 * The stream of the ACS player screen: the params it streams with and the client's listener,
 * handed to the engine's player when the screen binds it; a retry reconnects after an error.
 */
public class AcsStream implements PlayerFragment.Player {
    /** The stream's display settings. */
    public static class Config {
        public int orientation = Configuration.ORIENTATION_PORTRAIT;
    }

    private static final AcsStream INSTANCE = new AcsStream();
    private Bundle params = new Bundle();
    private PlayerFragment.StreamListener listener;
    private boolean stopped;
    private boolean fastLaunch;
    private int lastErrorCode;
    private String lastError = "";

    public static AcsStream getInstance() {
        return INSTANCE;
    }

    /** The stream to show on the ACS player screen. */
    public void prepare(Bundle streamParams, PlayerFragment.StreamListener streamListener) {
        params = streamParams;
        listener = streamListener;
        stopped = false;
    }

    @Override
    public Bundle params() {
        return params;
    }

    @Override
    public PlayerFragment.StreamListener listener() {
        return listener;
    }

    @Override
    public void onBound(PlayerFragment fragment) {
        CloudAppClient.bindFragment(fragment, null);
    }

    /** A short description for the log. */
    public String describe() {
        return "stopped=" + stopped + ", lastError=" + lastErrorCode + " " + lastError;
    }

    /** Whether the user stopped the stream (then no retry). */
    public boolean isStopped() {
        return stopped || !CloudAppClient.isConnectable();
    }

    /** Reconnects after the error. */
    public void retry(int code, String message) {
        lastErrorCode = code;
        lastError = message;
        RetryHelper.getInstance().onRetry();
        CloudAppClient.reconnect();
    }

    /** Whether the reconnect skips the loading view. */
    public void setFastLaunch(boolean fast) {
        fastLaunch = fast;
    }

    public Config getConfig() {
        Config config = new Config();
        config.orientation = params.getInt("orientation", Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        return config;
    }

    void stop() {
        stopped = true;
    }
}
