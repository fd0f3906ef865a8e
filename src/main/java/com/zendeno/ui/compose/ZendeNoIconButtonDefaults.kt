package com.zendeno.ui.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Shared sizing for ZendeNoIconButton so callers can line up other content with its touch target.
 */
object ZendeNoIconButtonDefaults {
    /**
     * Default size of the icon button, 44x44.
     */
    val size: Dp = 44.dp
}
