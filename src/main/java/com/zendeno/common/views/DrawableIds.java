/*
 * Keeps drawable identifiers as public static final int constants in an abstract class with no
 * state and no methods, so callers read each field statically. Each field is a constant variable,
 * so the compiler copies its literal into every class that names it, and a changed value reaches
 * such a class only after that class is recompiled. The fields come in two runs, each listed in
 * ascending order of value, and the two runs interleave numerically rather than one following the
 * other.
 */
package com.zendeno.common.views;

public abstract class DrawableIds {
    /**
     * The first run starts at 2131165372 and ends at 2131166518 with tab_text_color; every value
     * is positive and below the int limit of 2147483647.
     */
    public static final int bg_dialog_rounded_corners = 2131165372;
    public static final int bg_filter_button_show_filters = 2131165375;
    public static final int bg_flat_button = 2131165376;
    public static final int bg_flat_button_on_tertiary_surface = 2131165377;
    public static final int bg_flat_button_plateless = 2131165378;
    public static final int bg_flat_button_plateless_modal = 2131165379;
    public static final int bg_flat_button_secondary = 2131165380;
    public static final int bg_flat_button_secondary_modal = 2131165381;
    /**
     * The two selected-filter entries take adjacent values, 2131165388 and 2131165389.
     */
    public static final int bg_map_selected_filter = 2131165388;
    public static final int bg_map_selected_filter_with_border = 2131165389;
    public static final int bg_pill_button_primary = 2131165396;
    public static final int bg_pill_button_secondary = 2131165397;
    public static final int bg_search_input = 2131165405;
    /**
     * The three toast-bar backgrounds occupy the consecutive values 2131165410, 2131165411 and
     * 2131165412, and the three top-rounded backgrounds after them continue from 2131165413 to
     * 2131165415.
     */
    public static final int bg_toast_bar_error = 2131165410;
    public static final int bg_toast_bar_info = 2131165411;
    public static final int bg_toast_bar_success = 2131165412;
    public static final int bg_top_rounded_background = 2131165413;
    public static final int bg_top_rounded_background_modal = 2131165414;
    public static final int bg_top_rounded_bottomsheet_background = 2131165415;
    public static final int bg_white_circle = 2131165419;
    public static final int bg_white_theme = 2131165420;
    public static final int fg_icon_button = 2131165469;
    public static final int fg_icon_button_modal = 2131165470;
    public static final int graphics_banner_warning = 2131165480;
    public static final int graphics_banner_warning_sharp = 2131165481;
    /**
     * ic_apartment_shield (2131165694) sits one above ic_apartment (2131165693), which is declared
     * in the second run, so related names can be split across the two runs.
     */
    public static final int ic_apartment_shield = 2131165694;
    public static final int ic_barcode = 2131165706;
    public static final int ic_bell_off = 2131165709;
    public static final int ic_box_backward = 2131165715;
    public static final int ic_box_check_off = 2131165717;
    public static final int ic_box_left_off = 2131165720;
    public static final int ic_box_notification_off = 2131165722;
    /**
     * Each of the buypostage, more, profile and track sets has active, inactive and selector
     * fields on three consecutive values, here 2131165728 to 2131165730.
     */
    public static final int ic_buypostage_active = 2131165728;
    public static final int ic_buypostage_inactive = 2131165729;
    public static final int ic_buypostage_selector = 2131165730;
    /**
     * ic_chevron_right (2131165753) falls between ic_check_small (2131165752) and
     * ic_chevron_small_down (2131165754) of the second run.
     */
    public static final int ic_chevron_right = 2131165753;
    /**
     * ic_compass and ic_compass_off are adjacent here (2131165763 and 2131165764), while
     * ic_large_compass lives in the second run at 2131166093.
     */
    public static final int ic_compass = 2131165763;
    public static final int ic_compass_off = 2131165764;
    public static final int ic_contacts = 2131165773;
    public static final int ic_denied = 2131165778;
    public static final int ic_download = 2131165782;
    public static final int ic_edit_text_cursor = 2131165785;
    public static final int ic_empty_chat = 2131165787;
    /**
     * ic_happy_off (2131166063) is one above ic_happy (2131166062), which the second run declares.
     */
    public static final int ic_happy_off = 2131166063;
    public static final int ic_house_shield = 2131166066;
    public static final int ic_image = 2131166070;
    public static final int ic_image_off = 2131166071;
    public static final int ic_inbox_in = 2131166072;
    public static final int ic_inbox_out = 2131166073;
    public static final int ic_keyboard = 2131166079;
    /**
     * The large icons of this run interleave with those of the second run: ic_large_barcode
     * (2131166082) sits between ic_large_alert_exclamation_triangle (2131166081) and
     * ic_large_barcode_off (2131166083).
     */
    public static final int ic_large_barcode = 2131166082;
    public static final int ic_large_bell = 2131166084;
    public static final int ic_large_box = 2131166086;
    public static final int ic_large_box_notification = 2131166088;
    public static final int ic_large_calendar = 2131166090;
    public static final int ic_large_camera = 2131166091;
    public static final int ic_large_envelope = 2131166097;
    public static final int ic_large_exclamation_triangle = 2131166098;
    public static final int ic_large_happy = 2131166099;
    public static final int ic_large_heart = 2131166100;
    public static final int ic_large_id = 2131166102;
    public static final int ic_large_map_pin = 2131166105;
    public static final int ic_large_okay = 2131166106;
    public static final int ic_large_package_backward = 2131166108;
    public static final int ic_large_package_forward_off = 2131166109;
    public static final int ic_large_package_question = 2131166110;
    public static final int ic_large_sad = 2131166111;
    public static final int ic_large_search = 2131166113;
    public static final int ic_large_thumbsup = 2131166117;
    public static final int ic_large_upset = 2131166118;
    public static final int ic_large_wifi_off = 2131166120;
    public static final int ic_lightning_off = 2131166127;
    /**
     * The map list item values from 2131166178 to 2131166186 skip 2131166182 and 2131166185, which
     * belong to ic_map_list_item_pakkeboks and ic_map_list_item_service_point in the second run,
     * and also skip 2131166184, which no field in this class uses.
     */
    public static final int ic_map_list_item_generic_parcel_box = 2131166178;
    public static final int ic_map_list_item_mailbox_dk = 2131166179;
    public static final int ic_map_list_item_mailbox_se_global = 2131166180;
    public static final int ic_map_list_item_mailbox_se_local = 2131166181;
    public static final int ic_map_list_item_place = 2131166183;
    public static final int ic_map_list_item_sydatix = 2131166186;
    /**
     * ic_map_pin_off is 2131166191 while ic_map_pin in the second run is 2131166187, so a name
     * with an _off suffix is not always one above the same name without it.
     */
    public static final int ic_map_pin_off = 2131166191;
    public static final int ic_megaphone = 2131166215;
    public static final int ic_megaphone_off = 2131166216;
    public static final int ic_mobile = 2131166219;
    public static final int ic_more_active = 2131166224;
    public static final int ic_more_inactive = 2131166225;
    public static final int ic_more_selector = 2131166226;
    public static final int ic_notification_circle = 2131166235;
    public static final int ic_okay = 2131166236;
    public static final int ic_package_arrow_right = 2131166248;
    /**
     * The three postbox icons take the consecutive values 2131166298 to 2131166300.
     */
    public static final int ic_postbox_dk_white = 2131166298;
    public static final int ic_postbox_se_blue = 2131166299;
    public static final int ic_postbox_se_white = 2131166300;
    public static final int ic_postcard = 2131166301;
    public static final int ic_profile_active = 2131166310;
    public static final int ic_profile_inactive = 2131166311;
    public static final int ic_profile_selector = 2131166312;
    public static final int ic_return = 2131166327;
    public static final int ic_return_off = 2131166328;
    public static final int ic_service_point = 2131166333;
    /**
     * ic_support_active (2131166351) and ic_support_inactive (2131166353) are not adjacent,
     * because ic_support_chat from the second run holds 2131166352 between them.
     */
    public static final int ic_support_active = 2131166351;
    public static final int ic_support_inactive = 2131166353;
    public static final int ic_support_selector = 2131166354;
    public static final int ic_track_active = 2131166361;
    public static final int ic_track_inactive = 2131166362;
    public static final int ic_track_selector = 2131166363;
    public static final int ic_truck_off = 2131166368;
    public static final int ic_walking = 2131166377;
    /**
     * rounded_corners_blue is 2131166501 and the next rounded entry is 2131166503; no field in
     * this class uses 2131166502.
     */
    public static final int rounded_corners_blue = 2131166501;
    public static final int rounded_corners_grey_8dp = 2131166503;
    public static final int rounded_corners_theme = 2131166504;
    public static final int rounded_corners_white = 2131166505;
    public static final int rounded_corners_white_input_error = 2131166506;
    public static final int rounded_outline_divider = 2131166507;
    /**
     * The two selectable backgrounds here (2131166511 and 2131166512) follow
     * selectable_background_zendeno at 2131166510 from the second run.
     */
    public static final int selectable_background_zendeno_modal = 2131166511;
    public static final int selectable_rounded_background_tertiary = 2131166512;
    /**
     * tab_text_color holds the largest value in the class, 2131166518.
     */
    public static final int tab_text_color = 2131166518;

