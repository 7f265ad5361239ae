/*
 * Exposes a channel attribution SDK and device details to uni-app JavaScript. Reporting calls
 * (init, activation, registration, login, pay start, pay completion) are forwarded to a
 * RecordChannel instance. Device info is gathered here from system services and returned as
 * Gson-built JSON through callbacks. Login sets a static flag that decides whether later payment
 * calls go to the SDK or are reshaped and handed back to JavaScript through a callback saved at
 * login. A locally generated device id is created once and kept in SharedPreferences.
 */
package com.zalleren.qnboxaz3.uniEngineModule;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.zalleren.qnboxaz3.Record.RecordChannel;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;
import java.util.UUID;

public class RecordSDKModule extends UniModule {

    /**
     * There is one RecordChannel per module instance, while oaid, mApp, getOAID and the native-SDK
     * switch are static members of RecordChannel.
     */
    private final RecordChannel recordChannel = new RecordChannel();

    /**
     * Returns the id stored under QS_device_id_no in the private "OnlyId" preferences, generating
     * and saving one on first use so later calls and restarts see the same value. apply() writes
     * asynchronously, but the in-memory preferences already hold the new value for the next read.
     */
    private String getDeviceId(Context context) {
        SharedPreferences deviceInfo = context.getSharedPreferences("OnlyId", Context.MODE_PRIVATE);
        String deviceId = deviceInfo.getString("QS_device_id_no", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = createDeviceId(context, "QS_device_id_no");
            SharedPreferences.Editor editor = deviceInfo.edit();
            editor.putString("QS_device_id_no", deviceId);
            editor.apply();
        }
        return deviceId;
    }

    /**
     * Every hardware part is the fixed string "0" and only the trailing random UUID varies, so the
     * result is 0_0_0_0_0_ followed by the 36 UUID characters.
     */
    private String createDeviceId(Context context, String key) {
        String imei = "0";
        String androidId = "0";
        String idfv = "0";
        String oaid = "0";
        return String.format("0_%1$s_%2$s_%3$s_%4$s_%5$s", imei, androidId, idfv, oaid, getInstallId());
    }

    private static String getInstallId() {
        return UUID.randomUUID().toString();
    }

    /**
     * 获取渠道id
     *
     * @return 渠道id，为空时返回"1"
     */
    @UniJSMethod(uiThread = false)
    public String getNeedlePromoteId() {
        String recordId = recordChannel.getPromoteId(mWXSDKInstance.getContext());
        // TextUtils.isEmpty covers both null and "", so JavaScript always gets at least "1".
        if (TextUtils.isEmpty(recordId)) {
            recordId = "1";
        }
        Log.v("渠道", recordId);
        return recordId;
    }

    @UniJSMethod(uiThread = false)
    public void getDeviceNetInfo(UniJSCallback uniCallback) {
        HashMap<String, String> sendData = new HashMap<String, String>();
        // The JSON holds only the network and net_isp keys, such as network WiFi with net_isp 其他.
        sendData.put("network", getNetState(mWXSDKInstance.getContext()));
        sendData.put("net_isp", getSimOperatorName(mWXSDKInstance.getContext()));
        String sendString = new Gson().toJson(sendData);
        Log.v("测试不完整", sendString);
        uniCallback.invoke(sendString);
    }

