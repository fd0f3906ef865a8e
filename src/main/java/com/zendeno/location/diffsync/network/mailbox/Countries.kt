/*
 * Holds an optional Diff for each supported country, read by Moshi from the keys DK, SE, FI and
 * NO.
 */
package com.zendeno.location.diffsync.network.mailbox

import com.squareup.moshi.Json

internal data class Countries(
    @Json(name = "DK") val dk: Diff?,
    @Json(name = "SE") val se: Diff?,
    @Json(name = "FI") val fi: Diff?,
    @Json(name = "NO") val no: Diff?
) {
    /**
     * Matching is exact, so "dk" throws; a supported country with no data gives null.
     */
    fun forCountry(countryCode: String): Diff? = when (countryCode) {
        "DK" -> dk
        "SE" -> se
        "FI" -> fi
        "NO" -> no
        else -> throw IllegalArgumentException("Country not supported: $countryCode")
    }
}
