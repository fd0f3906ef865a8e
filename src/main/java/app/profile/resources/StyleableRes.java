/*
 * Pairs each of two int arrays with index constants that select positions in it.
 */
package app.profile.resources;

public abstract class StyleableRes {
    public static final int DeliveryDestinationQuantityView_barColor = 0;
    public static final int DeliveryDestinationQuantityView_maxQuantity = 1;
    public static final int DeliveryDestinationQuantityView_quantity = 2;
    public static final int[] DeliveryDestinationQuantityView = {2130903143, 2130903930, 2130904073};
    /**
     * ProfileSettingsListItem_android_drawable is 1, which selects 16843161 from the array below;
     * indexes follow array positions, not declaration order.
     */
    public static final int ProfileSettingsListItem_android_drawable = 1;
    public static final int ProfileSettingsListItem_android_text = 0;
    public static final int ProfileSettingsListItem_hasBottomDivider = 2;
    public static final int[] ProfileSettingsListItem = {16843087, 16843161, 2130903636};
}
