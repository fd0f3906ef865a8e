/*
 * Republishes view ids from R.id under the same names, each field copying the int of its R.id
 * entry. R.id holds ids from layouts and from menus alike, so the toolbar menu's entries sit
 * beside the layout views here.
 */
package app.res.ids;

/**
 * View ids of the tracking tab's layouts (fragment_tracking_overview, fragment_tracking,
 * view_search_shipment_button) and of its toolbar menu, by resource name.
 */
public abstract class ViewIds {
    public static final int add_shipment_button_text = R.id.add_shipment_button_text;

    public static final int archive = R.id.archive;

    /**
     * This is a view id. StringIds.edit is a string id with the same name, and since both are
     * plain ints the compiler will not catch one used where the other is meant.
     */
    public static final int edit = R.id.edit;

    public static final int fragment_container = R.id.fragment_container;

    public static final int refresh_duration_label = R.id.refresh_duration_label;

    public static final int refresh_duration_wrapper = R.id.refresh_duration_wrapper;

    public static final int remove = R.id.remove;

    public static final int search_bar = R.id.search_bar;

    public static final int search_bar_wrapper = R.id.search_bar_wrapper;

    public static final int snackbar_dummy_view = R.id.snackbar_dummy_view;

    public static final int statusbar = R.id.statusbar;

    public static final int swipe_refresh_layout = R.id.swipe_refresh_layout;

    public static final int tab_layout = R.id.tab_layout;

    public static final int toolbar = R.id.toolbar;

    public static final int view_pager = R.id.view_pager;
}
