/*
 * Serializable fault: a code, explanation text and its parameter values.
 */
package app.errors

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.flex.network.Fault")
data class Fault(val faultCode: String, val explanationText: String, val paramValues: List<String>)
