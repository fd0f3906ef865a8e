/*
 * Int constants for view identifiers, one per name. Each is a compile-time constant, so its value
 * is copied into every class that uses it and a change reaches those classes only when they are
 * recompiled.
 */
package elledor;

public abstract class IdRes {

    /**
     * Names are in alphabetical order and values rise with them, but not by one: barcode_wrapper
     * is 2131296377 and the next, bottom_sheet, is 2131296395, so no value can be worked out from
     * a neighbour by adding an offset.
     */
    public static final int barcode_error_info = 2131296375;
    public static final int barcode_image = 2131296376;
    public static final int barcode_wrapper = 2131296377;
    public static final int bottom_sheet = 2131296395;
    public static final int buttons_container = 2131296422;
    public static final int camera_focus_surface = 2131296430;
    public static final int camera_preview = 2131296431;
    public static final int close_button = 2131296463;
    public static final int direction_divider = 2131296552;
    public static final int fake_toolbar = 2131296610;
    public static final int gradient_header_overlay = 2131296647;
    public static final int guideline_title = 2131296656;
    public static final int info_button = 2131296702;
    public static final int keyboard_image = 2131296718;
    public static final int progress_bar = 2131296935;
    public static final int qr_image = 2131296938;
    public static final int receiving = 2131296945;
    public static final int rename_back = 2131296954;
    public static final int rename_button = 2131296955;
    public static final int rename_header = 2131296956;
    public static final int rename_subtitle = 2131296957;
    /**
     * The search_ entries come before the searchbar_ entries because the underscore sorts before
     * the letter b, e.g. search_view before searchbar_clear.
     */
    public static final int search_add_button = 2131296984;
    public static final int search_bar = 2131296986;
    public static final int search_bar_instruction = 2131296987;
    public static final int search_bar_view = 2131296988;
    public static final int search_barcode_text = 2131296990;
    public static final int search_open_camera = 2131296996;
    public static final int search_open_keyboard = 2131296997;
    public static final int search_title = 2131297000;
    public static final int search_torch_button = 2131297001;
    public static final int search_view = 2131297002;
    public static final int searchbar_clear = 2131297004;
    public static final int searchbar_input = 2131297005;
    public static final int searchbar_keyboard_toggle = 2131297006;
    public static final int searchbar_progress = 2131297007;
    public static final int sending = 2131297023;
    public static final int skip = 2131297037;
    public static final int snackbar_action = 2131297042;
    public static final int snackbar_text = 2131297044;
    public static final int torch_img = 2131297143;
    public static final int torch_text = 2131297144;
    public static final int torch_wrapper = 2131297145;
}
