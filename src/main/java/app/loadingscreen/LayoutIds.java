/*
 * Named int constants for layout resources, one fixed id per loading screen layout name.
 */
package app.loadingscreen;

public abstract class LayoutIds {
	public static final int fragment_loading_screen = 2131492935;
	public static final int layout_loading_screen_customer_service = 2131492969;
	public static final int layout_loading_screen_plate = 2131492970;
	public static final int layout_loading_screen_terminal_state = 2131492971;
}
