package com.zallevan.client.api;

/**
 * The kinds of file uploaded to a cloud phone.
 */
public enum FileMimeType {
    APK, IMAGE, VIDEO, FILE
}
