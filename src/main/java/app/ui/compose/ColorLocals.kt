package app.ui.compose

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import com.zendeno.ui.compose.DarkThemeColors
import com.zendeno.ui.compose.LightThemeColors
import designsystem.AppColors

/**
 * The app colours of the current theme, for the components of this package: the one composition
 * local of the design system ([designsystem.LocalAppColors]) under the names they read it by.
 */
val LocalAppColors: ProvidableCompositionLocal<AppColors> get() = designsystem.LocalAppColors
val LocalThemeColors: ProvidableCompositionLocal<AppColors> get() = designsystem.LocalAppColors

/** The app colours of the light and of the dark theme. */
val LightAppColors: AppColors = AppColors(LightThemeColors)
val DarkAppColors: AppColors = AppColors(DarkThemeColors)

/** Ripple opacities of the app theme: a soft tint of the ripple colour, strongest while pressed. */
val appRippleAlpha: RippleAlpha = RippleAlpha(
    draggedAlpha = 0.08f,
    focusedAlpha = 0.12f,
    hoveredAlpha = 0.04f,
    pressedAlpha = 0.12f,
)

/** The Material typography of the app theme (the sans family). */
val appTypography get() = typography

/**
 * Access to the current app colours: `ThemeColors.current`, or the composition local itself as
 * `ThemeColors.schemeLazy`.
 */
object ThemeColors {
    val schemeLazy: ProvidableCompositionLocal<AppColors> get() = designsystem.LocalAppColors

    val current: AppColors
        @Composable @ReadOnlyComposable get() = designsystem.LocalAppColors.current

    val colors: AppColors
        @Composable @ReadOnlyComposable get() = designsystem.LocalAppColors.current

    val scheme: AppColors
        @Composable @ReadOnlyComposable get() = designsystem.LocalAppColors.current
}
