/*
 * Holds integer ids for the tracking detail illustrations, one per shipment state. The values rise
 * by one from 2131034341 to 2131034357 in the alphabetical order of the names. They differ from
 * the same-named fields in TrackingDrawables (delivered is 2131034346 here and 2131165611 there),
 * so the two classes cannot be swapped.
 */
package app.delivery.util;

// Raw resource ids of the tracking detail illustrations.
public abstract class TrackingDetailsIds {
    /**
     * These ids are assigned in the static block below, apart from the two pickcode and sydatix
     * entries, which are initialised where they are declared.
     */
    public static final int graphics_tracking_details_attempted_delivery;
    public static final int graphics_tracking_details_couldnotbedelivered;
    public static final int graphics_tracking_details_customsinvoicefound;
    public static final int graphics_tracking_details_customsinvoicepaid;
    public static final int graphics_tracking_details_delayed;
    public static final int graphics_tracking_details_delivered;
    public static final int graphics_tracking_details_deliveryselectionrequired;
    public static final int graphics_tracking_details_letter_slip;
    public static final int graphics_tracking_details_onitsway;
    public static final int graphics_tracking_details_pickup_booked;
    public static final int graphics_tracking_details_readyforpickup;
    /**
     * These two are initialised with constant expressions, so they are compile-time constants.
     * javac copies 2131034352 and 2131034353 into any class that reads them, and they can serve as
     * switch case labels, which the block-assigned fields cannot.
     */
    public static final int graphics_tracking_details_readyforpickup_pickcode_authorised = 2131034352;
    public static final int graphics_tracking_details_readyforpickup_sydatix = 2131034353;
    public static final int graphics_tracking_details_registered;
    public static final int graphics_tracking_details_return;
    public static final int graphics_tracking_details_stopped;
    public static final int graphics_tracking_details_waiting_for_information;

    static {
        graphics_tracking_details_attempted_delivery = 2131034341;
        graphics_tracking_details_couldnotbedelivered = 2131034342;
        graphics_tracking_details_customsinvoicefound = 2131034343;
        graphics_tracking_details_customsinvoicepaid = 2131034344;
        graphics_tracking_details_delayed = 2131034345;
        graphics_tracking_details_delivered = 2131034346;
        graphics_tracking_details_deliveryselectionrequired = 2131034347;
        graphics_tracking_details_letter_slip = 2131034348;
        graphics_tracking_details_onitsway = 2131034349;
        graphics_tracking_details_pickup_booked = 2131034350;
        graphics_tracking_details_readyforpickup = 2131034351;
        // The run jumps from 2131034351 (readyforpickup) to 2131034354 here because 352 and 353
        // belong to the two inline entries.
        graphics_tracking_details_registered = 2131034354;
        graphics_tracking_details_return = 2131034355;
        graphics_tracking_details_stopped = 2131034356;
        graphics_tracking_details_waiting_for_information = 2131034357;
    }
}
