/*
 * Shows the payment page for one order in a full-screen web view and, when the user leaves, asks
 * the order service whether that order was paid. onCreate parses the "info" JSON extra into
 * infoMap, picks the page address and calls setLayout, which wires the close button and builds the
 * web view. The back key and the close button both call queryOrder, which posts on a background
 * thread and, on a paid status, switches to the UI thread to bind a host service carrying infoMap
 * marked payCompleted. infoMap is the shared state: it supplies the order id and the query
 * credentials and is forwarded to that service.
 */
package com.tencent.shadow.sample.plugin;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.zalleren.qnboxaz3.R;
import com.tencent.shadow.core.runtime.ShadowActivity;
import com.tencent.shadow.core.runtime.ShadowWebView;
import com.tencent.shadow.core.runtime.UriConverter;

import java.util.LinkedHashMap;
import java.util.Objects;

import utils.SDKHttpUtils;

public class CloudWebActivity extends ShadowActivity{
    private WebView webView;
    /**
     * Filled by Gson from the "info" extra, so JSON numbers arrive as Double and nested objects as
     * LinkedTreeMap; the keys read here are orderId, packageIdQsSdk, appSecretQsSdk and
     * appIdQsSdk.
     */
    private LinkedHashMap infoMap;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The query starts after the default back handling, and its success path binds through
        // MainActivity.baseContext rather than through this activity.
        queryOrder();
    }
    private void queryOrder(){
        //查询订单
        LinkedHashMap map = new LinkedHashMap();
        // The order id from infoMap becomes the pay_order_number field of the request body.
        map.put("pay_order_number",this.infoMap.get("orderId"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The post is a blocking network call, which is why it runs on its own thread; it
                // takes the endpoint path, three values from infoMap and the body map.
                LinkedHashMap mapResponse = SDKHttpUtils.startPost("order/queryOrder",(String) CloudWebActivity.this.infoMap.get("packageIdQsSdk"),(String) CloudWebActivity.this.infoMap.get("appSecretQsSdk"),(String) CloudWebActivity.this.infoMap.get("appIdQsSdk"), map);
                // Gson decodes JSON numbers as Double, so the success code is compared as 0.0.
                Double code = (Double) mapResponse.get("code");
                //code为0才有正常返回
                if (0.0 == code) {
                    //判断支付状态
                    Double pay_status = 0.0;
                    if (mapResponse.get("data") != null) {
                        // The nested data object comes back from Gson as a LinkedTreeMap; a
                        // pay_status of 1.0 is treated as paid.
                        pay_status = (Double) ((LinkedTreeMap) mapResponse.get("data")).get("pay_status");
                    }
                    if (pay_status == 1.0 || pay_status == 1.0) {
                        Log.v("支付", "成功");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.setClassName(MainActivity.baseContext, "com.zalleren.qnboxaz3.service.EngineRecordCallbackService");
                                // The flag is written into infoMap before serialising, so it
                                // travels inside the info extra sent to the service.
                                CloudWebActivity.this.infoMap.put("recordActive","payCompleted");   //标志位
                                intent.putExtra("info",new Gson().toJson(CloudWebActivity.this.infoMap));
                                MainActivity.baseContext.bindService(intent, new ServiceConnection() {
                                    @Override
                                    public void onServiceConnected(ComponentName name, IBinder service) {
                                        // The binder is never used: the connection unbinds as soon
                                        // as it connects, so the bind only serves to start the
                                        // service with the intent.
                                        MainActivity.baseContext.unbindService(this);
                                    }

                                    @Override
                                    public void onServiceDisconnected(ComponentName name) {
                                    }
                                }, BIND_AUTO_CREATE);
                            }
                        });
                    }else{
                        Log.v("支付", "失败");
                    }
                }
            }
        }).start();
    }
    public void setLayout(String url){
        findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query runs on its own thread, so finish is not held up waiting for the
                // reply.
                queryOrder();
                finish();
            }
        });
        setWebLayout(url);
    }
    private void setWebLayout(String url){
        LinearLayout linearLayout = findViewById(R.id.content);
        // The web view is built in code, not from the layout, and added to the content container
        // with weight 1 so it fills the remaining space.
        webView =new ShadowWebView(CloudWebActivity.this);
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1));
        linearLayout.addView(webView);
        setting(webView);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 主动处理拦截,符合条件
                if(!url.startsWith("http")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(UriConverter.parse(url));
                        CloudWebActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        //没有识别app
                    }
                    return true;
                }
                // http and https addresses fall through to the default handling, which lets the
                // web view load them in place.
                return super.shouldOverrideUrlLoading(view,url);
            }
        });
    }
    private void setting(WebView webView){
        // Enables JavaScript, DOM storage and zoom with hidden controls; LOAD_NO_CACHE makes every
        // load go to the network.
        WebSettings webSettings=webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setPluginState(android.webkit.WebSettings.PluginState.ON_DEMAND);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cloud_web);
        Bundle bundle =this.getIntent().getExtras();
        // The "info" extra must hold a JSON object, since it is parsed straight into a
        // LinkedHashMap.
        String info =bundle.getString("info");
        infoMap =new Gson().fromJson(info, LinkedHashMap.class);
        String url;
        // When domainPay differs from the expected API base a fixed payment address is used
        // without the order id; only when they match is the address built, e.g. orderId "123"
        // gives domainPay followed by pay/index?pay_order_number=123.
        if(! Objects.equals(SDKHttpUtils.domainPay, "http://api.payservice.example/")) {
            url = "https://pay.payservice.example/";
        }else{
            url = SDKHttpUtils.domainPay +"pay/index?pay_order_number="+(String)infoMap.get("orderId");
        }
        Log.v("payMy",url);
        setLayout(url);
    }
}
