/*
 * Holds integer drawable ids for the tracking screens: the search bar background and button, the
 * detail illustrations in base and _v2 forms with seasonal variants for some states, the list
 * icons, a photo-id icon and the postperson backgrounds. Within the graphics_tracking_details
 * range, 2131165601 to 2131165684, values rise by one in the alphabetical order of the names,
 * whether a field is set inline or in the static block. Fields set inline are compile-time
 * constants copied into callers at build time, and the rest are read when the class initialises.
 */
package app.delivery.util;

// Drawable resource ids used by the tracking screens.
public abstract class TrackingDrawables {
    /**
     * bg_search_shipment_bar (2131165406) is assigned in the static block, while
     * bg_search_shipment_button, one higher at 2131165407, is set inline. Only the button id can
     * therefore be a switch case label or be copied into callers by javac.
     */
    public static final int bg_search_shipment_bar;
    public static final int bg_search_shipment_button = 2131165407;
    /**
     * Each of the first five states takes a base id and a _v2 id one above it, from
     * attempted_delivery at 2131165601 and 2131165602 up to delayed at 2131165609 and 2131165610.
     */
    public static final int graphics_tracking_details_attempted_delivery;
    public static final int graphics_tracking_details_attempted_delivery_v2;
    public static final int graphics_tracking_details_couldnotbedelivered;
    public static final int graphics_tracking_details_couldnotbedelivered_v2;
    public static final int graphics_tracking_details_customsinvoicefound;
    public static final int graphics_tracking_details_customsinvoicefound_v2;
    public static final int graphics_tracking_details_customsinvoicepaid;
    public static final int graphics_tracking_details_customsinvoicepaid_v2;
    public static final int graphics_tracking_details_delayed;
    public static final int graphics_tracking_details_delayed_v2;
    /**
     * Delivered carries four seasons, each with a base and a _v2 id. The base is 2131165611,
     * christmas takes 2131165612 and 2131165613, and fall, spring and summer follow in pairs up to
     * 2131165619. delivered_v2 comes last at 2131165620 because its name sorts after the seasonal
     * ones.
     */
    public static final int graphics_tracking_details_delivered;
    public static final int graphics_tracking_details_delivered_christmas;
    public static final int graphics_tracking_details_delivered_christmas_v2;
    public static final int graphics_tracking_details_delivered_fall;
    public static final int graphics_tracking_details_delivered_fall_v2;
    public static final int graphics_tracking_details_delivered_spring;
    public static final int graphics_tracking_details_delivered_spring_v2;
    public static final int graphics_tracking_details_delivered_summer;
    public static final int graphics_tracking_details_delivered_summer_v2;
    public static final int graphics_tracking_details_delivered_v2;
    public static final int graphics_tracking_details_deliveryselectionrequired;
    public static final int graphics_tracking_details_deliveryselectionrequired_v2;
    /**
     * dropped_off is set inline at 2131165623, between deliveryselectionrequired_v2 (2131165622)
     * and letter_slip (2131165624). Like readyforpickup_recommended, it has no _v2 field here.
     */
    public static final int graphics_tracking_details_dropped_off = 2131165623;
    /**
     * letter_slip repeats the delivered layout: base 2131165624, four seasonal pairs from
     * 2131165625 to 2131165632, then letter_slip_v2 at 2131165633.
     */
    public static final int graphics_tracking_details_letter_slip;
    public static final int graphics_tracking_details_letter_slip_christmas;
    public static final int graphics_tracking_details_letter_slip_christmas_v2;
    public static final int graphics_tracking_details_letter_slip_fall;
    public static final int graphics_tracking_details_letter_slip_fall_v2;
    public static final int graphics_tracking_details_letter_slip_spring;
    public static final int graphics_tracking_details_letter_slip_spring_v2;
    public static final int graphics_tracking_details_letter_slip_summer;
    public static final int graphics_tracking_details_letter_slip_summer_v2;
    public static final int graphics_tracking_details_letter_slip_v2;
    /**
     * onitsway has only christmas and fall variants, so its block is shorter: base 2131165634,
     * pairs from 2131165635 to 2131165638, and onitsway_v2 at 2131165639.
     */
    public static final int graphics_tracking_details_onitsway;
    public static final int graphics_tracking_details_onitsway_christmas;
    public static final int graphics_tracking_details_onitsway_christmas_v2;
    public static final int graphics_tracking_details_onitsway_fall;
    public static final int graphics_tracking_details_onitsway_fall_v2;
    public static final int graphics_tracking_details_onitsway_v2;
    /**
     * pickupbooked has no underscore, unlike pickup_booked in TrackingDetailsIds, so names cannot
     * be matched across the two classes by exact string.
     */
    public static final int graphics_tracking_details_pickupbooked;
    public static final int graphics_tracking_details_pickupbooked_v2;
    /**
     * Both qr_code_return ids are set inline, filling 2131165642 and 2131165643 between
     * pickupbooked_v2 (2131165641) and readyforpickup (2131165644).
     */
    public static final int graphics_tracking_details_qr_code_return = 2131165642;
    public static final int graphics_tracking_details_qr_code_return_v2 = 2131165643;
    /**
     * readyforpickup interleaves inline and block-assigned ids by name order. The base is
     * 2131165644 and bank_id_v2 is 2131165645 inline. The christmas and fall pairs take 2131165646
     * to 2131165649, then mit_id_v2 (2131165650) and recommended (2131165651) are set inline. The
     * spring and summer pairs take 2131165652 to 2131165655, and readyforpickup_v2 is 2131165656.
     */
    public static final int graphics_tracking_details_readyforpickup;
    public static final int graphics_tracking_details_readyforpickup_bank_id_v2 = 2131165645;
    public static final int graphics_tracking_details_readyforpickup_christmas;
    public static final int graphics_tracking_details_readyforpickup_christmas_v2;
    public static final int graphics_tracking_details_readyforpickup_fall;
    public static final int graphics_tracking_details_readyforpickup_fall_v2;
    public static final int graphics_tracking_details_readyforpickup_mit_id_v2 = 2131165650;
    public static final int graphics_tracking_details_readyforpickup_recommended = 2131165651;
    public static final int graphics_tracking_details_readyforpickup_spring;
    public static final int graphics_tracking_details_readyforpickup_spring_v2;
    public static final int graphics_tracking_details_readyforpickup_summer;
    public static final int graphics_tracking_details_readyforpickup_summer_v2;
    public static final int graphics_tracking_details_readyforpickup_v2;
    /**
     * The bigbox and sydatix readyforpickup ids run consecutively from 2131165657 to 2131165665,
     * all initialised inline, so none of them appear in the static block.
     */
    public static final int graphics_tracking_details_readyforpickupbigbox_createaccount = 2131165657;
    public static final int graphics_tracking_details_readyforpickupbigbox_identify = 2131165658;
    public static final int graphics_tracking_details_readyforpickupbigbox_registeremail = 2131165659;
    public static final int graphics_tracking_details_readyforpickupbigbox_registernumber = 2131165660;
    /**
     * Unlike the bigbox group, the swipbox group has a plain id, 2131165661, ahead of its four
     * suffixed ids.
     */
    public static final int graphics_tracking_details_readyforpickupswipbox = 2131165661;
    public static final int graphics_tracking_details_readyforpickupswipbox_createaccount = 2131165662;
    public static final int graphics_tracking_details_readyforpickupswipbox_identify = 2131165663;
    public static final int graphics_tracking_details_readyforpickupswipbox_registeremail = 2131165664;
    public static final int graphics_tracking_details_readyforpickupswipbox_registernumber = 2131165665;
    /**
     * registered has the full seasonal set like delivered: base 2131165666, pairs from 2131165667
     * to 2131165674, and registered_v2 at 2131165675.
     */
    public static final int graphics_tracking_details_registered;
    public static final int graphics_tracking_details_registered_christmas;
    public static final int graphics_tracking_details_registered_christmas_v2;
    public static final int graphics_tracking_details_registered_fall;
    public static final int graphics_tracking_details_registered_fall_v2;
    public static final int graphics_tracking_details_registered_spring;
    public static final int graphics_tracking_details_registered_spring_v2;
    public static final int graphics_tracking_details_registered_summer;
    public static final int graphics_tracking_details_registered_summer_v2;
    public static final int graphics_tracking_details_registered_v2;
    /**
     * Reserved, return_jallevan_reserved and sending each sit between two ids assigned in the
     * static block, for example 2131165676 between registered_v2 (2131165675) and return
     * (2131165677).
     */
    public static final int graphics_tracking_details_reserved_v2 = 2131165676;
    public static final int graphics_tracking_details_return;
    public static final int graphics_tracking_details_return_jallevan_reserved_v2 = 2131165678;
    /**
     * return_v2 is 2131165679 rather than one above return (2131165677), because
     * return_jallevan_reserved_v2 sorts between them and holds 2131165678.
     */
    public static final int graphics_tracking_details_return_v2;
    public static final int graphics_tracking_details_sending_v2 = 2131165680;
    /**
     * stopped and waiting_for_information close the illustration range with base and _v2 pairs,
     * 2131165681 to 2131165684.
     */
    public static final int graphics_tracking_details_stopped;
    public static final int graphics_tracking_details_stopped_v2;
    public static final int graphics_tracking_details_waiting_for_information;
    public static final int graphics_tracking_details_waiting_for_information_v2;
    /**
     * List icon ids run from 2131166128 to 2131166144, one apart in declaration order. Their names
     * use no underscore inside the state (attempteddelivery, not attempted_delivery), and they
     * have no _v2 or seasonal forms.
     */
    public static final int ic_list_attempteddelivery;
    public static final int ic_list_couldnotbedelivered;
    public static final int ic_list_customsinvoicefound;
    public static final int ic_list_customsinvoicepaid;
    public static final int ic_list_delayed;
    public static final int ic_list_delivered;
    public static final int ic_list_deliveryselectionrequired;
    public static final int ic_list_multiitem;
    public static final int ic_list_onitsway;
    public static final int ic_list_readyforpickup;
    /**
     * The list icon writes its variants as big_box and swip_box with underscores, while the
     * illustrations spell them readyforpickupbigbox and readyforpickupswipbox.
     */
    public static final int ic_list_readyforpickup_big_box;
    public static final int ic_list_readyforpickup_swip_box;
    public static final int ic_list_registered;
    public static final int ic_list_return;
    /**
     * ic_list_jalravex keeps its declaration slot, 2131166142, between return (2131166141) and
     * stopped (2131166143), although its name would sort before multiitem.
     */
    public static final int ic_list_jalravex;
    public static final int ic_list_stopped;
    public static final int ic_list_waitingforinformation;
    /**
     * ic_photo_id and the postperson backgrounds sit apart from the list icons, at 2131166286 and
     * at 2131166305 to 2131166308.
     */
    public static final int ic_photo_id;
    public static final int ic_postperson_background;
    public static final int ic_postperson_background_christmas;
    public static final int ic_postperson_background_fall;
    /**
     * The postperson backgrounds combine spring and summer into one id, whereas the detail
     * illustrations keep separate spring and summer fields.
     */
    public static final int ic_postperson_background_spring_and_summer;

