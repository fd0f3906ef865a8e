/*
 * Holds layout identifiers as int constants in an abstract class that cannot be instantiated
 * directly; callers read them statically, and the compiler inlines each literal into the calling
 * class. The fields form two name-sorted runs whose values interleave: layout_cell_input
 * (2131492960) and layout_cell_label_left (2131492961) in the second run come just before
 * layout_cell_left_checkbox (2131492962) in the first.
 */
package com.zendeno.common.views;

public abstract class LayoutIds {
    public static final int fragment_quick_action_menu = 2131492946;
    public static final int layout_cell_left_checkbox = 2131492962;
    public static final int layout_cell_terms_checkbox = 2131492963;
    public static final int layout_cell_with_description_and_radio_button = 2131492964;
    public static final int layout_dialog_icon_cell = 2131492966;
    public static final int layout_poi_balloon_driving = 2131492977;
    public static final int layout_poi_balloon_walking = 2131492978;
    public static final int view_full_screen_text_with_icon = 2131493106;
    public static final int view_nav_bar_button = 2131493107;
    public static final int view_simple_empty_state = 2131493128;
    public static final int view_toast_bar = 2131493130;

    public static final int layout_cell_input = 2131492960;

    public static final int layout_cell_label_left = 2131492961;

    public static final int layout_cell_with_header_above = 2131492965;

    public static final int layout_flat_button = 2131492968;

    public static final int layout_text_button = 2131492979;

}
