/*
 * Maps Flex data into analytics products. toAnalyticsData builds FlexAnalyticsProductData from a
 * delivery instruction, and withLocation updates it once a location is picked. toAnalyticsProduct
 * turns an AnalyticsProduct into the GA4 form that FlexAnalytics logs.
 */
@file:JvmName("FlexAnalyticsKt")

package com.zendeno.flex.analytics

import com.zendeno.common.analytics.Ga4AnalyticsProduct
import com.zendeno.common.utils.LocationType
import app.tracking2.ServiceLocationType
import com.zendeno.flex.network.DeliveryInstruction

/**
 * Arguments are positional, so their order must match the Ga4AnalyticsProduct constructor. The
 * price passed here is priceIncludingTax, and quantity is always 1.
 */
internal fun AnalyticsProduct.toAnalyticsProduct() = Ga4AnalyticsProduct(
    index,
    flex.itemId,
    flex.itemName,
    flex.itemVariant?.value,
    null,
    itemListName.value,
    flex.priceIncludingTax,
    1,
    flex.currency ?: "",
    "flexchange",
    flex.itemCategory2,
    "list",
    null,
    null,
)

/**
 * Only a delivery to an optional service point carries a price and a location; every other
 * instruction is logged as a free home delivery with a null currency. Example: a payable price of
 * 4900 with VAT 980 gives priceIncludingTax 49.0 and vat 9.8, while a missing payable price gives
 * 0.0 for both.
 */
fun DeliveryInstruction.toAnalyticsData(shipmentId: String): FlexAnalyticsProductData {
    return when (this) {
        is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint -> {
            // Every location type except Depot is reported as a service point; without a
            // locationId, itemCategory2 falls back to the variant's value.
            val variant = when (locationType) {
                LocationType.Depot -> ServiceLocationType.Depot
                else -> ServiceLocationType.ServicePoint
            }
            // Prices are stored in hundredths of the currency unit
            FlexAnalyticsProductData(
                itemId = shipmentId,
                itemName = "Flex $modeOfDelivery",
                itemVariant = variant,
                itemCategory2 = locationId ?: variant.value,
                priceIncludingTax = payablePrice?.centesimalPriceWithVat?.div(100.0) ?: 0.0,
                vat = payablePrice?.centesimalVatCost?.div(100.0) ?: 0.0,
                currency = payablePrice?.currency,
            )
        }
        else -> {
            FlexAnalyticsProductData(
                itemId = shipmentId,
                itemName = "Flex $modeOfDelivery",
                itemVariant = ServiceLocationType.Home,
                itemCategory2 = ServiceLocationType.Home.value,
                priceIncludingTax = 0.0,
                vat = 0.0,
                currency = null
            )
        }
    }
}

/**
 * Returns a copy, leaving the receiver unchanged; only the variant and itemCategory2 change, while
 * price, tax and currency stay as they were.
 */
fun FlexAnalyticsProductData.withLocation(locationId: String, locationType: LocationType): FlexAnalyticsProductData {
    return copy(
        itemVariant = when (locationType) {
            LocationType.ServicePoint -> ServiceLocationType.ServicePoint
            LocationType.Depot -> ServiceLocationType.Depot
        },
        itemCategory2 = locationId,
    )
}
