package app.res.ids;

/**
 * Layout resource ids of the tracking tab, by resource name.
 */
public abstract class FragmentLayoutIds {
    public static final int fragment_tracking = R.layout.fragment_tracking;

    public static final int fragment_tracking_overview = R.layout.fragment_tracking_overview;

    public static final int view_search_shipment_button = R.layout.view_search_shipment_button;
}
