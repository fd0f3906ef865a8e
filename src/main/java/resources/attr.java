/*
 * Integer resource identifiers for attributes, each held in a public static final int field on an
 * abstract class that is not meant to be instantiated.
 */
package resources;

public abstract class attr {

    public static final int coordinatorLayoutStyle;

    public static final int alpha = 2130903087;

    public static final int font = 2130903608;

    public static final int fontProviderAuthority = 2130903611;

    public static final int fontProviderCerts = 2130903612;

    public static final int fontProviderFetchStrategy = 2130903614;

    public static final int fontProviderFetchTimeout = 2130903615;

    public static final int fontProviderPackage = 2130903616;

    public static final int fontProviderQuery = 2130903617;

    public static final int fontStyle = 2130903619;

    public static final int fontVariationSettings = 2130903620;

    public static final int fontWeight = 2130903621;

    public static final int keylines = 2130903728;

    public static final int layout_anchor = 2130903745;

    public static final int layout_anchorGravity = 2130903746;

    public static final int layout_behavior = 2130903747;

    public static final int layout_dodgeInsetEdges = 2130903796;

    public static final int layout_insetEdge = 2130903806;

    public static final int layout_keyline = 2130903807;

    public static final int statusBarBackground = 2130904193;

    public static final int ttcIndex = 2130904403;

    static {
        // Assigned in the static block rather than inline, so coordinatorLayoutStyle is not a
        // constant variable in the Java sense and, unlike the other fields, cannot serve as a
        // switch case label.
        coordinatorLayoutStyle = 2130903418;
    }
}
