/*
 * Toggle holder whose static isEnabled always returns true, with no state.
 */
package app.shoppingcart;

public abstract class FeatureToggles {
    public static boolean isEnabled() {
        return true;
    }
}
