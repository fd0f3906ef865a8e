/*
 * Sets up the ZendeNo theme first, then inside it provides AppColors built from that theme's
 * semantic colours, so both follow darkTheme.
 */
package designsystem

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.zendeno.ui.compose.LocalColors as LocalSemanticColors
import com.zendeno.ui.compose.ZendeNoTheme

/**
 * The ZendeNo theme with the design-system colours on top: both follow [darkTheme].
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    ZendeNoTheme(darkTheme = darkTheme) {
        // This must sit inside ZendeNoTheme: only there does LocalSemanticColors.current hold the
        // palette that matches darkTheme.
        CompositionLocalProvider(LocalAppColors provides AppColors(LocalSemanticColors.current)) {
            content()
        }
    }
}
