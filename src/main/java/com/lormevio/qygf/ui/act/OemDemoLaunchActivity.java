/*
 * Demo screen that collects SDK credentials and instance details, remembers them between runs, and
 * drives QcpOemSDK through connect, upload and play actions. onCreate binds the views, prefills
 * the fields from AppPrefs and wires the buttons. Connect needs the privacy button checked and
 * valid fields. It shows the progress bar and calls syncClientUserInfo; only onSuccess saves all
 * eight fields to AppPrefs and opens the connect page with the four checkbox states. The AppPrefs
 * keys read in onCreate match those onSuccess writes, so a successful connect prefills the form
 * the next time. Upload needs only a numeric supplier id, and play needs no input.
 */
package com.lormevio.qygf.ui.act;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import com.lormevio.qygf.R;
import com.lormevio.qygf.api.QcpOemSDK;

import util.AppPrefs;
import util.CpLog;

public class OemDemoLaunchActivity extends Activity {
    public EditText etDesKey;
    public EditText etUserCode;
    public EditText etAppKey;
    public EditText etAppSecret;
    public EditText etSupplierId;
    public EditText etInstanceName;
    public EditText etInstanceCode;
    public EditText etServerToken;
    /**
     * Its checked state gates connect, and each change is also forwarded to the SDK through
     * agreePrivacy.
     */
    public RadioButton agreePrivacyButton;
    /**
     * These four boxes are read only when connect succeeds, and become the 1/0 flags for
     * launchConnectPage.
     */
    public CheckBox soundStatusBox;
    public CheckBox inputStatusBox;
    public CheckBox micStatusBox;
    public CheckBox cameraStatusBox;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls, or every lookup returns null.
        setContentView(R.layout.activity_oem_demo_launch);
        progressBar = findViewById(R.id.pb);
        etDesKey = findViewById(R.id.et_des_key);
        etUserCode = findViewById(R.id.et_user_code);
        etAppKey = findViewById(R.id.et_app_key);
        etAppSecret = findViewById(R.id.et_app_secret);
        etSupplierId = findViewById(R.id.et_supplier_id);
        etInstanceName = findViewById(R.id.et_instance_name);
        etInstanceCode = findViewById(R.id.et_instance_code);
        etServerToken = findViewById(R.id.et_instance_server_token);

        agreePrivacyButton = findViewById(R.id.btn_agree_privacy);
        soundStatusBox = findViewById(R.id.btn_sound_status);
        inputStatusBox = findViewById(R.id.btn_input_status);
        micStatusBox = findViewById(R.id.btn_mic_status);
        cameraStatusBox = findViewById(R.id.btn_camera_status);

        // These are the values onSuccess stored after the last successful connect.
        String appKey = AppPrefs.getInstance().getString("appKey");
        String appSecret = AppPrefs.getInstance().getString("appSecret");
        String desKey = AppPrefs.getInstance().getString("desKey");
        String userCode = AppPrefs.getInstance().getString("userCode");
        String supplierId = AppPrefs.getInstance().getString("supplierId");
        String instanceCode = AppPrefs.getInstance().getString("instanceCode");
        String instanceName = AppPrefs.getInstance().getString("instanceName");
        String serverToken = AppPrefs.getInstance().getString("serverToken");

        // A field is filled only when a saved value is non-empty, so an empty pref leaves the
        // layout's own text in place.
        if (userCode != null && !userCode.isEmpty())
            etUserCode.setText(userCode);
        if (!appKey.isEmpty())
            etAppKey.setText(appKey);
        if (!appSecret.isEmpty())
            etAppSecret.setText(appSecret);
        if (!desKey.isEmpty())
            etDesKey.setText(desKey);
        if (!supplierId.isEmpty())
            etSupplierId.setText(supplierId);
        if (!instanceCode.isEmpty())
            etInstanceCode.setText(instanceCode);
        if (!instanceName.isEmpty())
            etInstanceName.setText(instanceName);
        if (!serverToken.isEmpty())
            etServerToken.setText(serverToken);

