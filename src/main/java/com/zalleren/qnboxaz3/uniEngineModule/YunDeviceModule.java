/*
 * A uni-app module that initialises QcpOemSDK for the production environment and exposes three
 * JavaScript-callable methods that forward to it. userLogin syncs instance user info and reports
 * the outcome as JSON through callbacks. The two launch methods open SDK pages using the context
 * of the module instance. initSdk is static and takes an Application, so it is called outside any
 * module instance, while the other three methods reach the SDK through QcpOemSDK.getInstance().
 */
package com.zalleren.qnboxaz3.uniEngineModule;

import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.lormevio.qygf.api.QcpOemConfig;
import com.lormevio.qygf.api.QcpOemSDK;
import com.lormevio.qygf.net.env.QcpOemEnv;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;

public class YunDeviceModule extends UniModule {
    public static void initSdk(Application application) {
        // The settings are fixed here: debug mode off and the PRODUCTION environment.
        QcpOemSDK.init(application,
                new QcpOemConfig.Builder()
                        .debugMode(false)
                        .env(QcpOemEnv.PRODUCTION)
                        .build()
        );
    }


    /**
     * uiThread = false keeps this off the UI thread. On success, the success callback receives a
     * JSON object with success set to true; on error, the error callback receives one with success
     * set to false and reason set to s. The numeric code i is dropped.
     */
    @UniJSMethod(uiThread = false)
    public void userLogin(String userCode, String supplierId, String instanceCode, String instanceServerToken, UniJSCallback success, UniJSCallback error) {
        Log.v("userLogin",userCode+":"+supplierId+":"+instanceCode);
        // A fresh map per call, captured by the callback, keeps the results of separate logins
        // apart.
        HashMap respMap = new HashMap<>();
        Gson gson = new Gson();
        QcpOemSDK.getInstance().syncInstanceUserInfo(mWXSDKInstance.getContext(), userCode, supplierId, instanceCode,instanceServerToken, new QcpOemSDK.QcpOemCallBack() {
            @Override
            public void onSuccess() {
                Log.v("userLogin","1");
                respMap.put("success", true);
                success.invoke(gson.toJson(respMap));

                QcpOemSDK.getInstance().setOnEventListener(new QcpOemSDK.OnEventListener() {
                    @Override
                    public void onEvent(String message) {
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                respMap.put("success", false);
                respMap.put("reason", s);
                error.invoke(gson.toJson(respMap));
                Log.v("userLogin",s);
            }
        });
    }

    @UniJSMethod(uiThread = false)
    public void launchUploadPage(int uploadType, String userCode, String supplierId) {
        Log.v("userLogin","launchUploadPage");
        QcpOemSDK.getInstance().launchInstanceUploadPage(mWXSDKInstance.getContext(), uploadType, userCode, supplierId);


    }

    @UniJSMethod(uiThread = false)
    public void launchConnectPage(int connecType, String instanceCode) {
        Log.v("userLogin","launchConnectPage");
        QcpOemSDK.getInstance().launchConnectPage(mWXSDKInstance.getContext(), connecType, instanceCode);
    }
}
