package com.taobao.weex;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for weex's engine registry (part of the uni-app runtime, a host program that is not
 * rebuilt): it keeps the name under which each native module is registered, so that a call from
 * JS can find the module class by that name.
 */
public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();

    public static synchronized void registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        if (moduleName == null || moduleName.isEmpty() || moduleClass == null) {
            throw new WXException("Invalid module: " + moduleName);
        }
        modules.put(moduleName, moduleClass);
    }

    /** The class registered under the name, or null: what the runtime looks up for a JS call. */
    public static synchronized Class<? extends WXModule> getModule(String moduleName) {
        return modules.get(moduleName);
    }
}
