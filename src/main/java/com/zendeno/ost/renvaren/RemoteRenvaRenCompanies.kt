/*
 * Serializable company page with total and included counts; a missing company field decodes as an
 * empty list.
 */
package com.zendeno.ost.renvaren

import kotlinx.serialization.Serializable

@Serializable
data class RemoteRenvaRenCompanies(
    val total: Int,
    val included: Int,
    val company: List<RemoteRenvaRenCompany> = emptyList()
)
