package com.sq.sdk.cloudgame;

import com.zallevan.client.widget.BaseStartLoadingView;

/**
 * The app's own loading view, or what the SDK's shows (background, icon, text, progress).
 */
public class LoadingUIConfig {
    public BaseStartLoadingView startLoadingView;
    public int loadingLayoutBackgroundResId;
    public int tipsGifIconResId;
    public int tipsPngIconResId;
    public String tipsText;
    public int progressGifThumbResId;
    public int progressPngThumbResId;
    public int tipsTextColor;
    public int tipsTextSize;
}
