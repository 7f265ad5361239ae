/*
 * Exercises the host's plugin entry points under Robolectric. startNeedle calls the module method
 * of that name, builds the queued PluginLoadActivity, and settles until it either starts the next
 * activity or shows a dialog. The plugin zip and the engineVersion.json version record live in the
 * external cache; zipEntry and versions read them back, so tests can see which zip is in place and
 * what version was recorded. startEngineChannel follows a separate path through
 * PluginServiceLoadActivity to a started service, whose answer reaches the page callback.
 */
package com.tencent.shadow.sample.introduce_shadow_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hz.qiannian.LocalServer;
import com.hz.qiannian.UniHost;
import com.tencent.shadow.sample.plugin.GameActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class PluginLoadTest {
    /**
     * The JSON is left open, so each test appends "}" or extra version fields before closing it.
     */
    private static final String GAME = "{\"pluginZipName\":\"demo-game.zip\",\"pairKey\":\"demo-game\",\"gameActivityPath\":\"com.tencent.shadow.sample.plugin.GameActivity\"";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set inside startNeedle's settle condition to the started intent that ended the wait, or null
     * when a dialog ended it.
     */
    private Intent next;

    /** Calls startNeedle and runs the loading screen until it opens the game or shows its dialog. */
    private Activity startNeedle(String json) throws Exception {
        Activity container = UniHost.openContainer();
        UniHost.call(container, "SecretModule", "startNeedle", json);
        Intent load = shadowOf(app).getNextStartedActivity();
        assertEquals(PluginLoadActivity.class.getName(), load.getComponent().getClassName());
        Activity loading = Robolectric.buildActivity(PluginLoadActivity.class, load).setup().get();
        UniHost.settle(() -> (next = shadowOf(app).getNextStartedActivity()) != null || ShadowDialog.getLatestDialog() != null);
        return loading;
    }

    private String zipEntry() throws Exception {
        // The plugin.txt entry names the game and version of the zip now in place, such as
        // "demo-game 1.0.1" for the copy from the assets.
        try (ZipFile zip = new ZipFile(new File(app.getExternalCacheDir(), "demo-game.zip"))) {
            return new String(zip.getInputStream(zip.getEntry("plugin.txt")).readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }

    private Map<?, ?> versions() throws Exception {
        // Maps each pair key to the version last recorded for it.
        return new Gson().fromJson(FileUtils.readFileToString(new File(app.getExternalCacheDir(), "engineVersion.json"), StandardCharsets.UTF_8), Map.class);
    }

    /** The zip is copied from the assets and the game's activity opens with gameInfo; the loading screen closes. */
    @Test
    public void startNeedleOpensTheGameWithItsInfo() throws Exception {
        Activity loading = startNeedle(GAME + "}");
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        Activity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        TextView shown = (TextView) ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(GAME + "}", shown.getText().toString());
        assertEquals("demo-game 1.0.1", zipEntry());
        // Opening the game also finishes the loading screen.
        assertTrue(loading.isFinishing());
    }

    @Test
    public void newerAssetVersionCopiesTheZipAgain() throws Exception {
        // The recorded version is older than the assets' and the zip holds junk. After the start,
        // the zip is the assets' 1.0.1 and 1.0.1 is recorded, so the URL was not used.
        FileUtils.writeStringToFile(new File(app.getExternalCacheDir(), "engineVersion.json"), "{\"demo-game\":\"1.0.0\"}", StandardCharsets.UTF_8);
        FileUtils.writeStringToFile(new File(app.getExternalCacheDir(), "demo-game.zip"), "old", StandardCharsets.UTF_8);
        startNeedle(GAME + ",\"newVersion\":\"1.0.1\",\"newSourceUrl\":\"http://127.0.0.1:18080/games/none.zip\"}");
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("demo-game 1.0.1", zipEntry());
        assertEquals("1.0.1", versions().get("demo-game"));
    }

    @Test
    public void newerVersionIsDownloadedToThePluginPathAndRecorded() throws Exception {
        // The local server serves files under src/test/resources/server, so the 1.0.2 zip can be
        // downloaded. It replaces the cached zip and its version is recorded.
        LocalServer.serve(new File("src/test/resources/server"));
        startNeedle(GAME + ",\"newVersion\":\"1.0.2\",\"newSourceUrl\":\"http://127.0.0.1:18080/games/demo-game-1.0.2.zip\"}");
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("demo-game 1.0.2", zipEntry());
        assertEquals("1.0.2", versions().get("demo-game"));
    }

    @Test
    public void failedDownloadShowsTheNetworkErrorDialogWhoseButtonEndsTheScreen() throws Exception {
        LocalServer.serve(new File("src/test/resources/server"));
        // The server has no missing.zip. The failed download shows the network error dialog and
        // leaves 2.0.0 unrecorded, and the dialog's button ends the loading screen.
        Activity loading = startNeedle(GAME + ",\"newVersion\":\"2.0.0\",\"newSourceUrl\":\"http://127.0.0.1:18080/games/missing.zip\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("网络错误，请重试!", shadowOf(dialog).getMessage().toString());
        assertFalse(versions().get("demo-game").equals("2.0.0"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(loading.isFinishing());
    }

    @Test
    public void sourceUrlThatCannotBeQueuedShowsTheErrorDialogThatBackEnds() throws Exception {
        // A relative URL cannot be queued for download. It gets the same network error dialog, and
        // dismissing it with back also ends the screen.
        Activity loading = startNeedle(GAME + ",\"newVersion\":\"2.0.0\",\"newSourceUrl\":\"games/missing.zip\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("网络错误，请重试!", shadowOf(dialog).getMessage().toString());
        dialog.onBackPressed();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(loading.isFinishing());
    }

    @Test
    public void missingZipShowsTheLoadErrorDialog() throws Exception {
        // With no zip in the cache or the assets, loading shows the load error dialog instead.
        startNeedle("{\"pluginZipName\":\"absent.zip\",\"pairKey\":\"absent\",\"gameActivityPath\":\"x.Y\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("加载游戏出错，请重试!", shadowOf(dialog).getMessage().toString());
    }

    /** The plugin's service answers through EngineCallbackService to the page's callback. */
    @Test
    public void engineChannelAnswersThroughTheCallbackService() throws Exception {
        Activity container = UniHost.openContainer();
        // Placeholder bytes under the zip's name are enough for the channel to go on to the
        // service loading screen.
        FileUtils.writeStringToFile(new File(app.getExternalCacheDir(), "demo-game.zip"), "zip", StandardCharsets.UTF_8);
        UniHost.Callback callback = new UniHost.Callback();
        UniHost.call(container, "SecretModule", "startEngineChannel", "{\"pluginZipName\":\"demo-game.zip\",\"pairKey\":\"demo-game\",\"role\":\"r1\"}", callback);
        UniHost.settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent load = shadowOf(app).getNextStartedActivity();
        assertEquals(PluginServiceLoadActivity.class.getName(), load.getComponent().getClassName());
        Activity loading = Robolectric.buildActivity(PluginServiceLoadActivity.class, load).setup().get();
        UniHost.settle(() -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("com.tencent.shadow.sample.plugin.service.GameChannelService", service.getComponent().getClassName());
        assertTrue(loading.isFinishing());
        // Robolectric only records a started service, so the test creates and starts
        // GameChannelService itself. Its JSON answer carries the role and an actionId.
        Robolectric.buildService(com.tencent.shadow.sample.plugin.service.GameChannelService.class, service).create().startCommand(0, 1);
        UniHost.settle(() -> !callback.received.isEmpty());
        Map<?, ?> answer = new Gson().fromJson((String) callback.received.get(0), Map.class);
        assertEquals("r1", answer.get("role"));
        assertTrue(answer.containsKey("actionId"));
    }

    @Test
    public void engineChannelWithoutTheZipAnswersActionStateOneAtOnce() throws Exception {
        Activity container = UniHost.openContainer();
        UniHost.Callback callback = new UniHost.Callback();
        UniHost.call(container, "SecretModule", "startEngineChannel", "{\"pluginZipName\":\"absent.zip\"}", callback);
        // Without the zip, the callback answers at once with actionState "1" and no activity is
        // started.
        assertEquals("1", new Gson().fromJson((String) callback.received.get(0), Map.class).get("actionState"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
