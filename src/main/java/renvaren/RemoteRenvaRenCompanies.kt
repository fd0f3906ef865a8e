/*
 * Serializable company listing with two required counts; a missing company list decodes as empty.
 */
package renvaren

import kotlinx.serialization.Serializable

@Serializable
data class RemoteRenvaRenCompanies(
    val total: Int,
    val included: Int,
    val company: List<RemoteRenvaRenCompany> = listOf(),
)
