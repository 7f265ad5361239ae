package com.sq.sdk.cloudgame;

/**
 * What the cloud runs: a whole phone, an app, or a game.
 */
public enum CloudType {
    CLOUD_TYPE_PHONE, CLOUD_TYPE_APP, CLOUD_TYPE_GAME
}
