/*
 * Four int constants for font styles; as compile-time constants they are inlined into every
 * caller.
 */
package app.ui.compose;

public abstract class FontRes {

    public static final int postnordsansbold = 2131230721;
    public static final int postnordsanslight = 2131230723;
    public static final int postnordsansmedium = 2131230725;
    public static final int postnordsansregular = 2131230727;
}
