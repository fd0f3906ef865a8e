/*
 * Resolves prices for network delivery instructions, where only the optional service point type
 * can carry a charge.
 */
package com.zendeno.flex.deliveryinstructions

import com.zendeno.common.data.Price
import com.zendeno.common.data.freePrice
import com.zendeno.flex.network.DeliveryInstruction

/**
 * Null for every type except DeliveryToOptionalServicePoint, which returns its own payablePrice.
 */
internal val DeliveryInstruction.payablePrice: Price?
    get() = when (this) {
        is DeliveryInstruction.DeliveryToRecipient -> null
        is DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint -> null
        is DeliveryInstruction.DistributionPointDelivery.PickupAtDistributionPoint -> null
        is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint -> payablePrice
    }

/**
 * Unlike payablePrice, the three other types return freePrice(currency); the optional service
 * point can still yield null when its payablePrice is absent.
 */
internal fun DeliveryInstruction.priceOrFree(currency: String): Price? = when (this) {
    is DeliveryInstruction.DeliveryToRecipient -> freePrice(currency)
    is DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint -> freePrice(currency)
    is DeliveryInstruction.DistributionPointDelivery.PickupAtDistributionPoint -> freePrice(currency)
    is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint -> payablePrice
}
