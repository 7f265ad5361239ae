package com.sq.sdk.cloudgame;

import android.content.Context;
import android.os.Bundle;

import com.zallevan.client.api.CloudShareApiType;
import com.zallevan.client.api.FileMimeType;
import com.zallevan.client.api.IRequestListener;
import com.tencent.shadow.core.runtime.ShadowActivity;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Public entry point of the cloud phone SDK. It covers lifecycle (init and fini), launching,
 * device requests and the Bundle keys those requests read. Event-style calls take a Bundle plus an
 * ICloudSdkListener, and results come back through the listener.
 */
public interface ICloudSdkApi {

    /**
     * 初始化sdk
     *
     * @param context
     * @param sdkConfig
     */
    boolean init(Context context, SdkConfig sdkConfig);

    /**
     * 反初始化
     */
    boolean fini();


    /**
     * 单独启动指定的手机设备
     *
     * @param context
     * @param startConfig
     */
    boolean start(final Context context, StartConfig startConfig);

    /**
     * 不弹loading的启动方法
     *
     * @param context
     * @param startConfig
     * @param event
     */
    boolean startDirect(final Context context, StartConfig startConfig, Bundle event);

    /**
     * 停止设备启动
     *
     * @param context
     */
    boolean stop(Context context);

    /**
     * 设置预加载的设备列表
     */
    void setDeviceList(List<String> deviceList);

    /**
     * 异步注入token 回调通知token过期，调用此方法请求新token
     */
    void updateTokenAndSecret(String token, String secret);

    /**
     * 更新置顶域名
     *
     * @param topDomains
     * @param useTop
     */
    void updateTopDomainNames(String topDomains, boolean useTop);

    /**
     * 更新IM用户信息
     *
     * @param openId    用户openId
     * @param name      用户昵称
     * @param iconUrl   用户头像
     * @param sex       性别
     * @param age       年龄
     * @param expiredTs 登录到期时间戳
     */
    void updateIMUserInfo(String openId, String name, String iconUrl, int sex, int age, long expiredTs);

    /**
     * 登录IM服务器
     *
     * @param context         上下文
     * @param userId          用户Id
     * @param userSig         用户IM鉴权签名
     * @param imLoginListener im登录监听
     */
    void loginWithIM(Context context, String userId, String userSig, IImLoginListener imLoginListener);

    /**
     * 切换云手机标签分类
     *
     * @param event
     * @param callback
     */
    void switchCloudPhoneClassify(Bundle event, ICloudSdkListener callback);

    /**
     * 云手机联网接口
     */
    void requestDeviceList(Bundle event, ICloudSdkListener callback);

    /**
     * 分发云手机,获取session给底层
     *
     * @param event
     * @param callback
     */
    void requestDeviceDistribute(Bundle event, ICloudSdkListener callback);

    /**
     * 云手机颗粒化续费
     *
     * @param event
     * @param callback
     */
    void requestDeviceRenewal(Bundle event, ICloudSdkListener callback);

    /**
     * 设置云手机音视频质量，在联机过程中实时调整音视频质量
     *
     * @param qualityLevel 包括默认、流畅、普通和高清四个档位
     */
    boolean tuneQuality(QualityLevel qualityLevel);

    /**
     * 音视频质量等级
     */
    enum QualityLevel {
        /**
         * The order follows the javadoc: default, smooth, normal and high definition.
         */
        AUTO, SPEED, NORMAL, HIGH
    }

    /**
     * 截图分辨率
     */
    String SQ_BUNDLE_KEY_SCREENSHOT_RESOLUTION = "screenshot_resolution";
    /**
     * 截屏频率
     */
    String SQ_BUNDLE_KEY_SCREENSHOT_INTERVAL = "screenshotInterval";
    /**
     * 截图回调地址
     */
    String SQ_BUNDLE_KEY_SCREENSHOT_URL = "screenshot_callback_url";

    /**
     * 获取截屏  第三方指定 另外一层路径
     */
    String SQ_BUNDLE_KEY_SCREENSHOT_EXTRA_REPORT_URL = "extraReportUrl";

    /**
     * 图片质量
     */
    String SQ_BUNDLE_KEY_SCREENSHOT_QUALITY = "quality";
    /**
     * 图片压缩比例
     */
    String SQ_BUNDLE_KEY_SCREENSHOT_COMPRESS_RATIO = "compressRatio";

    /**
     * 获取截图方式
     */
    String SQ_BUNDLE_KEY_SCREENSHOT_CHANNEL = "screenshotChannel";

    /**
     * Screenshot source options, declared right after SQ_BUNDLE_KEY_SCREENSHOT_CHANNEL.
     */
    enum ScreenshotChannel {
        URL, SDK, TEMP
    }

    /**
     * 通知截图更新
     *
     * @param event
     * @param callback
     */
    void notifyScreenshot(Bundle event, ICloudSdkListener callback);


    /**
     * 轮询 请求显示截屏信息
     *
     * @param event
     * @param callback
     */
    void pollingGetScreenshot(Bundle event, ICloudSdkListener callback);

    /**
     * 上传APP信息到云手机
     *
     * @param requestUrl
     * @param headers
     */
    void requestUploadApps(final String requestUrl, final Map<String, String> headers);

    /**
     * 上传APP信息到云手机
     *
     * @param requestUrl
     * @param headers
     * @param eventBundle
     */
    void requestUploadApps(final String requestUrl, final Map<String, String> headers, final Bundle eventBundle);

