/*
 * Holds a service point's id, country, nullable name and address, and five type flags that pickup
 * info building reads.
 */
package app.pickup2

internal data class PickupServicePoint(
    val servicePointId: String,
    val countryCode: String,
    val isPakkeboks: Boolean,
    val isGenericJalleVan: Boolean,
    val isCodeJalleVan: Boolean,
    val isSydatix: Boolean,
    val isBigBox: Boolean,
    val name: String?,
    val address: String?,
)
