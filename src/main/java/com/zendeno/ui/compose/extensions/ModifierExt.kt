/*
 * Makes an element swallow taps so composables drawn beneath it never receive them.
 */
package com.zendeno.ui.compose.extensions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.preventClicksBehind(): Modifier {
    // composed lets remember keep one interaction source per call site, and a null indication
    // shows no ripple.
    return composed {
        clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = {},
        )
    }
}
