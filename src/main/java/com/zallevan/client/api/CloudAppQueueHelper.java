package com.zallevan.client.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zallevan.client.queue.QueueManager;

import queue.server.QueueServer;

/**
 * The user's place in the queue for a cloud phone: it asks the queue server and tells the queue
 * listener each state; at the user's turn, play starts the stream that was asked for.
 */
public class CloudAppQueueHelper {
    private static final long POLL_MS = 3000;
    private static final Handler POLLER = new Handler(Looper.getMainLooper());
    private static Bundle pending;
    private static String userId;

    /** Queues the stream's user; the listener hears the position. */
    public static void join(Bundle params) {
        pending = params;
        userId = params.getString("userId", params.getString("userPhoneId"));
        QueueServer.join(userId);
        Bundle state = new Bundle();
        state.putString("handle", "join");
        state.putInt("queueIndex", QueueServer.position(userId));
        tell(state);
        POLLER.removeCallbacksAndMessages(null);
        POLLER.postDelayed(CloudAppQueueHelper::poll, POLL_MS);
    }

    /** Asks the server every few seconds until the user's turn or the user leaves. */
    private static void poll() {
        if (pending == null) {
            return;
        }
        int position = QueueServer.position(userId);
        new CloudAppQueueHelper().pollingQueue();
        if (position > 1) {
            POLLER.postDelayed(CloudAppQueueHelper::poll, POLL_MS);
        }
    }

    /** Asks the server where the user stands: still waiting, or the user's turn. */
    public void pollingQueue() {
        if (userId == null) {
            return;
        }
        int position = QueueServer.position(userId);
        Bundle state = new Bundle();
        if (position == 1) {
            state.putString("handle", "onTurn");
            state.putBoolean("optimal", true);
        } else if (position > 1) {
            state.putString("handle", "queuing");
            state.putInt("index", position);
        } else {
            state.putString("handle", "failure");
            state.putInt("code", 5021010);
            state.putString("message", "已不在排队中");
        }
        tell(state);
    }

    /** Plays at the user's turn: the stream that was queued starts. */
    public void startPlay(Object unused) {
        if (pending == null) {
            return;
        }
        Bundle params = pending;
        params.putBoolean("queue", false);
        QueueServer.leave(userId);
        pending = null;
        POLLER.removeCallbacksAndMessages(null);
        CloudAppClient.startQueued(params);
    }

    /** Lets the turn go to the next user; this user goes to the end. */
    public void refusedQueue() {
        if (userId != null) {
            QueueServer.refuse(userId);
        }
    }

    public void quitQueue(boolean notify) {
        if (userId != null) {
            QueueServer.leave(userId);
        }
        pending = null;
        POLLER.removeCallbacksAndMessages(null);
    }

    private static void tell(Bundle state) {
        CloudAppQueueListener listener = QueueManager.getInstance().getListener();
        if (listener != null) {
            listener.onQueueState(state);
        }
    }
}
