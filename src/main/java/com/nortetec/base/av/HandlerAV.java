package com.nortetec.base.av;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.TextureView;
import android.view.Window;

import com.baidu.armvm.av.AVUtils;
import com.baidu.armvm.av.IAVcallback;
import com.baidu.armvm.av.audio.AudioParamsBean;
import com.baidu.armvm.av.camera2.Camera2ParamsBean;
import com.baidu.armvm.log.SWLog;
import com.nortetec.base.bean.AVEncodeParamsBean;
import com.nortetec.base.bean.AVResponseBean;
import com.nortetec.base.util.CommonUtils;

/**
 * Description: 音频/视频类
 */
public class HandlerAV {
    private static final String TAG = "HandlerAV";
    private static final float BRIGHT_MIN = 0.001f;
    private static final float BRIGHT_MAX = 255f;
    // 当前手机亮度值
    private static float sLocalBright = -1;
    // 指定亮度值
    private static float sCloudBright = -1;
    // 是否已经打开相机或麦克风
    private static boolean sIsOpenCamera = false;
    private static boolean sIsOpenAudio = false;

    // 相机与麦克风参数
    private static Object sCameraIAVcallback;
    private static Object sMicIAVcallback;
    private static Object sCamera2ParamsBean;
    private static Object sAudioParamsBean;
    private static AVEncodeParamsBean sAvEncodeParamsBean;
    private static Context sContext;
    // 是否需要保存相机/麦克风采集的数据
    private static boolean sSaveEAV;
    // 是否由SDK采集摄像头数据
    private static boolean isSdkCollectVideo;
    // 是否由SDK采集麦克风数据
    private static boolean isSdkCollectAudio;
    private static Window sWindow;
    private static TextureView sPreviewTextureView;

    public static final int SENSOR_TYPE_AUDIO = 211;
    public static final int SENSOR_TYPE_BACK_VIDEO = 212;
    public static final int SENSOR_TYPE_FRONT_VIDEO = 199;

    /**
     * <p>
     * 设置预览界面
     * </p>
     *
     * @param textureView:camera2预览界面
     */
    public static void setPreviewTextureView(TextureView textureView) {
        sPreviewTextureView = textureView;
    }


    /**
     * <p>
     * 设置Window对象
     * </p>
     *
     * @param window：设置亮度时需要
     */
    public static void setWindow(Window window) {
        sWindow = window;
    }

    /**
     * <p>
     * 设置Context对象
     * </p>
     *
     * @param context：设置亮度时需要
     */
    public static void setContext(Context context) {
        sContext = context;
        AVUtils.clearState();
    }


    /**
     * <p>
     * 是否由SDK采集麦克风数据（false表示不采集数据）
     * </p>
     *
     * @return
     */
    public static boolean isSdkCollectAudio() {
        return isSdkCollectAudio;
    }

    public static void setSdkCollectAudio(boolean isCollectAudio) {
        isSdkCollectAudio = isCollectAudio;
    }

    /**
     * <p>
     * 是否由SDK采集摄像头数据（false表示不采集数据）
     * </p>
     *
     * @return
     */
    public static boolean isSdkCollectVideo() {
        return isSdkCollectVideo;
    }

    public static void setSdkCollectVideo(boolean isCollectVideo) {
        isSdkCollectVideo = isCollectVideo;
    }

    /**
     * <p>
     * 设置屏幕亮度
     * </p>
     *
     * @param bright：亮度百分比，如果不设置则使用本地默认值，也可以不调用该接口
     */
    public static void setCloudBright(float bright) {
        sCloudBright = bright;
        setBright(bright);
    }


    /**
     * <p>
     * 设置相机与麦克风参数
     * </p>
     *
     * @param avEncodeParamsBean:相机与麦克风参数
     */
    public static void setAVEncodeParams(AVEncodeParamsBean avEncodeParamsBean) {
        sAvEncodeParamsBean = avEncodeParamsBean;
    }

    /**
     * <p>
     * 处理服务端执行APP本地指令
     * </p>
     *
     * @param sensorType ：服务端执行的指令类型
     * @param oprType    ：0表示关闭摄像头或麦克风采集数据，非0表示打开摄像头或麦克风采集数据
     * @param data       ：服务端传上来的JsonObject格式字符串
     * @param callback   ：回调对象
     * @return
     */
    public static boolean handlerOutput(int sensorType, int oprType, String data, Object callback) {
        return handlerOutput(sensorType, oprType, AVResponseBean.parse(data), callback);
    }

