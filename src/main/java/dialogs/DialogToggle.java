/*
 * Constant switch for dialogs; isEnabled always returns true.
 */
package dialogs;

public abstract class DialogToggle {

    private static final boolean ENABLED = true;

    public static boolean isEnabled() {
        return ENABLED;
    }

}
