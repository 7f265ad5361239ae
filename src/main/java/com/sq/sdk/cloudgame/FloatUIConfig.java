package com.sq.sdk.cloudgame;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The app's own float button and menu: its layouts and images, and the listener that gets the
 * menu's popups and clicks.
 */
public class FloatUIConfig {
    public enum FloatStyle {
        PHONE, GAME
    }

    public interface FloatUIEventListener {
        void showPopupWindow(PopupWindow popupWindow, View anchor);

        void clickedView(View view);

        void notifyMenuValueInDefault(String value);
    }

    public int floatMenuLayoutResId;
    public int floatIconResId;
    public int[] floatBtnNetRTTImgResId;
    public int deviceListMainLayoutResId;
    public int deviceListItemLayoutResId;
    public boolean customizeSecPopupWinLocation;
    public FloatUIEventListener floatUIEventListener;
    /** Menu views of the app's layout whose clicks just close the menu. */
    public int[] customizeViewIds;
    public boolean enableBlurBackground;
    public FloatStyle floatStyle = FloatStyle.PHONE;
    /** The quality the stream starts with when the user never chose one. */
    public ICloudSdkApi.QualityLevel qualityLevelCfg;
}
