package com.tonyodev.fetch2;

/**
 * Stand-in for Fetch2's Error values (Fetch2 is a download library this build can't have).
 */
public enum Error {
    NONE, UNKNOWN, HTTP_NOT_FOUND, REQUEST_NOT_SUCCESSFUL, NO_NETWORK_CONNECTION, WRITE_PERMISSION_DENIED
}
