/*
 * Stores a device configuration (PhoneConfigInfo) as JSON in AppPrefs, together with a separate
 * resolution id, under keys that start with QcpOemSdkParamsHelper.sdkUserToken. getPhoneConfig
 * loads the config on first use and keeps it in cachedConfig, saving a default config when nothing
 * is stored yet. setPhoneConfig and updatePhoneConfig parse the new JSON and compare it with the
 * current config, and they write to the cache and to preferences only when the two differ.
 */
package com.lormevio.qygf.utils.helper

import com.google.gson.reflect.TypeToken
import com.lormevio.qygf.api.QcpOemSdkParamsHelper
import com.lormevio.qygf.bean.PhoneConfigInfo
import common.AppPrefs
import common.GsonHolder

/**
 * 设备属性管理
 */
object PhoneConfigHelper {

    /**
     * In-memory copy of the config; once set, getPhoneConfig returns it without reading
     * preferences again.
     */
    var cachedConfig: PhoneConfigInfo? = null
    //sp的key
    private const val SP_SDK_MODE = "params_phone_config_sdk"
    private const val SP_PARAM_PHONE_CONFIG_RESOLUTION = "params_phone_config_resolution"

    fun getSpString(type: String): String {
        return AppPrefs.getInstance().getStringValue(getSpKey(type))
    }

    /**
     * The token is prefixed to the type, e.g. token "abc" and type "params_phone_config_sdk" give
     * "abcparams_phone_config_sdk", so each token has its own stored values.
     */
    fun getSpKey(type: String): String {
        return QcpOemSdkParamsHelper.sdkUserToken + type
    }



    fun saveSdkConfig(sdkMode: String) {
        AppPrefs.getInstance()
            .setStringValue(getSpKey(SP_SDK_MODE), sdkMode)

    }


    fun updatePhoneConfig(sdkMode: String?) {
        // Null or empty input leaves both the cache and preferences unchanged.
        if (sdkMode.isNullOrEmpty()) {
            return
        }
        // Loading the current config first fills the cache, and may save a default config if none
        // was stored.
        val config = getPhoneConfig()
        val sdkConfig = GsonHolder.gson.fromJson<PhoneConfigInfo>(
            sdkMode,
            object : TypeToken<PhoneConfigInfo>() {}.type
        )
        // The comparison uses PhoneConfigInfo's equals; the re-encoded object is saved, not the
        // input string.
        if (config != sdkConfig) {
            cachedConfig = sdkConfig
            saveSdkConfig(GsonHolder.encode(sdkConfig))
        }
    }


    /**
     * 厂商下属性信息
     */
    fun setPhoneConfig(memory: Int, cpuXh: Int, cpuCores: Int, resolution: Int) {
        // The config is serialized and handed to updatePhoneConfig, which parses it back before
        // comparing.
        val config = PhoneConfigInfo(memory, cpuXh, cpuCores, resolution)
        val sdkMode = GsonHolder.gson.toJson(config)
        updatePhoneConfig(sdkMode)
    }

    fun getResolution(): String {
        val resolution = getSpString(SP_PARAM_PHONE_CONFIG_RESOLUTION)
        // An empty stored value (never set) falls back to "2".
        return resolution.ifEmpty { "2" }
    }

    fun setResolution(resolutionId: String) {
        AppPrefs.getInstance().setStringValue(getSpKey(SP_PARAM_PHONE_CONFIG_RESOLUTION), resolutionId)
    }

    fun getPhoneConfig(): PhoneConfigInfo {
        if (cachedConfig == null) {
            val sdkMode = getSpString(SP_SDK_MODE)
            val config =
                if (sdkMode.isNotEmpty()) {
                    GsonHolder.gson.fromJson<PhoneConfigInfo>(
                        sdkMode, object : TypeToken<PhoneConfigInfo>() {}.type
                    )
                } else {
                    // With nothing stored, the default-constructed config is saved at once, so
                    // later reads find it in preferences.
                    PhoneConfigInfo().also {
                        val sdk = GsonHolder.gson.toJson(it)
                        saveSdkConfig(sdk)
                    }
                }
            cachedConfig = config
        }
        // The non-null assertion relies on the branch above having assigned cachedConfig.
        return cachedConfig!!
    }


}
