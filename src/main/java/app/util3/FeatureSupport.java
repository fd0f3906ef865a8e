/*
 * isEnabled takes no input and always returns true.
 */
package app.util3;

public abstract class FeatureSupport {

	public static boolean isEnabled() {
		return true;
	}
}
