package queue.server;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the stream service's queue server (a server that is not rebuilt): it keeps the
 * queue of users waiting for a cloud phone and answers from it. A user's position counts from 1;
 * at 1 it is the user's turn. Refusing the turn moves the user to the end; quitting or starting
 * to play leaves the queue.
 */
public class QueueServer {
    private static final List<String> queue = new ArrayList<>();

    public static synchronized int join(String userId) {
        if (!queue.contains(userId)) {
            queue.add(userId);
        }
        return position(userId);
    }

    /** The user's position, or 0 when not queued. */
    public static synchronized int position(String userId) {
        return queue.indexOf(userId) + 1;
    }

    public static synchronized void refuse(String userId) {
        if (queue.remove(userId)) {
            queue.add(userId);
        }
    }

    public static synchronized void leave(String userId) {
        queue.remove(userId);
    }
}
