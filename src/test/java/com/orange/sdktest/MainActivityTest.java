/*
 * Robolectric tests that launch MainActivity and call its JavaScript bridge directly, then check
 * the results through shadows: the WebView's last loaded URL, log lines read as ad calls, started
 * intents, dialogs, toasts and the float ball found by its tag. Each test gets a fresh activity
 * from launch, and reset clears the static review and reward flags that some tests set.
 */
package com.orange.sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.webkit.WebView;

import com.pjy.base.PJYManagerCenter;
import com.pjy.base.PJYTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The page the activity is expected to load at start and to return to from a game.
     */
    private static final String HOME = "file:///android_asset/W/index.html";

    private MainActivity activity;
    private ShadowWebView webView;
    private JsInterface bridge;

    @Before
    public void launch() {
        // setup() takes the activity through create, start, resume and visible, so its WebView,
        // ball and splash call already exist here.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = shadowOf((WebView) activity.findViewById(R.id.wv_webview));
        // The bridge is looked up by the name the activity registered it under; if it were null,
        // every call() would throw.
        bridge = (JsInterface) webView.getJavascriptInterface("jsWebView");
    }

    @After
    public void reset() {
        // These flags are static, so a test that sets one would change the outcome of the tests
        // that run after it unless they are reset here.
        PJYTools.isChecking = false;
        PJYManagerCenter.rewardComplete = false;
    }

    private void call(String name, String arg) {
        // Clearing the log first means ads() sees only lines from this call, and idling the main
        // looper runs work the bridge posted to the UI thread before the test asserts.
        ShadowLog.clear();
        bridge.callFunc(name, arg);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> ads() {
        return ShadowLog.getLogsForTag("PJYManagerCenter").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private View ball() {
        // Returns null when no ball is shown, which the openGame test relies on after the ball is
        // removed.
        return activity.findViewById(android.R.id.content).findViewWithTag("floatball");
    }

    private int immersive() {
        return activity.getWindow().getDecorView().getSystemUiVisibility();
    }

    @Test
    public void startsOnTheHomePageWithBridgeClientsBallAndSplash() {
        assertEquals(HOME, webView.getLastLoadedUrl());
        assertTrue(webView.getWebViewClient() instanceof WVViewClient);
        assertTrue(webView.getWebChromeClient() instanceof WVChromeClient);
        assertTrue(((WebView) activity.findViewById(R.id.wv_webview)).getSettings().getJavaScriptEnabled());
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, immersive() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(Gravity.TOP | Gravity.RIGHT, ((FrameLayout.LayoutParams) ball().getLayoutParams()).gravity);
        assertTrue(ads().contains("showSplash"));
        // The first line under this tag is expected to report the review state, which is false
        // while isChecking keeps its default.
        assertEquals("review = false", ShadowLog.getLogsForTag("111111111111").get(0).msg);
    }

    @Test
    public void mainBallOpensSettings() {
        ball().performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void openGameShowsOnlyBackHomeWhichReturnsHome() {
        call("openGame", "file:///android_asset/W/game.html");
        assertEquals("file:///android_asset/W/game.html", webView.getLastLoadedUrl());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view holds the activity's own layout plus the back-home ball, so no second
        // ball was left behind.
        assertEquals(2, content.getChildCount());
        assertEquals(Gravity.TOP | Gravity.LEFT, ((FrameLayout.LayoutParams) ball().getLayoutParams()).gravity);

        // The log is cleared by hand because this click goes through the ball, not through call().
        ShadowLog.clear();
        ball().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HOME, webView.getLastLoadedUrl());
        assertNull(ball());
        assertEquals(List.of("hiddenBanner"), ads());

        // An https address outside the app's assets is not loaded, so the page stays home and no
        // ball appears.
        call("openGame", "https://example.invalid/game.html");
        assertEquals(HOME, webView.getLastLoadedUrl());
        assertNull(ball());
    }

    @Test
    public void webOpensPrivacyPolicyForYszcElseUserAgreement() {
        call("web", "yszc");
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(PJYTools.getPrivacyPolicy(activity), privacy.getDataString());
        call("web", "yhxy");
        assertEquals(PJYTools.getUserAgreement(activity), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void showBannerPlacesByArgAndEveryEleventhCallShowsAnInterstitial() {
        call("showBanner", "0");
        assertTrue(ads().contains("showBanner Bottom"));
        call("showBanner", "1");
        assertTrue(ads().contains("showBanner Top"));
        // Two showBanner calls have already run, so the loop makes calls 3 to 24. With an
        // interstitial on every eleventh call, 22 calls in a row always give exactly two, 11 loop
        // steps apart, whatever the counter's starting phase.
        List<Integer> interstitials = new ArrayList<>();
        for (int i = 0; i < 22; i++) {
            call("showBanner", "0");
            if (ads().contains("showInterstitial")) {
                interstitials.add(i);
            }
        }
        assertEquals(2, interstitials.size());
        assertEquals(11, interstitials.get(1) - interstitials.get(0));
    }

    @Test
    public void closeBannerHidesIt() {
        call("closeBanner", "");
        assertEquals(List.of("hiddenBanner"), ads());
    }

    @Test
    public void showInsShowsAnInterstitialUnlessUnderReview() {
        call("showIns", "");
        assertEquals(List.of("showInterstitial"), ads());
        PJYTools.isChecking = true;
        call("showIns", "");
        assertTrue(ads().isEmpty());
    }

    @Test
    public void showVideoTellsThePageWhetherItWasWatched() {
        call("showVideo", "");
        // The answer reaches the page as a javascript: URL loaded into the WebView, carrying the
        // reward result.
        assertEquals("javascript:ZSDK.videoCall(false);", webView.getLastLoadedUrl());
        PJYManagerCenter.rewardComplete = true;
        call("showVideo", "");
        assertEquals("javascript:ZSDK.videoCall(true);", webView.getLastLoadedUrl());
    }

    @Test
    public void debugModeSkipsAdsAndAnswersVideoAtOnce() {
        activity.ISDEBUG = true;
        for (String name : List.of("showBanner", "showIns", "showVideo")) {
            call(name, "0");
            assertTrue(ads().isEmpty());
        }
        // Only the last call's URL is checked: in debug mode showVideo answers true without
        // logging any ad call.
        assertEquals("javascript:ZSDK.videoCall(true);", webView.getLastLoadedUrl());
    }

    @Test
    public void immersiveModeReturnsWhenTheBarsComeBack() {
        int flags = immersive();
        View decor = activity.getWindow().getDecorView();
        // Clearing the flags and dispatching the change by hand imitates the system bars coming
        // back; the activity's listener must put the same flags back.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(flags, immersive());
    }

    @Test
    public void toastShowsOnTheUiThreadOrElseOnALooperThread() throws Exception {
        JsInterface.Toast(activity, "on ui");
        assertEquals("on ui", ShadowToast.getTextOfLatestToast());
        // A plain thread has no Looper, so the toast must be shown some other way and appears
        // later.
        Thread plain = new Thread(() -> JsInterface.Toast(activity, "off ui"));
        plain.start();
        plain.join();
        // Polls up to 100 times at 20 ms, two seconds in all, for the asynchronous toast before
        // asserting.
        for (int i = 0; i < 100 && !"off ui".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
        }
        assertEquals("off ui", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownNameDoesNothing() {
        call("nothing", "x");
        assertEquals(HOME, webView.getLastLoadedUrl());
        assertTrue(ads().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
