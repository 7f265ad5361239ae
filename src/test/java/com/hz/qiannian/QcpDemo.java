package com.hz.qiannian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.qygf.R;
import com.lormevio.qygf.basic.act.BasicPhonePlayActivity;
import com.lormevio.qygf.bean.upload.UploadState;
import com.lormevio.qygf.ui.act.OemDemoLaunchActivity;
import com.lormevio.qygf.ui.act.PhoneFileUploadActivity;
import com.lormevio.qygf.ui.act.PhoneFileUploadStatusActivity;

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

import j.UploadManager;

/**
 * Opens the cloud-phone demo from its launcher entry as a user does, types the form given in
 * -Dform ("field=value ..." with the layout's ids, e.g. et_app_key=app-1), ticks the boxes given in
 * -Dcheck (ids), presses the button given in -Dpress (btn_connect, btn_upload, btn_play_game,
 * btn_out; several in order) and prints what follows; the upload page is used as a user does (every
 * listed app ticked and uploaded, then the transfer list). A play page that connect opens is run to
 * its first frame and then used as -Dplay says: words to tap in order (a nav key such as 主页, then
 * in the menu that "float" opens: 剪贴板, 清晰度, 流畅, 切换, a phone's name, 确定, ...; "back" presses
 * back). The Qcp server and storage stand-ins run on this machine, the Qcp server with the apps in
 * src/test/resources/server/qcp-apps.properties and the phones in qcp-phones.properties.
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
                } else if (next.getComponent().getClassName().startsWith("com.lormevio.qygf.ui.act.PhonePlay")) {
                    play(next);
                }
            }
        }
        if (demo.isFinishing()) {
            System.out.println("the demo closed");
        }
    }

    /**
     * The upload page as a user uses it, with a demo game installed and the storage stand-in
     * running: ticks every app listed on the 应用 tab, presses 上传, and opens the transfer list
     * once the uploads are done.
     */
    static void uploadAll(Intent intent) throws Exception {
        oss.server.OssServer.start(Integer.getInteger("oss.server.port", 18082));
        UniHost.installApp("com.example.demogame", "演示游戏", new byte[]{'P', 'K', 3, 4});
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

    /** The play page as a user uses it: it plays to the first frame, then each -Dplay word is tapped. */
    static void play(Intent intent) throws Exception {
        Class<? extends BasicPhonePlayActivity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(BasicPhonePlayActivity.class);
        BasicPhonePlayActivity<?> page = Robolectric.buildActivity(screen, intent).setup().get();
        UniHost.settle(() -> page.isFinishing() || page.mBasicPlayBinding.clLoading.getVisibility() == View.GONE);
        showPlay(page);
        for (String word : System.getProperty("play", "").trim().split("\\s+")) {
            if (word.isEmpty() || page.isFinishing()) {
                continue;
            }
            System.out.println("> " + word);
            ShadowToast.reset();
            if (word.equals("back")) {
                page.onBackPressed();
            } else if (word.equals("float")) {
                page.getEasyWindow().getDecorView().findViewById(R.id.icon).performClick();
            } else {
                Dialog dialog = ShadowDialog.getLatestDialog();
                View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : page.getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, 1080, root.getMeasuredHeight());
                View view = find(root, word);
                while (view != null && !view.hasOnClickListeners()) {
                    view = view.getParent() instanceof View ? (View) view.getParent() : null;
                }
                if (view == null) {
                    System.out.println("  (nothing to tap)");
                    continue;
                }
                view.performClick();
            }
            UniHost.settleQuietly();
            showPlay(page);
        }
    }

    private static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Prints the play page, its float button's state, an open dialog, a toast and a page it opened. */
    private static void showPlay(BasicPhonePlayActivity<?> page) {
        System.out.println("== screen " + page.getClass().getName() + (page.isFinishing() ? " (finished)" : ""));
        UniCall.print(page.getWindow().getDecorView());
        if (page.getEasyWindow() != null) {
            System.out.println("  [float button " + (page.getEasyWindow().getShowing() ? "shown" : "hidden") + "]");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            UniCall.print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent next = shadowOf(page).getNextStartedActivity();
        if (next != null) {
            System.out.println("opens: " + next.getComponent().getClassName() + " " + next.getExtras());
        }
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.zalleren.qnboxaz3");
    }
}
