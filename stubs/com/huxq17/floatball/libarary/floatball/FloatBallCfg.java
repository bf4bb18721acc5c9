// Replacement for the float-ball library (served by no registry): the corner a ball shows in.
package com.huxq17.floatball.libarary.floatball;

public class FloatBallCfg {

    public enum Gravity { LEFT_TOP, RIGHT_TOP }
}
