/*
 * Keeps nine font identifiers as compile-time int constants that callers read statically and
 * receive as inlined literals. Their values run without a gap from 2131230720 for handlee to
 * 2131230728, one step per field in name order.
 */
package com.zendeno.common.views;

public abstract class FontIds {
    public static final int postnordsansbold = 2131230721;
    public static final int postnordsansbolditalic = 2131230722;
    public static final int postnordsanslight = 2131230723;
    public static final int postnordsanslightitalic = 2131230724;
    public static final int postnordsansmediumitalic = 2131230726;
    public static final int postnordsansregularitalic = 2131230728;

    public static final int handlee = 2131230720;

    public static final int postnordsansmedium = 2131230725;

    public static final int postnordsansregular = 2131230727;

}
