/*
 * Holds the companies and persons parts in one kotlinx-serializable result; neither field has a
 * default, so decoding needs both keys.
 */
package com.zendeno.ost.renvaren

import kotlinx.serialization.Serializable

@Serializable
data class RemoteRenvaRenResult(
    val companies: RemoteRenvaRenCompanies,
    val persons: RemoteRenvaRenPersons,
)
