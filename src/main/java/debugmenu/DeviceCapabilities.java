/*
 * Capability flag whose static isEnabled always returns true, with no state.
 */
package debugmenu;

public abstract class DeviceCapabilities {
    public static boolean isEnabled() {
        return true;
    }
}
