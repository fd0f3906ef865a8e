package mapdetails

import androidx.annotation.DrawableRes
import app.resources3.DrawableIds

/**
 * JalleVan and ServicePoint use fixed pins; only Mailbox varies per instance.
 */
@DrawableRes
fun LocationDetails.mapPinResource(): Int = when (this) {
    is LocationDetails.ServicePoint -> DrawableIds.ic_map_pin_service_point
    is LocationDetails.Mailbox -> this.pinResource
    is LocationDetails.JalleVan -> DrawableIds.ic_map_pin_swip_box
}
