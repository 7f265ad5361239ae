/*
 * Keeps one process-wide list of orientation observers behind the Holder's instance.
 */
package com.sq.sdk.cloudgame.widget;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The observers of the streaming phone's orientation.
 */
public class OrientationDispatcher {
    public static class Holder {
        public static final OrientationDispatcher INSTANCE = new OrientationDispatcher();
    }

    /**
     * Copy-on-write, so adding or removing observers does not disturb a walk already in progress.
     */
    public final List<OrientationObserver> observers = new CopyOnWriteArrayList<>();
}
