/*
 * Reads a JSON "gameInfo" extra from the launching intent, initializes the cloud device SDK once
 * per process from an account object nested inside it, starts a cloud-phone session and then
 * finishes itself. openCloudDevice filters the device list, marks the current device as running
 * and builds the StartConfig; getFloatLayout supplies the float-panel config whose button
 * callbacks open the restart dialog, the device chooser or purchase view, and the quality popup.
 * The activity ends as soon as the session is started, so those callbacks use the static
 * application context instead of the activity. The SDK listener ends the session when a message
 * carries a "close" action, and opens CloudWebActivity for payments.
 */
package com.tencent.shadow.sample.plugin;

import UI.CloudDeviceListAdapter;
import UI.CommonDialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cloudgame.AppConst;
import cloudgame.CloudDeviceManager;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.zalleren.qnboxaz3.R;
import com.sq.sdk.cloudgame.FloatUIConfig;
import com.sq.sdk.cloudgame.ICloudSdkListener;
import com.sq.sdk.cloudgame.SdkConfig;
import com.sq.sdk.cloudgame.StartConfig;
import com.tencent.shadow.core.runtime.ShadowActivity;
import com.tencent.shadow.core.runtime.ShadowApplication;

import java.util.ArrayList;

public class MainActivity extends ShadowActivity {
    /**
     * Static, so SDK initialization happens once per process. Later launches skip it and keep the
     * credentials from the first launch.
     */
    public static boolean isInit;

    // 上下文对象
    public static Context baseContext;

    public static MainActivity mainActivity;

    public static String name = "name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The application context stays valid after this activity finishes below. Dialog
        // inflation, service binding and activity starts in the callbacks all go through it.
        baseContext = getApplicationContext();

        ShadowApplication application = (ShadowApplication) getApplication();

        mainActivity = this;

        Bundle extras = getIntent().getExtras();

        // The same JSON string is passed whole to openCloudDevice, which parses it again.
        String gameInfo = extras.getString("gameInfo");

        Gson gson = new Gson();

        // Gson maps JSON objects to LinkedTreeMap and every JSON number to Double. That is why
        // runningStatus is later compared as a Double and set to 1.0.
        LinkedTreeMap bean = gson.fromJson(gameInfo, LinkedTreeMap.class);

        // "accountInfo" is a JSON string embedded as a string field, so it needs a second parse.
        LinkedTreeMap accountInfo = gson.fromJson((String) bean.get("accountInfo"), LinkedTreeMap.class);

        if (!isInit) {
            String memId = (String) accountInfo.get("memId");

            String domainUrl = (String) accountInfo.get("domainUrl");

            String appLicenseId = (String) accountInfo.get("appLicenseId");

            String serverToken = (String) accountInfo.get("serverToken");

            CloudDeviceManager.initCloudSDK(
                    application,
                    baseContext,
                    memId,
                    domainUrl,
                    appLicenseId,
                    serverToken
            );

            // Set only after initCloudSDK returns. If that call throws, the flag stays false and
            // the next launch tries again.
            isInit = true;
        }

        boolean isSwitch = false;

        if (extras != null) {
            // Only the presence of the key matters; its value is never read.
            isSwitch = extras.containsKey("isSwitch");
        }

        openCloudDevice(this, gameInfo, isSwitch);

