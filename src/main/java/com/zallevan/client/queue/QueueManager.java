package com.zallevan.client.queue;

import android.os.Bundle;

import com.zallevan.client.api.CloudAppDefaultQueueUiListener;
import com.zallevan.client.api.CloudAppQueueHelper;
import com.zallevan.client.api.CloudAppQueueListener;

/**
 * The queue's state holder: its listener (the default dialog), and the switch to another queue.
 */
public class QueueManager {
    private static final QueueManager INSTANCE = new QueueManager();
    private final CloudAppQueueListener listener = new CloudAppDefaultQueueUiListener();

    public static QueueManager getInstance() {
        return INSTANCE;
    }

    public CloudAppQueueListener getListener() {
        return listener;
    }

    /** Leaves this queue and queues again with the extras given. */
    public void switchQueue(Bundle extras) {
        new CloudAppQueueHelper().quitQueue(false);
        CloudAppQueueHelper.join(extras);
    }
}
