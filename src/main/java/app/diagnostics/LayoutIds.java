/*
 * Exposes one layout identifier as an int constant set in a static initializer.
 */
package app.diagnostics;

public abstract class LayoutIds {
    public static final int fragment_diagnostics_dialog;

    static {
        int i = 2131492931;
        fragment_diagnostics_dialog = i;
    }
}
