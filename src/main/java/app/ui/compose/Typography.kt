/*
 * Builds text styles on two bundled font families through public factories that forward to private
 * builders. One is a four-weight sans family, which is also the default for the app's Typography;
 * the other is a single-font handwriting family. withCappedFontScale rescales a style's sp sizes
 * so that text grows with the system font scale only up to a cap.
 */
package app.ui.compose

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.zendeno.common.views.FontIds
import kotlin.math.min

// Set of Material typography styles to start with

private val sansFontFamily = FontFamily(
        Font(resId = FontRes.postnordsanslight, weight = FontWeight.Light),
        Font(resId = FontRes.postnordsansregular, weight = FontWeight.Normal),
        Font(resId = FontRes.postnordsansmedium, weight = FontWeight.Medium),
        Font(resId = FontRes.postnordsansbold, weight = FontWeight.Bold),
)

private val handleeFontFamily = FontFamily(
        Font(resId = FontIds.handlee, weight = FontWeight.Light)
)

val typography = Typography(
    defaultFontFamily = sansFontFamily,
)

fun handleeTextStyle(
    fontSize: TextUnit,
    lineHeight: TextUnit,
    fontWeight: FontWeight,
    letterSpacing: TextUnit
) =
    createHandleeStyle(fontSize, lineHeight, fontWeight, letterSpacing)

fun sansTextStyle(
    fontSize: TextUnit,
    lineHeight: TextUnit,
    fontWeight: FontWeight
) =
    createSansStyle(fontSize, lineHeight, fontWeight)

private fun createHandleeStyle(
    fontSize: TextUnit,
    lineHeight: TextUnit,
    fontWeight: FontWeight,
    letterSpacing: TextUnit
) =
    TextStyle(
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = handleeFontFamily,
        letterSpacing = letterSpacing,
        lineHeight = lineHeight
    )

/**
 * Unlike the handlee builder, this one sets no letter spacing, so it stays unspecified.
 */
private fun createSansStyle(
    fontSize: TextUnit,
    lineHeight: TextUnit,
    fontWeight: FontWeight,
    ) =
    TextStyle(
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = sansFontFamily,
        lineHeight = lineHeight
    )

@Composable
fun TextStyle.withCappedFontScale(maxFontScale: Float = 1.4f): TextStyle {
    // Reading LocalContext.current is why this function is a composable, and the result follows
    // the configuration seen by the current composition.
    val configuration = LocalContext.current.resources.configuration
    val defaultFontScale = configuration.fontScale
    val fontScale: Float
    // Above 500 dpi the effective scale is forced to 1, so text renders at its nominal size: 20sp
    // at a system scale of 1.3 becomes about 15.4sp.
    if (LocalContext.current.resources.displayMetrics.densityDpi > 500) {
        fontScale = 1f
    } else {
        // Below the cap, the system scale passes through and sizes stay the same: with a system
        // scale of 1.2 and a cap of 1.4, 20sp / 1.2 * 1.2 gives 20sp.
        fontScale = min(defaultFontScale, maxFontScale)
    }
    val sizeFloat = fontSize.value
    val heightFloat = lineHeight.value
    val spacingFloat = letterSpacing.value
    // Sp values above zero are divided by the system scale and multiplied by the capped one. Example:
    // with a system scale of 2.0 and a cap of 1.4, 20sp becomes 14sp and renders like 28sp instead
    // of 40sp. Zero or unspecified values are left unchanged.
    return copy(
        fontSize = if (fontSize.isSp && sizeFloat > 0) (sizeFloat / defaultFontScale * fontScale).sp else fontSize,
        letterSpacing = if (letterSpacing.isSp && spacingFloat > 0) (spacingFloat / defaultFontScale * fontScale).sp else letterSpacing,
        lineHeight = if (lineHeight.isSp && heightFloat > 0) (heightFloat / defaultFontScale * fontScale).sp else lineHeight
    )
}