        Log.d("OemDemoActivity", "version:" + QcpOemSDK.getInstance().getVersion());
        findViewById(R.id.btn_connect).setOnClickListener(this::onConnectClick);
        // Upload skips the privacy check and the required-field check that connect applies.
        findViewById(R.id.btn_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String desKey = etDesKey.getText().toString().trim();
                String userCode = etUserCode.getText().toString().trim();
                String appKey = etAppKey.getText().toString().trim();
                String appSecret = etAppSecret.getText().toString().trim();
                String supplierId = etSupplierId.getText().toString().trim();
                String instanceCode = etInstanceCode.getText().toString().trim();
                String instanceName = etInstanceName.getText().toString().trim();
                String serverToken = etServerToken.getText().toString().trim();
                // supplierId must parse as an int. Only supplier id, instance code and name reach
                // the upload page.
                if (!isSupplierId(supplierId)) {
                    Toast.makeText(OemDemoLaunchActivity.this, "请完整填充信息~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Cannot throw here, because isSupplierId has just parsed the same string.
                int mSupplierId = Integer.parseInt(supplierId);
                //进行上传设备操作
                QcpOemSDK.getInstance().launchUploadPage(OemDemoLaunchActivity.this, mSupplierId, instanceCode, instanceName);
            }
        });
        findViewById(R.id.btn_play_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is registered on every play click, before the game page is
                // launched, so events sent from that page reach the log. The "1" is passed as is.
                QcpOemSDK.getInstance().setOnEventListener(new QcpOemSDK.OnEventListener() {
                    @Override
                    public void onEvent(String jsonMsg) {
                        CpLog.log("OemDemoActivityjsonMsg :" + jsonMsg);
                    }
                });
                QcpOemSDK.getInstance().launchGamePlayPage(OemDemoLaunchActivity.this, "1");
            }
        });

        // Unlike connect, which reads isChecked at click time, this pushes every toggle to the SDK
        // at once.
        agreePrivacyButton.setOnCheckedChangeListener((v, isChecked) -> {
            //隐私协议勾选
            QcpOemSDK.getInstance().agreePrivacy(isChecked);
        });
        findViewById(R.id.btn_out).setOnClickListener(this::onExitClick);
    }

    /**
     * Returns true exactly when Integer.parseInt accepts the text. "123" and "-5" pass, while
     * "12a", "" and "2147483648" fail, the last because it overflows int.
     */
    private static boolean isSupplierId(String supplierId) {
        try {
            Integer.parseInt(supplierId);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The privacy check runs first, so no field is read or validated until the button is checked.
     */
    private void onConnectClick(View view) {
        if (!agreePrivacyButton.isChecked()) {
            Toast.makeText(this, "先同意隐私协议", Toast.LENGTH_SHORT).show();
            return;
        }
        String desKey = etDesKey.getText().toString().trim();
        String userCode = etUserCode.getText().toString().trim();
        String appKey = etAppKey.getText().toString().trim();
        String appSecret = etAppSecret.getText().toString().trim();
        String supplierId = etSupplierId.getText().toString().trim();
        String instanceCode = etInstanceCode.getText().toString().trim();
        String instanceName = etInstanceName.getText().toString().trim();
        String serverToken = etServerToken.getText().toString().trim();
        // userCode, instanceName and serverToken may be empty. The other five fields are required,
        // and supplierId must be an int for parseInt in onSuccess.
        if (TextUtils.isEmpty(desKey) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret) || TextUtils.isEmpty(instanceCode) || !isSupplierId(supplierId)) {
            Toast.makeText(this, "请完整填充信息~", Toast.LENGTH_SHORT).show();
            return;
        }
        // The bar stays visible until onSuccess or onError hides it.
        progressBar.setVisibility(View.VISIBLE);

        // 跳转连接界面
        QcpOemSDK.getInstance().syncClientUserInfo(this, appKey, appSecret, desKey, userCode, new QcpOemSDK.QcpOemCallBack() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
                // Prefs are written only after the SDK reports success, so a failed attempt leaves
                // the previously saved values untouched. The captured trimmed strings are stored,
                // not the live field text.
                AppPrefs.getInstance().putString("userCode", userCode);
                AppPrefs.getInstance().putString("appKey", appKey);
                AppPrefs.getInstance().putString("appSecret", appSecret);
                AppPrefs.getInstance().putString("desKey", desKey);
                AppPrefs.getInstance().putString("supplierId", supplierId);
                AppPrefs.getInstance().putString("instanceName", instanceName);
                AppPrefs.getInstance().putString("instanceCode", instanceCode);
                AppPrefs.getInstance().putString("serverToken", serverToken);

                // Safe to parse, because the same trimmed string passed isSupplierId before
                // syncClientUserInfo was called.
                int mSupplierId = Integer.parseInt(supplierId);
                boolean soundOn = soundStatusBox.isChecked();
                boolean inputOn = inputStatusBox.isChecked();
                boolean micOn = micStatusBox.isChecked();
                boolean cameraOn = cameraStatusBox.isChecked();
                // Argument order is sound, mic, camera, then input (inputOn), each passed as 1
                // or 0. The input box goes last even though it is read second.
                QcpOemSDK.getInstance().launchConnectPage(OemDemoLaunchActivity.this, mSupplierId, instanceCode, (soundOn ? 1 : 0), (micOn ? 1 : 0), (cameraOn ? 1 : 0), (inputOn ? 1 : 0));
            }

            @Override
            public void onError(int code, String msg) {
                progressBar.setVisibility(View.GONE);
                // Code and message are joined with no separator: a code of 401 with message "fail"
                // shows "401fail".
                Toast.makeText(OemDemoLaunchActivity.this, code + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Closes only this activity; any SDK state set earlier, such as the privacy agreement, is left
     * as it is.
     */
    private void onExitClick(View view) {
        finish();
    }
}
