/*
 * Holds sixteen distinct int constants named after animations, read by field name. As static final
 * primitives set from literals they are compile-time constants, copied into each class that reads
 * them, so a changed value reaches those readers only once they are recompiled.
 */
package com.zendeno.common.views;

/**
 * Being abstract, the class cannot be instantiated directly, though a subclass can still inherit
 * its constants.
 */
public abstract class AnimationResIds {
    public static final int card_slide_in_right = 2130772005;
    public static final int slide_out_left = 2130772040;
    public static final int empty = 2130772013;
    public static final int delay = 2130772008;
    public static final int slide_out_bottom = 2130772039;
    public static final int in_interpolator = 2130772017;
    public static final int slide_in_left = 2130772037;
    public static final int card_slide_out_right = 2130772007;
    public static final int fade_out_short = 2130772015;
    public static final int fade_in_short = 2130772014;
    public static final int slide_out_right = 2130772041;
    public static final int slide_in_right = 2130772038;
    public static final int slide_in_bottom = 2130772036;
    public static final int card_slide_out_left = 2130772006;
    public static final int out_interpolator = 2130772033;
    public static final int card_slide_in_left = 2130772004;
}
