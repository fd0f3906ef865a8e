package app.res.ids;

/**
 * Menu resource ids, by resource name.
 */
public abstract class MenuIds {
    public static final int menu_tracking = R.menu.menu_tracking;
}
