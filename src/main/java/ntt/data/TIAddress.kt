/*
 * Serializable address whose city, country code and postal code may each be null.
 */
package ntt.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.network.ntt.data.TIAddress")
data class TIAddress(val city: String?, val countryCode: String?, val postCode: String?)
