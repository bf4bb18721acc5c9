/*
 * Runs the page's JavaScript bridge: callFunc maps a command name and its argument onto
 * MainActivity navigation or PJYManagerCenter ad calls. The rewarded-video result goes back to the
 * page by running ZSDK.videoCall with true or false. A static counter shared by every instance
 * turns every eleventh banner request into an interstitial as well. Toast shows a short message
 * from any thread.
 */
package com.orange.sdktest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.pjy.base.PJYAdListener;
import com.pjy.base.PJYManagerCenter;
import com.pjy.base.PJYTools;

/**
 * 注意：js interface 是在 webview 中的线程执行的
 */
public class JsInterface {
    private Context _context;
    private MainActivity _m;

    public interface JsInterfaceListener {
        void openWeb(String url);
    }

    private final WebView _webview;
    public JsInterfaceListener listener;
    /**
     * Static, so the count is shared by all bridge instances for as long as the process lives.
     */
    private static int openBannerTimes = 0;

    public JsInterface(Context c, WebView wv, MainActivity main) {
        _context = c;
        _webview = wv;
        _m = main;
    }

    @JavascriptInterface
    public void callFunc(String func, String arg) {
        Log.d("zack", "callFunc = " + func);
        Log.d("zack", "arg = " + arg);
        // Command names that match no case are ignored.
        switch (func) {
            case "openGame":
                _m.openGame(arg);
                break;
            case "closeBanner":
                PJYManagerCenter.hiddenBanner(_m);
                break;
            case "web":
                _m.openWeb(arg);
                break;
            case "showBanner":
                // In debug mode no banner is shown and the counter is left unchanged.
                if (_m.ISDEBUG) {
                    return;
                }
                // Calls 1 to 10 raise the count to 10 without an interstitial. The 11th makes it
                // 11, resets it to 0 and shows one, and the banner is still shown after it.
                openBannerTimes++;
                if (openBannerTimes>10) {
                    openBannerTimes = 0;
                    PJYManagerCenter.showInterstitial(_m);
                }
                // arg must be non-null here. "0" uses the default banner placement and any other
                // value puts the banner at the top.
                if (arg.equals("0")) {
                    PJYManagerCenter.showBanner(_m);
                } else {
                    PJYManagerCenter.showBanner(_m, PJYManagerCenter.PJYBannerLocation.Top);
                }
                break;
            case "showIns":
                if (_m.ISDEBUG) {
                    return;
                }
                if (!PJYTools.isChecking) {
                    PJYManagerCenter.showInterstitial(_m);
                }
                break;
            case "showVideo":
                // Posted to the WebView's thread because loadUrl must run there, while callFunc
                // runs on the bridge thread.
                _webview.post(new Runnable() {
                    @Override
                    public void run() {
                        if (_m.ISDEBUG) {
                            // Debug mode reports a completed video without showing an ad.
                            _webview.loadUrl("javascript:ZSDK.videoCall(true);", null);
                        } else {
                            PJYManagerCenter.showReward(_m, new PJYAdListener() {
                                @Override
                                public void onClose(boolean isComplete) {
                                    if (isComplete) {
                                        _webview.loadUrl("javascript:ZSDK.videoCall(true);", null);
                                    }else {
                                        _webview.loadUrl("javascript:ZSDK.videoCall(false);", null);
                                    }
                                }
                            });
                        }
                    }
                });
                break;
        }
    }

    public static void Toast(final Context context, final String text) {
        try {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } catch (Exception exception) { //当前线程无法直接显示时，在带 Looper 的新线程中显示
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    Looper.prepare();
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    // Quitting after 3500 ms lets Looper.loop return, so the helper thread ends
                    // instead of waiting forever.
                    new Handler().postDelayed(() -> Looper.myLooper().quitSafely(), 3500);
                    Looper.loop();
                }
            }.start();
        }

    }
}
