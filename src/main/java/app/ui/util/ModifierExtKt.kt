package app.ui.util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Intercepts all clicks on the composable, without giving any indication
 * to the users.
 */
fun Modifier.preventClicksBehind(): Modifier = composed {
    // The interaction source is remembered so the same instance survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // With no indication and an empty handler, taps are consumed here and never reach composables
    // underneath, and no ripple is shown.
    clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = {}
    )
}
