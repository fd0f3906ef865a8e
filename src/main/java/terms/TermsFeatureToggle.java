/*
 * Reports the terms feature as on: isEnabled has no condition and always returns true.
 */
package terms;

public abstract class TermsFeatureToggle {
    public static boolean isEnabled() {
        return true;
    }
}
