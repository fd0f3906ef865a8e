/*
 * Resolves a shipment's sending type from remote config rules that populateCache stores per
 * country. Both maps stay empty until populateCache runs, and until then every lookup gives null.
 */
package com.zendeno.jsoncache.remoteconfig

import com.zendeno.preferences.CommonPreferences
import java.util.Collections
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the remote config sending-type rules per consignor country and resolves the
 * [SendingType] of a shipment from them, in the same order as [DeliveryToCache]: the country's
 * special cases, then the country's default cases by service code, then the "common" entries.
 */
@Singleton
class SendingTypeCache @Inject constructor(
    private val preferences: CommonPreferences
) {

    /**
     * Maps country code to service code to sending-type key. When two default cases list the same
     * service code, the later one wins because the fold adds it last.
     */
    private val sendingTypesByServiceCode = Collections.synchronizedMap(mutableMapOf<String, Map<String, String>>())
    private val specialCasesByCountry = Collections.synchronizedMap(mutableMapOf<String, List<RemoteConfigSpecialCase>>())

    fun getSendingType(
        consignorCountryCodeAlpha2: String?,
        serviceCode: String?,
        additionalServiceCodes: List<String>,
        eventCodes: List<String>
    ): SendingType? {
        // A null or blank consignor country falls back to the user's country from preferences.
        val countryCode = consignorCountryCodeAlpha2?.takeIf { it.isNotBlank() } ?: preferences.country.countryCode
        val specialCaseData = SpecialCaseData(serviceCode, additionalServiceCodes, eventCodes)

        return findSendingType(countryCode, specialCaseData) ?: findSendingType("common", specialCaseData)
    }

    private fun findSendingType(countryCode: String, specialCaseData: SpecialCaseData): SendingType? {
        // Cases are tried highest priority first, and ties keep their config order because
        // sortedByDescending is stable.
        val specialCase = specialCasesByCountry[countryCode].orEmpty()
            .sortedByDescending { it.priority }
            .firstOrNull { it.matchesSpecialCase(specialCaseData) }

        // A matched special case with an unknown type key gives null here, so the service-code
        // default is tried next.
        return SendingType.fromKey(specialCase?.type)
            ?: SendingType.fromKey(sendingTypesByServiceCode[countryCode]?.get(specialCaseData.serviceCode))
    }

    fun populateCache(content: RemoteConfig) {
        // Default cases with a null type are dropped first, which keeps the type!! below from
        // throwing.
        content.sendingTypes
            .mapValues { (_, sendingType) ->
                sendingType.defaultCases
                    .filter { it.type != null }
                    .fold(mapOf<String, String>()) { acc, defaultCase ->
                        acc + defaultCase.serviceCodes.orEmpty().associateWith { defaultCase.type!! }
                    }
            }
            .also {
                sendingTypesByServiceCode.clear()
                sendingTypesByServiceCode.putAll(it)
            }

        content.sendingTypes
            .mapValues { (_, sendingType) -> sendingType.specialCases }
            .also {
                specialCasesByCountry.clear()
                specialCasesByCountry.putAll(it)
            }
    }
}
