/*
 * Static switch whose isEnabled method returns true unconditionally.
 */
package app.dialog;

public abstract class DialogFlags {
    public static boolean isEnabled() {
        return true;
    }
}
