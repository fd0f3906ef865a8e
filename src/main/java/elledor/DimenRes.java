/*
 * Int constants for margins and a gradient height, compile-time constants inlined into each
 * caller, so changing one needs callers recompiled.
 */
package elledor;

public abstract class DimenRes {

    public static final int add_parcel_bottomsheet_gradient_height = 2131099731;
    public static final int search_direction_icon_vertical_margin = 2131100499;
    public static final int search_title_vertical_margin = 2131100500;
    public static final int sender_name_bar_vertical_margin = 2131100501;
    public static final int sender_name_title_vertical_margin = 2131100502;
}
