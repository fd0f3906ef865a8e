/*
 * Holds per-country home delivery rules taken from remote config and answers two checks against
 * them: whether an item's event codes include one of the country's home delivery events, and
 * whether a service code with its additional services may be signed for. populateCache replaces
 * both maps at once. Until it runs, both maps are empty, so both checks return false.
 */
package com.zendeno.jsoncache.remoteconfig

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HomeDeliverySysaLorCache @Inject constructor() {

    private var signabilityByCountry: Map<String, RemoteConfig.HomeDeliverySysaLorSignability> = mapOf()
    private var eventCodesByCountry: Map<String, Set<String>> = mapOf()

    fun hasHadHomeDelivery(deliveryCountryCode: String?, eventCodes: List<String>): Boolean {
        if (deliveryCountryCode == null) return false
        return eventCodesByCountry[deliveryCountryCode]?.any {
            it in eventCodes
        } ?: false
    }

    fun isSignable(serviceCode: String?, additionalServices: Set<String>, deliveryCountryCode: String?): Boolean {
        if (deliveryCountryCode == null) return false
        // Any blocked additional service that is present makes the item unsignable, even if an
        // allowed product would match.
        signabilityByCountry[deliveryCountryCode]?.blockedAdditionalServiceCodes?.intersect(additionalServices)?.let {
            if (it.isNotEmpty()) return false
        }
        return signabilityByCountry[deliveryCountryCode]?.allowedProducts?.any {
            // A product matches when its service code is equal and every required service is
            // present; extras don't matter. For example, required {A} against given {A, B}
            // matches.
            it.serviceCode == serviceCode && it.requiredAdditionalServices.all { requiredAdditionalService -> requiredAdditionalService in additionalServices }
        } ?: false
    }

    fun populateCache(remoteConfig: RemoteConfig) {
        signabilityByCountry = remoteConfig.homeDeliverySysaLorSignability
        eventCodesByCountry = remoteConfig.homeDeliveryEvents.mapValues { it.value.toSet() }
    }
}
