/*
 * Unlike Fetch2, which stores downloads in a database and can resume them, this stub keeps them
 * only in memory for one instance.
 */
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for the Fetch2 downloader (not served): a small working one. enqueue fetches the
 * request's URL over HTTP into its file on a worker thread and reports each step to the listeners
 * on the main thread, as Fetch2 does; cancelAll stops what is running.
 */
public interface Fetch {
    Fetch addListener(FetchListener listener);

    Fetch enqueue(Request request, Func<Request> func, Func<Error> func2);

    Fetch cancelAll();

    class Impl implements Fetch {
        private final ExecutorService executor;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
        private final List<Future<?>> running = Collections.synchronizedList(new ArrayList<>());
        private final List<Download> downloads = Collections.synchronizedList(new ArrayList<>());

        private Impl(FetchConfiguration configuration) {
            executor = Executors.newFixedThreadPool(configuration.concurrentLimit);
        }

        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Impl(configuration);
        }

        @Override
        public Fetch addListener(FetchListener listener) {
            listeners.add(listener);
            return this;
        }

        @Override
        public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
            Download download = new Download(request);
            if (request.getUrl() == null || !request.getUrl().startsWith("http")) {
                mainHandler.post(() -> func2.call(Error.REQUEST_NOT_SUCCESSFUL));
                return this;
            }
            downloads.add(download);
            mainHandler.post(() -> {
                func.call(request);
                for (FetchListener l : listeners) {
                    l.onAdded(download);
                    l.onQueued(download, false);
                }
            });
            running.add(executor.submit(() -> run(download)));
            return this;
        }

        @Override
        public Fetch cancelAll() {
            synchronized (running) {
                for (Future<?> f : running) {
                    f.cancel(true);
                }
                running.clear();
            }
            synchronized (downloads) {
                for (Download d : downloads) {
                    if (d.status == Status.QUEUED || d.status == Status.DOWNLOADING) {
                        d.status = Status.CANCELLED;
                        post(l -> l.onCancelled(d));
                    }
                }
                downloads.clear();
            }
            return this;
        }

        private void run(Download download) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(download.request.getUrl()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                int code = connection.getResponseCode();
                if (code == 404) {
                    fail(download, Error.HTTP_NOT_FOUND, null);
                    return;
                }
                if (code < 200 || code >= 300) {
                    fail(download, Error.REQUEST_NOT_SUCCESSFUL, null);
                    return;
                }
                download.total = connection.getContentLengthLong();
                download.status = Status.DOWNLOADING;
                // Fetch2 passes the download's blocks and their count here, but this stub always
                // passes an empty list and 1.
                post(l -> l.onStarted(download, Collections.<DownloadBlock>emptyList(), 1));
                File file = new File(download.request.getFile());
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                // FileOutputStream truncates the file, so each download restarts at byte 0.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[16384];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (download.status == Status.CANCELLED) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        download.downloaded += n;
                        // Fetch2 limits progress reports to its reporting interval and gives an
                        // ETA and a speed, but this stub reports after each buffer of up to 16384
                        // bytes and passes -1 for both.
                        post(l -> l.onProgress(download, -1, -1));
                    }
                }
                if (download.status == Status.CANCELLED) {
                    return;
                }
                download.status = Status.COMPLETED;
                post(l -> l.onCompleted(download));
            } catch (Exception e) {
                if (download.status != Status.CANCELLED) {
                    fail(download, Error.UNKNOWN, e);
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                downloads.remove(download);
            }
        }

        private void fail(Download download, Error error, Throwable throwable) {
            download.status = Status.FAILED;
            post(l -> l.onError(download, error, throwable));
        }

        private interface Step {
            void on(FetchListener listener);
        }

        private void post(Step step) {
            mainHandler.post(() -> {
                for (FetchListener l : listeners) {
                    step.on(l);
                }
            });
        }
    }
}
