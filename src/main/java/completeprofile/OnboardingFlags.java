/*
 * Exposes a single flag check that always returns true and takes no inputs.
 */
package completeprofile;

public abstract class OnboardingFlags {
    public static final boolean isEnabled() {
        return true;
    }
}
