package com.zallevan.client.api;

import android.os.Bundle;

/**
 * Told of the queue's states: "handle" is join (with queueIndex), queuing (index), onTurn
 * (optimal), failure (code, message) or switch.
 */
public interface CloudAppQueueListener {
    void onQueueState(Bundle state);
}
