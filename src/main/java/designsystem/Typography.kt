package designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.isSpecified
import com.zendeno.ui.compose.TextStyles

/** The text styles of the design system, by the names the screens use, taken from [TextStyles]. */
object AppTypography {
    val displayLarge: TextStyle get() = TextStyles.heading1
    val heading: TextStyle get() = TextStyles.heading2
    val headlineSmall: TextStyle get() = TextStyles.subheading1
    val title: TextStyle get() = TextStyles.subheading1
    val titleMedium: TextStyle get() = TextStyles.subheading2
    val subtitle: TextStyle get() = TextStyles.subheading2
    val bodyLarge: TextStyle get() = TextStyles.body
    val body: TextStyle get() = TextStyles.body
    val bodyBold: TextStyle get() = TextStyles.bodyEmphasis
    val bodyMedium: TextStyle get() = TextStyles.description
    val caption: TextStyle get() = TextStyles.descriptionSmall
    val button: TextStyle get() = TextStyles.buttonLabel
}

/** The largest system font scale text is allowed to follow; larger settings are capped here. */
const val MaxFontScale = 1.5f

/**
 * This style with its font size and line height reduced so that text grows with the system font
 * scale only up to [maxFontScale].
 */
@Composable
fun TextStyle.withCappedFontScale(maxFontScale: Float = MaxFontScale): TextStyle {
    val fontScale = LocalDensity.current.fontScale
    if (fontScale <= maxFontScale) return this
    val factor = maxFontScale / fontScale
    return copy(
        fontSize = if (fontSize.isSpecified) fontSize * factor else fontSize,
        lineHeight = if (lineHeight.isSpecified) lineHeight * factor else lineHeight,
    )
}

/** [style] with its growth capped at [maxFontScale]; see [TextStyle.withCappedFontScale]. */
@Composable
@JvmName("cappedFontScaleOf")
fun withCappedFontScale(style: TextStyle, maxFontScale: Float = MaxFontScale): TextStyle =
    style.withCappedFontScale(maxFontScale)
