/*
 * Runs one uni-app module method from the command line and prints what follows. It starts the
 * local download, Qcp and pay servers, opens the container through UniHost, and turns the JSON in
 * -Dargs into arguments. It then calls the method and plays the system's part by opening the
 * activities and services the call starts. An optional -Dthen makes a second call on the same
 * module. When a started screen is a cloud player, the static player field keeps it so that the
 * -Dmenu, -DphoneEvents and -DphonePayment steps can drive it. The run ends by printing the latest
 * toast and any showing dialog.
 */
package com.hz.qiannian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.weex.WXSDKEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Calls one uni-app module method as the uni-app runtime does (the README's module example):
 *   mvn -q -B test -Dtest=UniCall -Dmodule=SecretModule -Dmethod=showToast -Dargs='["hello"]'
 * It starts the app with consent given, calls the method in the container, prints the result,
 * what the callback is given, and the toast, dialog or screen that the call opens. Downloads come
 * from the local server, which serves src/test/resources/server.
 */
@RunWith(RobolectricTestRunner.class)
public class UniCall {
    @Test
    public void call() throws Exception {
        // The servers are started before the container is opened, so requests the app makes while
        // it starts already find them; serve and startQcpServer read their data from the same
        // folder.
        LocalServer.serve(new File("src/test/resources/server"));
        LocalServer.startQcpServer(new File("src/test/resources/server"));
        pay.server.PayServer.start(Integer.getInteger("pay.server.port", 18083));
        Activity container = UniHost.openContainer();
        String module = System.getProperty("module", "SecretModule");
        String method = System.getProperty("method", "showToast");
        UniHost.Callback callback = new UniHost.Callback();
        String json = System.getProperty("args", "[]");
        // An args value starting with @ names a UTF-8 file holding the JSON array, read relative
        // to the working directory, e.g. -Dargs=@call.json.
        if (json.startsWith("@")) {
            json = new String(java.nio.file.Files.readAllBytes(new File(json.substring(1)).toPath()), java.nio.charset.StandardCharsets.UTF_8);
        }
        // arguments picks the @UniJSMethod overload whose non-callback parameters the JSON fills
        // exactly, puts callback at every UniJSCallback parameter, and converts values to String
        // or int where needed; for a method (String, UniJSCallback) and ["hi"] it gives {"hi",
        // callback}.
        Object[] args = UniHost.arguments(WXSDKEngine.getModule(module), method, json, callback);
        Object result = UniHost.call(container, module, method, args);
        System.out.println(module + "." + method + " returned: " + result);
        Application app = RuntimeEnvironment.getApplication();
        // This runs before -Dthen, so the second call meets the screens and services the first one
        // opened, and player is already set if a cloud player was among them.
        runStarted(app);
        String then = System.getProperty("then");
        if (then != null) {
            // A second call of the same module, as the page makes it after the first one.
            args = UniHost.arguments(WXSDKEngine.getModule(module), then, System.getProperty("thenArgs", "[]"), callback);
            System.out.println(module + "." + then + " returned: " + UniHost.call(container, module, then, args));
            runStarted(app);
        }
        // player is set only by open, so the menu, phone-event and payment steps happen only when
        // a started screen was a CloudPlayerActivity.
        if (player != null) {
            // The user's presses on the player's float menu (menu item ids), then events from the phone (name=value).
            for (String press : System.getProperty("menu", "").trim().split("\\s+")) {
                if (!press.isEmpty()) {
                    View item = new View(player);
                    // The press reaches onClick as a new View whose id is looked up by name in the
                    // player's package; an unknown name gives id 0.
                    item.setId(player.getResources().getIdentifier(press, "id", player.getPackageName()));
                    System.out.println("> menu " + press);
                    player.onClick(item);
                    UniHost.settleQuietly();
                }
            }
            for (String event : System.getProperty("phoneEvents", "").trim().split("\\s+")) {
                if (event.contains("=")) {
                    System.out.println("> the phone reports " + event);
                    // Each event is split at its first '=', so battery=a=b sends the name battery
                    // with the value a=b.
                    player.playerFragment.phoneEvent(event.substring(0, event.indexOf('=')), event.substring(event.indexOf('=') + 1));
                    UniHost.settleQuietly();
                }
            }
            // The phone record for the player's userPhoneId is read after all presses and events,
            // so it shows their combined effect.
            com.nbc.acsdk.widget.PlayerFragment.Phone phone = com.nbc.acsdk.widget.PlayerFragment.phone(player.userPhoneId);
            System.out.println("the phone: keys " + phone.keys + ", muted " + phone.muted + ", root " + phone.rootStatus
                    + ", " + phone.classify + ", reboots " + phone.reboots);
            // ShadowLog captures Log calls, so the listener's output is read back here by its tag.
            org.robolectric.shadows.ShadowLog.getLogsForTag("云手机").forEach(l -> System.out.println("listener: " + l.msg));
        }
        String payment = System.getProperty("phonePayment");
        if (payment != null && player != null) {
            // The streaming phone asks for a payment; the pay page opens, and the user goes back.
            System.out.println("> the phone asks to pay " + payment);
            player.playerFragment.phonePayment(payment);
            UniHost.settle(() -> shadowOf(app).peekNextStartedActivity() != null);
            Activity page = open(shadowOf(app).getNextStartedActivity());
            // The count is taken before back is pressed, so the settle after it sees only records
            // that the return produced; recorded stays false if none arrive within settle's 5 s.
            int before = com.channel.record.RecordSdk.getReceived().size();
            page.onBackPressed();
            boolean recorded = UniHost.settle(() -> com.channel.record.RecordSdk.getReceived().size() > before);
            System.out.println("order query: " + (recorded ? "paid, payCompleted recorded" : "not paid, nothing recorded"));
        }
        // ShadowToast is not reset in this method, so the toast printed may come from any step of
        // the run.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView());
        }
    }

    /** The system's part: opens what the calls start, screens or services, and lets them run. */
    private static void runStarted(Application app) throws Exception {
        // Sixty rounds, each moving the main looper 100 ms on and sleeping 20 ms for worker
        // threads, give the started screens about 6 s; a screen started while another is being
        // opened is taken by the same while loop.
        for (int round = 0; round < 60; round++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                open(intent);
            }
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                System.out.println("service started: " + service.getName());
                // startCommand(0, 1) passes no flags and start id 1, as for a first start.
                Robolectric.buildService(service, intent).create().startCommand(0, 1);
            }
        }
    }

    /**
     * The last CloudPlayerActivity that open built; it is static and not cleared, so it carries
     * over from the first call to the steps after -Dthen.
     */
    private static com.sq.sdk.cloudgame.ui.CloudPlayerActivity player;

    /**
     * An intent without a component leaves the app and is only printed. Upload and PhonePlay pages
     * are handed to QcpDemo, which drives them itself, so null is returned. Any other screen is
     * built with setup (create, start, resume), printed and returned.
     */
    static Activity open(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            System.out.println("sent out of the app: " + intent);
            return null;
        }
        // The cloud phone's pages are used as the demo run uses them.
        if (intent.getComponent().getClassName().equals(com.lormevio.qygf.ui.act.PhoneFileUploadActivity.class.getName())) {
            QcpDemo.uploadAll(intent);
            return null;
        } else if (intent.getComponent().getClassName().startsWith("com.lormevio.qygf.ui.act.PhonePlay")) {
            QcpDemo.play(intent);
            return null;
        }
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("== screen " + screen.getName() + (activity.isFinishing() ? " (finished)" : ""));
        print(activity.getWindow().getDecorView());
        if (activity instanceof com.sq.sdk.cloudgame.ui.CloudPlayerActivity) {
            player = (com.sq.sdk.cloudgame.ui.CloudPlayerActivity) activity;
        }
        return activity;
    }

    /**
     * Prints the non-empty text of each shown TextView depth-first; a view that isn't shown is
     * skipped together with its whole subtree.
     */
    static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
