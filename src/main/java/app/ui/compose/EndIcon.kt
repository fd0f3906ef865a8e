/*
 * Data for a clickable icon: a drawable, an optional tint and content description, a click handler
 * and an enabled flag.
 */
package app.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

data class EndIcon(
    @DrawableRes val iconRes: Int,
    val iconTint: Color? = null,
    val onClick: () -> Unit,
    val enabled: Boolean = true,
    val contentDescription: String? = null,
)
