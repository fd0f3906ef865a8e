/*
 * Holds a composable lambda that draws the location drawable as an icon, tinted with the icon tint
 * of the current theme color scheme.
 */
package app.feature.flags

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.ui.compose.ThemeColors
import com.zendeno.common.views.DrawableIds

object ChooseServicePointComposables {
    val content: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ic_location),
            contentDescription = "location icon",
            tint = ThemeColors.schemeLazy.current.iconTint()
        )
    }
}
