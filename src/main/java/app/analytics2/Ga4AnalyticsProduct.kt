/*
 * Carries one product's details as plain values; itemName, price, quantity and currency must be
 * given, and every other field may be null.
 */
package app.analytics2

data class Ga4AnalyticsProduct(
    val index: Int?,
    val itemId: String?,
    val itemName: String,
    val itemVariant: String?,
    val itemListId: String?,
    val itemListName: String?,
    val price: Double,
    val quantity: Int,
    val currency: String,
    val category1: String?,
    val category2: String?,
    val category3: String?,
    val category4: String?,
    val affiliation: String?
)
