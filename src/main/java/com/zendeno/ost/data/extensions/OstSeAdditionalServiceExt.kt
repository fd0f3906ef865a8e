/*
 * Builds display strings and addon sets for SE additional services. Extra length is recognised by
 * a fixed service id, and only an ExtraSize service gets the extra-length title and description;
 * other services show their name. selectedShipmentDays prefers a selected delivery point option's
 * shipment days over the product's. withAddon keeps at most one addon per concrete class, and the
 * selected-product helpers rely on this when pricing an addon.
 */
package com.zendeno.ost.data.extensions

import android.content.Context

import com.zendeno.common.translations.R
import com.zendeno.ost.data.OstSeAdditionalService
import com.zendeno.ost.data.OstSeSelectedProduct

internal fun OstSeAdditionalService.isExtraLength() = additionalServiceId == "1001051"

internal fun OstSeAdditionalService.formatTitle(context: Context): String {
    return when {
        this is OstSeAdditionalService.ExtraSize && isExtraLength() -> context.getString(R.string.ost_extraLength_label)
        else -> name
    }
}

internal fun OstSeAdditionalService.formatDescription(context: Context, productMaxLength: String): String {
    return when {
        // dimensions must be non-null for an extra-length ExtraSize service, or the assertion
        // throws.
        this is OstSeAdditionalService.ExtraSize && isExtraLength() -> context.getString(
            R.string.ost_increaseLengthFromTo_text,
            productMaxLength,
            dimensions!!.packageMaxLength
        )
        else -> name
    }
}

internal fun OstSeSelectedProduct.selectedShipmentDays(context: Context): OstSeSelectedProductShipmentDays? {
    val selectedDeliveryPoint = selectedAddons.filterIsInstance<OstSeAdditionalService.DeliveryPointOption>().firstOrNull()

    val formattedDeliveryFromSelectedDeliveryPoint = selectedDeliveryPoint
        ?.shipmentDays
        ?.toDisplayString(context)
        ?.let { OstSeSelectedProductShipmentDays(it, selectedDeliveryPoint.price == 0) }

    if (formattedDeliveryFromSelectedDeliveryPoint != null) return formattedDeliveryFromSelectedDeliveryPoint

    return product.shipmentDays?.let { OstSeSelectedProductShipmentDays(it.toDisplayString(context), true) }
}

/**
 * If there exists two addons with the same type, the original addon will be replaced with [addon]
 */
internal fun Set<OstSeAdditionalService>.withAddon(addon: OstSeAdditionalService): Set<OstSeAdditionalService> {
    // Replacement is by class, not equality. Example: {A1, B} plus A2 of A1's class gives {B, A2}.
    return asSequence()
        .filterNot { it::class == addon::class }
        .plus(addon)
        .toSet()
}
