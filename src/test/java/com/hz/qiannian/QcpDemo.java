package com.hz.qiannian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.lormevio.qygf.ui.act.OemDemoLaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Opens the cloud-phone demo from its launcher entry as a user does, types the form given in
 * -Dform ("field=value ..." with the layout's ids, e.g. et_app_key=app-1), ticks the boxes given in
 * -Dcheck (ids), presses the button given in -Dpress (btn_connect, btn_upload, btn_play_game,
 * btn_out) and prints what follows. The Qcp server stand-in runs on this machine with the apps in
 * src/test/resources/server/qcp-apps.properties.
 */
@RunWith(RobolectricTestRunner.class)
public class QcpDemo {
    @Test
    public void run() throws Exception {
        LocalServer.startQcpServer(new File("src/test/resources/server"));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, OemDemoLaunchActivity.class);
        OemDemoLaunchActivity demo = Robolectric.buildActivity(OemDemoLaunchActivity.class, launch).setup().get();
        for (String pair : System.getProperty("form", "").trim().split("\\s+")) {
            if (pair.contains("=")) {
                ((EditText) demo.findViewById(id(pair.substring(0, pair.indexOf('='))))).setText(pair.substring(pair.indexOf('=') + 1));
            }
        }
        for (String box : System.getProperty("check", "").trim().split("[\\s,]+")) {
            if (!box.isEmpty()) {
                ((CompoundButton) demo.findViewById(id(box))).setChecked(true);
            }
        }
        System.out.println("== screen " + OemDemoLaunchActivity.class.getName());
        UniCall.print(demo.getWindow().getDecorView());
        String press = System.getProperty("press", "btn_connect");
        System.out.println("> press " + press);
        demo.findViewById(id(press)).performClick();
        UniHost.settle(() -> shadowOf(app).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            System.out.println("opens: " + next.getComponent().getClassName() + " " + next.getExtras());
        }
        if (demo.isFinishing()) {
            System.out.println("the demo closed");
        }
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.zalleren.qnboxaz3");
    }
}
