/*
 * Fixed text styles, all built once in the static block when the class is first used and then
 * returned by plain getters. Most come from sansTextStyle with two sp sizes and a sans weight
 * token; the button styles come from handleeTextStyle, which takes a fourth sp value; baseStyle is
 * built directly through the TextStyle constructor. The font tokens are read during that first
 * use, so TypographyTokens.tokens must be ready by then.
 */
package app.ui.compose;

import font.TypographyTokens;
import text.TextStyle;
import unit.TextUnitKt;

public final class TypographyDefaults {
    public static final TypographyDefaults Instance = new TypographyDefaults();
    /**
     * Every field is assigned exactly once in the static block below; a field added without an
     * assignment there fails to compile, as static finals must be definitely assigned.
     */
    private static final TextStyle displayLarge;
    private static final TextStyle displayMedium;
    private static final TextStyle headlineLarge;
    private static final TextStyle headlineSmall;
    private static final TextStyle titleLarge;
    private static final TextStyle titleMedium;
    private static final TextStyle titleMediumEmphasis;
    private static final TextStyle titleSmall;
    private static final TextStyle titleLargeEmphasis;
    private static final TextStyle bodyLarge;
    private static final TextStyle bodyLargeEmphasis;
    private static final TextStyle bodyMedium;
    private static final TextStyle bodySmall;
    private static final TextStyle labelLarge;
    private static final TextStyle labelMedium;
    private static final TextStyle labelSmall;
    private static final TextStyle overline;
    private static final TextStyle buttonLarge;
    private static final TextStyle buttonExtraLarge;
    private static final TextStyle buttonMedium;
    private static final TextStyle buttonSmall;
    private static final TextStyle baseStyle;

    private TypographyDefaults() {
    }

    public final TextStyle getDisplayLarge() {
        return displayLarge;
    }

    public final TextStyle getDisplayMedium() {
        return displayMedium;
    }

    public final TextStyle getHeadlineSmall() {
        return headlineSmall;
    }

    public final TextStyle getTitleMedium() {
        return titleMedium;
    }

    public final TextStyle getTitleSmall() {
        return titleSmall;
    }

    public final TextStyle getTitleMediumEmphasis() {
        return titleMediumEmphasis;
    }

    public final TextStyle getBodyLarge() {
        return bodyLarge;
    }

    public final TextStyle getBodyLargeEmphasis() {
        return bodyLargeEmphasis;
    }

    public final TextStyle getTitleLarge() {
        return titleLarge;
    }

    public final TextStyle getHeadlineLarge() {
        return headlineLarge;
    }

    public final TextStyle getBodyMedium() {
        return bodyMedium;
    }

    public final TextStyle getBodySmall() {
        return bodySmall;
    }

    public final TextStyle getLabelLarge() {
        return labelLarge;
    }

    public final TextStyle getLabelMedium() {
        return labelMedium;
    }

    public final TextStyle getLabelSmall() {
        return labelSmall;
    }

    public final TextStyle getButtonLarge() {
        return buttonLarge;
    }

    public final TextStyle getButtonExtraLarge() {
        return buttonExtraLarge;
    }

    public final TextStyle getButtonMedium() {
        return buttonMedium;
    }

    public final TextStyle getButtonSmall() {
        return buttonSmall;
    }

    public final TextStyle getBaseStyle() {
        return baseStyle;
    }

