/*
 * Flag holder whose isEnabled check unconditionally returns true.
 */
package app.dravebex;

public abstract class FeatureFlags {

    public static boolean isEnabled() {
        return true;
    }

}
