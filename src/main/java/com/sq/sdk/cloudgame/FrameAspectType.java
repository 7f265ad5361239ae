package com.sq.sdk.cloudgame;

/**
 * The stream's frame aspect: none fixed (fill the screen), or 16:9 (the 720 choice).
 */
public enum FrameAspectType {
    FRAME_ASPECT_NON, FRAME_ASPECT_16_9
}
