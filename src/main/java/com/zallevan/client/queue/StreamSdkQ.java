package com.zallevan.client.queue;

import android.os.Bundle;

import com.zallevan.client.api.CloudAppDefaultQueueUiListener;
import com.zallevan.client.api.CloudAppQueueHelper;
import com.zallevan.client.api.CloudAppQueueListener;

/**
 * The queue's state holder: its listener (the default dialog), and the switch to another queue.
 */
public class StreamSdkQ {
    private static final StreamSdkQ INSTANCE = new StreamSdkQ();
    private final CloudAppQueueListener listener = new CloudAppDefaultQueueUiListener();

    public static StreamSdkQ StreamSdkO() {
        return INSTANCE;
    }

    public CloudAppQueueListener StreamSdkP() {
        return listener;
    }

    /** Leaves this queue and queues again with the extras given. */
    public void StreamSdkY(Bundle extras) {
        new CloudAppQueueHelper().quitQueue(false);
        CloudAppQueueHelper.join(extras);
    }
}
