/*
 * Picks an icon background colour for each service point type from the current theme's semantic
 * colours. Because the function is composable, it must be called during composition.
 */
package app.flex

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.compose.ThemeColors
import com.zendeno.location.ServicePointType

@Composable
internal fun iconBackground(type: ServicePointType): Color = when(type) {
    ServicePointType.ServicePoint,
    ServicePointType.Depot,
    ServicePointType.CollectInStore,
    ServicePointType.DeliveryPoint,
    ServicePointType.Unknown -> {
        ThemeColors.current.semantic.contentBright
    }
    ServicePointType.GenericJalleVan -> ThemeColors.current.semantic.genericJalleVanBackground
    ServicePointType.Pakkeboks -> ThemeColors.current.semantic.pakkeboksBackground
    // These four box types share one background colour.
    ServicePointType.MyBox,
    ServicePointType.BigBox,
    ServicePointType.Lahiboksi,
    ServicePointType.Naerboks -> ThemeColors.current.semantic.sydaTixBackground
}
