/*
 * Holds int constants per layout name; profile_boxes here (2131493096) is a different value from
 * IdRes.profile_boxes, so the classes are not interchangeable.
 */
package app.profile.resources;

public abstract class LayoutRes {
    public static final int fragment_profile_info = 2131492941;
    public static final int fragment_profile_overview = 2131492944;
    public static final int fragment_profile_statistics = 2131492945;
    public static final int profile_boxes = 2131493096;
    public static final int view_delivery_destination_quantity = 2131493105;
    public static final int view_sender_quantity = 2131493127;
    public static final int view_statistics = 2131493129;
}
