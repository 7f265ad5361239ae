/*
 * Robolectric tests for the two supplier play screens, PhonePlayBdActivity and
 * PhonePlayYsActivity, both built on BasicPhonePlayActivity. Setup starts QcpServer with one app
 * and two phones, clears the cached phone config and signs in. play() opens a screen the way
 * QcpOemSDK.launchConnectPage does and waits until its loading view is gone. stream() reads the
 * text the stream container shows, which the tests use to see what reached the stream. Menu
 * helpers click the float window's icon and look up dialog rows by their text. Most tests feed
 * events by building a PhonePlayBdCallback or PhonePlayYsCallback around the activity and calling
 * it directly.
 */
package com.lormevio.qygf.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hz.qiannian.UniHost;
import com.lormevio.qygf.R;
import com.lormevio.qygf.api.QcpOemSDK;
import com.lormevio.qygf.basic.PayWebActivity;
import com.lormevio.qygf.basic.act.BasicPhonePlayActivity;
import com.lormevio.qygf.utils.helper.PhoneConfigHelper;

import g.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import qcp.server.QcpServer;

@RunWith(RobolectricTestRunner.class)
public class PhonePlayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept by play() so a test can drive the screen's lifecycle afterwards, as the Ys test does
     * with pause through resume.
     */
    private ActivityController<? extends BasicPhonePlayActivity<?>> controller;

    @Before
    public void signedInWithTwoPhones() throws Exception {
        QcpServer.start(18081);
        QcpServer.registerApp("app-1", "secret-1", "des-1");
        QcpServer.registerPhone("phone-9", "我的云手机", 1, "默认分组", "server-token-9");
        QcpServer.registerPhone("phone-10", "备用云手机", 2, "工作", "server-token-10");
        // Drops the config cached by an earlier test, so values such as the resolution start from
        // what this run loads; the resolution test expects 标清 at first.
        PhoneConfigHelper.INSTANCE.setCachedConfig(null);
        UniHost.signInQcp("app-1", "secret-1", "des-1", "u-7");
    }

    /** Opens the supplier's play screen as the demo's connect does, and waits for the first frame. */
    @SuppressWarnings("unchecked")
    private <T extends BasicPhonePlayActivity<?>> T play(Class<T> page, int supplier, int sound, int mic, int camera) throws Exception {
        // launchConnectPage needs a starting activity, so a plain one is built. Its recorded
        // intent is checked to target the expected screen class and is then built into that screen
        // by hand.
        Activity demo = Robolectric.buildActivity(Activity.class).setup().get();
        QcpOemSDK.INSTANCE.launchConnectPage(demo, supplier, "phone-9", sound, mic, camera, 0);
        Intent intent = shadowOf(demo).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        ActivityController<T> built = Robolectric.buildActivity(page, intent).setup();
        controller = built;
        T activity = built.get();
        // Returns only once clLoading is GONE, meaning the connection finished and the stream was
        // added.
        UniHost.settle(() -> activity.mBasicPlayBinding.clLoading.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Returns "" when the container has no child, which is how a test sees that the stream was
     * removed, as during a phone switch.
     */
    private static String stream(BasicPhonePlayActivity<?> activity) {
        ViewGroup container = (ViewGroup) activity.mViewBind.getRoot();
        return container.getChildCount() == 0 ? "" : ((TextView) container.getChildAt(0)).getText().toString();
    }

    /** Clicks the float button and hands back the menu it opens, laid out. */
    private static Dialog openMenu(BasicPhonePlayActivity<?> activity) {
        activity.getEasyWindow().getDecorView().findViewById(R.id.icon).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Dialog content is not measured under Robolectric until laid out, and list rows only
        // exist after layout.
        layout(menu.getWindow().getDecorView());
        return menu;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /**
     * Lays the dialog out again before searching, because clicks such as 切换 or a resolution change
     * the list's content. It returns the first row whose combined text contains the given words,
     * or fails the test with those words.
     */
    private static View row(Dialog dialog, int list, String text) {
        RecyclerView rv = dialog.findViewById(list);
        layout(dialog.getWindow().getDecorView());
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError(text + " is not in the list");
    }

    /**
     * Joins the text of all TextViews under a view, depth first; any other leaf adds "". A row
     * holding 备用云手机 and 工作 yields "备用云手机工作", so contains() matches either part.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /**
     * Bd: the stream starts with the stored settings; the keys, the float button's drag, the
     * clipboard, a pay message and another device's connection reach their places.
     */
    @Test
    public void bdScreenPlaysThePhone() throws Exception {
        // Sound on, mic on, camera off; the stream text must show the phone code and sound on.
        PhonePlayBdActivity activity = play(PhonePlayBdActivity.class, QcpOemSDK.SUPPLIER_BD, 1, 1, 0);
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(stream(activity), stream(activity).contains("云手机: phone-9") && stream(activity).contains("声音: 开"));
        // The nav bar is added into flNavRoot1, so exactly one child is expected there.
        assertEquals(1, activity.mBasicPlayBinding.flNavRoot1.getChildCount());
        assertTrue(activity.getEasyWindow().getShowing());

        activity.getNavBinding().ivNavHome.performClick();
        assertTrue(stream(activity).contains("按键: 主页"));

        View button = activity.getEasyWindow().getDecorView();
        // DOWN at (0,0), then MOVE and UP at (100,200), since y is twice x. After 300 ms the last
        // position is stored under the portrait key as "100,200".
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            float at = action == MotionEvent.ACTION_DOWN ? 0 : 100;
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at * 2, 0));
        }
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("100,200", AppPrefs.getInstance().getString("easy_window_coordinate_portrait"));

        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "你好"));
        Dialog menu = openMenu(activity);
        assertEquals("我的云手机", ((TextView) menu.findViewById(R.id.tvPhoneName)).getText().toString());
        row(menu, R.id.rvMenu, "剪贴板").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        assertTrue(stream(activity).contains("剪贴板: 你好"));

        // A transparent message of type PAY with a URL in data must start PayWebActivity.
        new PhonePlayBdCallback(activity, "").onTransparentMsg(0, "{\"type\":\"PAY\",\"data\":\"http://127.0.0.1:18083/pay\"}", "com.game");
        ShadowLooper.idleMainLooper();
        assertEquals(PayWebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // This disconnect code is expected to toast the other-device message and close the screen.
        // settleQuietly runs the queued work before the toast is read.
        new PhonePlayBdCallback(activity, "").onDisconnected(196613);
        UniHost.settleQuietly();
        assertEquals("连接断开[云手机在其他设备连接]", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** Ys: the stream starts and keeps the screen on after a return, the back key reaches the phone, the screen turns with it, RESTART reconnects. */
    @Test
    public void ysScreenPlaysAndTurnsWithThePhone() throws Exception {
        // Sound is passed as 0 here, so the stream must show 声音: 关.
        PhonePlayYsActivity activity = play(PhonePlayYsActivity.class, QcpOemSDK.SUPPLIER_YS, 0, 1, 0);
        assertTrue(stream(activity), stream(activity).contains("云手机: phone-9") && stream(activity).contains("声音: 关"));
        // A full stop and restart round must leave FLAG_KEEP_SCREEN_ON set on the window.
        controller.pause().stop().restart().start().resume();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        activity.getNavBinding().ivNavBack.performClick();
        assertTrue(stream(activity).contains("按键: 返回"));

        PhonePlayYsCallback callback = new PhonePlayYsCallback(activity, new com.lormevio.qygf.bean.res.ServiceToken());
        // A phone rotation of 1 must turn the screen to landscape.
        callback.onPhoneRotation(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // RESTART must replace the SDK object, so identity is compared with the instance held
        // before. The wait also requires the new stream to show the phone again.
        Object before = activity.getSdk();
        callback.onTransMsg("com.game", "RESTART");
        UniHost.settle(() -> activity.getSdk() != before && stream(activity).contains("云手机: phone-9"));
        assertTrue(activity.getSdk() != before);
        assertTrue(stream(activity).contains("云手机: phone-9"));
    }

    /** The menu's resolution list stores the pick and sets the stream's bit rate. */
    @Test
    public void resolutionSwitchSetsTheStream() throws Exception {
        PhonePlayBdActivity activity = play(PhonePlayBdActivity.class, QcpOemSDK.SUPPLIER_BD, 1, 1, 1);
        Dialog menu = openMenu(activity);
        // 标清 is the label expected with no stored resolution. Picking 流畅 stores "1", updates the
        // label and sets the stream to 2048kbps.
        assertEquals("标清", ((TextView) menu.findViewById(R.id.tvResolution)).getText().toString());
        menu.findViewById(R.id.clPhoneResolution).performClick();
        row(menu, R.id.rvResolution, "流畅").performClick();
        assertEquals("1", PhoneConfigHelper.INSTANCE.getResolution());
        assertEquals("流畅", ((TextView) menu.findViewById(R.id.tvResolution)).getText().toString());
        assertTrue(stream(activity), stream(activity).contains("2048kbps"));
    }

    /** Picking another phone stops the one played and plays the picked one. */
    @Test
    public void phoneSwitchStopsTheCurrentPhoneFirst() throws Exception {
        PhonePlayYsActivity activity = play(PhonePlayYsActivity.class, QcpOemSDK.SUPPLIER_YS, 1, 1, 1);
        ViewGroup container = (ViewGroup) activity.mViewBind.getRoot();
        Dialog menu = openMenu(activity);
        row(menu, R.id.rvMenu, "切换").performClick();
        // The phone list is filled from the server, so the test waits for both registered phones
        // before picking.
        UniHost.settle(() -> ((RecyclerView) menu.findViewById(R.id.rvPhoneList)).getAdapter().getItemCount() == 2);
        row(menu, R.id.rvPhoneList, "备用云手机").performClick();
        // Checked right after the click: the old stream is already gone before the new phone is
        // played. This is what "stops the current phone first" means here.
        assertEquals(0, container.getChildCount());
        UniHost.settle(() -> stream(activity).contains("云手机: phone-10"));
        assertEquals("phone-10", activity.getCode());
        assertEquals(1, container.getChildCount());
        assertFalse(menu.isShowing());
    }

    /**
     * The float button and the menu's network state (on Robolectric's mobile network): green under
     * 99 ms, yellow to 199, red above.
     */
    @Test
    public void latencyColoursTheNetworkState() throws Exception {
        PhonePlayBdActivity activity = play(PhonePlayBdActivity.class, QcpOemSDK.SUPPLIER_BD, 1, 1, 1);
        Dialog menu = openMenu(activity);
        ImageView icon = activity.getEasyWindow().getDecorView().findViewById(R.id.icon);
        PhonePlayBdCallback callback = new PhonePlayBdCallback(activity, "");
        // Each row is a delay, the expected float icon and the expected menu net icon. 98 gives
        // the normal icon with blue, 99 already yellow, 199 still yellow and 200 red.
        int[][] cases = {{98, R.drawable.ic_phone_play_float_menu_normal, R.drawable.ic_phone_net_mobile_blue},
                {99, R.drawable.ic_phone_play_float_menu_yellow, R.drawable.ic_phone_net_mobile_yellow},
                {199, R.drawable.ic_phone_play_float_menu_yellow, R.drawable.ic_phone_net_mobile_yellow},
                {200, R.drawable.ic_phone_play_float_menu_red, R.drawable.ic_phone_net_mobile_red}};
        for (int[] c : cases) {
            callback.onPlayInfo("{\"delayTime\":" + c[0] + "}");
            ShadowLooper.idleMainLooper();
            // getCreatedFromResId compares the resource an image was loaded from, since Drawables
            // cannot be compared directly.
            assertEquals(c[0] + " ms", c[1], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(c[0] + " ms", c[2], shadowOf(((ImageView) menu.findViewById(R.id.ivPhoneNetStatus)).getDrawable()).getCreatedFromResId());
            assertEquals(c[0] + " ms", ((TextView) menu.findViewById(R.id.tvPhoneNetStatus)).getText().toString());
        }
    }

    /** The phone asks for the camera and the mic: the config refuses the camera, a granted mic opens. */
    @Test
    public void cameraRefusedByTheConfigAndMicOpened() throws Exception {
        PhonePlayBdActivity activity = play(PhonePlayBdActivity.class, QcpOemSDK.SUPPLIER_BD, 1, 1, 0);
        // Both Android permissions are granted, so the camera refusal below must come from the
        // config, not from the system.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PhonePlayBdCallback callback = new PhonePlayBdCallback(activity, "");
        callback.onRequestPermission(Manifest.permission.CAMERA);
        UniHost.settleQuietly();
        assertEquals("请在云手机设置中开启摄像头权限", ShadowToast.getTextOfLatestToast());
        assertFalse(stream(activity).contains("摄像头"));
        callback.onRequestPermission(Manifest.permission.RECORD_AUDIO);
        assertTrue(stream(activity).contains("麦克风: 开"));
    }

    /** A phone the server does not know: the server's answer is shown and the screen closes. */
    @Test
    public void unknownPhoneToastsTheServersAnswerAndCloses() throws Exception {
        // The screen is started directly, with a code the server does not know. The expected toast
        // carries the server's error code and message.
        Intent intent = new Intent(app, PhonePlayBdActivity.class).putExtra("code", "phone-404");
        PhonePlayBdActivity activity = Robolectric.buildActivity(PhonePlayBdActivity.class, intent).setup().get();
        UniHost.settle(activity::isFinishing);
        UniHost.settleQuietly();
        assertEquals("连接失败[20002-云手机不存在]", ShadowToast.getTextOfLatestToast());
        // The SDK is never created when the connection is refused.
        assertNull(activity.getSdk());
    }

    /** Back once hints, back again within 2 s leaves. */
    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        PhonePlayYsActivity activity = play(PhonePlayYsActivity.class, QcpOemSDK.SUPPLIER_YS, 1, 1, 1);
        // The first back press only toasts. The second follows without advancing the clock, so it
        // falls inside the window and closes the screen.
        activity.onBackPressed();
        UniHost.settleQuietly();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
