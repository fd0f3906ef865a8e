/*
 * Holds two int constants, inlined into readers at compile time.
 */
package app.resources3;

public abstract class IntegerIds {
    public static final int map_location_version = 2131361834;

    public static final int reveal_animation_duration = 2131361863;
}
