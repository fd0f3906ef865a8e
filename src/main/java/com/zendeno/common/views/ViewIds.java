/*
 * Holds view identifiers as int constants in an abstract class with no instance state. Each is a
 * constant variable, so every referencing class carries its own copy of the literal and picks up a
 * change only when it is recompiled.
 */
package com.zendeno.common.views;

public abstract class ViewIds {
    public static final int action_container = 2131296314;
    public static final int button_container = 2131296420;
    public static final int checkbox = 2131296448;
    public static final int clear = 2131296456;
    public static final int details = 2131296542;
    public static final int empty_state = 2131296587;
    public static final int empty_state_icon = 2131296589;
    public static final int empty_state_subtitle = 2131296591;
    /**
     * The empty-state group does not take a continuous block: empty_state is 2131296587 and
     * empty_state_icon is 2131296589, and no field here uses 2131296588 or 2131296590, so a
     * neighbour's value cannot be found by adding one.
     */
    public static final int empty_state_title = 2131296592;
    public static final int error_divider = 2131296600;
    public static final int error_icon = 2131296601;
    public static final int fragment_container = 2131296631;
    public static final int info = 2131296700;
    public static final int input_container = 2131296704;
    public static final int input_counter = 2131296705;
    public static final int menu = 2131296787;
    public static final int overlay = 2131296880;
    public static final int radio_button = 2131296941;
    public static final int radio_button_container = 2131296942;
    public static final int right_text = 2131296968;
    public static final int small_description = 2131297041;
    public static final int subtitle = 2131297082;
    public static final int success = 2131297083;
    public static final int text_right = 2131297120;
    public static final int title = 2131297130;

    public static final int body = 2131296386;

    public static final int bottom_divider = 2131296392;

    public static final int balloon_time = 2131296371;

    public static final int button = 2131296418;

    public static final int description = 2131296530;

    /**
     * error (2131296599) lies just before error_divider (2131296600) and error_icon (2131296601)
     * of the first run, and error_text (2131296602), declared later in this run, follows them.
     */
    public static final int error = 2131296599;

    public static final int icon = 2131296678;

    public static final int icon_right = 2131296684;

    public static final int info_button = 2131296702;

    public static final int text = 2131297105;

    public static final int text_button = 2131297115;

    public static final int text_button_text_view = 2131297116;

    public static final int error_text = 2131296602;

    public static final int flat_button_text_view = 2131296625;

}
