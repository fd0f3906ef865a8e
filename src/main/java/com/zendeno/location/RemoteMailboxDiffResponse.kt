/*
 * Moshi model pairing per-country added, changed and removed lists with mailbox records, and
 * mailboxes falls back to empty when absent.
 */
package com.zendeno.location

import com.squareup.moshi.Json

data class RemoteMailboxDiffResponse(
    val countries: Countries,
    val mailboxes: List<RemoteMailbox> = emptyList(),
) {
    /**
     * Inside this class, this nested type hides the package-level Countries.
     */
    data class Countries(
        @Json(name = "DK") val dk: Diff?,
        @Json(name = "SE") val se: Diff?,
        @Json(name = "FI") val fi: Diff?,
        @Json(name = "NO") val no: Diff?,
    )

    /**
     * All three lists are non-null, so a diff missing any of these keys fails to parse.
     */
    data class Diff(
        @Json(name = "Added") val added: List<String>,
        @Json(name = "Changed") val changed: List<String>,
        @Json(name = "Removed") val removed: List<String>,
    )
}
