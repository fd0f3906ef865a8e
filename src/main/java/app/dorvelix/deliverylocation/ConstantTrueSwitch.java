/*
 * Holds a static alwaysTrue method that returns true every time, with no state.
 */
package app.dorvelix.deliverylocation;

public abstract class ConstantTrueSwitch {
	public static boolean alwaysTrue() {
		return true;
	}
}
