/*
 * Groups int constants under drawable-style names for use as resource ids. Each is a static final
 * int set from a literal, which makes it a compile-time constant. Java copies such constants into
 * every class that references them. A changed value here therefore reaches already compiled users
 * only after they are recompiled too. Editing the numbers by hand also risks them no longer
 * matching the resources they name.
 */
package app.tutorial2;

public abstract class DrawableIds {
    public static final int graphics_attach = 2131165474;
    public static final int graphics_attach_send = 2131165475;
    public static final int graphics_connect = 2131165503;
    public static final int graphics_drop_off_parcel = 2131165516;
    public static final int graphics_find_drop_off_location = 2131165518;
    public static final int graphics_handover = 2131165520;
    public static final int graphics_label_your_parcel = 2131165526;
    public static final int graphics_pack = 2131165569;
    public static final int graphics_prepare_parcel = 2131165576;
    public static final int graphics_reserve_compartment = 2131165586;
    public static final int graphics_return_print = 2131165587;
    public static final int graphics_return_print_barcode = 2131165588;
    public static final int graphics_returns_jallevan_open = 2131165589;
    public static final int graphics_send_print = 2131165590;
    public static final int graphics_track = 2131165600;
    public static final int graphics_use_pen = 2131165686;
    public static final int graphics_write_code = 2131165687;
    public static final int ic_verify_illustration = 2131166376;
}
