/*
 * Builds display texts for additional services and shipment days, and swaps addons by class within
 * an addon set. The extra-length case is an ExtraSize service with a fixed baseProductName. It
 * gets a localized from-to length text, while other services show their description paragraph or
 * name.
 */
package ost.product

import android.content.Context

import app.resources2.StringIds

import com.zendeno.ost.data.OstSeAdditionalService
import com.zendeno.ost.data.OstSeSelectedProduct

internal fun OstSeAdditionalService.getServiceSummary(context: Context, productMaxLength: String): String? {
    return if (this is OstSeAdditionalService.ExtraSize && isExtraLengthService()) {
        // Requires an extra-length service to carry dimensions; null dimensions throw here.
        context.getString(StringIds.ost_increaseLengthFromTo_text, productMaxLength, this.dimensions!!.packageMaxLength)
    } else if (this is OstSeAdditionalService.ManualHandling) {
        this.descriptionParagraph
    } else {
        this.name
    }
}

internal fun OstSeAdditionalService.getServiceLabel(context: Context): String {
    return if (this is OstSeAdditionalService.ExtraSize && isExtraLengthService()) {
        context.getString(StringIds.ost_extraLength_label)
    } else {
        this.name
    }
}

internal fun OstSeAdditionalService.isExtraLengthService(): Boolean = this.baseProductName == "1001051"

internal fun OstSeSelectedProduct.getShipmentDays(context: Context): OstSeSelectedProductShipmentDays? {
    // Only the first delivery-point option is checked. If it has no shipmentDays, the product's
    // days are used instead, and those always count as included. The option's days count as
    // included only when its rank is 0. The result is null when neither source has days.
    this.selectedAddons
        .filterIsInstance<OstSeAdditionalService.DeliveryPointOption>()
        .firstOrNull()
        ?.let { option ->
            option.shipmentDays?.let {
                OstSeSelectedProductShipmentDays(
                    shipmentDays = it.toDisplayString(context),
                    included = option.rank == 0,
                )
            }
        }
        ?.let { return it }

    return this.product.shipmentDays?.let {
        OstSeSelectedProductShipmentDays(
            shipmentDays = it.toDisplayString(context),
            included = true,
        )
    }
}

// Replaces any addon of the same type with the given one.
internal fun Set<OstSeAdditionalService>.withAddon(addon: OstSeAdditionalService): Set<OstSeAdditionalService> {
    // The result keeps the remaining addons in order and puts the new one last. For example, {A1,
    // B} with A2 gives {B, A2}.
    return this
        .filterNot { it::class == addon::class }
        .plus(addon)
        .toSet()
}
