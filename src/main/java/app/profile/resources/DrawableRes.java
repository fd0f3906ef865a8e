/*
 * Holds one int constant per drawable name in an abstract class with no other members. Being
 * compile-time constants, the values are copied into every class that reads them, so those must be
 * rebuilt after a change.
 */
package app.profile.resources;

public abstract class DrawableRes {
    public static final int bg_profile_boxes_divider = 2131165401;
    public static final int graphics_beak = 2131165482;
    public static final int graphics_stats_blue_boxes_grouped = 2131165594;
    public static final int graphics_stats_blue_boxes_grouped_christmas = 2131165595;
    public static final int graphics_stats_brown_box = 2131165596;
    public static final int graphics_stats_bubble_left = 2131165597;
    public static final int graphics_stats_bubble_right = 2131165598;
    public static final int graphics_stats_paper = 2131165599;
    public static final int profile_info_arrow = 2131166499;
    public static final int profile_info_bubble_white = 2131166500;
    public static final int rounded_corners_blue_dark = 2131166502;
}
