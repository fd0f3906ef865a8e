/*
 * EndIcon bundles a drawable id, a click action, an enabled flag, and an optional tint and
 * description, nested in the Toolbar object.
 */
package com.zendeno.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

object Toolbar {
    data class EndIcon(
        @DrawableRes val iconRes: Int,
        val iconTint: Color? = null,
        val onClick: () -> Unit,
        val enabled: Boolean = true,
        val contentDescription: String? = null,
    )
}
