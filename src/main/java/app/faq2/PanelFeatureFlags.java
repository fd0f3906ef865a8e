/*
 * Panel feature switch; isEnabled has no conditions and returns true every time.
 */
package app.faq2;

public abstract class PanelFeatureFlags {

	public static boolean isEnabled() {
		return true;
	}
}
