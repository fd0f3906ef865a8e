/*
 * Constant switch for dangerous goods; isEnabled always returns true.
 */
package dangerousgoods;

public abstract class GoodsToggle {

    private static final boolean ENABLED = true;

    public static boolean isEnabled() {
        return ENABLED;
    }

}
