/*
 * Runs the launch screen: plays a one-shot splash animation and, based on two flags in private
 * preferences, shows a privacy-consent panel, an age-notice panel, or neither before moving on.
 * Privacy must be accepted first; accepting it either reveals the age panel or, if age was already
 * accepted, goes straight on. Once both flags are set, toOpenBBS registers script-engine modules,
 * starts push and device-ID setup, then toOpenBBSReal forwards the launch intent to WebAppActivity
 * and finishes this activity. A single RecordSDKModule instance is fed a granted phone-state
 * result before each opening and also receives real permission results.
 */
package io.dcloud;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.chuanglan.shanyan_sdk.ShanYanLoginManager;
import com.zalleren.qnboxaz3.Callback.CommonCallback;
import com.zalleren.qnboxaz3.Common.CommonConfig;
import com.zalleren.qnboxaz3.R;
import com.zalleren.qnboxaz3.Record.RecordChannel;
import com.zalleren.qnboxaz3.oaidUtils.OaIdPemCheckUtils;
import com.zalleren.qnboxaz3.uniEngineModule.CloudGameModule;
import com.zalleren.qnboxaz3.uniEngineModule.GameModule;
import com.zalleren.qnboxaz3.uniEngineModule.ImagePickerModule;
import com.zalleren.qnboxaz3.uniEngineModule.RecordSDKModule;
import com.zalleren.qnboxaz3.uniEngineModule.YunDeviceModule;
import com.zalleren.qnboxaz3.uniView.MyWebview;
import com.taobao.weex.WXSDKEngine;

/**
 * 启动页：展示启动动画、隐私条约与年龄提示窗口，确认后进入游戏平台。
 */
public class PandoraEntryActivity extends Activity {
    /**
     * Shared by both agree handlers, toOpenBBS and onRequestPermissionsResult;
     * WXSDKEngine.registerModule below is given only the class, not this instance.
     */
    private final RecordSDKModule recordSDKModule = new RecordSDKModule();

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // status bar
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 设置全屏且状态栏不更改大小
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // 由窗口绘制状态栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色为透明
        window.setStatusBarColor(Color.TRANSPARENT);

