/*
 * Holds one int constant per view id name, listed by name with strictly rising values. As
 * compile-time constants they are copied into every class that reads them, so a changed value only
 * reaches callers once those are rebuilt.
 */
package app.profile.resources;

public abstract class IdRes {
    public static final int average_pickup_arrow = 2131296361;
    public static final int average_pickup_time = 2131296362;
    public static final int average_pickup_time_bubble = 2131296363;
    public static final int average_pickup_time_label = 2131296364;
    public static final int average_time_layout = 2131296365;
    public static final int bar = 2131296373;
    public static final int bar_space = 2131296374;
    /**
     * child_fragment_container (2131296451) and fragment_container (2131296631) are separate ids,
     * as are scroll_view and main_scroll_view, so a lookup must use the exact one the layout
     * declares.
     */
    public static final int child_fragment_container = 2131296451;
    public static final int close_button = 2131296463;
    public static final int close_statistics_button = 2131296464;
    public static final int content = 2131296485;
    public static final int delivery_to_1 = 2131296520;
    public static final int delivery_to_2 = 2131296521;
    public static final int delivery_to_3 = 2131296522;
    public static final int delivery_to_header = 2131296523;
    public static final int destination = 2131296538;
    public static final int dummy_status_bar = 2131296575;
    public static final int fragment_container = 2131296631;
    public static final int green_box = 2131296651;
    public static final int grouped_boxes = 2131296653;
    public static final int main_scroll_view = 2131296751;
    public static final int my_stats_toolbar = 2131296825;
    public static final int no_statistics = 2131296842;
    public static final int paper = 2131296884;
    public static final int parcels_received = 2131296888;
    public static final int parcels_sent = 2131296889;
    /**
     * This profile_boxes is a view id and differs from LayoutRes.profile_boxes (2131296932 against
     * 2131493096), so the two classes' constants cannot be swapped for one another.
     */
    public static final int profile_boxes = 2131296932;
    public static final int profile_info_button = 2131296933;
    public static final int profile_toolbar_container = 2131296934;
    public static final int quantity = 2131296939;
    public static final int received_layout = 2131296944;
    public static final int scroll_view = 2131296982;
    /**
     * sender is 2131297014 but sender_1 is 2131297016, so numbered ids like sender_1 to sender_3
     * cannot be reached by adding an offset to a base id; refer to each constant by name.
     */
    public static final int sender = 2131297014;
    public static final int sender_1 = 2131297016;
    public static final int sender_2 = 2131297017;
    public static final int sender_3 = 2131297018;
    public static final int sender_description = 2131297019;
    public static final int sender_divider_1 = 2131297020;
    public static final int sender_divider_2 = 2131297021;
    public static final int sender_header = 2131297022;
    public static final int sent_layout = 2131297024;
    public static final int settings = 2131297026;
    public static final int statistics = 2131297068;
    public static final int statistics_wrapper = 2131297069;
    public static final int stats_are_based = 2131297070;
    public static final int toolbar = 2131297136;
    public static final int toolbar_barrier = 2131297137;
    public static final int total_weight_layout = 2131297147;
    public static final int weight = 2131297195;
    public static final int weight_arrow = 2131297196;
    public static final int weight_bubble = 2131297197;
    public static final int weight_label = 2131297199;
}
