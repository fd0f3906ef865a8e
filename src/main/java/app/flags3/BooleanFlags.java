/*
 * Exposes a single flag check that always returns true and takes no inputs.
 */
package app.flags3;

public abstract class BooleanFlags {
    public static final boolean isEnabled() {
        return true;
    }
}
