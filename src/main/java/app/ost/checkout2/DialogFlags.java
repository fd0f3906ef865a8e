/*
 * Exposes a single flag check that always returns true and takes no inputs.
 */
package app.ost.checkout2;

public abstract class DialogFlags {
    public static final boolean isEnabled() {
        return true;
    }
}
