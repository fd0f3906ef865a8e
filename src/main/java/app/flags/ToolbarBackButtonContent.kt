package app.flags

import androidx.compose.runtime.Composable
import app.ui.compose.ThemeColors
import app.ui.compose.toolbarBackButton

/** Toolbar back button in the theme's icon color that calls [onBack]. */
internal fun toolbarBackButtonContent(onBack: () -> Unit): @Composable () -> Unit =
    {
        toolbarBackButton(backIcon = ThemeColors.current.icon, onBack = onBack)
    }