        // All later work happens in the SDK's own UI and in callbacks built in openCloudDevice.
        finish();
    }


    /**
     * Builds the SDK float-panel config. The anonymous listener captures all four arguments, so
     * button clicks made later in the session act on this session's account, device list and
     * serialized result.
     */
    private FloatUIConfig getFloatLayout(LinkedTreeMap accountInfo, ArrayList<LinkedTreeMap> deviceList, String userPhoneId, String basBean) {
        FloatUIConfig config = new FloatUIConfig();

        // >>>>>>>>>>>>>>>>>>>>>>>>>>> 以下为基本配置 <<<<<<<<<<<<<<<<<<<<<<<<<<<<<
        //1.浮标图标和菜单栏样式
        // 指定一个浮标资源
        config.floatMenuLayoutResId = R.layout.cloud_game_float_layout;

        //2.浮标图片
        // 指定一个浮标资源
        config.floatIconResId = R.drawable.float_cloud;

        // 指定显示端到端延时指示的资源，长度要求为3，分别是低延时，中延时，高延时
        config.floatBtnNetRTTImgResId = new int[]{
                R.drawable.float_cloud,
                R.drawable.float_cloud,
                R.drawable.float_cloud
        };

        //3.设备栏切换布局
        config.deviceListMainLayoutResId = R.layout.choose_device_layout;
        config.customizeSecPopupWinLocation=false;

        config.floatUIEventListener = new FloatUIConfig.FloatUIEventListener() {
            @Override
            public void showPopupWindow(PopupWindow pw, View anchor) {
                // Only the quality button gets a popup here. Popups for other anchors are passed
                // in but never shown.
                if (anchor.getId() == R.id.sq_cloudplay_ctrl_panel_btn_quality) {
                    Log.v("点击", "点击质量");
                    //如有其他弹框需要自行处理
                    showChooseDeviceQuality(pw, anchor);
                }
            }

            @Override
            public void clickedView(View anchor) {
                // Buttons are matched by layout id: this id opens the restart dialog and the
                // camera id opens the device chooser. Other ids do nothing.
                if (anchor.getId() == R.id.sq_cloudplay_ctrl_panel_btn_modifydevicename) {
                    showRestartDeviceView(anchor, accountInfo, userPhoneId);
                } else if (anchor.getId() == R.id.sq_cloudplay_ctrl_panel_btn_camera) {
                    showChooseDeviceView(anchor, deviceList, userPhoneId, basBean);
                }
            }

            @Override
            public void notifyMenuValueInDefault(String value) {
            }
        };

        config.deviceListItemLayoutResId = R.layout.choose_device_name;

        return config;
    }

    /**
     * info is the parsed account map and deviceId the current userPhoneId. "Got it" only closes
     * the dialog. The restart button closes it, sends a reboot with the account's rtc credentials
     * and userId, and then calls fini, ending the current session.
     */
    public void showRestartDeviceView(View view, LinkedTreeMap info, String deviceId) {
        CommonDialog commonDialog = new CommonDialog(view.getContext());
        View content = LayoutInflater.from(baseContext).inflate(R.layout.restart_device_dialog, null);
        content.findViewById(R.id.got_it).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Guards against a second cancel if the dialog is already gone.
                if (commonDialog.isShowing()) {
                    commonDialog.cancel();
                }
            }
        });

        content.findViewById(R.id.to_restart).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (commonDialog.isShowing()) {
                    commonDialog.cancel();
                    // 重启的代码
                    String rtcAccessToken = (String) info.get("rtcAccessToken");
                    String rtcSecretKey = (String) info.get("rtcSecretKey");
                    String userId = (String) info.get("userId");
                    CloudDeviceManager.reboot(userId, rtcAccessToken, rtcSecretKey, deviceId);
                    CloudDeviceManager.fini();
                }
            }
        });
        // The content must be assigned before show(), since the dialog has no other view set here.
        commonDialog.view = content;
        commonDialog.show();
    }

    /**
     * Replaces the content of the popup the SDK handed over and shows it centered on the anchor's
     * window, without offset.
     */
    public void showChooseDeviceQuality(PopupWindow popupWindow, View view) {
        View content = LayoutInflater.from(baseContext).inflate(R.layout.choose_device_quality, null);
        popupWindow.setContentView(content);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * With more than one device it shows a scrollable chooser list. With one device it shows that
     * device's name plus a buy option. The single-device branch reads index 0, so the list must
     * not be empty.
     */
    public void showChooseDeviceView(View view, ArrayList<LinkedTreeMap> sdkPhoneBeanList, String deviceId, String info) {
        CommonDialog commonDialog = new CommonDialog(view.getContext());
        if (sdkPhoneBeanList.size() > 1) {
            View content = LayoutInflater.from(baseContext).inflate(R.layout.choose_device_layout, null);
            content.findViewById(R.id.choose_device_buttton).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (commonDialog.isShowing()) {
                        commonDialog.cancel();
                    }
                }
            });

            // The adapter receives the dialog so a selection can dismiss it, plus the current id
            // and the serialized result JSON.
            CloudDeviceListAdapter adapter = new CloudDeviceListAdapter(sdkPhoneBeanList, deviceId, info, commonDialog);
            RecyclerView phoneList = content.findViewById(R.id.device_list_content);
            phoneList.setLayoutManager(new LinearLayoutManager(view.getContext()));
            phoneList.setAdapter(adapter);
            commonDialog.view = content;
        } else {
            View content = LayoutInflater.from(baseContext).inflate(R.layout.choose_device_single, null);
            TextView textView = content.findViewById(R.id.device_name);
            LinkedTreeMap phoneBeanT = sdkPhoneBeanList.get(0);
            textView.setText((String) phoneBeanT.get("deviceName"));
            content.findViewById(R.id.got_it).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (commonDialog.isShowing()) {
                        commonDialog.cancel();
                    }
                }
            });
            content.findViewById(R.id.to_buy).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (commonDialog.isShowing()) {
                        commonDialog.cancel();
                        Intent intent = new Intent();
                        // The service is addressed by class name inside the host package, not by a
                        // class reference.
                        intent.setClassName(baseContext.getPackageName(), "com.zalleren.qnboxaz3.service.CloudDeviceBuyService");
                        // BIND_AUTO_CREATE makes the system create the service if it is not
                        // running. The returned binder is never used: on connect it unbinds at
                        // once and ends the SDK session with fini.
                        baseContext.bindService(intent, new ServiceConnection() {
                            @Override
                            public void onServiceConnected(ComponentName name, IBinder service) {
                                baseContext.unbindService(this);
                                CloudDeviceManager.fini();
                            }

                            @Override
                            public void onServiceDisconnected(ComponentName name) {

                            }
                        }, BIND_AUTO_CREATE);
                    }
                }
            });
            commonDialog.view = content;
        }

        commonDialog.show();
    }

    /**
     * backBean is the gameInfo JSON. Its deviceList, currentUserPhoneId and accountInfo string
     * drive both the StartConfig and the float-panel callbacks.
     */
    public void openCloudDevice(Context context, String backBean, boolean isSwitch) {
        Gson gson = new Gson();
        LinkedTreeMap resultTMap = gson.fromJson(backBean, LinkedTreeMap.class);
        String currentUserPhoneId = (String) resultTMap.get("currentUserPhoneId");
        ArrayList<LinkedTreeMap> deviceList = (ArrayList<LinkedTreeMap>) resultTMap.get("deviceList");
        // Keeps devices that are running (runningStatus 1) plus the current one. Example: A status
        // 1, B status 0, C current with status 0 leaves A and C. Unboxing makes the check compare
        // doubles, so 1.0 from Gson counts as running.
        deviceList.removeIf(deviceInfo -> (((Double) deviceInfo.get("runningStatus")) != 1 && !deviceInfo.get("userPhoneId").equals(currentUserPhoneId)));

        ArrayList<String> deviceNameList = new ArrayList<String>();
        ArrayList<String> deviceIdList = new ArrayList<String>();
        LinkedTreeMap currentDevice = new LinkedTreeMap();

        // Names and ids are collected in the filtered list's order, so setPosition(index) and
        // setDeviceNameList refer to the same entries.
        for (LinkedTreeMap item : deviceList) {
            if (item.get("userPhoneId").equals(currentUserPhoneId)) {
                currentDevice = item;
            }
            deviceNameList.add((String) item.get("deviceName"));
            deviceIdList.add((String) item.get("userPhoneId"));
        }

        // Position of the current device in the filtered list; in the example above C is at index
        // 1.
        int index = deviceList.indexOf(currentDevice);

        // Stored as Double 1.0 to match the type Gson gives the other entries.
        currentDevice.put("runningStatus", 1.0);

        deviceList.set(index, currentDevice);

        resultTMap.put("deviceList", deviceList);

        // Re-serializes the whole result, with the filtered list and updated status, for the float
        // panel and the device adapter.
        String basBean = gson.toJson(resultTMap);

        String accountInfoT = (String) resultTMap.get("accountInfo");

        LinkedTreeMap accountInfo = gson.fromJson(accountInfoT, LinkedTreeMap.class);

        String tokenAccess = (String) accountInfo.get("rtcAccessToken");

        String secretId = (String) accountInfo.get("rtcSecretKey");

        String userId = (String) accountInfo.get("userId");

        // Uses the device's bagName if it is non-empty. TextUtils.isEmpty also treats null as
        // empty, so a missing field falls back to the account's yun_hang_up_bag.
        String bagName = TextUtils.isEmpty((String) currentDevice.get("bagName")) ? (String) accountInfo.get("yun_hang_up_bag") : (String) currentDevice.get("bagName");

        Log.v("云手机列表", userId);

        // bindStatus and regionId arrive as strings and are parsed to int and long; a non-numeric
        // value throws NumberFormatException before start is called. Keeping time works out to
        // 1,200,000 ms. The domain depends on AppConst.ENV.
        CloudDeviceManager.start(
                context,
                new StartConfig.Builder(
                        tokenAccess,
                        secretId,
                        bagName
                )
                        .setGameConfig(accountInfoT) // 游戏自定义的数据
                        .setQueue(false)  //遇到排队是否需要排队
                        .setOrientation(6) // 屏幕方向
                        .setUserId(userId)  //用户ID
                        .setDeviceTotal(deviceList.size()) // 云手机数量
                        .setUserPhoneId(currentUserPhoneId) //当前云手机
                        .setDeviceNameList(deviceNameList)
                        .setPosition(index)
                        .setKeepingTime(20 * 60 * 1000)   //会话暂离的时长 20分钟
                        // 自定义SDK浮窗和一些事件点击
                        .customizeFloatUiConfig(getFloatLayout(accountInfo, deviceList, currentUserPhoneId, basBean))
                        .switchCloudPhone(isSwitch)
                        .setScreenshotInterval(10)
                        .enableUploadAppLocalTest(false)
                        // 设置不支持分屏
                        .enableSpiltMultiTaskWindow(false)
                        // 提供一个浮动按钮显示游戏延时
                        .enableFloatButtonRTTMs(true)
                        // 不默认打开SDK的状态栏和底部导航栏
                        .enableOpenSysBarDefault(false)
                        .disableTphdAuthCtrlInSdk(true)
                        .setBindStatus(Integer.parseInt((String) currentDevice.get("bindStatus")))
                        .setDeviceId((String) currentDevice.get("deviceId"))
                        .setInstanceId((String) currentDevice.get("instanceId"))
                        .setRegionId(Long.parseLong((String) currentDevice.get("regionId")))
                        .setDomainName(AppConst.ENV == SdkConfig.CloudEnv.YYX ? "https://cptest.yaltc.cn" : "https://sqc.suqi.tech")
                        .setListener(new ICloudSdkListener() {

                            @Override
                            public boolean onMessage(int type, String message) {
                                // 通知
                                Log.d("云手机", "收到消息:" + message);
                                try {
                                    Gson g = new Gson();

                                    LinkedTreeMap msg = g.fromJson(message, LinkedTreeMap.class);
                                    LinkedTreeMap res = (LinkedTreeMap) msg.get("message");

                                    if (res != null && TextUtils.equals(res.get("action").toString(), "close")) {
                                        CloudDeviceManager.fini();
                                    }
                                } catch (Exception e) {
                                }

                                return false;
                            }

                            @Override
                            public boolean onMenuClick(Context context, View view) {
                                // Any other button returns false, so the SDK runs its own
                                // handling.
                                if (view.getId() == R.id.sq_cloudplay_ctrl_panel_btn_location) {
                                    //返回true即拦截SDK执行以下操作
                                    return true;
                                }
                                return false;
                            }

                            @Override
                            public boolean onPayment(Context context, String message) {
                                Gson gson = new Gson();

                                LinkedTreeMap paydata = gson.fromJson(message, LinkedTreeMap.class);

                                LinkedTreeMap data = gson.fromJson((String) paydata.get("message"), LinkedTreeMap.class);

                                String url = (String) data.get("url");

                                //云游戏购买独立页面
                                Intent intent = new Intent(baseContext, CloudWebActivity.class);
                                // Needed because the activity is started from the application
                                // context, not from an activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("info", (String) paydata.get("message"));
                                baseContext.startActivity(intent);
                                // The result is the interface's default onPayment result, after
                                // the web page has already been launched.
                                return ICloudSdkListener.super.onPayment(context, message);
                            }
                        })
                        .create()
        );
    }
}
