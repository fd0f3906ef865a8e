/*
 * Holds one int constant, inlined into readers at compile time.
 */
package app.resources3;

public abstract class LayoutIds {
    public static final int activity_base = 2131492892;
}
