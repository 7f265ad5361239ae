package com.hz.qiannian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.gson.Gson;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import io.dcloud.PandoraEntryActivity;
import io.dcloud.WebAppActivity;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The uni-app runtime's part, as it calls a native module: the class registered under the name,
 * a new instance whose mWXSDKInstance gives the container activity, and the method called with its
 * arguments and a callback. Used by the tests and by the UniCall runner.
 */
public class UniHost {

    /** A JS callback that prints and keeps what it is given. */
    public static class Callback implements UniJSCallback {
        public final List<Object> received = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            System.out.println("callback: " + data);
            received.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            invoke(data);
        }
    }

    /** Starts the app from its launcher with consent given, and returns the uni-app container. */
    public static Activity openContainer() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.zalleren.qnboxaz3", Context.MODE_PRIVATE)
                .edit().putBoolean("privacy", true).putBoolean("age", true).commit();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MyPandoraEntry.class);
        Activity entry = Robolectric.buildActivity(MyPandoraEntry.class, launch).setup().get();
        Activity splash = Robolectric.buildActivity(PandoraEntryActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        return Robolectric.buildActivity(WebAppActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Installs an app on the device with an APK file of the given bytes, for the upload page to list; returns the file. */
    public static File installApp(String packageName, String label, byte[] apkBytes) throws IOException {
        File apk = File.createTempFile("app", ".apk");
        Files.write(apk.toPath(), apkBytes);
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        app.applicationInfo.sourceDir = apk.getAbsolutePath();
        app.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        return apk;
    }

    /**
     * Calls the module method by its registered name; the arguments are given in order, and each
     * UniJSCallback parameter takes the next Callback among them. Returns what the method returns.
     */
    public static Object call(Activity container, String moduleName, String methodName, Object... args) throws Exception {
        UniModule module = (UniModule) WXSDKEngine.getModule(moduleName).getDeclaredConstructor().newInstance();
        module.mWXSDKInstance = new WXSDKInstance(container);
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(UniJSMethod.class)
                    && method.getParameterCount() == args.length) {
                return method.invoke(module, args);
            }
        }
        throw new NoSuchMethodException(moduleName + "." + methodName);
    }

    /** Signs the user in with the Qcp server (its stand-in running) as the SDK does. */
    public static void signInQcp(String appKey, String appSecret, String desKey, String userCode) throws InterruptedException {
        List<String> result = new ArrayList<>();
        com.lormevio.qygf.api.QcpOemSDK.getInstance().syncClientUserInfo(RuntimeEnvironment.getApplication(), appKey, appSecret, desKey, userCode, new com.lormevio.qygf.api.QcpOemSDK.QcpOemCallBack() {
            @Override
            public void onSuccess() {
                result.add("ok");
            }

            @Override
            public void onError(int code, String msg) {
                result.add(msg);
            }
        });
        settle(() -> !result.isEmpty());
    }

    /** Lets the main looper and the worker threads run until the condition holds (5 s at most). */
    public static boolean settle(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets the main looper and the worker threads run for a moment. */
    public static void settleQuietly() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Arguments from a JSON array for the method's parameters; a callback parameter gets the callback. */
    static Object[] arguments(Class<?> module, String methodName, String jsonArray, Callback callback) throws NoSuchMethodException {
        List<?> json = new Gson().fromJson(jsonArray, List.class);
        for (Method method : module.getMethods()) {
            if (!method.getName().equals(methodName) || !method.isAnnotationPresent(UniJSMethod.class)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            List<Object> args = new ArrayList<>();
            int next = 0;
            for (Class<?> type : types) {
                if (type == UniJSCallback.class) {
                    args.add(callback);
                } else if (next < json.size()) {
                    Object value = json.get(next++);
                    if (type == String.class) {
                        args.add(value instanceof String ? value : new Gson().toJson(value));
                    } else if (type == int.class) {
                        args.add(((Number) value).intValue());
                    } else {
                        args.add(value);
                    }
                }
            }
            if (args.size() == types.length && next == json.size()) {
                return args.toArray();
            }
        }
        throw new NoSuchMethodException(module.getName() + "." + methodName + " with " + jsonArray);
    }
}
