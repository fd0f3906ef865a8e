/*
 * Holds the single int constant menu_profile inside an abstract namespace class.
 */
package app.profile.resources;

public abstract class MenuRes {
    public static final int menu_profile = 2131623936;
}
