/*
 * Supplies named int constants, all static final literals that Java inlines into reading classes
 * at compile time, so an edited value only reaches callers that are recompiled. The class is
 * abstract and holds no instance state, so its constants are read statically. Values rise in
 * declaration order without repeats.
 */
package app.resources3;

public abstract class DrawableIds {
    public static final int bg_plated_icon = 2131165398;

    public static final int bg_popup_window = 2131165399;

    public static final int box_how_to_measure = 2131165433;

    public static final int graphics_map_pin_cluster = 2131165531;

    public static final int graphics_map_pin_location = 2131165532;

    public static final int graphics_map_postbox_se_local = 2131165533;

    public static final int graphics_map_spot_mailbox_dk = 2131165534;

    public static final int graphics_map_spot_mailbox_se = 2131165535;

    public static final int graphics_telritra_single = 2131165536;

    public static final int graphics_profile_intro_1 = 2131165580;

    public static final int graphics_profile_intro_2 = 2131165581;

    public static final int graphics_profile_last_call = 2131165582;

    public static final int ic_24_car = 2131165688;

    public static final int ic_24_walk = 2131165689;

    public static final int ic_arrow_down = 2131165698;

    public static final int ic_genericparcelbox_small = 2131166050;

    public static final int ic_map_list_item_poi = 2131166184;

    public static final int ic_map_pin_genericparcelbox = 2131166188;

    public static final int ic_map_pin_mailbox_dk = 2131166189;

    public static final int ic_map_pin_mailbox_se = 2131166190;

    /**
     * Each _large entry sits one above its base pin, for example ic_map_pin_ombud 2131166192 and
     * ic_map_pin_ombud_large 2131166193, yet every value is its own literal and no code here
     * derives one from the other.
     */
    public static final int ic_map_pin_ombud = 2131166192;

    public static final int ic_map_pin_ombud_large = 2131166193;

    public static final int ic_map_pin_ombud_preselected = 2131166194;

    public static final int ic_map_pin_ombud_preselected_large = 2131166195;

    public static final int ic_map_pin_pakkeboks_dk = 2131166196;

    public static final int ic_map_pin_pakkeboks_dk_large = 2131166197;

    public static final int ic_map_pin_parcel_box = 2131166198;

    public static final int ic_map_pin_parcel_box_large = 2131166199;

    /**
     * The pin values skip numbers, such as 2131166200 and 2131166201 between
     * ic_map_pin_parcel_box_large and ic_map_pin_service_point, so neighbors are not always one
     * apart.
     */
    public static final int ic_map_pin_service_point = 2131166202;

    public static final int ic_map_pin_swip_box = 2131166203;

    public static final int ic_map_pin_swip_box_disabled = 2131166204;

    public static final int ic_map_pin_swip_box_dk = 2131166205;

    public static final int ic_map_pin_swip_box_dk_large = 2131166206;

    public static final int ic_map_pin_swip_box_grayed_out = 2131166207;

    /**
     * These ic_map_spot_ entries differ from the graphics_map_spot_ entries with the same suffix,
     * 2131166209 against 2131165534 for _mailbox_dk, so the two prefixes hold separate values.
     */
    public static final int ic_map_spot_mailbox_dk = 2131166209;

    public static final int ic_map_spot_mailbox_local = 2131166210;

    public static final int ic_map_spot_mailbox_se = 2131166211;

    public static final int ic_notification = 2131166234;

    public static final int ic_placeholder = 2131166291;

    public static final int ic_zendeno = 2131166304;

    public static final int ic_service_point_small = 2131166334;

    public static final int ic_swip_box_dk_small = 2131166355;

    public static final int ic_swish = 2131166359;

    public static final int ic_terms_scroll_down_arrow = 2131166360;

    public static final int icon_filter = 2131166381;

    public static final int icon_menu = 2131166382;

    public static final int map_bubble = 2131166409;

    public static final int menu_dropdown_panel_zendeno = 2131166421;

    public static final int menu_dropdown_panel_white = 2131166422;

    public static final int salesforce_chat_service_icon = 2131166508;
}