    /**
     * <p>
     * 处理服务端执行APP本地指令（已解析的参数）
     * </p>
     */
    public static boolean handlerOutput(int sensorType, int oprType, AVResponseBean avResponseBean, Object callback) {
        SWLog.i(12, "handlerOutput isSdkCollectVideo: " + isSdkCollectVideo() + ", isSdkCollectAudio: " + isSdkCollectAudio() + ", type: " + sensorType + ", state: " + oprType);
        // 摄 像 头 打 开 / 关 闭
        if ((sensorType == SENSOR_TYPE_FRONT_VIDEO || sensorType == SENSOR_TYPE_BACK_VIDEO) && isSdkCollectVideo()) {
            if (oprType == 0) {
                // 解除特殊处理
                sCamera2ParamsBean = null;
                sCameraIAVcallback = null;
                AVUtils.setReStartNum(0);
                AVUtils.stopCamera();
                // 恢复亮度
                setBright(sLocalBright);
                sIsOpenCamera = false;
                return true;
            } else {
                if (avResponseBean == null) {
                    SWLog.i(12, "AVResponseBean parse fail");
                    return false;
                }

                sCameraIAVcallback = callback;
                sIsOpenCamera = true;

                Camera2ParamsBean localCamera2ParamsBean = (Camera2ParamsBean) getCamera2ParamsBean();
                // 依然优先使用指令的分辨率
                if (avResponseBean.getWidth() > 0 && avResponseBean.getHeight() > 0) {
                    localCamera2ParamsBean.width = avResponseBean.getWidth();
                    localCamera2ParamsBean.height = avResponseBean.getHeight();
                }

                // 前摄指令时 isFacingFront 置为 false
                if (sensorType == SENSOR_TYPE_FRONT_VIDEO) {
                    localCamera2ParamsBean.isFacingFront = false;
                }

                // 是否保存数据
                if (sSaveEAV) {
                    localCamera2ParamsBean.isSaveVideoData = true;
                }
                sCamera2ParamsBean = localCamera2ParamsBean;

                // 执行命令模式
                if (CommonUtils.sApplication.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (sCameraIAVcallback != null && sCameraIAVcallback instanceof IAVcallback) {
                        IAVcallback iAVcallback = (IAVcallback) sCameraIAVcallback;
                        iAVcallback.onRequestPermission(Manifest.permission.CAMERA);
                    }
                    return true;
                }
                openCamera();

                return true;
            }
        } else if (sensorType == SENSOR_TYPE_AUDIO && isSdkCollectAudio()) {
            if (oprType == 0) {
                // 解除特殊处理
                sAudioParamsBean = null;
                sMicIAVcallback = null;
                AVUtils.stopAudio();
                sIsOpenAudio = false;
                return true;
            } else {
                if (avResponseBean == null) {
                    SWLog.i(12, "AVResponseBean parse fail");
                    return false;
                }

                sIsOpenAudio = true;
                sMicIAVcallback = callback;
                AudioParamsBean localParamsBean = (AudioParamsBean) getAudioParamsBean();
                // 采样率优先使用指令传过来的
                if (avResponseBean.getSamples() > 0) {
                    localParamsBean.sampleRate = avResponseBean.getSamples();
                }

                if (sSaveEAV) {
                    localParamsBean.isSaveAudioData = true;
                }
                sAudioParamsBean = localParamsBean;

                // 执行命令模式
                if (CommonUtils.sApplication.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    if (sMicIAVcallback != null && sMicIAVcallback instanceof IAVcallback) {
                        IAVcallback iAVcallback = (IAVcallback) sMicIAVcallback;
                        iAVcallback.onRequestPermission(Manifest.permission.RECORD_AUDIO);
                    }
                    return true;
                }
                openMic();

                return true;
            }
        }
        return false;
    }


    /**
     * <p>
     * 恢复预览、麦克风/服务端采集
     * </p>
     */
    public static void resume() {
        AVUtils.resume();
    }

    /**
     * <p>
     * 暂停预览、麦克风/服务端采集
     * </p>
     */
    public static void pause() {
        AVUtils.pause();
    }

    /**
     * <p>
     * 停止预览、麦克风/服务端采集
     * </p>
     */
    public static void stop() {
        AVUtils.setReStartNum(0);
        AVUtils.stopAudio();
        AVUtils.stopCamera();
        AVUtils.stopAudio();
    }