    /**
     * The second run begins at 2131165400, which lies between bg_pill_button_secondary
     * (2131165397) and bg_search_input (2131165405) of the first run.
     */
    public static final int bg_zendeno_modal_selectable_cell_ripple = 2131165400;

    /**
     * graphic_support_chat (2131165473) falls between fg_icon_button_modal (2131165470) and
     * graphics_banner_warning (2131165480) of the first run.
     */
    public static final int graphic_support_chat = 2131165473;

    public static final int ic_action_qr_code = 2131165690;

    public static final int ic_apartment = 2131165693;

    public static final int ic_appearance = 2131165695;

    public static final int ic_archive = 2131165696;

    public static final int ic_arrow_left = 2131165699;

    public static final int ic_arrow_right = 2131165700;

    public static final int ic_bankid = 2131165705;

    /**
     * ic_bell (2131165708) and ic_bell_off (2131165709) take adjacent values although ic_bell_off
     * is declared in the first run.
     */
    public static final int ic_bell = 2131165708;

    public static final int ic_box = 2131165714;

    /**
     * ic_box_check (2131165716) is followed by ic_box_check_off (2131165717) from the first run,
     * and ic_box_left (2131165719) by ic_box_left_off (2131165720) in the same way.
     */
    public static final int ic_box_check = 2131165716;

