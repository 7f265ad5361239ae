/*
 * Shows a transparent loading screen that, on a single background thread, hands the intent's
 * version, source URL and zip path to UpdateEngineLogic and reacts to its three callbacks. The
 * first callback enters the plugin through the PluginManager from InitApplication, with a bundle
 * copied from the intent extras. The second writes its text into the layout's text view, and the
 * third shows a dialog whose every outcome closes the activity. On success the activity stays open
 * until the plugin manager reports that its loading view is closed.
 */
package com.tencent.shadow.sample.introduce_shadow_lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalleren.qnboxaz.gamesdk.R;
import com.tencent.shadow.dynamic.host.EnterCallback;
import com.tencent.shadow.dynamic.host.PluginManager;
import com.tencent.shadow.sample.introduce_shadow_lib.update.UpdateEngineLogic;
import com.tencent.shadow.sample.introduce_shadow_lib.update.callback.UpdateCommonCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PluginLoadActivity extends Activity {


    /**
     * Filled from the intent in startPlugin before the background task starts; newVersion and
     * newSourceUrl keep these defaults when the intent lacks those extras.
     */
    public String pluginPath;
    public String newSourceUrl = "";
    public String newVersion = "1.0.0";
    private ViewGroup mViewGroup;

    /**
     * Runs loadLogic off the main thread; with one worker, submitted tasks run one at a time in
     * submit order.
     */
    public ExecutorService singlePool = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_load);
        mViewGroup = findViewById(R.id.container);
        mViewGroup.setBackgroundColor(Color.TRANSPARENT);
        startPlugin();
    }

    public void startPlugin() {
        // Already the joined directory/name path built by GameEngineManager.startOpenGame.
        pluginPath = getIntent().getStringExtra("pluginZipPath");
        if (getIntent().getStringExtra("newVersion") != null) {
            newVersion = getIntent().getStringExtra("newVersion");
        }
        if (getIntent().getStringExtra("newSourceUrl") != null) {
            newSourceUrl = getIntent().getStringExtra("newSourceUrl");
        }
        // UpdateEngineLogic is built and run on the pool thread, so its callbacks may arrive off
        // the main thread; the second and third post their UI work with runOnUiThread, and
        // loadingPlugin does the same.
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                UpdateEngineLogic updateEngineLogic = new UpdateEngineLogic(newVersion, newSourceUrl, pluginPath, getIntent(), new UpdateCommonCallback() {
                    @Override
                    public void call(String des) {
                        // First callback: its text is ignored and the plugin is entered.
                        loadingPlugin(PluginLoadActivity.this);
                    }
                }, new UpdateCommonCallback() {
                    @Override
                    public void call(final String des) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If findViewById returns null, the resulting exception is
                                // swallowed and the text is dropped.
                                try {
                                    TextView textView = findViewById(R.id.text);
                                    textView.setText(des);
                                } catch (Exception e) {
                                }

                            }
                        });
                    }
                }, new UpdateCommonCallback() {
                    @Override
                    public void call(final String des) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Both buttons and a cancel (back, outside touch) finish the
                                // activity, so after a failure the load screen always closes.
                                AlertDialog.Builder build = new AlertDialog.Builder(PluginLoadActivity.this);
                                build.setTitle("提示");
                                build.setMessage(des);
                                build.setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();

                                            }
                                        });
                                build.setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        });
                                build.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        finish();
                                    }
                                });
                                AlertDialog dialog = build.create();
                                dialog.show();

                            }
                        });
                    }
                });
                // Called with the activity as context once all three callbacks are wired.
                updateEngineLogic.loadLogic(PluginLoadActivity.this);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown refuses new tasks but does not interrupt a loadLogic call already running, so
        // callbacks can still fire after destruction.
        singlePool.shutdown();
        mViewGroup.removeAllViews();
    }

    // Back is ignored while the plugin is loading.
    @Override
    public void onBackPressed() {
    }

    private void loadingPlugin(Context context) {
        // The intent is read on the calling thread and captured; the Runnable then runs on the
        // main thread, where enter is called.
        final Intent intent = getIntent();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PluginManager pluginManager = InitApplication.getPluginManager();
                Bundle bundle = new Bundle();
                // Only four extras reach the plugin manager: zip path, part key, activity class
                // name and game info; pluginZipName, newVersion and newSourceUrl are not
                // forwarded.
                String pluginZipPath = intent.getStringExtra("pluginZipPath");
                bundle.putString("pluginZipPath", pluginZipPath);

                bundle.putString("KEY_PLUGIN_PART_KEY", intent.getStringExtra("KEY_PLUGIN_PART_KEY"));
                String clsName = intent.getStringExtra("KEY_ACTIVITY_CLASSNAME");
                bundle.putString("KEY_ACTIVITY_CLASSNAME", clsName);
                bundle.putString("gameInfo", intent.getStringExtra("gameInfo"));

                // This constant differs from the 1002L that PluginServiceLoadActivity passes to
                // enter.
                pluginManager.enter(PluginLoadActivity.this, 1001L, bundle, new EnterCallback() {
                    @Override
                    public void onShowLoadingView(View view) {

                    }

                    @Override
                    public void onCloseLoadingView() {
                        // Finishing here rather than right after enter keeps this screen up until
                        // the plugin manager closes its loading view.
                        finish();
                    }

                    @Override
                    public void onEnterComplete() {


                    }
                });
            }
        });


    }
}
