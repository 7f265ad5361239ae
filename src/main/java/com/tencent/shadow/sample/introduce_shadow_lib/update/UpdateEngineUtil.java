/*
 * Downloads a file with the Fetch2 library into a temporary file in the external cache directory,
 * renames it to the final plugin path, and reports the outcome through two Handler.Callback
 * objects. startUpdate configures a Fetch instance and builds one request. It registers a listener
 * that acts only on events whose id matches that request, cancels downloads already held by the
 * instance and enqueues the request. success is called once the rename works; fail is called on
 * enqueue error, download error, pause, waiting for network or a failed rename.
 */
package com.tencent.shadow.sample.introduce_shadow_lib.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.util.List;
import java.util.Random;

public class UpdateEngineUtil {
    public void startUpdate(Activity mContext, String sourceUrl, String pluginName, String pluginPath, Handler.Callback success, Handler.Callback fail) {

        // Allows three concurrent downloads and turns off retry when the network returns, so a
        // lost network ends in onWaitingNetwork and is reported as failure.
        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(mContext)
                .setDownloadConcurrentLimit(3)
                .enableRetryOnNetworkGain(false)
                .build();
        Fetch fetch = Fetch.Impl.getInstance(fetchConfiguration);


        // The random id goes into the temp file name and the request identifier, so each call
        // writes a different temp file.
        long id = new Random().nextLong();
        // Example: pluginName "game.zip" and id 42 give a temp file named temp_42_game.zip in the
        // external cache directory.
        String tempPath = mContext.getExternalCacheDir() + "/temp_" + id + "_" + pluginName;
        String trueFilePath = pluginPath;
        final Request request = new Request(sourceUrl, tempPath);
        request.setPriority(Priority.HIGH);
        request.setNetworkType(NetworkType.ALL);
        request.setIdentifier(id);


        FetchListener fetchListener = new FetchListener() {
            @Override
            public void onQueued(Download download, boolean waitingOnNetwork) {
            }

            @Override
            public void onWaitingNetwork(Download download) {
                // Only events for this request act, so other downloads on the same Fetch instance
                // are ignored; waiting for network cancels all downloads and reports fail.
                if (request.getId() == download.getId()) {
                    Log.v("下载", "错误3");
                    fetch.cancelAll();
                    fail.handleMessage(new Message());
                }

            }

            @Override
            public void onCompleted(Download download) {
                if (request.getId() == download.getId()) {
                    Log.v("下载", "完成");
                    File sourceLocation = new File(tempPath);
                    if (sourceLocation.exists()) {
                        File targetLocation = new File(trueFilePath);
                        // renameTo moves the temp file onto pluginPath in one step; if it returns
                        // false, the result is reported as fail and no copy is tried.
                        if (sourceLocation.renameTo(targetLocation)) {
                            Log.v("下载","复制文件成功");
                            success.handleMessage(new Message());
                        } else {
                            Log.v("下载","复制文件失败1");
                            fail.handleMessage(new Message());
                        }
                    } else {
                        Log.v("下载","复制文件失败2");
                        fail.handleMessage(new Message());
                    }
                }
            }


            @Override
            public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
                if (request.getId() == download.getId()) {
                    Log.v("下载", String.valueOf(download.getProgress()));
                    Log.v("下载", String.valueOf(download.getStatus()));
                }
            }

            @Override
            public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
                Log.v("下载", "开始下载");
            }

            @Override
            public void onPaused(Download download) {
                if (request.getId() == download.getId()) {
                    Log.v("下载", "错误1");
                    // A pause is handled like an error: everything is cancelled and fail is
                    // called.
                    fetch.cancelAll();
                    fail.handleMessage(new Message());
                }
            }


            @Override
            public void onResumed(Download download) {

            }

            @Override
            public void onAdded(Download download) {

            }

            @Override
            public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
                if (request.getId() == download.getId()) {
                    Log.v("下载", "错误");
                    fetch.cancelAll();
                    fail.handleMessage(new Message());
                }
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
        };

        File file = new File(tempPath);
        // Marks the temp path for deletion when the process exits.
        file.deleteOnExit();

        // Clears downloads already held by this Fetch instance before the listener and the new
        // request are added.
        fetch.cancelAll();
        fetch.addListener(fetchListener);

        Log.v("下载", "开始更新");
        // A successful enqueue only logs, since completion arrives through onCompleted; a failed
        // enqueue calls fail.
        fetch.enqueue(request, new Func<Request>() {
            @Override
            public void call(Request request) {
                Log.v("下载", "成功");
                // request enqueued successfully
            }
        }, new Func<com.tonyodev.fetch2.Error>() {
            @Override
            public void call(com.tonyodev.fetch2.Error error) {
                Log.v("下载", "失败");
                // request enqueued unsuccessfully
                fail.handleMessage(new Message());
            }
        });

    }
}
