/*
 * Int constants for spinner animations, inlined into callers at compile time.
 */
package app.ui.compose;

public abstract class SpinnerRes {

    public static final int lottie_animation = 2131820547;
    /**
     * The spinner constants come as two groups, darkmode and lightmode, with the same five
     * suffixes; a variant added to one group has no counterpart until added to the other.
     */
    public static final int spinner_darkmode_blue_48_check_large = 2131820555;
    public static final int spinner_darkmode_blue_48_check_small = 2131820556;
    public static final int spinner_darkmode_blue_48_cross_large = 2131820557;
    public static final int spinner_darkmode_blue_48_cross_small = 2131820558;
    public static final int spinner_darkmode_blue_48_default = 2131820559;
    public static final int spinner_lightmode_blue_48_check_large = 2131820560;
    public static final int spinner_lightmode_blue_48_check_small = 2131820561;
    public static final int spinner_lightmode_blue_48_cross_large = 2131820562;
    public static final int spinner_lightmode_blue_48_cross_small = 2131820563;
    public static final int spinner_lightmode_blue_48_default = 2131820564;
}
