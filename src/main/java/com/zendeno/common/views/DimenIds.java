/*
 * Holds dimension identifiers as public static final int constants in an abstract class with no
 * other members, so callers read every field statically and no instance state exists. Each field
 * is a constant variable, so the compiler copies its literal into any class that uses it, and a
 * changed value takes effect there only after that class is recompiled.
 */
package com.zendeno.common.views;

public abstract class DimenIds {
    public static final int bodyBottomPadding = 2131099733;
    public static final int button_corner_radius = 2131099758;
    public static final int button_pill_corner_radius = 2131099759;
    public static final int cellLabelBottomPadding = 2131099765;
    public static final int cell_height = 2131099766;
    public static final int contentInsetStart = 2131099775;
    public static final int descriptionBottomPadding = 2131099777;
    public static final int dialog_corner_radius = 2131099826;
    public static final int divider_height = 2131099829;
    public static final int divider_margin_large = 2131099831;
    /**
     * The numbered spacing names sort as text, not as numbers, and their values follow that text
     * order: space_18 is 2131100508, space_2 is 2131100509 and space_20 is 2131100510.
     */
    public static final int space_14 = 2131100506;
    public static final int space_18 = 2131100508;
    public static final int space_2 = 2131100509;
    public static final int space_20 = 2131100510;
    public static final int space_22 = 2131100511;
    public static final int space_24 = 2131100512;
    public static final int space_26 = 2131100513;
    public static final int space_42 = 2131100517;
    public static final int space_46 = 2131100518;
    public static final int space_48 = 2131100519;
    public static final int space_56 = 2131100520;
    public static final int space_6 = 2131100521;
    public static final int space_64 = 2131100522;
    public static final int space_72 = 2131100523;
    public static final int space_cell_vertical = 2131100525;
    public static final int splashscreen_zendeno_logo_initial_vertical_margin = 2131100527;
    public static final int splashscreen_zendeno_logo_vertical_margin = 2131100528;

    /**
     * The two runs of fields interleave by value: bubble_bottom_padding (2131099755) falls between
     * bodyBottomPadding (2131099733) and button_corner_radius (2131099758) from the first run, and
     * divider_margin (2131099830) sits between divider_height and divider_margin_large.
     */
    public static final int bubble_bottom_padding = 2131099755;

    public static final int bubble_corner_radius = 2131099756;

    public static final int bubble_horizontal_padding = 2131099757;

    public static final int divider_margin = 2131099830;

    public static final int register_vertical_margin = 2131100498;

    public static final int space_10 = 2131100504;

    public static final int space_12 = 2131100505;

    public static final int space_16 = 2131100507;

    public static final int space_28 = 2131100514;

    public static final int space_32 = 2131100515;

    public static final int space_4 = 2131100516;

    public static final int space_8 = 2131100524;

    public static final int space_horizontal = 2131100526;

}
