/*
 * Int constants for layouts, in alphabetical order with rising values. As compile-time constants
 * they are inlined, so callers see a new value only after recompiling; the gap from 2131492956 to
 * 2131493102 means values cannot be derived from their neighbours.
 */
package elledor;

public abstract class LayoutRes {

    public static final int fragment_tracking_search_camera = 2131492954;
    public static final int fragment_tracking_search_direction_picker = 2131492955;
    public static final int fragment_tracking_search_set_name = 2131492956;
    public static final int snackbar_add_parcel = 2131493102;
    public static final int view_search_barcode_error = 2131493121;
    public static final int view_search_open_camera_button = 2131493122;
    public static final int view_search_open_keyboard_button = 2131493123;
    public static final int view_search_shipment_bar = 2131493124;
    public static final int view_search_torch_button = 2131493126;
}
