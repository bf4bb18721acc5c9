/*
 * A WebChromeClient with no overrides; its constructor ignores both of its arguments.
 */
package com.orange.sdktest;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebChromeClient;

public class WVChromeClient extends WebChromeClient {

    public WVChromeClient(Context context, Activity activity) {
    }
}
