/*
 * Holds a static alwaysTrue method that returns true on every call.
 */
package app.flags;

public abstract class ConstantTrueFlag {
	public static boolean alwaysTrue() {
		return true;
	}
}
