/*
 * Answers customs-payment questions about a shipment's event codes. It works from per-country
 * event-code lists that populateCache rebuilds from the remote config's customsReadyForPayment
 * entries.
 */
package com.zendeno.jsoncache.remoteconfig

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CustomsPaymentCache @Inject constructor() {

    private var readyForPaymentEventCodesByCountry: Map<String, List<String>> = emptyMap()
    private val customsClearedEventCodes = emptyList<String>()

    fun isCustomsClearedForSE(eventCodes: List<String>, consigneeCountryCode: String): Boolean {
        return consigneeCountryCode == "SE" &&
            eventCodes.intersect(customsClearedEventCodes).isNotEmpty()
    }

    fun isReadyForPayment(eventCodes: List<String>, consigneeCountryCode: String): Boolean {
        // Uses the consignee country's list, or the "common" list only when that country has no
        // key at all. A match on any single event code gives true, and having no list gives false.
        return eventCodes.intersect((readyForPaymentEventCodesByCountry[consigneeCountryCode] ?: readyForPaymentEventCodesByCountry["common"] ?: listOf()).toSet()).isNotEmpty()
    }

    fun populateCache(remoteConfig: RemoteConfig) {
        // Flattens every special case's event codes into one list per country, treating a null
        // list as empty.
        readyForPaymentEventCodesByCountry = remoteConfig.customsReadyForPayment.mapValues { (_, customs) ->
            (customs.specialCases ?: listOf()).flatMap {
                it.eventCodes ?: listOf()
            }
        }
    }
}
