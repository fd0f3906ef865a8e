/*
 * Capability flag whose static isEnabled always returns true, with no state.
 */
package app.faq;

public abstract class RuntimeCapabilities {
    public static boolean isEnabled() {
        return true;
    }
}