    /**
     * 获取设备的全部信息
     *
     * @param {UniJSCallback} * uniCallback - 结果回调(JSON)
     * @param {String}        * deviceInfo.sdk_version - SDK版本
     * @param {String}        * deviceInfo.sys_version - 系统版本
     * @param {String}        * deviceInfo.idfa - 广告标识
     * @param {String}        * deviceInfo.caid - 广告标识
     * @param {String}        * deviceInfo.android_id - 安卓id
     * @param {String}        * deviceInfo.imei - 安卓手机识别码
     * @param {String}        * deviceInfo.platform - 平台类型
     * @param {String}        * deviceInfo.oaid - 匿名设备标识符
     * @param {String}        * deviceInfo.device_name - 手机型号
     * @param {String}        * deviceInfo.network - 联网状态
     * @param {String}        * deviceInfo.net_isp - 运营商信息，例如：中国移动，中国联通，中国电信
     * @param {String}        * deviceInfo.device - 设备唯一标识
     * @param {String}        * deviceInfo.bundle_id - 应用包名
     * @return {Json}
     */
    @UniJSMethod(uiThread = false)
    public void getDeviceInfoFull(UniJSCallback uniCallback) {
        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("sdk_version", "1.0.0.4");
        sendData.put("sys_version", android.os.Build.VERSION.RELEASE);
        sendData.put("idfa", "");
        sendData.put("caid", "");
        sendData.put("android_id", Settings.System.getString(mWXSDKInstance.getContext().getContentResolver(), Settings.System.ANDROID_ID));
        sendData.put("platform", "2");
        // By default Gson drops map entries whose value is null, so a null oaid or android_id
        // leaves that key out of the JSON.
        sendData.put("oaid", RecordChannel.oaid);
        sendData.put("device_name", android.os.Build.MODEL);
        sendData.put("network", getNetState(mWXSDKInstance.getContext()));
        sendData.put("net_isp", getSimOperatorName(mWXSDKInstance.getContext()));
        // This is the same persistent local id as getDeviceId, created here if this is the first
        // call.
        sendData.put("device", getDeviceId(mWXSDKInstance.getContext()));
        sendData.put("bundle_id", mWXSDKInstance.getContext().getApplicationContext().getPackageName());
        // getDeviceId throws SecurityException without READ_PHONE_STATE. That failure, or a failed
        // service lookup, leaves imei as an empty string.
        try {
            TelephonyManager tm = (TelephonyManager) mWXSDKInstance.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            try {
                sendData.put("imei", tm.getDeviceId());
            } catch (Exception e) {
                sendData.put("imei", "");
            }
        } catch (Exception e) {
            sendData.put("imei", "");
        }
        String sendString = new Gson().toJson(sendData);
        Log.v("测试", sendString);
        uniCallback.invoke(sendString);
    }

