// Stand-in for the maker's ad SDK com.pjy.base (served by no registry). There is no ad network here:
// each ad call writes one Log line naming it, and touches no view.
package com.pjy.base;

import android.app.Activity;
import android.util.Log;

public class PJYManagerCenter extends Activity {

    private static final String TAG = "PJYManagerCenter";

    /** What showReward answers: false, an ad not watched to the end, unless a test's own call sets it. */
    public static boolean rewardComplete = false;

    public enum PJYBannerLocation { Bottom, Top }

    public static void showBanner(Activity activity) {
        showBanner(activity, PJYBannerLocation.Bottom);
    }

    public static void showBanner(Activity activity, PJYBannerLocation location) {
        Log.d(TAG, "showBanner " + location);
    }

    public static void hiddenBanner(Activity activity) {
        Log.d(TAG, "hiddenBanner");
    }

    public static void showInterstitial(Activity activity) {
        Log.d(TAG, "showInterstitial");
    }

    public static void showSplash(Activity activity) {
        Log.d(TAG, "showSplash");
    }

    public static void showReward(Activity activity, PJYAdListener listener) {
        Log.d(TAG, "showReward");
        listener.onClose(rewardComplete);
    }
}
