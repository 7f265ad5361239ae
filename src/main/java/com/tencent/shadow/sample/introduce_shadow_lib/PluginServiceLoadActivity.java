/*
 * Same loading flow as PluginLoadActivity, reached through ServiceLoader: a single background
 * thread runs UpdateEngineLogic with the intent's version, source URL and zip path, and its three
 * callbacks enter the plugin, show text, or end the activity. It differs in three ways: the
 * container background is not cleared, failure shows a short toast instead of a dialog, and the
 * activity finishes right after calling enter with no EnterCallback.
 */
package com.tencent.shadow.sample.introduce_shadow_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalleren.qnboxaz.gamesdk.R;
import com.tencent.shadow.dynamic.host.PluginManager;
import com.tencent.shadow.sample.introduce_shadow_lib.update.UpdateEngineLogic;
import com.tencent.shadow.sample.introduce_shadow_lib.update.callback.UpdateCommonCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PluginServiceLoadActivity extends Activity {
    public String pluginPath;
    public String newSourceUrl = "";
    /**
     * Defaults kept when the intent has no newVersion or newSourceUrl extra; ServiceLoader always
     * puts both, but a null argument still leaves the default.
     */
    public String newVersion = "1.0.0";
    private ViewGroup mViewGroup;

    /**
     * Single worker for loadLogic; onDestroy shuts it down, which lets a running task finish.
     */
    public ExecutorService singlePool = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mViewGroup = findViewById(R.id.container);
        startPlugin();
    }

    public void startPlugin() {
        // Already the joined directory/name path built by ServiceLoader.
        pluginPath = getIntent().getStringExtra("pluginZipPath");
        if (getIntent().getStringExtra("newVersion") != null) {
            newVersion = getIntent().getStringExtra("newVersion");
        }
        if (getIntent().getStringExtra("newSourceUrl") != null) {
            newSourceUrl = getIntent().getStringExtra("newSourceUrl");
        }
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                // Callbacks from UpdateEngineLogic may come from this pool thread, so UI work
                // inside them is posted with runOnUiThread.
                UpdateEngineLogic updateEngineLogic = new UpdateEngineLogic(newVersion, newSourceUrl, pluginPath, getIntent(), new UpdateCommonCallback() {
                    @Override
                    public void call(String des) {
                        loadingPlugin(PluginServiceLoadActivity.this);
                    }
                }, new UpdateCommonCallback() {
                    @Override
                    public void call(final String des) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If the text view is missing, findViewById returns null; the
                                // resulting exception is swallowed and the text is dropped.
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
                                // The third callback's message is ignored; the user always sees
                                // the same fixed toast before the activity finishes.
                                Toast.makeText(PluginServiceLoadActivity.this, "加载游戏出错", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    }
                });
                updateEngineLogic.loadLogic(PluginServiceLoadActivity.this);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        singlePool.shutdown();
        mViewGroup.removeAllViews();
    }

    // Back is ignored while the plugin is loading.
    @Override
    public void onBackPressed() {
    }

    private void loadingPlugin(Context context) {
        // Captured before posting; the bundle is filled on the main thread from four extras only.
        final Intent intent = getIntent();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PluginManager pluginManager = InitApplication.getPluginManager();

                Bundle bundle = new Bundle();
                String pluginZipPath = intent.getStringExtra("pluginZipPath");
                bundle.putString("pluginZipPath", pluginZipPath);
                bundle.putString("KEY_PLUGIN_PART_KEY", intent.getStringExtra("KEY_PLUGIN_PART_KEY"));
                String clsName = intent.getStringExtra("KEY_ACTIVITY_CLASSNAME");
                bundle.putString("KEY_ACTIVITY_CLASSNAME", clsName);
                bundle.putString("gameInfo", intent.getStringExtra("gameInfo"));

                // With a null callback nothing reports when loading ends, so the activity finishes
                // as soon as enter returns.
                pluginManager.enter(PluginServiceLoadActivity.this, 1002L, bundle, null);
                finish();


            }
        });


    }
}
