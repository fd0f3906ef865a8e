/*
 * isPositive returns false for null or zero, and true only for values above zero, for example 5.
 */
package app.fragments2;

public abstract class LongChecks {
	public static final boolean isPositive(Long value) {
		return value != null ? value > 0L : false;
	}
}
