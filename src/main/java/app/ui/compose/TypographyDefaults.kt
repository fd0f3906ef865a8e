package app.ui.compose

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Central text styles. Each style is a font size, a line height and a font. Line height is always
 * at least the size; for example, bodySmall is 14sp on 20sp.
 *
 * The Kotlin form of TypographyDefaults.java (a decompiled object that Kotlin callers cannot read
 * as `TypographyDefaults.bodyLarge` and that cannot call the TextUnit functions of Typography.kt);
 * the values are the same. The sans weights are those of the sans family of Typography.kt
 * (sans = Normal, sansMedium = Medium, sansLight = Light); the Handlee family has its Light face only.
 */
object TypographyDefaults {
    /** The object itself, under the name the decompiled form gave its instance. */
    val Instance: TypographyDefaults get() = this

    val displayLarge: TextStyle = sansTextStyle(32.sp, 36.sp, FontWeight.Normal)
    val displayMedium: TextStyle = sansTextStyle(26.sp, 32.sp, FontWeight.Normal)
    val headlineSmall: TextStyle = sansTextStyle(22.sp, 24.sp, FontWeight.Normal)
    val titleMedium: TextStyle = sansTextStyle(18.sp, 22.sp, FontWeight.Medium)
    val titleSmall: TextStyle = sansTextStyle(17.sp, 22.sp, FontWeight.Normal)
    val bodyLarge: TextStyle = sansTextStyle(16.sp, 22.sp, FontWeight.Light)
    val bodyMedium: TextStyle = sansTextStyle(16.sp, 22.sp, FontWeight.Medium)
    val bodySmall: TextStyle = sansTextStyle(14.sp, 20.sp, FontWeight.Light)
    val labelLarge: TextStyle = sansTextStyle(14.sp, 20.sp, FontWeight.Medium)
    val labelMedium: TextStyle = sansTextStyle(12.sp, 16.sp, FontWeight.Medium)
    // headlineLarge is smaller than headlineSmall here, at 16sp against 22sp; use the values
    // as given, not the names.
    val headlineLarge: TextStyle = sansTextStyle(16.sp, 24.sp, FontWeight.Medium)
    private val titleLargeEmphasis: TextStyle = sansTextStyle(16.sp, 24.sp, FontWeight.Light)
    val labelSmall: TextStyle = sansTextStyle(14.sp, 16.sp, FontWeight.Medium)
    private val overline: TextStyle = sansTextStyle(12.sp, 16.sp, FontWeight.Medium)
    val titleLarge: TextStyle = sansTextStyle(18.sp, 24.sp, FontWeight.Normal)
    val bodyLargeEmphasis: TextStyle = sansTextStyle(16.sp, 24.sp, FontWeight.Medium)
    val titleMediumEmphasis: TextStyle = sansTextStyle(16.sp, 24.sp, FontWeight.Light)

    // Handlee styles take a fourth sp argument in addition to size, line height and font.
    val buttonLarge: TextStyle = handleeTextStyle(40.sp, 44.sp, FontWeight.Light, 8.sp)
    val buttonSmall: TextStyle = handleeTextStyle(12.sp, 14.sp, FontWeight.Light, 2.sp)
    val buttonExtraLarge: TextStyle = handleeTextStyle(64.sp, 85.sp, FontWeight.Light, 6.sp)
    val buttonMedium: TextStyle = handleeTextStyle(18.sp, 24.sp, FontWeight.Light, 6.sp)

    /** Font size 16sp with a light weight; the other attributes as the decompiled form gives them. */
    val baseStyle: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Light,
        letterSpacing = 4.006.em,
    )
}
