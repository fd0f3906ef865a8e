package kn;

/**
 * Drawable resource ids of the map pins and spots, by resource name.
 */
public abstract class MapDrawables {
    public static final int ic_map_pin_post_box_dk = R.drawable.ic_map_pin_post_box_dk;

    public static final int ic_map_pin_post_box_se = R.drawable.ic_map_pin_post_box_se;

    public static final int ic_map_spot_mailbox_small_dk = R.drawable.ic_map_spot_mailbox_small_dk;

    public static final int ic_map_spot_mailbox_small_se = R.drawable.ic_map_spot_mailbox_small_se;
}