    /**
     * 发送安装地址到云手机
     *
     * @param installs
     */
    void sendInstallUrlsToCloud(String installs);

    /**
     * 上传sdk日志
     */
    boolean requestUploadSdkLogs(Bundle event, final ICloudSdkListener callback);

    /**
     * 初始化截屏能力
     */
    void initSdkLineScreenshot(Bundle event);

    /**
     * Overload that takes an explicit list of ScreenshotDevice entries together with the Bundle.
     */
    void initSdkLineScreenshot(Bundle event, List<ScreenshotDevice> screenshotDeviceList);

    /**
     * Bundle keys are plain strings. Renaming a constant is harmless, but changing its string
     * value changes the key that is read back. The literal "userPhoneId" is also used directly in
     * LaunchHelper.
     */
    String SQ_BUNDLE_KEY_SECRET = "secretKey";
    String SQ_BUNDLE_KEY_TOKEN = "accessToken";
    String SQ_BUNDLE_KEY_CLASSIFY = "classify";

    /**
     * Key spellings are mixed: snake_case such as "audit_status" and camelCase such as
     * "sessionId". Keep each one exactly as written.
     */
    String SQ_BUNDLE_KEY_COMPRESS = "compress";
    String SQ_BUNDLE_KEY_AUDIT_STATUS = "audit_status";
    String SQ_BUNDLE_KEY_TOKEN_ARRAYS = "token_array";
    String SQ_BUNDLE_KEY_SESSION_ID = "sessionId";
    String SQ_BUNDLE_KEY_PKG = "pkgName";
    String SQ_BUNDLE_KEY_OWNER = "owner";
    String SQ_BUNDLE_KEY_PERMISSIONS = "permissions";
    String SQ_BUNDLE_KEY_METHOD = "method";
    /**
     * userId, userPhoneId and deviceId are three separate keys, so setting one does not set the
     * others.
     */
    String SQ_BUNDLE_KEY_USERID = "userId";
    //用户手机id
    String SQ_BUNDLE_KEY_USER_PHONE_ID = "userPhoneId";
    String SQ_BUNDLE_KEY_DEVICE_ID = "deviceId";
    String SQ_BUNDLE_KEY_HEADER = "headers";
    String SQ_BUNDLE_KEY_MOBILE = "mobile";
    String SQ_BUNDLE_KEY_QUERY_CLOUD_STORAGE = "queryCloudStorage";
    String SQ_BUNDLE_KEY_TABLET = "tablet";

    /**
     * 上传功能是否显示错误弹窗
     */
    String SQ_BUNDLE_KEY_UPLOAD_FEAT_IS_SHOW_ERROR_DIALOG = "uploadFeatIsShowErrorDialog";

    /**
     * 执行HTTP请求
     */
    boolean requestTphdApi(CloudTphdRightsApiType type, Bundle event, ICloudSdkListener callback);

    /**
     * 调用分享云手机接口启动
     */
    boolean openSharedDevice(Context context, StartConfig config);

    /**
     * 执行HTTP请求
     */
    boolean requestShareDeviceApi(CloudShareApiType type, Bundle event, ICloudSdkListener callback);


    /**
     * 发送按键事件
     */
    void sendKeyEvent(int keyEventType);

    /**
     * 设置开启/关闭root功能
     */
    void root(int flag, IRequestListener listener);

    /**
     * 重启云手机
     */
    void reboot(Bundle event);

    /**
     * 启动云手机上的应用
     */
    void launchApp(String packageName);

    /**
     * 上传文件到云手机
     */
    void uploadFileToCloudPhone(String localPath, String cloudPath, FileMimeType mimeType, Bundle event, IRequestListener listener);

    /**
     * 上传文件到云手机
     */
    void uploadFileToCloudPhone(String localPath, String cloudPath, FileMimeType mimeType, IRequestListener listener);

    /**
     * 取消上传文件
     *
     * @param localPath
     * @param cloudPath
     * @param listener
     */
    void cancelUploadFile(String localPath, String cloudPath, IRequestListener listener);

    /**
     * 发送im 消息到云手机
     */
    void sendMsgToCloud(String message);

    /**
     * 保存拓展信息 到设备上
     */
    void saveExtMessageToCloud(String key, String message);

    /**
     * 获取上传的文件列表
     */
    Set<String> getUploadingFiles();

    /**
     * 启动扫描二维码
     */
    void startScanQRCode(ShadowActivity activity, int pluginRequestCode);


    /**
     * 快速加入直播间
     */
    void joinLiveRoom(String qrCode, LiveRoomCallback voidCallback);


    /**
     * 底层二维码启动云手机
     */
    void joinCloudGame(Context context, String qrCodeUrl, StartConfig config);

    /**
     * 校验加入链接的参数是否有效
     */
    boolean verifyJoinLinkParams(String url);

    /**
     * 获取版本
     */
    String getVersion();

    /**
     * 获取设备id
     */
    String getDeviceId();

    /**
     * 获取当前云手机的区域id
     */
    long getCurrentDeviceRegionId();

    /**
     * 清理sdk缓存
     */
    boolean cleanCloudSdkCache();

    /**
     * 清理指定的cache 目录文件
     *
     * @param path
     */
    boolean cleanCloudSdkCache(String path);

    String getFloatMenuConfigInDefault(Context context, String configContent);

}
