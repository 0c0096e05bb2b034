/*
 * Hosts a payment web page in a WebView. onCreate reads the page address and the order id from the
 * launching Intent, then builds the WebView before wiring the title bar, because the back button's
 * handler reads the webview field. The page runs with JavaScript on, no cache and no DOM storage.
 * Scripts can call copyToClipboard through an object exposed to them as "platform". Alerts raised
 * by the page become long toasts and are confirmed at once, so the script carries on.
 */
package com.zallazo.sdk.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zallazo.sdk.fragments.XJsAlertListener;
import com.zallazo.sdk.fragments.XSimpleWCClient;
import com.zallazo.sdk.fragments.XWebViewClient;
import com.dc.sdk.utils.ResourceHelper;
import com.zallazo.sdk.utils.XGUtils;

public class XPayActivity extends Activity{

    /**
     * Set by initWebView; the back listener in initTitle dereferences it, so initWebView must run
     * before any click can arrive.
     */
    private WebView webview;
    private String url;
    private String currentOrderId;


    /**
     * 初始化Title
     */
    private void initTitle() {

        LinearLayout ll_back = this.findViewById(ResourceHelper.getIdentifier(this,"R.id.core_h5_back"));
        LinearLayout ll_backgame = this.findViewById(ResourceHelper.getIdentifier(this,"R.id.core_h5_backgame"));


            ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back walks the WebView history first and closes the activity only when there
                    // is no earlier page; the other button always closes.
                    if(webview.canGoBack()){
                        webview.goBack();
                    }else {
                        finishPage();
                    }
                }
            });

            ll_backgame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishPage();
                }
            });

    }

    /**
     * Ends the activity without setting any result; both title-bar buttons finish through here.
     */
    public void finishPage(){
        finish();
    }

    /**
     * 判断微信H5支付的连接
     */
    public static boolean isWXH5Pay(String url) {
        // True only for a non-empty url whose lowercase form starts with the fixed https host
        // prefix; null or "" gives false.
        return !TextUtils.isEmpty(url) && url.toLowerCase().startsWith("https://wx.tenpay.com");
    }

    @SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
    private void initWebView() {

        webview =  (WebView) this.findViewById(ResourceHelper.getIdentifier(this,"R.id.core_h5_webaccount"));
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE makes every load go to the network, so the payment page is never served
        // from a stored copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(false);
        // Page scripts reach XJsCallInterface as platform.copyToClipboard(...); only methods
        // marked @JavascriptInterface are visible to them.
        webview.addJavascriptInterface(new XJsCallInterface(), "platform");

        webview.setWebViewClient(new XWebViewClient());
        webview.setWebChromeClient(new XSimpleWCClient(new XJsAlertListener() {
            @Override
            public void onJsAlert(String message, JsResult result) {
                Toast.makeText(XPayActivity.this,message,Toast.LENGTH_LONG).show();
                // confirm() releases the JS alert; without it the page's script would stay blocked
                // waiting for the dialog.
                result.confirm();
            }
        }));
        // url was read from the Intent in onCreate and must be set before this call.
        webview.loadUrl(url);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(this,"R.layout.core_payh5_webview"));

        //获取activity传递过来的参数
        Intent intent =getIntent();
        // Either extra is null if the caller did not supply it; url is passed to loadUrl as is.
        url = intent.getStringExtra("url");
        currentOrderId = intent.getStringExtra("orderId");
        Log.d("OnlySDK","pay web order:"+currentOrderId+";url:"+url);

        //初始化布局
        initWebView();
        initTitle();
    }


    /**
     * WebView calls these methods on its own background thread, not on the activity's main thread.
     */
    public class XJsCallInterface {
        @JavascriptInterface
        public void copyToClipboard(String content) {
            Log.d("OnlySDK","copyToClipboard:"+content);
            XGUtils.copyToClipboard(XPayActivity.this, content);
            Toast.makeText(XPayActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
        }
    }
}
