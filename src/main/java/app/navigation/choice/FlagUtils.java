/*
 * Static flag check whose isEnabled method always returns true.
 */
package app.navigation.choice;

public abstract class FlagUtils {

    public static boolean isEnabled() {
        return true;
    }
}
