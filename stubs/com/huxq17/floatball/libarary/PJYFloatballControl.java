// Replacement for the float-ball library (served by no registry): one ball at a time, a plain
// coloured circle with a word on it, in a top corner over the activity's content.
package com.huxq17.floatball.libarary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huxq17.floatball.libarary.floatball.FloatBallCfg;

public class PJYFloatballControl {

    private static final String TAG = "floatball";

    public static void showMainFloatball(Activity activity, FloatBallCfg.Gravity gravity,
                                         FloatBallManager.OnFloatBallClickListener listener) {
        show(activity, gravity, listener, "设置", 0xFF1565C0);
    }

    public static void showOnlyBackHome(Activity activity, FloatBallCfg.Gravity gravity,
                                        FloatBallManager.OnFloatBallClickListener listener) {
        show(activity, gravity, listener, "主页", 0xFF2E7D32);
    }

    public static void hiddenFloatBall(Activity activity) {
        activity.runOnUiThread(() -> remove(activity));
    }

    private static void remove(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.removeView(content.findViewWithTag(TAG));
    }

    private static void show(Activity activity, FloatBallCfg.Gravity gravity,
                             FloatBallManager.OnFloatBallClickListener listener, String word, int color) {
        activity.runOnUiThread(() -> {
            remove(activity);
            TextView ball = new TextView(activity);
            ball.setTag(TAG);
            ball.setText(word);
            ball.setTextColor(Color.WHITE);
            ball.setGravity(Gravity.CENTER);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(color);
            ball.setBackground(shape);
            ball.setOnClickListener(v -> listener.onFloatBallClick());
            int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
            int side = gravity == FloatBallCfg.Gravity.LEFT_TOP ? Gravity.LEFT : Gravity.RIGHT;
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(ball, new FrameLayout.LayoutParams(size, size, Gravity.TOP | side));
        });
    }
}
