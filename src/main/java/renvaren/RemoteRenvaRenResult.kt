/*
 * Holds the companies and persons parts of a search response for kotlinx.serialization.
 */
package renvaren

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.ost.renvaren.RemoteRenvaRenResult")
data class RemoteRenvaRenResult(
    val companies: RemoteRenvaRenCompanies,
    val persons: RemoteRenvaRenPersons,
)
