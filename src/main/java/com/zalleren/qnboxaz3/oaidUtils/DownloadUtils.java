/*
 * Downloads one URL into the app's cache directory with the Fetch library and signals the caller
 * through a Handler.Callback once the download ends. startDownload builds a Fetch that allows at
 * most three concurrent downloads, registers a listener, and then enqueues one high-priority
 * request that may use any network. The listener matches events to this request by id. The
 * callback receives an empty Message on completion, on a download error and on an enqueue
 * rejection alike, so success and failure look the same to it.
 */
package com.zalleren.qnboxaz3.oaidUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

import java.util.List;

public class DownloadUtils {
    public void startDownload(Context context, String loadUrl, String fileName, Handler.Callback callback){
        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(
                context)
                .setDownloadConcurrentLimit(3)
                .build();
        Fetch fetch = Fetch.Impl.getInstance(fetchConfiguration);
        // The target is the cache directory plus the given name, so the name "a.apk" gives
        // cacheDir/a.apk.
        String filePath = context.getCacheDir()+"/"+fileName;
        // The request keeps this id after it is enqueued, and the listener compares it with each
        // Download's id.
        final Request request = new Request(loadUrl, filePath);
        request.setPriority(Priority.HIGH);
        request.setNetworkType(NetworkType.ALL);

        fetch.addListener(new FetchListener() {
            @Override
            public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
                Log.v("下载", "开始下载");

            }

            @Override
            public void onWaitingNetwork(Download download) {

            }

            @Override
            public void onAdded(Download download) {

            }

            @Override
            public void onQueued(Download download, boolean waitingOnNetwork) {
                if (request.getId() == download.getId()) {

                }
            }

            @Override
            public void onCompleted(Download download) {
                // A Fetch listener hears every download of its instance, so the id check stops
                // other downloads from firing this caller's callback.
                if (request.getId() == download.getId()) {
                    Log.v("下载", "完成");
                    callback.handleMessage(new Message());
                }
            }

            @Override
            public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
                // The progress is a percentage and is only logged; the caller is not told how far
                // the download has got.
                int progress = download.getProgress();
                Log.v("下载", String.valueOf(progress));
            }

            @Override
            public void onPaused(Download download) {

            }

            @Override
            public void onResumed(Download download) {

            }

            @Override
            public void onCancelled(Download download) {

            }

            @Override
            public void onRemoved(Download download) {

            }

            @Override
            public void onDeleted(Download download) {

            }

            @Override
            public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks) {

            }

            @Override
            public void onError(Download download, Error error, Throwable throwable) {
                // The caller looks for the file, so a failed download is handed on too.
                if (request.getId() == download.getId()) {
                    callback.handleMessage(new Message());
                }
            }
        });
        Log.v("下载","开始更新");
        // Enqueueing is asynchronous: the first Func runs when Fetch accepts the request and the
        // second when it rejects it. Only a rejection reaches the callback here, because after
        // acceptance the download still has to finish.
        fetch.enqueue(request, new Func<Request>() {
            @Override
            public void call(Request updatedRequest) {
                //Request was successfully enqueued for download.
                Log.v("下载","成功");
            }
        }, new Func<Error>() {
            @Override
            public void call(Error error) {
                //An error occurred enqueuing the request.
                Log.v("下载","失败");
                // A rejected request never starts, so no listener event follows, and this call is
                // the caller's only signal.
                callback.handleMessage(new Message());
            }
        });
    }
}
