/*
 * Primary feature switch whose isEnabled takes no inputs and always answers true.
 */
package app.jalravex.packing;

public abstract class PrimaryFeatureFlags {

	public static boolean isEnabled() {
		return true;
	}
}
