/*
 * Describes an icon placed at a button's start or end, with an optional accessibility description.
 */
package com.zendeno.ui.compose

import androidx.annotation.DrawableRes

sealed class ButtonIcon {
    data class Start(@DrawableRes val iconRes: Int, val contentDescription: String? = null) : ButtonIcon()
    data class End(@DrawableRes val iconRes: Int, val contentDescription: String? = null) : ButtonIcon()
}
