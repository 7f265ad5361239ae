/*
 * Robolectric tests of the cloud-phone demo screen and the YunDeviceModule uni-app module, run
 * against the Qcp server on this machine. Before each test the server is started with app-1
 * registered, and the cached phone config is cleared. filled builds the demo screen with a
 * complete form and privacy agreed. Each test then changes one thing, presses a button and checks
 * the intent, toast or stored state that follows.
 */
package com.lormevio.qygf.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.hz.qiannian.UniHost;
import com.lormevio.qygf.R;
import com.lormevio.qygf.api.QcpOemSdkParamsHelper;
import com.lormevio.qygf.bean.PhoneConfigInfo;
import com.lormevio.qygf.utils.helper.PhoneConfigHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import qcp.server.QcpServer;

@RunWith(RobolectricTestRunner.class)
public class OemDemoLaunchActivityTest {

    @Before
    public void qcpServer() throws Exception {
        // 18081 is also the port LocalServer.startQcpServer uses by default.
        QcpServer.start(18081);
        QcpServer.registerApp("app-1", "secret-1", "des-1");
        // Clearing the cache means the config checked after a connect is the one that test
        // produced, not one left by an earlier test.
        PhoneConfigHelper.INSTANCE.setCachedConfig(null);
    }

    private static OemDemoLaunchActivity open() {
        // Built without an intent; setup runs create, start and resume, so the form shows whatever
        // the screen restores from an earlier run.
        return Robolectric.buildActivity(OemDemoLaunchActivity.class).setup().get();
    }

    private static void fill(Activity demo, int id, String text) {
        ((EditText) demo.findViewById(id)).setText(text);
    }

    /**
     * Every field is valid except possibly the secret: secret-1 matches the registered app, and
     * any other value is refused by the server.
     */
    private static OemDemoLaunchActivity filled(String appSecret) {
        OemDemoLaunchActivity demo = open();
        fill(demo, R.id.et_app_key, "app-1");
        fill(demo, R.id.et_app_secret, appSecret);
        fill(demo, R.id.et_des_key, "des-1");
        fill(demo, R.id.et_user_code, "u-7");
        fill(demo, R.id.et_supplier_id, "2");
        fill(demo, R.id.et_instance_code, "phone-9");
        fill(demo, R.id.et_instance_name, "我的云手机");
        // Connect checks privacy first, as the refusal test shows, so every filled form has it
        // agreed.
        demo.agreePrivacyButton.setChecked(true);
        return demo;
    }

    /** Connect signs in, keeps the form, stores the phone's settings and opens its play page. */
    @Test
    public void connectSignsInAndOpensTheSuppliersPlayPage() throws Exception {
        OemDemoLaunchActivity demo = filled("secret-1");
        // Only the mic box is ticked, so the stored config differs from all zeros in its second
        // field alone.
        demo.micStatusBox.setChecked(true);
        demo.findViewById(R.id.btn_connect).performClick();
        // The sign-in answer comes back off the main thread, so the test waits until an activity
        // start is recorded, at most 5 s.
        UniHost.settle(() -> shadowOf(demo).peekNextStartedActivity() != null);
        Intent play = shadowOf(demo).getNextStartedActivity();
        assertEquals("com.lormevio.qygf.ui.act.PhonePlayYsActivity", play.getComponent().getClassName());
        assertEquals("phone-9", play.getStringExtra("code"));
        // A successful sign-in leaves a 32-character user token.
        assertEquals(32, QcpOemSdkParamsHelper.getSdkUserToken().length());
        assertEquals(new PhoneConfigInfo(0, 1, 0, 0), PhoneConfigHelper.INSTANCE.getPhoneConfig());

        // A fresh demo screen shows the values typed before, so connect saved the form.
        OemDemoLaunchActivity again = open();
        assertEquals("phone-9", again.etInstanceCode.getText().toString());
        assertEquals("app-1", again.etAppKey.getText().toString());
    }

