package remoteconfig

import com.zendeno.jsoncache.remoteconfig.RemoteConfig
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.HomeDeliverySysaLorSignability

internal class ServiceRuleMatcher {
    private var rulesByCountry: Map<String, HomeDeliverySysaLorSignability> =
        emptyMap()
    private var eventCodesByCountry: Map<String, Set<String>> = emptyMap()

    /**
     * Return true if the [eventCodes] contains any of the the event codes,
     * defined in the Remote config for the given [country]
     */
    fun matchesEventCode(country: String?, eventCodes: List<String>): Boolean {
        for (product in eventCodes) {
            // With no codes for the country the answer is false at once; an empty eventCodes list
            // also gives false.
            if (product in eventCodesByCountry[country] ?: return false) return true
        }
        return false
    }

    /**
     * Return false if the [additionalServices] contains any of the blocked additional services,
     * defined in the Remote config for the given [country]. Otherwise return true if an allowed product
     * has the [serviceCode] and all of its required additional services are in [additionalServices]
     */
    fun isBlockedByAdditionalServices(
        serviceCode: String?,
        additionalServices: Set<String?>,
        country: String?
    ): Boolean {
        // A null country or one without rules gives false.
        val rules = rulesByCountry[country ?: return false]
        // Any blocked additional service wins over an allowed product and gives false.
        if (rules?.blockedAdditionalServiceCodes?.intersect(
                additionalServices
            ).orEmpty().isNotEmpty()
        ) {
            return false
        }

        // A product with no required additional services matches on service code alone, since all
        // on an empty list is true.
        return rulesByCountry[country]?.allowedProducts?.any {
            it.serviceCode == serviceCode && it.requiredAdditionalServices.all { service ->
                service in
                    additionalServices
            }
        } ?: return false
    }

    /**
     * Update the rules according to new remote config data
     */
    fun updateFromRemoteConfig(remoteConfig: RemoteConfig) {
        // Assigned as whole new maps, so a reader sees either the old or the new map for each
        // field, never a partly filled one.
        rulesByCountry = remoteConfig.homeDeliverySysaLorSignability
        eventCodesByCountry =
            remoteConfig.homeDeliveryEvents.mapValues { (key, value) -> value.toSet() }
    }
}
