package com.zendeno.ost.api.products

/**
 * Orders a product's Danish additional services: "Pickup" always last, the others by their total
 * price with VAT together with the base product (ascending), ties by name. Same rule as the
 * renamed layer's api.products.ProductOrderComparator.
 */
internal class ProductServiceComparator(
    private val baseProduct: RemoteBaseProduct,
) : Comparator<RemoteDkAdditionalService> {
    override fun compare(x: RemoteDkAdditionalService, y: RemoteDkAdditionalService): Int {
        return if (x.additionalServiceId == "Pickup") {
            1
        } else if (y.additionalServiceId == "Pickup") {
            -1
        } else {
            var result = compareValues(x.totalPriceWithVat(baseProduct), y.totalPriceWithVat(baseProduct))
            if (result == 0) {
                result = compareValues(x.name, y.name)
            }
            result
        }
    }
}
