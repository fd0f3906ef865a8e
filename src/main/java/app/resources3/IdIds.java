/*
 * Holds one int constant, inlined into readers at compile time.
 */
package app.resources3;

public abstract class IdIds {
    public static final int fragment_container = 2131296631;
}
