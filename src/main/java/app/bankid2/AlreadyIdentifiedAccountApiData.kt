/*
 * Serializable holder for an optional message, stored under a fixed qualified type name.
 */
package app.bankid2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.bankid.api.AlreadyIdentifiedAccountApiData")
internal data class AlreadyIdentifiedAccountApiData(val message: String?)
