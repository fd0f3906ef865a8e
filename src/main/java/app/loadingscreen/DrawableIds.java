/*
 * Named int constants for drawable resources. Each name maps to one fixed id that code uses
 * instead of the raw number.
 */
package app.loadingscreen;

public abstract class DrawableIds {
	public static final int bg_progress_circle = 2131165403;
	public static final int ic_animated_check = 2131165691;
	public static final int ic_animated_cross = 2131165692;
	public static final int ic_check_old = 2131165751;
	public static final int ic_cross_old = 2131165776;
	public static final int ic_large_wifi_off = 2131166120;
}
