/*
 * Draws the shared location icon in Compose, tinted with the current theme's icon colour and given
 * a fixed content description.
 */
package app.map.servicepoints

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.ui.compose.ThemeColors
import com.zendeno.common.views.R

internal object LocationIconLambda {

    @Composable
    fun drawLocationIcon() = Icon(
        painter = painterResource(id = R.drawable.ic_location),
        contentDescription = "location icon",
        tint = ThemeColors.current.iconColor
    )
}
