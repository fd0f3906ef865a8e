/*
 * Shows a Material Snackbar for the given data, coloured from the current theme: primary
 * background, onPrimary content, and a separate action colour.
 */
package app.ui.compose

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

@Composable
fun AppSnackbar(data: SnackbarData) {

    Snackbar(
        snackbarData = data,
        backgroundColor = LocalThemeColors.current.primary,
        contentColor = LocalThemeColors.current.onPrimary,
        actionColor = LocalThemeColors.current.snackbarAction,
    )
}
