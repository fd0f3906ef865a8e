/*
 * Static switch; isEnabled returns true on every call.
 */
package app.platform;

public abstract class PlatformFlags {
    public static boolean isEnabled() {
        return true;
    }
}
