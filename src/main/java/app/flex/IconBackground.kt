package app.flex

import androidx.compose.runtime.Composable
import app.ui.compose.ThemeColors
import com.zendeno.location.ServicePointType

/**
 * Reads from the current theme, so it only works inside composition; the when must cover every
 * ServicePointType.
 */
@Composable
internal fun iconBackground(type: ServicePointType): Long = when(type) {
    // Unknown types share the plain service point colour.
    ServicePointType.ServicePoint,
    ServicePointType.Depot,
    ServicePointType.CollectInStore,
    ServicePointType.DeliveryPoint,
    ServicePointType.Unknown -> {
        ThemeColors.current.servicePointIconBackground
    }
    ServicePointType.GenericJalleVan -> ThemeColors.current.jalleVanIconBackground
    ServicePointType.Pakkeboks -> ThemeColors.current.pakkeboksIconBackground
    // All box-style lockers share one colour.
    ServicePointType.MyBox,
    ServicePointType.BigBox,
    ServicePointType.Lahiboksi,
    ServicePointType.Naerboks -> ThemeColors.current.boxIconBackground
}
