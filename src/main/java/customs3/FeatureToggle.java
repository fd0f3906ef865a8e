/*
 * Constant feature switch for the customs code; isEnabled always returns true.
 */
package customs3;

/**
 * Feature toggle switch.
 */
public abstract class FeatureToggle {
    private static final boolean ENABLED = true;
    public static boolean isEnabled() {
        return ENABLED;
    }
}
