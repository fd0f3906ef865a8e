/*
 * Developer-tools toggle whose isAvailable method always returns true.
 */
package settings.developertools;

public abstract class FeatureToggle {

    public static boolean isAvailable() {
        return true;
    }
}
