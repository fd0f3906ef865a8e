package profile.onboarding;

/**
 * isEnabled returns true unconditionally on every call.
 */
public abstract class TutorialFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
