/*
 * One fixed int identifier, for the splash screen fragment layout.
 */
package splashscreen;

public abstract class LayoutResources {
    public static final int fragment_splashscreen = 2131492948;
}
