/*
 * Picks the drawable for a map pin from the distribution point type and its selection state. Six
 * types share getOmbudPinResource, which combines the preselected and currently selected flags
 * into four pins.
 */
package com.zendeno.ui.compose.map

import androidx.annotation.DrawableRes
import com.zendeno.common.R
import com.zendeno.location.DistributionPointType
import com.zendeno.location.DistributionPointType.*

@DrawableRes
fun getOmbudPinResource(isPreselected: Boolean, currentSelected: Boolean) = when {
    // For example, a preselected pin that is also currently selected gets the large preselected
    // drawable, and a pin with neither flag gets the plain one.
    isPreselected && currentSelected -> R.drawable.ic_map_pin_ombud_preselected_large
    isPreselected && !currentSelected -> R.drawable.ic_map_pin_ombud_preselected
    !isPreselected && currentSelected -> R.drawable.ic_map_pin_ombud_large
    else -> R.drawable.ic_map_pin_ombud
}

@DrawableRes
fun DistributionPointType.pinResource(
    isPreselected: Boolean = false,
    currentSelected: Boolean = false
): Int {
    return when (this) {
        ServicePoint, Depot, CollectInStore, DeliveryPoint, BigBox, Unknown ->
            getOmbudPinResource(isPreselected, currentSelected)
        // Pakkeboks, Naerboks, Lahiboksi and MyBox ignore isPreselected and switch to the large
        // pin only when currentSelected is true.
        Pakkeboks -> when {
            currentSelected -> R.drawable.ic_map_pin_pakkeboks_dk_large
            else -> R.drawable.ic_map_pin_pakkeboks_dk
        }
        Naerboks, Lahiboksi, MyBox -> when {
            currentSelected -> R.drawable.ic_map_pin_parcel_box_large
            else -> R.drawable.ic_map_pin_parcel_box
        }
        // GenericJalleVan uses one pin for every selection state.
        GenericJalleVan -> R.drawable.ic_map_pin_genericparcelbox
    }
}
