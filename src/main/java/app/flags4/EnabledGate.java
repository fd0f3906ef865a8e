/*
 * Gate whose static isEnabled check returns true unconditionally, for every caller.
 */
package app.flags4;

public abstract class EnabledGate {
    public static boolean isEnabled() {
        return true;
    }
}
