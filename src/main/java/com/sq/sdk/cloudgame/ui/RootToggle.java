package com.sq.sdk.cloudgame.ui;

import android.app.AlertDialog;
import android.view.View;

import com.sq.sdk.cloudgame.pro.CloudPluginSdk;

/**
 * The root switch's confirm: asks the phone to turn root on (1) or off (0); the answer goes to
 * RootRequestCallback.
 */
public class RootToggle implements CloudPlayerDialog.DialogListener {
    public final CloudPlayerActivity activity;
    public final int rootOpen;
    public final View view;
    public final boolean wasSelected;

    public RootToggle(CloudPlayerActivity activity, int rootOpen, View view, boolean wasSelected) {
        this.activity = activity;
        this.rootOpen = rootOpen;
        this.view = view;
        this.wasSelected = wasSelected;
    }

    @Override
    public void onClick(AlertDialog dialog) {
        CloudPluginSdk.getInstance().root(rootOpen, new RootRequestCallback(this));
    }
}
