/*
 * Feature switch whose isEnabled check takes no inputs and returns true on every call.
 */
package app.debugmenu.ui;

public abstract class SecondaryFeatureFlags {

	public static boolean isEnabled() {
		return true;
	}
}
