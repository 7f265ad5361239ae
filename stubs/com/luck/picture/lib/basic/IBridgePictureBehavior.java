package com.luck.picture.lib.basic;

/**
 * Stand-in for PictureSelector's host contract (the library is not served whole): a screen that
 * hosts the selector is told when a selection finishes.
 */
public interface IBridgePictureBehavior {
    void onSelectFinish(PictureCommonFragment.SelectorResult result);
}
