/*
 * Moshi model holding optional country info under the JSON keys DK, SE, FI and NO.
 */
package com.zendeno.net.distributionpointapi

import com.squareup.moshi.Json

data class Countries(
        @Json(name = "DK") val dk: CountryInfo?,
        @Json(name = "SE") val se: CountryInfo?,
        @Json(name = "FI") val fi: CountryInfo?,
        @Json(name = "NO") val no: CountryInfo?
)
