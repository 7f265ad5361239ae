package com.hz.qiannian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.qygf.R;
import com.lormevio.qygf.bean.upload.UploadState;
import com.lormevio.qygf.ui.act.OemDemoLaunchActivity;
import com.lormevio.qygf.ui.act.PhoneFileUploadActivity;
import com.lormevio.qygf.ui.act.PhoneFileUploadStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import j.UploadManager;

/**
 * Opens the cloud-phone demo from its launcher entry as a user does, types the form given in
 * -Dform ("field=value ..." with the layout's ids, e.g. et_app_key=app-1), ticks the boxes given in
 * -Dcheck (ids), presses the button given in -Dpress (btn_connect, btn_upload, btn_play_game,
 * btn_out; several in order) and prints what follows; the upload page is used as a user does (every
 * listed app ticked and uploaded, then the transfer list). The Qcp server and storage stand-ins run
 * on this machine, the Qcp server with the apps in src/test/resources/server/qcp-apps.properties.
 */
@RunWith(RobolectricTestRunner.class)
public class QcpDemo {
    @Test
    public void run() throws Exception {
        LocalServer.startQcpServer(new File("src/test/resources/server"));
        oss.server.OssServer.start(Integer.getInteger("oss.server.port", 18082));
        UniHost.installApp("com.example.demogame", "演示游戏", new byte[]{'P', 'K', 3, 4});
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
        for (String press : System.getProperty("press", "btn_connect").trim().split("[\\s,]+")) {
            System.out.println("> press " + press);
            ShadowToast.reset();
            demo.findViewById(id(press)).performClick();
            UniHost.settle(() -> shadowOf(app).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                System.out.println("opens: " + next.getComponent().getClassName() + " " + next.getExtras());
                if (next.getComponent().getClassName().equals(PhoneFileUploadActivity.class.getName())) {
                    uploadAll(next);
                }
            }
        }
        if (demo.isFinishing()) {
            System.out.println("the demo closed");
        }
    }

    /**
     * The upload page as a user uses it: ticks every app listed on the 应用 tab, presses 上传, and
     * opens the transfer list once the uploads are done.
     */
    private static void uploadAll(Intent intent) throws Exception {
        PhoneFileUploadActivity page = Robolectric.buildActivity(PhoneFileUploadActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("== screen " + PhoneFileUploadActivity.class.getName());
        UniCall.print(page.getWindow().getDecorView());
        RecyclerView apps = page.findViewById(R.id.rvList);
        apps.layout(0, 0, 1080, 1920);
        for (int i = 0; i < apps.getChildCount(); i++) {
            apps.getChildAt(i).performClick();
        }
        System.out.println("> tick " + apps.getChildCount() + " apps, press 上传");
        page.findViewById(R.id.tvUpload).performClick();
        UniHost.settle(() -> UploadManager.INSTANCE.getUploadList().stream().allMatch(u -> u.getUploadTaskState().compareTo(UploadState.SYNCING) > 0));
        page.findViewById(R.id.basic_title_right).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Activity status = Robolectric.buildActivity(PhoneFileUploadStatusActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView history = status.findViewById(R.id.rvCompleteList);
        history.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        System.out.println("== screen " + PhoneFileUploadStatusActivity.class.getName());
        UniCall.print(status.getWindow().getDecorView());
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.zalleren.qnboxaz3");
    }
}
