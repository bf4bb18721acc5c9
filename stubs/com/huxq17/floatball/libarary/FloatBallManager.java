// Replacement for the float-ball library (served by no registry): the ball's click listener.
package com.huxq17.floatball.libarary;

public class FloatBallManager {

    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }
}
