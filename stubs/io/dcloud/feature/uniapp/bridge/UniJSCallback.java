package io.dcloud.feature.uniapp.bridge;

/**
 * Stand-in for the uni-app SDK's JS callback handed to module methods: invoke answers once,
 * invokeAndKeepAlive answers and keeps the callback for later answers.
 */
public interface UniJSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
