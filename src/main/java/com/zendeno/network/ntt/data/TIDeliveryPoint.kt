/*
 * Serializable delivery-point record whose fields are all nullable, plus a country code derived
 * from countryCode.
 */
package com.zendeno.network.ntt.data

import app.core.normalizeCountryCode
import kotlinx.serialization.Serializable

@Serializable
data class TIDeliveryPoint(
    val name: String?,
    val displayName: String?,
    val city: String?,
    val locationType: String?,
    val locationId: String?,
    val countryCode: String?
) {
    /**
     * Recomputed on every read; null when countryCode is null or normalizes to an empty string.
     */
    val normalizedCountryCode: String? get() = countryCode?.let(::normalizeCountryCode)?.takeIf { it.isNotEmpty() }
}
