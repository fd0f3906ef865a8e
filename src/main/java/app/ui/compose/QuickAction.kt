/*
 * Describes a menu action: icon, title, colour resource ids and a click callback.
 */
package app.ui.compose

import com.zendeno.common.views.ColorResIds

data class QuickAction(
    val iconRes: Int,
    val titleRes: Int,
    val textColor: Int = ColorResIds.contentPrimary,
    val tintColor: Int = ColorResIds.contentPrimary,
    val onClick: () -> Unit
)
