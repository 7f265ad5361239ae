package com.zallevan.client.api;

/**
 * The answer to a request made to the cloud phone: its JSON text, or the error.
 */
public interface IRequestListener {
    void onSuccess(String jsonStr);

    void onError(String error);
}
