package app.map;

/**
 * View ids of the map layouts, by resource name.
 */
public abstract class ResourceIds {
    public static final int name = R.id.name;

    public static final int address = R.id.address;
}