    public static final int ic_box_info = 2131165718;

    public static final int ic_box_left = 2131165719;

    public static final int ic_box_notification = 2131165721;

    public static final int ic_box_person = 2131165724;

    public static final int ic_bug = 2131165727;

    public static final int ic_calendar = 2131165731;

    public static final int ic_car = 2131165738;

    public static final int ic_cart = 2131165745;

    public static final int ic_cart_add = 2131165746;

    /**
     * Here ic_check_circle (2131165749) and ic_check_circle_off (2131165750) are both declared in
     * the same run.
     */
    public static final int ic_check_circle = 2131165749;

    public static final int ic_check_circle_off = 2131165750;

    public static final int ic_check_small = 2131165752;

    /**
     * The four small chevrons occupy the consecutive values 2131165754 to 2131165757.
     */
    public static final int ic_chevron_small_down = 2131165754;

    public static final int ic_chevron_small_left = 2131165755;

    public static final int ic_chevron_small_right = 2131165756;

    public static final int ic_chevron_small_up = 2131165757;

    public static final int ic_clock = 2131165759;

    public static final int ic_comment_bubble = 2131165761;

    public static final int ic_comparison = 2131165762;

    /**
     * The seven contact icons run without a gap from 2131165766 to 2131165772.
     */
    public static final int ic_contact_chat = 2131165766;

    public static final int ic_contact_envelope = 2131165767;

    public static final int ic_contact_facebook = 2131165768;

    public static final int ic_contact_messenger = 2131165769;

    public static final int ic_contact_phone = 2131165770;

    public static final int ic_contact_twitter = 2131165771;

    public static final int ic_contact_whatsapp = 2131165772;

    /**
     * ic_cross (2131165774) and ic_cross_circle (2131165775) are adjacent, but ic_cross_small is
     * 2131165777 because no field uses 2131165776.
     */
    public static final int ic_cross = 2131165774;

    public static final int ic_cross_circle = 2131165775;

    public static final int ic_cross_small = 2131165777;

    public static final int ic_device_mobile = 2131165779;

    public static final int ic_document = 2131165781;

    public static final int ic_edit = 2131165784;

    public static final int ic_ellipsis_horizontal = 2131165786;

    public static final int ic_envelope = 2131165788;

    public static final int ic_envelope_add = 2131165789;

    public static final int ic_exclamation_circle = 2131165790;

    public static final int ic_exclamation_triangle = 2131165791;

    public static final int ic_expand = 2131165792;

    public static final int ic_external_link = 2131165793;

    public static final int ic_filter = 2131165797;

    /**
     * ic_flashlight (2131166048) comes 251 after ic_filter (2131165797), the widest step between
     * neighbouring fields in this run.
     */
    public static final int ic_flashlight = 2131166048;

    public static final int ic_flashlight_off = 2131166049;

    public static final int ic_globe = 2131166052;

    public static final int ic_hand = 2131166061;

    public static final int ic_happy = 2131166062;

    public static final int ic_house = 2131166065;

    /**
     * ic_icon_background (2131166067) and ic_icon_background_dark (2131166068) take adjacent
     * values.
     */
    public static final int ic_icon_background = 2131166067;

