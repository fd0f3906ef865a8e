/*
 * Turns Flex delivery data into analytics product records. A DeliveryInstruction becomes
 * FlexAnalyticsProductData keyed by shipment id. withLocation rewrites its location fields once a
 * pickup point is chosen. toProductEvent turns the wrapping AnalyticsProduct into the GA4 product
 * shape, with fixed category1, list id and quantity of one.
 */
package app.tracking2

import app.analytics2.Ga4AnalyticsProduct
import app.core.PickupLocationType
import com.zendeno.flex.analytics.AnalyticsProduct
import com.zendeno.flex.analytics.FlexAnalyticsProductData
import com.zendeno.flex.network.DeliveryInstruction

fun AnalyticsProduct.toProductEvent(): Ga4AnalyticsProduct = buildProductEvent(this)

fun DeliveryInstruction.toAnalyticsData(shipmentId: String): FlexAnalyticsProductData = when (this) {
    is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint -> {
        // The type is matched by enum name, and valueOf throws IllegalArgumentException for a name
        // PickupLocationType lacks. A null type falls to ServicePoint, as ServicePoint itself
        // does.
        val serviceLocationType = when (locationType?.let { PickupLocationType.valueOf(it.name) }) {
            PickupLocationType.JalleVan -> ServiceLocationType.JalleVan
            PickupLocationType.Depot -> ServiceLocationType.Depot
            else -> ServiceLocationType.ServicePoint
        }
        // category2 prefers the concrete locationId. Prices arrive in hundredths, e.g. 4900
        // becomes 49.0, and a missing price gives 0.0 and a null currency.
        FlexAnalyticsProductData(
            itemId = shipmentId,
            itemName = "Flex $modeOfDelivery",
            itemVariant = serviceLocationType,
            itemCategory2 = locationId ?: serviceLocationType.value,
            priceIncludingTax = payablePrice?.centesimalPriceWithVat?.div(100.0) ?: 0.0,
            currency = payablePrice?.currency,
            vat = payablePrice?.centesimalVatCost?.div(100.0) ?: 0.0,
        )
    }
    else -> {
        // Every other instruction is reported as a home delivery with zero price and tax.
        FlexAnalyticsProductData(
            itemId = shipmentId,
            itemName = "Flex $modeOfDelivery",
            itemVariant = ServiceLocationType.Home,
            itemCategory2 = ServiceLocationType.Home.value,
            priceIncludingTax = 0.0,
            currency = null,
            vat = 0.0,
        )
    }
}

/**
 * The reported price is the price including tax, for example 49.0.
 */
private fun buildProductEvent(item: AnalyticsProduct): Ga4AnalyticsProduct = Ga4AnalyticsProduct(
    itemId = item.flex.itemId,
    itemName = item.flex.itemName,
    itemVariant = item.flex.itemVariant?.value,
    category2 = item.flex.itemCategory2,
    price = item.flex.priceIncludingTax,
    quantity = 1,
    currency = item.flex.currency.orEmpty(),
    category1 = "flexchange",
    index = item.index,
    itemListName = item.itemListName.value,
    itemListId = "list",
    category3 = null,
    category4 = null,
    affiliation = null,
)

fun FlexAnalyticsProductData.withLocation(
    locationId: String,
    locationType: PickupLocationType,
): FlexAnalyticsProductData {
    // This when has no else, so a new PickupLocationType value stops compilation here until it is
    // mapped.
    val serviceLocationType = when (locationType) {
        PickupLocationType.ServicePoint -> ServiceLocationType.ServicePoint
        PickupLocationType.JalleVan -> ServiceLocationType.JalleVan
        PickupLocationType.Depot -> ServiceLocationType.Depot
    }

    // copy keeps id, name, price, currency and VAT; only the variant and category2 change.
    return copy(
        itemVariant = serviceLocationType,
        itemCategory2 = locationId,
    )
}
