package com.zendeno.ui.compose

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

/**
 * A snackbar using the theme's snackbar colors:
 *
 * - Background: snackbarBackground
 * - Foreground text: snackbarText
 * - Foreground action: snackbarButton
 */
@Composable
fun ZendeNoSnackbar(data: SnackbarData) {
    // The theme colors are read from LocalColors at composition, so the snackbar follows whichever
    // palette is provided above it.
    Snackbar(
        snackbarData = data,
        backgroundColor = LocalColors.current.snackbarBackground,
        contentColor = LocalColors.current.snackbarText,
        actionColor = LocalColors.current.snackbarButton,
    )
}
