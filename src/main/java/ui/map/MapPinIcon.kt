/*
 * Maps a service point type and two display flags to the drawable ID of its map pin. pinIcon
 * chooses a group by type. Only the ombud group, through ombudPinIcon, uses isPreselected. The
 * parcel box groups use only isLarge, and GenericJalleVan ignores both flags.
 */
package ui.map

import app.resources3.DrawableIds
import com.zendeno.location.ServicePointType

/**
 * Each of the four flag combinations picks its own icon. For example, preselected but not large
 * gives ic_map_pin_ombud_preselected.
 */
fun ombudPinIcon(isPreselected: Boolean, isLarge: Boolean): Int {
    return if (isPreselected && isLarge) {
        DrawableIds.ic_map_pin_ombud_preselected_large
    } else if (isPreselected && !isLarge) {
        DrawableIds.ic_map_pin_ombud_preselected
    } else if (!isPreselected && isLarge) {
        DrawableIds.ic_map_pin_ombud_large
    } else {
        DrawableIds.ic_map_pin_ombud
    }
}

fun ServicePointType.pinIcon(
    isPreselected: Boolean = false,
    isLarge: Boolean = false
): Int {
    // This when is a return value with no else branch, so it must cover every ServicePointType. A
    // new enum value will not compile until it gets an icon.
    return when (this) {
        ServicePointType.ServicePoint,
        ServicePointType.Depot,
        ServicePointType.CollectInStore,
        ServicePointType.DeliveryPoint,
        ServicePointType.BigBox,
        ServicePointType.Unknown -> {
            ombudPinIcon(isPreselected, isLarge)
        }

        ServicePointType.GenericJalleVan -> {
            DrawableIds.ic_map_pin_genericparcelbox
        }

        ServicePointType.MyBox, ServicePointType.Lahiboksi, ServicePointType.Naerboks -> {
            if (isLarge) {
                DrawableIds.ic_map_pin_parcel_box_large
            } else {
                DrawableIds.ic_map_pin_parcel_box
            }
        }

        ServicePointType.Pakkeboks -> {
            if (isLarge) {
                DrawableIds.ic_map_pin_pakkeboks_dk_large
            } else {
                DrawableIds.ic_map_pin_pakkeboks_dk
            }
        }
    }
}
