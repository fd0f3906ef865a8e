package app.map;

/**
 * Layout resource ids of the map screens, by resource name.
 */
public abstract class LayoutIds {
    public static final int view_poi_balloon = R.layout.view_poi_balloon;
}
