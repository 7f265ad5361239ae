package com.sq.sdk.cloudgame;

/**
 * The calls about the live room's control rights.
 */
public enum CloudTphdRightsApiType {
    APPLY, GRANT, REVOKE
}