    /**
     * Returns WiFi, 2G, 3G or 4G, or 其他 when offline, on other transport types, without
     * READ_PHONE_STATE, or for mobile subtypes not listed below.
     */
    public String getNetState(Context context) {
        String name = "其他";
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isConnected()) {
            return name;
        }
        int nType = activeNetInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            name = "WiFi";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // getNetworkType can throw without READ_PHONE_STATE, so the method returns the default
            // early instead.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return name;
            }
            int networkType = telephonyManager.getNetworkType();
            // UNKNOWN keeps the default, and subtypes missing from every list, such as NR, also
            // end as 其他.
            if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            } else if (networkType == TelephonyManager.NETWORK_TYPE_GPRS
                    || networkType == TelephonyManager.NETWORK_TYPE_EDGE) {
                name = "2G";
            } else if (networkType == TelephonyManager.NETWORK_TYPE_UMTS
                    || networkType == TelephonyManager.NETWORK_TYPE_HSPA
                    || networkType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || networkType == TelephonyManager.NETWORK_TYPE_HSUPA
                    || networkType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || networkType == TelephonyManager.NETWORK_TYPE_EVDO_A) {
                name = "3G";
            } else if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
                name = "4G";
            }
        }
        return name;
    }

    /**
     * Maps the SIM operator code to a carrier name only while the SIM is READY. For example,
     * "46001" gives 中国联通, while an absent SIM or any unlisted code leaves 其他.
     */
    private String getSimOperatorName(Context context) {
        String strSimOperatorName = "其他";
        //获取总的TelephonyManager
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String strSimOperator = telManager.getSimOperator();
        int nSimState = telManager.getSimState();
        if (nSimState == TelephonyManager.SIM_STATE_READY) {
            if ("46001".equals(strSimOperator) || "46006".equals(strSimOperator) || "46009".equals(strSimOperator)) {
                strSimOperatorName = "中国联通";
            } else if ("46000".equals(strSimOperator) || "46002".equals(strSimOperator) || "46004".equals(strSimOperator) || "46007".equals(strSimOperator)) {
                strSimOperatorName = "中国移动";
            } else if ("46003".equals(strSimOperator) || "46005".equals(strSimOperator) || "46011".equals(strSimOperator)) {
                strSimOperatorName = "中国电信";
            } else if ("46020".equals(strSimOperator)) {
                strSimOperatorName = "中国铁通";
            }
        }
        return strSimOperatorName;
    }


    /**
     * 获取渠道sdk版本号
     *
     * @return 渠道sdk 版本号
     */
    @UniJSMethod(uiThread = false)
    public String getRecordSDKVersion() {
        return recordChannel.getRecordSDKVersion();
    }


    /**
     * 获取渠道sdk名称
     *
     * @return 渠道sdk 名称
     */
    @UniJSMethod(uiThread = false)
    public String getRecordSDKName() {
        return recordChannel.getRecordSDKName();
    }

    /**
     * 获取IMEI，获取失败时为空字符串
     *
     * @return IMEI
     */
    @UniJSMethod(uiThread = false)
    public String getImei() {
        String myImei = "";
        try {
            TelephonyManager tm = (TelephonyManager) mWXSDKInstance.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception leaves the empty string, and a null from getDeviceId is returned as
            // null.
            myImei = tm.getDeviceId();
        } catch (Exception e) {

        }
        return myImei;
    }

    /**
     * 获取安卓id
     *
     * @return 安卓id
     */
    @UniJSMethod(uiThread = false)
    public String getAndroidId() {
        return Settings.System.getString(mWXSDKInstance.getContext().getContentResolver(), Settings.System.ANDROID_ID);
    }

    /**
     * 获取OAID
     *
     * @param {UniJSCallback} *uniCallback - 结果回调(String)
     */
    @UniJSMethod(uiThread = false)
    public void getOAID(UniJSCallback uniCallback) {
        // Hands the value from RecordChannel's static accessor straight to the callback.
        uniCallback.invoke(RecordChannel.getOAID());
    }

    /**
     * 初始化渠道SDK
     *
     * @param application 应用
     * @param controlData    具体参数
     */
    @UniJSMethod(uiThread = false)
    public void initRecordSDK(Application application, String controlData) {
        recordChannel.initRecordSDK(application, controlData);
    }


    /**
     * 设置是否启用原生渠道SDK
     */
    @UniJSMethod(uiThread = false)
    public void setIsOpenNativeRecordSDK(boolean isOpenNativeRecordSDK) {
        // This is a static switch on RecordChannel, so it affects every module instance.
        RecordChannel.setIsOpenNativeRecordSDK(isOpenNativeRecordSDK);
    }


    /**
     * 激活回传接口
     *
     * <p>
     * 本地模块类的activeRecord方法,渠道sdk激活上报
     */
    @UniJSMethod(uiThread = false)
    public void activeRecord(String controlData) {
        recordChannel.activeRecord(controlData);
    }

    /**
     * 渠道用户注册记录
     *
     * <p>
     * 本地模块类的registerRecord方法,渠道sdk注册上报
     */
    @UniJSMethod(uiThread = false)
    public void registerRecord(String controlData) {
        recordChannel.registerRecord(controlData);
    }

    /* 玩家登录回传
     *
     * <p>
     * 本地模块类的loginRecord方法,渠道sdk登录上报
     */
    private static boolean isRecordPay = true;

    /**
     * A non-null callback is kept statically for payCompletedRecord, and passing null keeps
     * whatever an earlier login stored. The static isRecordPay, which starts true, changes only
     * when isReportPay is a JSON boolean; an absent or string value leaves the previous setting.
     * The login report always goes to the SDK with the unmodified controlData.
     */
    @UniJSMethod(uiThread = false)
    public void loginRecord(String controlData, UniJSCallback noRecordPayCompletedCallback) {
        //判断是否需要支付上报
        if (noRecordPayCompletedCallback != null) {
            Log.v("登录上报", controlData);
            RecordSDKModule.noRecordPayCompletedCallback = noRecordPayCompletedCallback;
        }
        Gson gson = new Gson();
        LinkedTreeMap reqParam = gson.fromJson(controlData, LinkedTreeMap.class);
        if (reqParam.get("isReportPay") instanceof Boolean) {
            isRecordPay = (Boolean) reqParam.get("isReportPay");
        }
        //发送登陆上报
        recordChannel.loginRecord(controlData);
    }


    /**
     * 充值开始时调用
     *
     * <p>
     * 本地模块类的startPayRecord方法,渠道sdk充值进入支付页面上报
     */
    @UniJSMethod(uiThread = false)
    public void startPayRecord(String controlData) {
        Log.v("充值上报1", controlData);
        //这里根据条件判断是否是渠道服充值
        if (isRecordPay) {
            recordChannel.startPayRecord(controlData);
        }
    }


    /**
     * 充值成功后调用
     *
     * <p>
     * 本地模块类的payCompletedRecord方法,渠道sdk充值完成上报
     */
    @UniJSMethod(uiThread = false)
    public void payCompletedRecord(String controlData) {
        //这里根据条件判断是否是渠道服充值
        if (isRecordPay) {
            recordChannel.payCompletedRecord(controlData);
        } else if (noRecordPayCompletedCallback != null && !getRecordSDKName().isEmpty()) {
            try {
                Log.v("充值不上报1", controlData);
                Gson gson = new Gson();
                HashMap dataM = gson.fromJson(controlData, HashMap.class);
                HashMap sendData = new HashMap();
                // Without orderId, the camel-case fields are renamed to snake_case keys and
                // device, package and channel are added; with orderId, only order_id is sent. Gson
                // parses numbers as Double, so money 6 comes back as pay_amount 6.0.
                if (!dataM.containsKey("orderId")) {
                    sendData.put("server_id", dataM.get("serverId"));
                    sendData.put("server_name", dataM.get("server_name"));
                    sendData.put("cp_order_number", dataM.get("cpOrderId"));
                    sendData.put("pay_amount", dataM.get("money"));
                    sendData.put("game_role_id", dataM.get("roleId"));
                    sendData.put("game_role_name", dataM.get("roleName"));
                    sendData.put("product_id", dataM.get("productId"));
                    // This relies on the static RecordChannel.mApp; any exception here is
                    // swallowed and nothing is sent.
                    sendData.put("device", this.getDeviceId(RecordChannel.mApp));
                    sendData.put("package_name", RecordChannel.mApp.getPackageName());
                    sendData.put("promote_id", ChannelReaderUtil.getChannel(RecordChannel.mApp));
                } else {
                    sendData.put("order_id", dataM.get("orderId"));
                }
                // invokeAndKeepAlive keeps the callback usable, so every later payment reuses the
                // one saved at login.
                noRecordPayCompletedCallback.invokeAndKeepAlive(gson.toJson(sendData));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Set only by loginRecord and read by payCompletedRecord.
     */
    public static UniJSCallback noRecordPayCompletedCallback;

    /**
     * 检查(有些厂商需要)
     *
     * <p>
     * 本地模块类的channelAgreementSet方法,渠道检测
     */
    public void channelAgreementSet() {
        // Not annotated as a JS method, so only Java callers reach it.
        recordChannel.channelAgreementSet();
    }


    /**
     * Passes permission results to the channel SDK. The host must call this itself, since the
     * module overrides no permission callback.
     */
    public void doOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        recordChannel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
