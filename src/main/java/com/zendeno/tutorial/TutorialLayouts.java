/*
 * Integer layout resource IDs for the tutorial screens, assigned in a static block so they are not
 * compile-time constants.
 */
package com.zendeno.tutorial;

public abstract class TutorialLayouts{
    public static final int fragment_base_tutorial;
    public static final int layout_tutorial_parallax;
    public static final int view_tutorial_view_pager_indicator;

    static {
        fragment_base_tutorial = 2131492923;
        layout_tutorial_parallax = 2131492982;
        view_tutorial_view_pager_indicator = 2131493132;
    }
}