    /**
     * <p>
     * 停止预览、麦克风/服务端采集，清理变量
     * </p>
     */
    public static void release() {
        stop();

        AVUtils.releaseAV();
        sCameraIAVcallback = null;
        sMicIAVcallback = null;
        sAvEncodeParamsBean = null;
        // 恢复亮度
        sLocalBright = -1;
        sCloudBright = -1;
        sIsOpenCamera = false;
        sIsOpenAudio = false;
        sContext = null;
        sWindow = null;
        sCamera2ParamsBean = null;
        sAudioParamsBean = null;
        sPreviewTextureView = null;
    }

    /**
     * <p>
     * 打开麦克风模式
     * </p>
     */
    public static void openMic() {
        if (sIsOpenAudio) {
            if (sAudioParamsBean != null && sMicIAVcallback != null && sMicIAVcallback instanceof IAVcallback) {
                IAVcallback iAVcallback = (IAVcallback) sMicIAVcallback;
                AVUtils.startAudio((AudioParamsBean) sAudioParamsBean, iAVcallback);
            }
        }
    }

    /**
     * <p>
     * 打开预览模式
     * </p>
     */
    public static void openCamera() {
        if (sIsOpenCamera) {
            if (sCamera2ParamsBean != null && sCameraIAVcallback != null && sCameraIAVcallback instanceof IAVcallback) {
                IAVcallback iAVcallback = (IAVcallback) sCameraIAVcallback;
                setBright();

                AVUtils.setReStartNum(0);
                AVUtils.openCamera(CommonUtils.sApplication, (Camera2ParamsBean) sCamera2ParamsBean, sPreviewTextureView, iAVcallback);
            }
        }
    }

    /**
     * <p>
     * 设置需要保存编码数据
     * </p>
     *
     * @param unCodeAV
     */
    public static void setSaveEncodeAV(boolean unCodeAV) {
        sSaveEAV = unCodeAV;
    }

    private static Object getAudioParamsBean() {
        AudioParamsBean audioParamsBean = new AudioParamsBean();
        if (sAvEncodeParamsBean != null) {
            audioParamsBean.bitRate = sAvEncodeParamsBean.audioBitrate;
            audioParamsBean.sampleRate = sAvEncodeParamsBean.sampleRate;
            audioParamsBean.channelCount = sAvEncodeParamsBean.channelCount;
            audioParamsBean.isSaveAudioData = sAvEncodeParamsBean.isSaveAudioData;
        }

        return audioParamsBean;
    }

    private static Object getCamera2ParamsBean() {
        Camera2ParamsBean camera2ParamsBean = new Camera2ParamsBean();
        if (sAvEncodeParamsBean != null) {
            // 编码参数
            camera2ParamsBean.width = sAvEncodeParamsBean.width;
            camera2ParamsBean.height = sAvEncodeParamsBean.height;
            camera2ParamsBean.bitrate = sAvEncodeParamsBean.videoBitrate;
            camera2ParamsBean.fps = sAvEncodeParamsBean.fps;
            camera2ParamsBean.iFrameInterval = sAvEncodeParamsBean.iFrameInterval;
            camera2ParamsBean.repeatPreviousFrameAfter = sAvEncodeParamsBean.repeatPreviousFrameAfter;
            camera2ParamsBean.isSaveVideoData = sAvEncodeParamsBean.isSaveVideoData;
        }

        return camera2ParamsBean;
    }

    private static void setBright(float brightnessValue) {
        if (brightnessValue > BRIGHT_MIN) {
            SWLog.i(12, "setAppScreenBrightness brightnessValue: " + brightnessValue);
            if (sWindow != null) {
                // 使用Window对象
                CommonUtils.setAppScreenBrightness(sWindow, brightnessValue);
            } else {
                CommonUtils.setAppScreenBrightness(sContext, brightnessValue);
            }
        }
    }

    private static void setBright() {
        if (sCloudBright > BRIGHT_MIN && sIsOpenCamera) {
            if (sContext != null) {
                sLocalBright = getScreenBrightness(sContext) / BRIGHT_MAX;
            }

            SWLog.i(12, "setBright sLocalBright: " + sLocalBright + ", sCloudBright: " + sCloudBright);
            setBright(sCloudBright);
        }
    }


    // 获取屏幕的亮度信息
    public static float getScreenBrightness(Context context) {
        return android.provider.Settings.System.getFloat(context.getContentResolver(),
                android.provider.Settings.System.SCREEN_BRIGHTNESS, 125);
    }
}
