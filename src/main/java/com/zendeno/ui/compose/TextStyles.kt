/*
 * Holds the app's fixed set of text styles. Each style is built once, as a private val, when the
 * TextStyles object is first used. A public getter returns that same instance on every read. Most
 * styles come from zendeNoTextStyle, the handlee ones come from handleeTextStyle with extra letter
 * spacing, and qrLabel is a plain TextStyle. Callers such as TableCellLocationList read the styles
 * directly, for example bodyEmphasis for location names and prices and description for address
 * lines.
 */
package com.zendeno.ui.compose

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object TextStyles {

    /**
     * Line heights here sit a few sp above the font size; heading1 gets 36 - 32 = 4sp of extra
     * leading per line.
     */
    private val heading1Style = zendeNoTextStyle(
        fontSize = 32.sp,
        lineHeight = 36.sp,
        fontWeight = FontWeight.Bold
    )

    private val heading2Style = zendeNoTextStyle(
        fontSize = 26.sp,
        lineHeight = 32.sp,
        fontWeight = FontWeight.Bold
    )

    private val subheading1Style = zendeNoTextStyle(
        fontSize = 22.sp,
        lineHeight = 24.sp,
        fontWeight = FontWeight.Bold
    )

    private val subheading2Style = zendeNoTextStyle(
        fontSize = 18.sp,
        lineHeight = 22.sp,
        fontWeight = FontWeight.Medium
    )

    /**
     * cellEmphasis sits between subheading2 and body at 17sp bold. body and bodyEmphasis are both
     * 16sp on 22sp and differ only in weight.
     */
    private val cellEmphasisStyle = zendeNoTextStyle(
        fontSize = 17.sp,
        lineHeight = 22.sp,
        fontWeight = FontWeight.Bold
    )

    private val bodyStyle = zendeNoTextStyle(
        fontSize = 16.sp,
        lineHeight = 22.sp,
        fontWeight = FontWeight.Normal
    )

    private val bodyEmphasisStyle = zendeNoTextStyle(
        fontSize = 16.sp,
        lineHeight = 22.sp,
        fontWeight = FontWeight.Medium
    )

    private val descriptionStyle = zendeNoTextStyle(
        fontSize = 14.sp,
        lineHeight = 20.sp,
        fontWeight = FontWeight.Normal
    )

    private val descriptionEmphasisStyle = zendeNoTextStyle(
        fontSize = 14.sp,
        lineHeight = 20.sp,
        fontWeight = FontWeight.Medium
    )

    /**
     * descriptionSmallStyle and tabBarLabelStyle are built with the same arguments, but they are
     * separate vals, so editing one leaves the other unchanged.
     */
    private val descriptionSmallStyle = zendeNoTextStyle(
        fontSize = 12.sp,
        lineHeight = 16.sp,
        fontWeight = FontWeight.Medium
    )

    /**
     * buttonLabelStyle matches textBlockButtonStyle, and buttonRegularLabelStyle matches
     * navBarButtonStyle, argument for argument. Each pair is still two independent instances.
     */
    private val buttonLabelStyle = zendeNoTextStyle(
        fontSize = 16.sp,
        lineHeight = 24.sp,
        fontWeight = FontWeight.Medium
    )

    private val buttonRegularLabelStyle = zendeNoTextStyle(
        fontSize = 16.sp,
        lineHeight = 24.sp,
        fontWeight = FontWeight.Normal
    )

    /**
     * smallButtonLabel has a 16sp line height for 14sp text, which leaves only 2sp of leading,
     * less than the body and description styles.
     */
    private val smallButtonLabelStyle = zendeNoTextStyle(
        fontSize = 14.sp,
        lineHeight = 16.sp,
        fontWeight = FontWeight.Medium
    )

    private val tabBarLabelStyle = zendeNoTextStyle(
        fontSize = 12.sp,
        lineHeight = 16.sp,
        fontWeight = FontWeight.Medium
    )

    private val navBarTitleStyle = zendeNoTextStyle(
        fontSize = 18.sp,
        lineHeight = 24.sp,
        fontWeight = FontWeight.Bold
    )

    private val textBlockButtonStyle = zendeNoTextStyle(
        fontSize = 16.sp,
        lineHeight = 24.sp,
        fontWeight = FontWeight.Medium
    )

    private val navBarButtonStyle = zendeNoTextStyle(
        fontSize = 16.sp,
        lineHeight = 24.sp,
        fontWeight = FontWeight.Normal
    )

    /**
     * The handlee styles also pass letterSpacing. At 8sp on 40sp text, each glyph gets a fifth of
     * the font size as extra space.
     */
    private val handleeLargeTextStyle = handleeTextStyle(
        fontSize = 40.sp,
        lineHeight = 44.sp,
        fontWeight = FontWeight.Light,
        letterSpacing = 8.sp
    )

    private val handleeSmallTextStyle = handleeTextStyle(
        fontSize = 12.sp,
        lineHeight = 14.sp,
        fontWeight = FontWeight.Light,
        letterSpacing = 2.sp
    )

    /**
     * An 85sp line height on 64sp text leaves 21sp of leading, far more than any other style here.
     */
    private val handleeExtraLargeTextStyle = handleeTextStyle(
        fontSize = 64.sp,
        lineHeight = 85.sp,
        fontWeight = FontWeight.Light,
        letterSpacing = 6.sp
    )

    /**
     * handleeQSmall uses the same 6sp spacing as the extra-large style on 18sp text, so its
     * spacing is a third of the font size.
     */
    private val handleeQSmallTextStyle = handleeTextStyle(
        fontSize = 18.sp,
        lineHeight = 24.sp,
        fontWeight = FontWeight.Light,
        letterSpacing = 6.sp
    )

    /**
     * Unlike the other styles this one is a plain TextStyle, so it does not get the settings
     * zendeNoTextStyle or handleeTextStyle apply. Its 4sp line height is below the 16sp font
     * size, so lines of wrapped text overlap.
     */
    private val qrLabelStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = 4.006.sp,
        lineHeight = 4.sp
    )

    /**
     * The getters hand back the stored instance without building a new one, so two reads of
     * heading1 return the same object.
     */
    val heading1: TextStyle
        get() = heading1Style

    val heading2: TextStyle
        get() = heading2Style

    val subheading1: TextStyle
        get() = subheading1Style

    val subheading2: TextStyle
        get() = subheading2Style

    val cellEmphasis: TextStyle
        get() = cellEmphasisStyle

    val body: TextStyle
        get() = bodyStyle

    val bodyEmphasis: TextStyle
        get() = bodyEmphasisStyle

    val description: TextStyle
        get() = descriptionStyle

    val descriptionEmphasis: TextStyle
        get() = descriptionEmphasisStyle

    val descriptionSmall: TextStyle
        get() = descriptionSmallStyle

    val buttonLabel: TextStyle
        get() = buttonLabelStyle

    val buttonRegularLabel: TextStyle
        get() = buttonRegularLabelStyle

    val smallButtonLabel: TextStyle
        get() = smallButtonLabelStyle

    val tabBarLabel: TextStyle
        get() = tabBarLabelStyle

    val navBarTitle: TextStyle
        get() = navBarTitleStyle

    val textBlockButton: TextStyle
        get() = textBlockButtonStyle

    val navBarButton: TextStyle
        get() = navBarButtonStyle

    val handleeLargeText: TextStyle
        get() = handleeLargeTextStyle

    val handleeSmallText: TextStyle
        get() = handleeSmallTextStyle

    val handleeExtraLargeText: TextStyle
        get() = handleeExtraLargeTextStyle

    val handleeQSmallText: TextStyle
        get() = handleeQSmallTextStyle

    /**
     * qrLabel exposes the plain style described above, so text set with it gets none of the
     * settings the builder functions apply.
     */
    val qrLabel: TextStyle
        get() = qrLabelStyle
}
