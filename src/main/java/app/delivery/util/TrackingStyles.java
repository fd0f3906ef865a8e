package app.delivery.util;

// Style resource ids used by the tracking screens.
public abstract class TrackingStyles {
    /**
     * The only style id in this class, assigned in the static block.
     */
    public static final int Widget_Zendeno_SearchShipmentButton;

    static {
        Widget_Zendeno_SearchShipmentButton = 2131952896;
    }
}
