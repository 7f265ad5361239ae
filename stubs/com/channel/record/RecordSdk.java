package com.channel.record;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the channel attribution SDK that RecordChannel wraps (an ad service that is not
 * rebuilt). It takes the records that the app reports (active, register, login, start pay, pay
 * completed), with the OAID known when each was reported, and keeps them in the order received.
 */
public class RecordSdk {
    public static final String NAME = "ChannelRecord";
    public static final String VERSION = "1.0.0";

    /** One record as the attribution service would receive it. */
    public static class Record {
        public final String event;
        public final String data;
        public final String oaid;

        Record(String event, String data, String oaid) {
            this.event = event;
            this.data = data;
            this.oaid = oaid;
        }
    }

    private static Application application;
    private static final List<Record> received = Collections.synchronizedList(new ArrayList<>());

    public static void init(Application app, String controlData) {
        application = app;
    }

    public static boolean isInitialized() {
        return application != null;
    }

    public static void report(String event, String data, String oaid) {
        Log.v("RecordSdk", event + ": " + data);
        received.add(new Record(event, data, oaid));
    }

    public static List<Record> getReceived() {
        return new ArrayList<>(received);
    }
}