    static {
        // This block runs once, when the class is initialised on the first read of any field
        // assigned here. Reading an inline constant does not trigger it, and a change to an inline
        // value only reaches code recompiled against this class.
        bg_search_shipment_bar = 2131165406;
        graphics_tracking_details_attempted_delivery = 2131165601;
        graphics_tracking_details_attempted_delivery_v2 = 2131165602;
        graphics_tracking_details_couldnotbedelivered = 2131165603;
        graphics_tracking_details_couldnotbedelivered_v2 = 2131165604;
        graphics_tracking_details_customsinvoicefound = 2131165605;
        graphics_tracking_details_customsinvoicefound_v2 = 2131165606;
        graphics_tracking_details_customsinvoicepaid = 2131165607;
        graphics_tracking_details_customsinvoicepaid_v2 = 2131165608;
        graphics_tracking_details_delayed = 2131165609;
        graphics_tracking_details_delayed_v2 = 2131165610;
        graphics_tracking_details_delivered = 2131165611;
        graphics_tracking_details_delivered_christmas = 2131165612;
        graphics_tracking_details_delivered_christmas_v2 = 2131165613;
        graphics_tracking_details_delivered_fall = 2131165614;
        graphics_tracking_details_delivered_fall_v2 = 2131165615;
        graphics_tracking_details_delivered_spring = 2131165616;
        graphics_tracking_details_delivered_spring_v2 = 2131165617;
        graphics_tracking_details_delivered_summer = 2131165618;
        graphics_tracking_details_delivered_summer_v2 = 2131165619;
        graphics_tracking_details_delivered_v2 = 2131165620;
        graphics_tracking_details_deliveryselectionrequired = 2131165621;
        graphics_tracking_details_deliveryselectionrequired_v2 = 2131165622;
        graphics_tracking_details_letter_slip = 2131165624;
        graphics_tracking_details_letter_slip_christmas = 2131165625;
        graphics_tracking_details_letter_slip_christmas_v2 = 2131165626;
        graphics_tracking_details_letter_slip_fall = 2131165627;
        graphics_tracking_details_letter_slip_fall_v2 = 2131165628;
        graphics_tracking_details_letter_slip_spring = 2131165629;
        graphics_tracking_details_letter_slip_spring_v2 = 2131165630;
        graphics_tracking_details_letter_slip_summer = 2131165631;
        graphics_tracking_details_letter_slip_summer_v2 = 2131165632;
        graphics_tracking_details_letter_slip_v2 = 2131165633;
        graphics_tracking_details_onitsway = 2131165634;
        graphics_tracking_details_onitsway_christmas = 2131165635;
        graphics_tracking_details_onitsway_christmas_v2 = 2131165636;
        graphics_tracking_details_onitsway_fall = 2131165637;
        graphics_tracking_details_onitsway_fall_v2 = 2131165638;
        graphics_tracking_details_onitsway_v2 = 2131165639;
        graphics_tracking_details_pickupbooked = 2131165640;
        graphics_tracking_details_pickupbooked_v2 = 2131165641;
        graphics_tracking_details_readyforpickup = 2131165644;
        graphics_tracking_details_readyforpickup_christmas = 2131165646;
        graphics_tracking_details_readyforpickup_christmas_v2 = 2131165647;
        graphics_tracking_details_readyforpickup_fall = 2131165648;
        graphics_tracking_details_readyforpickup_fall_v2 = 2131165649;
        graphics_tracking_details_readyforpickup_spring = 2131165652;
        graphics_tracking_details_readyforpickup_spring_v2 = 2131165653;
        graphics_tracking_details_readyforpickup_summer = 2131165654;
        graphics_tracking_details_readyforpickup_summer_v2 = 2131165655;
        graphics_tracking_details_readyforpickup_v2 = 2131165656;
        graphics_tracking_details_registered = 2131165666;
        graphics_tracking_details_registered_christmas = 2131165667;
        graphics_tracking_details_registered_christmas_v2 = 2131165668;
        graphics_tracking_details_registered_fall = 2131165669;
        graphics_tracking_details_registered_fall_v2 = 2131165670;
        graphics_tracking_details_registered_spring = 2131165671;
        graphics_tracking_details_registered_spring_v2 = 2131165672;
        graphics_tracking_details_registered_summer = 2131165673;
        graphics_tracking_details_registered_summer_v2 = 2131165674;
        graphics_tracking_details_registered_v2 = 2131165675;
        graphics_tracking_details_return = 2131165677;
        graphics_tracking_details_return_v2 = 2131165679;
        graphics_tracking_details_stopped = 2131165681;
        graphics_tracking_details_stopped_v2 = 2131165682;
        graphics_tracking_details_waiting_for_information = 2131165683;
        graphics_tracking_details_waiting_for_information_v2 = 2131165684;
        // The list icons start at 2131166128, above the illustration range that ends at
        // 2131165684. No field in this class holds a value between the two.
        ic_list_attempteddelivery = 2131166128;
        ic_list_couldnotbedelivered = 2131166129;
        ic_list_customsinvoicefound = 2131166130;
        ic_list_customsinvoicepaid = 2131166131;
        ic_list_delayed = 2131166132;
        ic_list_delivered = 2131166133;
        ic_list_deliveryselectionrequired = 2131166134;
        ic_list_multiitem = 2131166135;
        ic_list_onitsway = 2131166136;
        ic_list_readyforpickup = 2131166137;
        ic_list_readyforpickup_big_box = 2131166138;
        ic_list_readyforpickup_swip_box = 2131166139;
        ic_list_registered = 2131166140;
        ic_list_return = 2131166141;
        ic_list_jalravex = 2131166142;
        ic_list_stopped = 2131166143;
        ic_list_waitingforinformation = 2131166144;
        ic_photo_id = 2131166286;
        ic_postperson_background = 2131166305;
        ic_postperson_background_christmas = 2131166306;
        ic_postperson_background_fall = 2131166307;
        ic_postperson_background_spring_and_summer = 2131166308;
    }
}
