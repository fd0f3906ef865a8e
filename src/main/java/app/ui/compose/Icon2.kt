/*
 * Sealed icon type whose only variant holds a drawable, description and click handler.
 */
package app.ui.compose

import androidx.annotation.DrawableRes

sealed class Icon2 {
    data class Icon(
        @DrawableRes val iconRes: Int,
        val contentDescription: String?,
        val onClick: () -> Unit,
    ) : Icon2()
}
