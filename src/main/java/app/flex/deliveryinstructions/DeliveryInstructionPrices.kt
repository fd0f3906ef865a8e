/*
 * Gives each delivery instruction variant the price the user pays for it; only the optional
 * service point variant carries a price. Both functions use an exhaustive `when` over the sealed
 * variants, so a new variant fails to compile until it is handled in each.
 */
package app.flex.deliveryinstructions

import com.zendeno.common.data.Price
import com.zendeno.flex.network.DeliveryInstruction
import app.directions2.emptyPrice

/**
 * Returns null, not a zero price, for variants without a charge, so callers can tell "no price"
 * apart from "free".
 */
fun DeliveryInstruction.getServicePointPrice(): Price? {
    return when (this) {
        is DeliveryInstruction.DeliveryToRecipient -> null
        is DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint -> null
        is DeliveryInstruction.DistributionPointDelivery.PickupAtDistributionPoint -> null
        is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint -> this.payablePrice
    }
}

/**
 * Same mapping, but `emptyPrice` in the given currency is substituted for every missing price,
 * including an optional service point whose `payablePrice` is null.
 */
fun DeliveryInstruction.getPriceOrDefault(currency: String): Price {
    return when (this) {
        is DeliveryInstruction.DeliveryToRecipient -> emptyPrice(currency)
        is DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint -> emptyPrice(currency)
        is DeliveryInstruction.DistributionPointDelivery.PickupAtDistributionPoint -> emptyPrice(currency)
        is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint -> this.payablePrice ?: emptyPrice(currency)
    }
}
