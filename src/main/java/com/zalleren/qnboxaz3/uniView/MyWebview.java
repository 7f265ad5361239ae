package com.zalleren.qnboxaz3.uniView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalleren.qnboxaz3.Common.CommonConfig;
import com.zalleren.qnboxaz3.R;

public class MyWebview extends Dialog {
    private WebView webView;
    private View view;
    private Activity activity;
    private boolean webBack = false;

    public MyWebview(Activity act, String url, String localTitle, boolean webBack) {
        super(act, R.style.BaseDialog);
        activity = act;
        this.webBack = webBack;
        view = LayoutInflater.from(activity).inflate(R.layout.activity_my_webview, null);
        setLayout(url, localTitle);
    }

    public void setLayout(String url, String localTitle) {
        (view.findViewById(R.id.bar_layout)).getLayoutParams().height = (int) CommonConfig.getCommonSize(88) - getStatusBarHeight();

        TextView titleView = view.findViewById(R.id.baseFull_title);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxLines(1);
        titleView.setText(localTitle);
        titleView.setTextSize((float) CommonConfig.getCommonTextSize(16));
        view.findViewById(R.id.baseFull_backButton_LinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webBack) {
                    if (isShowing()) {
                        cancel();
                    }
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        if (isShowing()) {
                            cancel();
                        }
                    }
                }
            }
        });
        setWebLayout(localTitle, url, view);
    }

    private void setWebLayout(final String localTitle, String url, final View parent) {
        Log.v("yzh", "pay url:" + url);
        LinearLayout webs = parent.findViewById(R.id.web_view_container);
        webView = new WebView(activity);
        webView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        webs.addView(webView);
        setting(webView);
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, final String title) {
                super.onReceivedTitle(webView, title);
                if (webBack) {
                    if (localTitle.isEmpty()) {
                        if (!title.startsWith("http")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TextView titleView = parent.findViewById(R.id.baseFull_title);
                                    titleView.setText(title);
                                }
                            });
                        }
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Non-http links are handed to other apps
                if (!url.startsWith("http")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(url));
                        activity.startActivity(intent);
                    } catch (Exception e) {

                    }
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    private void setting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND); // 支持插件
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUserAgentString(webView.getSettings().getUserAgentString() + "WebView-Android");
        /* 注册JavaScript */
        settings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JSInterface(), "android");
    }

    private final class JSInterface {
        @JavascriptInterface
        public void closeWebview(final String orderId) {
            cancel();
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        Window window = getWindow();
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        getWindow().setAttributes(wl);
        if (window != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            findViewById(R.id.webview_bar_layout).setPadding(0, getStatusBarHeight(), 0, 0);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