    @Test
    public void connectRefusesWithoutPrivacyOrFieldsAndShowsTheServersError() throws Exception {
        OemDemoLaunchActivity demo = filled("secret-1");
        demo.agreePrivacyButton.setChecked(false);
        demo.findViewById(R.id.btn_connect).performClick();
        assertEquals("先同意隐私协议", ShadowToast.getTextOfLatestToast());

        demo.agreePrivacyButton.setChecked(true);
        // One empty field is enough for the incomplete-form toast.
        fill(demo, R.id.et_des_key, "");
        demo.findViewById(R.id.btn_connect).performClick();
        assertEquals("请完整填充信息~", ShadowToast.getTextOfLatestToast());
        fill(demo, R.id.et_des_key, "des-1");
        // Eleven digits exceed int's 2147483647, and the screen treats this like a missing field;
        // the toast is reset first so the check sees a new one.
        fill(demo, R.id.et_supplier_id, "99999999999");
        ShadowToast.reset();
        demo.findViewById(R.id.btn_connect).performClick();
        assertEquals("请完整填充信息~", ShadowToast.getTextOfLatestToast());
        fill(demo, R.id.et_supplier_id, "");
        // With the supplier id empty, upload starts nothing either.
        demo.findViewById(R.id.btn_upload).performClick();
        assertNull(shadowOf(demo).getNextStartedActivity());

        OemDemoLaunchActivity wrong = filled("other");
        wrong.findViewById(R.id.btn_connect).performClick();
        // The server's error code and message come back as one toast; settle waits for it because
        // the answer arrives off the main thread.
        UniHost.settle(() -> "10002appKey或appSecret错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10002appKey或appSecret错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        // After the refused sign-in, a fresh screen shows an empty secret, so the refused secret
        // was not kept.
        assertEquals("", open().etAppSecret.getText().toString());
    }

    @Test
    public void uploadOpensTheUploadPageWithThePhone() {
        // Upload needs no sign-in: it starts the upload page at once, with the phone code, name
        // and supplier id taken from the form.
        OemDemoLaunchActivity demo = filled("secret-1");
        demo.findViewById(R.id.btn_upload).performClick();
        Intent upload = shadowOf(demo).getNextStartedActivity();
        assertEquals("com.lormevio.qygf.ui.act.PhoneFileUploadActivity", upload.getComponent().getClassName());
        assertEquals("phone-9", upload.getStringExtra("params_key_phone_code"));
        assertEquals("我的云手机", upload.getStringExtra("params_key_phone_name"));
        assertEquals(2, upload.getIntExtra("params_key_phone_supplier_id", 0));

        // With this form, play-game starts nothing, while out finishes the screen.
        demo.findViewById(R.id.btn_play_game).performClick();
        assertNull(shadowOf(demo).getNextStartedActivity());
        demo.findViewById(R.id.btn_out).performClick();
        assertTrue(demo.isFinishing());
    }

    /**
     * The uni-app module signs the user in for a phone with its server token, then opens that
     * phone's play page (to the first frame) and upload page; a wrong token reaches the error callback.
     */
    @Test
    public void yunDeviceModuleLogsInAndOpensPages() throws Exception {
        // The phone is registered with its server token before the module logs in.
        QcpServer.registerPhone("phone-9", "我的云手机", 1, "默认分组", "server-token-9");
        Activity container = UniHost.openContainer();
        UniHost.Callback success = new UniHost.Callback();
        UniHost.Callback error = new UniHost.Callback();
        // The arguments are "u-7", "1", "phone-9", a server token and the two callbacks; with a
        // wrong token the error callback gets a JSON string.
        UniHost.call(container, "YunDeviceModule", "userLogin", "u-7", "1", "phone-9", "wrong", success, error);
        UniHost.settle(() -> !error.received.isEmpty());
        Map<?, ?> failed = new Gson().fromJson((String) error.received.get(0), Map.class);
        assertEquals(false, failed.get("success"));
        assertEquals("serverToken错误", failed.get("reason"));

        // The same callbacks are reused; with the right token, the success callback gets JSON
        // whose success is true.
        UniHost.call(container, "YunDeviceModule", "userLogin", "u-7", "1", "phone-9", "server-token-9", success, error);
        UniHost.settle(() -> !success.received.isEmpty());
        assertEquals(true, new Gson().fromJson((String) success.received.get(0), Map.class).get("success"));

        // The started intent is built as PhonePlayBdActivity and run until its loading layout is
        // GONE.
        UniHost.call(container, "YunDeviceModule", "launchConnectPage", 1, "phone-9");
        Intent intent = shadowOf(container).getNextStartedActivity();
        PhonePlayBdActivity play = Robolectric.buildActivity(PhonePlayBdActivity.class, intent).setup().get();
        assertTrue(UniHost.settle(() -> play.mBasicPlayBinding.clLoading.getVisibility() == android.view.View.GONE));
        // The upload intent carries phone-9 and its name even though this call passes no phone
        // code.
        UniHost.call(container, "YunDeviceModule", "launchUploadPage", 2, "u-7", "1");
        Intent upload = shadowOf(container).getNextStartedActivity();
        assertEquals("phone-9", upload.getStringExtra("params_key_phone_code"));
        assertEquals("我的云手机", upload.getStringExtra("params_key_phone_name"));
    }
}
