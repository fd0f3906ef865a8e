/*
 * Serializable record of a special case: optional service, additional-service and event code
 * lists, a type and a priority.
 */
package remoteconfig

import kotlinx.serialization.Serializable

@Serializable
data class RemoteConfigSpecialCase(
        val serviceCodes: List<String>?,
        val additionalServices: List<String>?,
        val eventCodes: List<String>?,
        val type: String?,
        val priority: Int)
