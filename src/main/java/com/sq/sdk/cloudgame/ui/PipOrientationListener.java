/*
 * Follows the device's orientation. While the player is in picture-in-picture mode on API 26 or
 * later and is neither destroyed nor finishing, it sets the window's aspect ratio to 16:9 or 9:16.
 */
package com.sq.sdk.cloudgame.ui;

import android.app.PictureInPictureParams;
import android.content.Context;
import android.os.Build;
import android.util.Rational;
import android.view.OrientationEventListener;

public class PipOrientationListener extends OrientationEventListener {
    public final CloudPlayerActivity playerActivity;

    public PipOrientationListener(CloudPlayerActivity playerActivity, Context context) {
        super(context);
        this.playerActivity = playerActivity;
    }

    // 画中画模式下根据设备方向调整宽高比
    @Override
    public void onOrientationChanged(int orientation) {
        if(orientation==ORIENTATION_UNKNOWN){
            return;
        }
        int deltaOrientation;
        // Worked values: 90 or 270 degrees give deltaOrientation 2 and a 16:9 ratio; 10, 45, 315
        // or 330 give 1 and 9:16.
        boolean isInVertical = (orientation > 45 && orientation < 315);
        if(isInVertical){
            // horizontal
            deltaOrientation = 2;
        }else{
            // vertical
            deltaOrientation = 1;
        }
        // Any failure while building or applying the parameters is only printed, and the current
        // ratio stays.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (playerActivity.isInPictureInPictureMode()) {
                    int widthRatio = deltaOrientation == 2 ? 16 : 9;
                    int heightRatio = deltaOrientation == 2 ? 9 : 16;
                    PictureInPictureParams pictureInPictureParams = (new PictureInPictureParams.Builder())
                            .setAspectRatio(new Rational(widthRatio, heightRatio)).build();
                    // Parameters are not applied to an activity that is destroyed or finishing.
                    if (!playerActivity.isDestroyed() && !playerActivity.isFinishing()) {
                        playerActivity.setPictureInPictureParams(pictureInPictureParams);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
