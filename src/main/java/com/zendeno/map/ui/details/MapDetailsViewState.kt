/*
 * Chooses a map pin drawable for a details state: fixed icons for service points and vans, the
 * mailbox's own stored pin otherwise.
 */
package com.zendeno.map.ui.details

import androidx.annotation.DrawableRes
import com.zendeno.common.R

@DrawableRes
fun MapDetailsViewState.getPinResource(): Int {
    return when(this) {
        is MapDetailsViewState.ServicePoint -> R.drawable.ic_map_pin_service_point
        is MapDetailsViewState.Mailbox -> pinResource
        is MapDetailsViewState.JalleVan -> R.drawable.ic_map_pin_swip_box
    }
}
