/*
 * Holds integer resource IDs for tutorial drawables as static constants.
 */
package com.zendeno.tutorial;

public abstract class TutorialDrawables {
    public static final int bg_tutorial_actions_container = 2131165417;

    /**
     * These finals get their values in the static block, so unlike bg_tutorial_actions_container
     * they are not compile-time constants and can't be switch case labels.
     */
    public static final int onboardingalternatebackground_left;
    public static final int onboardingalternatebackground_middle;
    public static final int onboardingalternatebackground_right;

    public static final int onboardingbackground_left;
    public static final int onboardingbackground_middle;
    public static final int onboardingbackground_right;

    static {
        onboardingalternatebackground_left = 2131166483;
        onboardingalternatebackground_middle = 2131166484;
        onboardingalternatebackground_right = 2131166485;
        onboardingbackground_left = 2131166486;
        onboardingbackground_middle = 2131166487;
        onboardingbackground_right = 2131166488;
    }
}
