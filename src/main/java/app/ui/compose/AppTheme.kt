package app.ui.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Base Compose theme of the app, built on MaterialTheme.
 *
 * @param darkTheme whether the dark variant of the theme is used
 * @param content the composable content shown with the theme applied
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val colorScheme = if (darkTheme) DarkAppColors else LightAppColors
    // Reads the ripple color from the outer composition's colors, not the scheme chosen just
    // above, because it is evaluated before the provider below.
    val rippleConfiguration = RippleConfiguration(LocalAppColors.current.ripple, appRippleAlpha)
    val typography = appTypography

    MaterialTheme(typography = typography) {
        // Colors and ripple are supplied inside MaterialTheme, so they override its defaults for
        // the content.
        CompositionLocalProvider(
            LocalAppColors provides colorScheme,
            LocalRippleConfiguration provides rippleConfiguration,
        ) {
            content()
        }
    }
}
