/*
 * Clears focus whenever the on-screen keyboard is hidden.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package app.ui.compose

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalFocusManager

@Composable
fun ClearFocusOnHiddenKeyboard() {
    val focusManager = LocalFocusManager.current
    val isImeVisible = WindowInsets.isImeVisible
    // Keyed on visibility, so it reruns only when that flips; it also runs on first composition,
    // so focus is cleared if the keyboard starts hidden.
    LaunchedEffect(isImeVisible) {
        if (!isImeVisible) {
            focusManager.clearFocus()
        }
    }
}
