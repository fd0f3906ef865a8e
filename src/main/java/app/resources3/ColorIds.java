/*
 * Supplies named int constants, each a static final literal, with no state or behavior around
 * them. Because every field is a compile-time constant, Java copies its value into each class that
 * reads it, so a changed number here only takes effect in callers that are recompiled. Values rise
 * in declaration order and no two repeat, as the numbers show entry by entry.
 */
package app.resources3;

public abstract class ColorIds {
    /**
     * black through black_80_percent take fourteen consecutive values, 2131034156 to 2131034169,
     * but defaultInactiveTabColor jumps to 2131034275, so no entry can be worked out as an offset
     * from black.
     */
    public static final int black = 2131034156;

    public static final int black_05_percent = 2131034157;

    public static final int black_10_percent = 2131034158;

    public static final int black_12_percent = 2131034159;

    public static final int black_20_percent = 2131034160;

    public static final int black_25_percent = 2131034161;

    public static final int black_30_percent = 2131034162;

    public static final int black_35_percent = 2131034163;

    public static final int black_40_percent = 2131034164;

    public static final int black_50_percent = 2131034165;

    public static final int black_60_percent = 2131034166;

    public static final int black_70_percent = 2131034167;

    public static final int black_75_percent = 2131034168;

    public static final int black_80_percent = 2131034169;

    public static final int defaultInactiveTabColor = 2131034275;

    public static final int grey = 2131034362;

    public static final int light_highlight = 2131034388;

    /**
     * The zendeno_ entries are separate resources from the plain black and white shades, even
     * where the names suggest similar colors.
     */
    public static final int zendeno_baby_blue = 2131035064;

    public static final int zendeno_black_60_percent = 2131035065;

    public static final int zendeno_blue = 2131035066;

    public static final int zendeno_blue_15_percent = 2131035067;

    public static final int zendeno_blue_dark = 2131035068;

    public static final int zendeno_dark_grey = 2131035069;

    public static final int zendeno_grey_on_marine = 2131035070;

    public static final int zendeno_medium_grey = 2131035071;

    public static final int shipment_text_color_default = 2131035108;

    public static final int shipment_text_color_default_70_percent = 2131035109;

    public static final int solid_dark_gray = 2131035113;

    public static final int transparent = 2131035176;

    /**
     * The twelve white entries are consecutive, from 2131035192 to 2131035203, yet each is its own
     * literal and none is computed from another.
     */
    public static final int white = 2131035192;

    public static final int white_10_percent = 2131035193;

    public static final int white_20_percent = 2131035194;

    public static final int white_25_percent = 2131035195;

    public static final int white_40_percent = 2131035196;

    public static final int white_50_percent = 2131035197;

    public static final int white_60_percent = 2131035198;

    public static final int white_70_percent = 2131035199;

    public static final int white_75_percent = 2131035200;

    public static final int white_80_percent = 2131035201;

    public static final int white_90_percent = 2131035202;

    public static final int white_95_percent = 2131035203;
}
