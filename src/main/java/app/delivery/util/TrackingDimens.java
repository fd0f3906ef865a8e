/*
 * Holds integer dimension ids for the tracking screens. Only shipment_search_bar_height and
 * tracking_details_event_text_inset are assigned in the static block, so they alone cannot appear
 * as switch case labels.
 */
package app.delivery.util;

// Dimension resource ids used by the tracking screens.
public abstract class TrackingDimens {
    public static final int shipment_search_bar_height;
    public static final int tracking_archive_empty_state_top_margin = 2131100546;
    public static final int tracking_details_event_text_inset;
    /**
     * The values skip 2131100548 and 2131100549 between the event inset and this field.
     */
    public static final int tracking_details_top_illustration_bottom_margin = 2131100550;
    public static final int tracking_empty_state_login_button_top_margin = 2131100551;
    public static final int tracking_empty_state_title_top_margin = 2131100552;
    public static final int tracking_list_empty_state_top_margin = 2131100553;

    static {
        shipment_search_bar_height = 2131100503;
        tracking_details_event_text_inset = 2131100547;
    }
}
