/*
 * Hosts the game in a full-screen WebView. onCreate sets up the view, loads the default game URL,
 * registers JsInterface as the page object jsWebView, and then shows the settings float ball and
 * the splash. Page calls arrive in openGame and openWeb off the UI thread, so WebView loads are
 * posted with runOnUiThread. The WebView sits in a static field so these methods and the listener
 * all reach one instance. hideBottomUI hides the system bars and hides them again each time they
 * reappear.
 */
package com.orange.sdktest;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huxq17.floatball.libarary.FloatBallManager;
import com.huxq17.floatball.libarary.PJYFloatballControl;
import com.huxq17.floatball.libarary.floatball.FloatBallCfg;
import com.pjy.base.PJYManagerCenter;
import com.pjy.base.PJYTools;
import com.pjy.base.PJYUnderReviewListener;

public class MainActivity extends PJYManagerCenter {

    /**
     * When true, JsInterface skips banners and interstitials and reports rewarded videos as
     * completed.
     */
    public Boolean ISDEBUG = false;
    private static WebView webView;

    /**
     * Loads the URL on the UI thread, so it can be called from any thread.
     */
    JsInterface.JsInterfaceListener mListener = new JsInterface.JsInterfaceListener() {
        @Override
        public void openWeb(String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On Android 9 and later, lets content draw into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        hideBottomUI();

        webView = findViewById(R.id.wv_webview);
        //设置支持JavaScript
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        // 开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Serves cached resources even when they have expired, and uses the network only when
        // nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowContentAccess(true);
        //支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Lets the page start audio and video without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        //缩放至屏幕大小
        settings.setLoadWithOverviewMode(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            //隐藏原生的缩放控件
            settings.setDisplayZoomControls(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }

        // Lets pages loaded from file URLs, such as the bundled assets, read other files and make
        // requests to any origin.
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);

        webView.loadUrl(PJYTools.getDefaultGameURL(this));
        JsInterface jsInterface = new JsInterface(this, webView, this);
        jsInterface.listener = mListener;
        // Page script reaches callFunc as jsWebView.callFunc(name, arg).
        webView.addJavascriptInterface(jsInterface, "jsWebView");

        webView.setDrawingCacheEnabled(true);

        webView.setWebViewClient(new WVViewClient());
        webView.setWebChromeClient(new WVChromeClient(this,this));

        // The review state is only logged here.
        PJYTools.getUnderReviewState(this, new PJYUnderReviewListener() {
            @Override
            public void isUnderReview(boolean review) {
                Log.d("111111111111","review = "+ review);
            }
        } );

        PJYFloatballControl.showMainFloatball(this, FloatBallCfg.Gravity.RIGHT_TOP, new FloatBallManager.OnFloatBallClickListener() {
            @Override
            public void onFloatBallClick() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PJYTools.openSettingView(MainActivity.this);
                    }
                });
            }
        });
        // Runs last, after the WebView and the float ball are set up.
        showSplash(this);
    }

    public void openGame(String url) {
        if (!url.startsWith("file:///android_asset/") || Uri.parse(url.replace('\\', '/')).getPathSegments().contains("..")) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
        // Replaces the float ball with a back-home ball. Tapping it reloads the home page and
        // hides both the ball and the banner.
        PJYFloatballControl.showOnlyBackHome(this, FloatBallCfg.Gravity.LEFT_TOP, new FloatBallManager.OnFloatBallClickListener() {
            @Override
            public void onFloatBallClick() {
                loadHomeURL();
                PJYFloatballControl.hiddenFloatBall(MainActivity.this);
                PJYManagerCenter.hiddenBanner(MainActivity.this);
            }
        });
    }

    public void openWeb(String key) {
        String url = PJYTools.getUserAgreement(this);
        // Only "yszc" selects the privacy policy, and every other key opens the user agreement in
        // an external viewer.
        if (key.equals("yszc")) {
            url = PJYTools.getPrivacyPolicy(this);
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void loadHomeURL() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("file:///android_asset/W/index.html");
            }
        });
    }

    protected void hideBottomUI() {
        int uiFlags;
        //获取当前系统版本，如果相同或高于4.4，设置状态栏与导航栏状态
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION    //隐藏底部虚拟导航键
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION    //隐藏底部虚拟导航键
                    | View.SYSTEM_UI_FLAG_FULLSCREEN        //隐藏状态栏
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN//沉浸
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; //设置掩藏系统条之后的行为: 当用户操作显示系统条时，系统条是半透明的，用户不需要清除窗口中的内容。

        } else {
            // Before Android 4.4, IMMERSIVE_STICKY is unavailable, so LOW_PROFILE dims the bars
            // instead.
            uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏底部虚拟导航键
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        //设置系统UI元素可见性更改时要调用的回调接口
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener((visibility) -> hideBottomUI());

    }

}
