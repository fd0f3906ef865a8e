/*
 * Three string lists read by Moshi from the keys Added, Changed and Removed; each list defaults to
 * empty when no value is supplied.
 */
package com.zendeno.location.diffsync.network.mailbox

import com.squareup.moshi.Json

internal data class Diff(
    @Json(name = "Added")
    val added: List<String> = emptyList(),
    @Json(name = "Changed")
    val changed: List<String> = emptyList(),
    @Json(name = "Removed")
    val removed: List<String> = emptyList()
)