    static {
        // In every sansTextStyle call here the second sp value is at least as large as the first,
        // e.g. 32 and 36 for displayLarge. Several styles repeat the same arguments, so changing
        // one does not change its twins.
        displayLarge = TypographyKt.sansTextStyle(TextUnitKt.sp(32), TextUnitKt.sp(36), TypographyTokens.tokens
                .sans());
        displayMedium = TypographyKt.sansTextStyle(TextUnitKt.sp(26), TextUnitKt.sp(32), TypographyTokens.tokens
                .sans());
        headlineSmall = TypographyKt.sansTextStyle(TextUnitKt.sp(22), TextUnitKt.sp(24), TypographyTokens.tokens
                .sans());
        titleMedium = TypographyKt.sansTextStyle(TextUnitKt.sp(18), TextUnitKt.sp(22), TypographyTokens.tokens
                .sansMedium());
        titleSmall = TypographyKt.sansTextStyle(TextUnitKt.sp(17), TextUnitKt.sp(22), TypographyTokens.tokens
                .sans());
        // bodyLarge and bodyMedium share 16 and 22 sp and differ only in weight token, light
        // versus medium.
        bodyLarge = TypographyKt.sansTextStyle(TextUnitKt.sp(16), TextUnitKt.sp(22), TypographyTokens.tokens
                .sansLight());
        bodyMedium = TypographyKt.sansTextStyle(TextUnitKt.sp(16), TextUnitKt.sp(22), TypographyTokens.tokens
                .sansMedium());
        bodySmall = TypographyKt.sansTextStyle(TextUnitKt.sp(14), TextUnitKt.sp(20), TypographyTokens.tokens
                .sansLight());
        labelLarge = TypographyKt.sansTextStyle(TextUnitKt.sp(14), TextUnitKt.sp(20), TypographyTokens.tokens
                .sansMedium());
        labelMedium = TypographyKt.sansTextStyle(TextUnitKt.sp(12), TextUnitKt.sp(16), TypographyTokens.tokens
                .sansMedium());
        // headlineLarge takes the same 16, 24 sp and medium token as bodyLargeEmphasis, and at 16
        // sp is smaller than headlineSmall at 22 sp.
        headlineLarge = TypographyKt.sansTextStyle(TextUnitKt.sp(16), TextUnitKt.sp(24), TypographyTokens.tokens
                .sansMedium());
        titleLargeEmphasis = TypographyKt.sansTextStyle(TextUnitKt.sp(16), TextUnitKt.sp(24), TypographyTokens.tokens
                .sansLight());
        // labelSmall, at 14 sp, is larger than labelMedium at 12 sp; both use the medium token.
        labelSmall = TypographyKt.sansTextStyle(TextUnitKt.sp(14), TextUnitKt.sp(16), TypographyTokens.tokens
                .sansMedium());
        overline = TypographyKt.sansTextStyle(TextUnitKt.sp(12), TextUnitKt.sp(16), TypographyTokens.tokens
                .sansMedium());
        titleLarge = TypographyKt.sansTextStyle(TextUnitKt.sp(18), TextUnitKt.sp(24), TypographyTokens.tokens
                .sans());
        bodyLargeEmphasis = TypographyKt.sansTextStyle(TextUnitKt.sp(16), TextUnitKt.sp(24), TypographyTokens.tokens
                .sansMedium());
        // titleMediumEmphasis repeats titleLargeEmphasis exactly: 16 and 24 sp, light token.
        titleMediumEmphasis = TypographyKt.sansTextStyle(TextUnitKt.sp(16), TextUnitKt.sp(24), TypographyTokens.tokens
                .sansLight());
        // The four button styles use the handlee token and a fourth sp value: 8 for large, 2 for
        // small, 6 for medium and extra large. Extra large runs 64 sp with 85 sp as its second
        // size.
        buttonLarge = TypographyKt.handleeTextStyle(TextUnitKt.sp(40), TextUnitKt.sp(44), TypographyTokens.tokens
                .handlee(), TextUnitKt.sp(8));
        buttonSmall = TypographyKt.handleeTextStyle(TextUnitKt.sp(12), TextUnitKt.sp(14), TypographyTokens.tokens
                .handlee(), TextUnitKt.sp(2));
        buttonExtraLarge = TypographyKt.handleeTextStyle(TextUnitKt.sp(64), TextUnitKt.sp(85), TypographyTokens.tokens
                .handlee(), TextUnitKt.sp(6));
        buttonMedium = TypographyKt.handleeTextStyle(TextUnitKt.sp(18), TextUnitKt.sp(24), TypographyTokens.tokens
                .handlee(), TextUnitKt.sp(6));
        // baseStyle repeats bodyLarge's 16 sp, light token and 22 sp but also sets an em value of
        // 4.006. Its arguments are positional, so moving any one to another slot assigns it to a
        // different property of the TextStyle constructor.
        baseStyle = new TextStyle(0L, TextUnitKt.sp(16), TypographyTokens.tokens.sansLight(), null,
                null, null, null, TextUnitKt.em(4.006), null, null, null, 0L,
                null, null, null, 0, 0, TextUnitKt.sp(22), null,
                null, null, 0, 0, null, 16646009, null);
    }
}
