package app.validation

import androidx.compose.runtime.Composable
import app.ui.compose.ThemeColors
import app.ui.compose.ToolbarButtons

/**
 * Renders the toolbar close button in the theme's toolbar color.
 */
private class InvoiceOverviewContentLambda(
    private val onClose: () -> Unit
) {
    /**
     * Reads the scheme from the composition, so the button color follows the current theme.
     */
    @Composable
    fun renderContent() {
        ToolbarButtons.toolbarCloseButton(
            color = ThemeColors.schemeLazy.current.getToolbarColor(),
            onClick = onClose
        );
    }
}