    public static final int ic_icon_background_dark = 2131166068;

    public static final int ic_info = 2131166074;

    public static final int ic_info_circle = 2131166075;

    public static final int ic_info_circle_small = 2131166076;

    public static final int ic_large_alert_exclamation_triangle = 2131166081;

    public static final int ic_large_barcode_off = 2131166083;

    public static final int ic_large_box_notification_off = 2131166089;

    public static final int ic_large_comment = 2131166092;

    public static final int ic_large_compass = 2131166093;

    public static final int ic_large_contract = 2131166094;

    public static final int ic_large_contract_pen = 2131166095;

    public static final int ic_large_door = 2131166096;

    public static final int ic_large_house = 2131166101;

    public static final int ic_large_id_off = 2131166103;

    /**
     * ic_large_location (2131166104) is one above ic_large_id_off (2131166103) and one below
     * ic_large_map_pin (2131166105) of the first run.
     */
    public static final int ic_large_location = 2131166104;

    public static final int ic_large_package = 2131166107;

    public static final int ic_large_search_off = 2131166114;

    public static final int ic_large_shield_done = 2131166115;

    public static final int ic_large_shield_questionmark = 2131166116;

    public static final int ic_layers = 2131166125;

    public static final int ic_lightning = 2131166126;

    public static final int ic_location = 2131166148;

    public static final int ic_location_small = 2131166149;

    public static final int ic_mailbox = 2131166153;

    public static final int ic_map_list_item_pakkeboks = 2131166182;

    public static final int ic_map_list_item_service_point = 2131166185;

    public static final int ic_map_pin = 2131166187;

    public static final int ic_moon = 2131166223;

    /**
     * The three onboarding drawables take the consecutive values 2131166237 to 2131166239.
     */
    public static final int ic_onboarding_getparcels1 = 2131166237;

    public static final int ic_onboarding_getparcels2 = 2131166238;

    public static final int ic_onboarding_getparcels3 = 2131166239;

    public static final int ic_padlock_unlocked = 2131166258;

    public static final int ic_paperclip = 2131166259;

    public static final int ic_jallevan_small = 2131166261;

    public static final int ic_paste = 2131166262;

    public static final int ic_phone = 2131166284;

    public static final int ic_phone_add = 2131166285;

    public static final int ic_picture = 2131166287;

    public static final int ic_picture_off = 2131166288;

    public static final int ic_pin_code = 2131166289;

    public static final int ic_plus_circle = 2131166293;

    public static final int ic_position_circle = 2131166297;

    public static final int ic_print = 2131166309;

    public static final int ic_qr_code = 2131166313;

    public static final int ic_question_bubble = 2131166320;

    public static final int ic_question_circle = 2131166321;

    public static final int ic_receipt = 2131166322;

    public static final int ic_redo = 2131166323;

    public static final int ic_redo_rotate = 2131166324;

    public static final int ic_route = 2131166329;

    public static final int ic_search = 2131166330;

    public static final int ic_secure_transfer = 2131166332;

    public static final int ic_settings = 2131166335;

    public static final int ic_share = 2131166336;

    public static final int ic_shield_check = 2131166337;

    /**
     * ic_shield_check (2131166337) and ic_shield_check_off (2131166338) sit next to each other
     * within this run.
     */
    public static final int ic_shield_check_off = 2131166338;

    public static final int ic_slip = 2131166344;

    public static final int ic_star = 2131166348;

    public static final int ic_sun = 2131166350;

    public static final int ic_support_chat = 2131166352;

    public static final int ic_transfer = 2131166365;

    /**
     * ic_trashcan, ic_truck and ic_unarchive are 2131166366, 2131166367 and 2131166369; the
     * skipped 2131166368 is ic_truck_off in the first run.
     */
    public static final int ic_trashcan = 2131166366;

    public static final int ic_truck = 2131166367;

    public static final int ic_unarchive = 2131166369;

    public static final int ic_undo = 2131166370;

    public static final int ic_upset = 2131166371;

    /**
     * ic_user, ic_user_add and ic_user_circle take 2131166372 to 2131166374 in a row.
     */
    public static final int ic_user = 2131166372;

    public static final int ic_user_add = 2131166373;

    public static final int ic_user_circle = 2131166374;

    public static final int ic_wrench = 2131166378;

    public static final int ic_xl_file = 2131166379;

    /**
     * selectable_background_zendeno (2131166510) closes this run, 131 above the previous field
     * ic_xl_file (2131166379) and one below selectable_background_zendeno_modal (2131166511) in
     * the first run.
     */
    public static final int selectable_background_zendeno = 2131166510;

}
