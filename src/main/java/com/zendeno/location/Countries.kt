/*
 * Moshi model holding optional per-country list diffs, read from the JSON keys DK, SE, FI and NO.
 */
package com.zendeno.location

import com.squareup.moshi.Json
import com.zendeno.location.Diff as ListDiff

internal data class Countries(
    @Json(name = "DK") val dk: ListDiff?,
    @Json(name = "SE") val se: ListDiff?,
    @Json(name = "FI") val fi: ListDiff?,
    @Json(name = "NO") val no: ListDiff?,
)
