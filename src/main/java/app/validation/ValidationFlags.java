/*
 * Static switch whose isEnabled has no condition and always returns true.
 */
package app.validation;

public abstract class ValidationFlags {
    public static boolean isEnabled() {
        return true;
    }
}
