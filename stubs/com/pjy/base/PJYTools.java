// Stand-in for the maker's review SDK com.pjy.base (served by no registry).
package com.pjy.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class PJYTools {

    /** Under review: false unless a test sets it. */
    public static boolean isChecking = false;

    public static String getDefaultGameURL(Context context) {
        return "file:///android_asset/W/index.html";
    }

    // Placeholders on no real host: the real addresses come from the maker's service.
    public static String getUserAgreement(Context context) {
        return "https://example.invalid/user-agreement";
    }

    public static String getPrivacyPolicy(Context context) {
        return "https://example.invalid/privacy-policy";
    }

    public static void getUnderReviewState(Context context, PJYUnderReviewListener listener) {
        listener.isUnderReview(isChecking);
    }

    public static void openSettingView(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("设置").setPositiveButton("关闭", null).show();
    }
}