        // 启动页设置
        setContentView(R.layout.main);
        ImageView gifImageView = findViewById(R.id.gifImageView);
        // 启动动画
        Glide.with(this).asGif()
                .addListener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure as usual; no fallback
                        // image is set here.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        resource.setLoopCount(1); // 只播放一次
                        resource.start();
                        // Returning false lets Glide still place the drawable into gifImageView
                        // after the loop count and start are applied.
                        return false;
                    }
                })
                .load(R.drawable.splash_anim)
                .into(gifImageView);

        // Holds two flags, "privacy" and "age", each written true only by its own agree button;
        // both default to false, so a first launch takes the privacy path.
        SharedPreferences sharedPreferences = getSharedPreferences("com.zalleren.qnboxaz3", MODE_PRIVATE);
        // 检查是否需要展示 隐私条约窗口
        if(sharedPreferences.getBoolean("privacy",false)){
            // 检查是否需要展示 网信办申明窗口
            if(sharedPreferences.getBoolean("age",false)){
                // 进入游戏平台
                new Handler().postDelayed(new Runnable(){
                    // With both flags already set no panel is shown; the 1500 ms delay keeps the
                    // splash on screen before toOpenBBS, and the Handler posts to the looper
                    // onCreate runs on.
                    public void run() {
                        toOpenBBS();
                    }
                }, 1500);
            }else{
                // 设置本地化的 网信办申明窗口
                setAgeDialog(sharedPreferences);
                // setAgeDialog only wires the panel; making it visible is left to its caller, as
                // here and in the privacy agree handler.
                findViewById(R.id.main_age_view).setVisibility(View.VISIBLE);
            }
        }else{
            // 设置本地化的 隐私条约窗口
            setPrivacyDialog(sharedPreferences);
            // The age panel is wired now but stays hidden until the privacy agree handler reveals
            // it.
            setAgeDialog(sharedPreferences);
        }
    }

    /**
     * Does the setup that follows consent, then hands off to toOpenBBSReal without waiting for the
     * device-ID callbacks below; called from the delayed start and from both agree handlers.
     */
    public void toOpenBBS() {

        // 注册 u-app 原生组件
        try{
            // These names are what scripts look up; an exception from any call skips the remaining
            // registrations in this block, is swallowed, and launch still continues.
            WXSDKEngine.registerModule("RemoteDeviceModule", CloudGameModule.class);
            WXSDKEngine.registerModule("RecordSDKModule", RecordSDKModule.class);
            WXSDKEngine.registerModule("SecretModule", GameModule.class);
            WXSDKEngine.registerModule("ImagePickerModule", ImagePickerModule.class);
            WXSDKEngine.registerModule("CLSDK-ShanYanSDKModule", ShanYanLoginManager.class);
            WXSDKEngine.registerModule("YunDeviceModule", YunDeviceModule.class);
        }catch (Exception ignored){}

        JPushInterface.init(this);
        String registrationId = JPushInterface.getRegistrationID(getApplicationContext());
        // The registration ID is only logged at verbose level here.
        Log.v("registrationID", registrationId);

        // 通过 OAID 证书获取 oaid
        OaIdPemCheckUtils.initPem(getApplicationContext(), new CommonCallback() {
            @Override
            public void call(String s) {
                // The device-ID SDK is started only after the certificate step calls back; the
                // string passed to that callback is not used.
                MdidSdkHelper.InitSdk(PandoraEntryActivity.this.getApplicationContext(), true, new IIdentifierListener() {
                    @Override
                    public void onSupport(IdSupplier supplier) {
                        // On devices without support the channel OAID is never set.
                        if (supplier.isSupported()) {
                            RecordChannel.setChannelOaid(supplier.getOAID());
                        }
                    }
                });
            }
        });

        recordSDKModule.channelAgreementSet();

        // Grants collection consent to the push SDK; each caller of toOpenBBS reaches it only
        // after the privacy flag has been stored.
        JCollectionAuth.setAuth(getBaseContext(), true);

        toOpenBBSReal();
    }


    /**
     * runOnUiThread runs the block at once when already on the UI thread. The launch intent is
     * reused with only its target class changed, so its extras and data reach WebAppActivity; the
     * fade override comes right after startActivity and finish so it applies to this switch.
     */
    public void toOpenBBSReal() {
        runOnUiThread (new Runnable() {
            public void run() {
                Intent intent = getIntent();
                intent.setClass(PandoraEntryActivity.this, WebAppActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    /**
     * Sets text, scaled sizes and the agree action of the age panel without touching its
     * visibility; the numbers below are base values passed to CommonConfig scaling.
     */
    private void setAgeDialog(SharedPreferences sharedPreferences){
        TextView mainTitle = findViewById(R.id.age_title);
        mainTitle.setTextSize((float) CommonConfig.getCommonTextSize(20f));

        TextView textView = findViewById(R.id.age_text);

        String ageContent = "       本游戏平台是一款千年武侠题材游戏集锦，适用于年满16周岁及以上的用户，建议未成年人在家长监护下使用游戏平台；游戏版本和游戏玩法丰富，能带给玩家积极愉悦的情绪体验，有助于培养玩家团队协作能力。";
        SpannableStringBuilder spannableAgeString = new SpannableStringBuilder(ageContent);
        // The age text carries no spans, so this link movement method and clear highlight only
        // mirror the privacy panel's setup.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // 去掉点击事件后的高亮
        textView.setHighlightColor(getResources().getColor(R.color.transparent));

        textView.setText(spannableAgeString);
        textView.setTextSize((float) CommonConfig.getCommonTextSize(14f));
        textView.setLineSpacing((float) CommonConfig.getCommonSize(8f), 1.0f);

        // 设置 linearLayout 的 宽度
        LinearLayout linearLayout = findViewById(R.id.main_age_linearLayout);
        // Card width is the scaled 345 base with height wrapping content; padding is 30 on left,
        // top and right and 20 at the bottom before scaling.
        RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams((int)CommonConfig.getCommonSize(345f), RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setPadding((int)CommonConfig.getCommonSize(30f),(int)CommonConfig.getCommonSize(30f),(int)CommonConfig.getCommonSize(30f),(int)CommonConfig.getCommonSize(20f));
        linearLayout.setLayoutParams(childParams);

        Button agreePrivacy = findViewById(R.id.agree_age_privacy);
        // 设置 按钮 的 宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)CommonConfig.getCommonSize(50f), 0f);
        // Full width, scaled 50 high, and weight 0 so the button keeps that fixed height.
        agreePrivacy.setLayoutParams(params);
        // The int cast drops the fraction of the scaled size, e.g. 14.6 becomes 14, before
        // setTextSize widens it back to float.
        agreePrivacy.setTextSize((int)CommonConfig.getCommonTextSize(14f));
        agreePrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One tap opens the platform; a second quick tap does nothing.
                v.setEnabled(false);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("age", true);
                // apply updates the in-memory preference at once and writes to disk in the
                // background, so the next launch skips this panel.
                editor.apply();

                String[] permissions = {
                        "android.permission.READ_PHONE_STATE",
                };
                int[] grantResults = {
                        PackageManager.PERMISSION_GRANTED,
                };
                // A granted result for READ_PHONE_STATE, request code 1000, is passed to the module
                // before opening.
                recordSDKModule.doOnRequestPermissionsResult(1000, permissions, grantResults);

                toOpenBBS();
            }
        });
    }

    /**
     * Fills the privacy panel, makes it visible, and wires disagree to end the process and agree
     * to either reveal the age panel or open the platform.
     */
    private void setPrivacyDialog (SharedPreferences sharedPreferences) {
        TextView mainTitle = findViewById(R.id.agreement_title);
        mainTitle.setTextSize((float) CommonConfig.getCommonTextSize(20f));

        TextView textView = findViewById(R.id.agreement_text);
        String content = "       非常感谢你使用千年游戏平台！我们非常重视您的个人信息与隐私保护，为了更好的保障你的个人权益，在你使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款。如你同意以上协议内容，请点击“同意”，开始使用我们的产品和服务之旅！";
        SpannableStringBuilder spannableContent = new SpannableStringBuilder(content);

        // 设置跳转图层
        TextClick textPrivacy = new TextClick("https://downloads.gameportal.example/html/privacy_agreement.html", "隐私协议");
        // 71 to 77 and 78 to 84 are character offsets into content, so editing the text means
        // moving them; the second span is INCLUSIVE_EXCLUSIVE, so text inserted at its start would
        // join that link.
        spannableContent.setSpan(textPrivacy,71,77, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextClick textUser = new TextClick("https://downloads.gameportal.example/html/user_agreement.html", "用户协议");
        spannableContent.setSpan(textUser,78,84, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what routes taps to the TextClick spans; without it their onClick
        // never fires.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // 去掉点击事件后的高亮
        textView.setHighlightColor(getResources().getColor(R.color.transparent));

        textView.setText(spannableContent);
        textView.setTextSize((float) CommonConfig.getCommonTextSize(14f));
        textView.setLineSpacing((float) CommonConfig.getCommonSize(8f), 1.0f);

        RelativeLayout mainPrivacyView = findViewById(R.id.main_privacy_view);
        // 设置 linearLayout 的 宽度
        LinearLayout linearLayout = findViewById(R.id.main_privacy_linearLayout);
        RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams((int)CommonConfig.getCommonSize(345f), RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setPadding((int)CommonConfig.getCommonSize(30f),(int)CommonConfig.getCommonSize(30f),(int)CommonConfig.getCommonSize(30f),(int)CommonConfig.getCommonSize(20f));
        linearLayout.setLayoutParams(childParams);

        Button disagreePrivacy = findViewById(R.id.disagree_privacy);
        disagreePrivacy.setTextSize((int)CommonConfig.getCommonTextSize(14f));
        disagreePrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole process; the privacy flag stays false, so this panel shows again
                // on the next launch.
                System.exit(0);
            }
        });

        mainPrivacyView.setVisibility(View.VISIBLE);

        Button agreePrivacy = findViewById(R.id.agree_privacy);
        // 设置 按钮 的 宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)CommonConfig.getCommonSize(50f), 0f);
        agreePrivacy.setLayoutParams(params);
        agreePrivacy.setTextSize((int)CommonConfig.getCommonTextSize(14f));
        agreePrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("privacy", true);
                editor.apply();

                // Read right after apply, which already updated memory, so only the age flag
                // decides this branch; on a first run it is false and the age panel wired in
                // onCreate replaces this one.
                if(!sharedPreferences.getBoolean("age",false)){
                    mainPrivacyView.setVisibility(View.GONE);
                    findViewById(R.id.main_age_view).setVisibility(View.VISIBLE);
                }else{
                    String[] permissions = {
                            "android.permission.READ_PHONE_STATE",
                    };
                    int[] grantResults = {
                            PackageManager.PERMISSION_GRANTED,
                    };
                    // Same granted READ_PHONE_STATE result with request code 1000 that the age
                    // handler feeds the module before opening.
                    recordSDKModule.doOnRequestPermissionsResult(1000, permissions, grantResults);

                    toOpenBBS();
                }
            }
        });
    }


    /**
     * Clickable span drawn red without underline; a tap opens url in a MyWebview with the given
     * title.
     */
    private class TextClick extends ClickableSpan {
        private String url;
        private String title;

        public TextClick(String url, String title) {
            super();
            this.url = url;
            this.title = title;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);

            ds.setColor(Color.RED);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            MyWebview myWebview = new MyWebview(PandoraEntryActivity.this, url, title, false);
            myWebview.show();
        }
    };

    /**
     * Forwards each real permission result to the module first, then opens the platform directly
     * through toOpenBBSReal when READ_PHONE_STATE is among the permissions, granted or not; this
     * path skips the setup in toOpenBBS, and an empty permissions array opens nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        recordSDKModule.doOnRequestPermissionsResult(requestCode, permissions, grantResults);

        for(int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                toOpenBBSReal();
                // Stopping at the first match keeps a duplicate entry from starting WebAppActivity
                // twice.
                break;
            }
        }
    }
}
