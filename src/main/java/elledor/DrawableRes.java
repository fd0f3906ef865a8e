/*
 * Five int drawable constants; being compile-time constants, their values are copied into callers
 * when those are compiled.
 */
package elledor;

public abstract class DrawableRes {

    public static final int add_parcel_bottomsheet_collapsed = 2131165345;
    public static final int bg_search_barcode_error = 2131165404;
    public static final int ic_box_question = 2131165725;
    public static final int ic_large_view_off = 2131166119;
    public static final int search_camera_top_to_bottom_gradient = 2131166509;
}
