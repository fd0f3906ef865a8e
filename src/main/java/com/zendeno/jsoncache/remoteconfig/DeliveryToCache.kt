/*
 * Resolves a shipment's delivery type from remote-config rules cached per country. populateCache
 * must run first to fill two maps keyed by country code and by "common": default types per service
 * code, and prioritized special cases. getDeliveryType tries the shipment's country, then
 * "common", checking special cases before service-code defaults. It finally swaps in a service
 * point when the shipment names one.
 */
package com.zendeno.jsoncache.remoteconfig

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.common.utils.getDeliveryCountryCode
import com.zendeno.data.DeliveryType
import com.zendeno.data.getDeliveryType
import com.zendeno.data.getDeliveryTypeStatisticsString
import com.zendeno.data.isServicePointDeliveryTypes
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Collections
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeliveryToCache @Inject constructor(
    private val commonPreferences: CommonPreferences,
    @ApplicationContext private val context: Context
) {

    /**
     * Maps a country code to a map from service code to the raw delivery type name, built from
     * that country's default cases.
     */
    private val deliveryTypesByServiceCode = Collections.synchronizedMap(mutableMapOf<String, Map<String, String>>())
    private val specialCasesByCountry = Collections.synchronizedMap(mutableMapOf<String, List<RemoteConfigSpecialCase>>())

    // region get delivery types
    /**
     * Returns the type of delivery for the specified [deliveryCountryCode], [serviceCode], [shipmentAdditionalServices]
     * and [shipmentEventCodes].
     *
     * Falls back to a service point delivery when [destinationServicePointName] is set and the found type
     * is not a service point type.
     */
    fun getDeliveryType(
        deliveryCountryCode: String?,
        serviceCode: String?,
        destinationServicePointName: String?,
        shipmentAdditionalServices: List<String>,
        shipmentEventCodes: List<String>
    ): DeliveryType? {
        // A null or blank argument falls back to the country stored in preferences, so "  " uses
        // the user's country. Either value goes through getDeliveryCountryCode before lookup.
        val remoteCountryCode = (deliveryCountryCode.rawIfNullOrBlank() ?: commonPreferences.country.countryCode).toDeliveryCountryCode()
        val specialCaseData = SpecialCaseData(serviceCode, shipmentAdditionalServices, shipmentEventCodes)

        var type = findDeliveryType(remoteCountryCode, specialCaseData)

        // Retrying with "common" adds that key's service-code defaults, which the country pass
        // never checks.
        if (type == null) {
            type = findDeliveryType("common", specialCaseData)
        }

        // A null type or any non-service-point type becomes ServicePoint when a destination
        // service point name is present.
        return if (type?.isServicePointDeliveryTypes() != true && destinationServicePointName != null) {
            DeliveryType.ServicePoint
        } else {
            type
        }
    }

    fun getDeliveryTypeStatisticsString(deliveryType: String?): String? = deliveryType.getDeliveryType()?.getDeliveryTypeStatisticsString(context)

    fun getLocalizedHomeString(): String = context.getString(R.string.deliver_to_home)
    fun getLocalizedServicePointString(): String = context.getString(R.string.deliver_to_service_point)
    fun getLocalizedMailboxString(): String = context.getString(R.string.deliver_to_mailbox_or_servicepoint)

    private fun findDeliveryType(countryCode: String, specialCaseData: SpecialCaseData): DeliveryType? {
        // The country's special cases beat the common special cases, which in turn beat the
        // country's plain service-code defaults.
        return findCountrySpecialCaseType(countryCode, specialCaseData)
            ?: findDefaultCommonDeliveryType(specialCaseData)
            ?: findDeliveryTypeByService(countryCode, specialCaseData.serviceCode)
            ?: findCommonDeliveryType(specialCaseData)
    }

    private fun findDeliveryTypeByService(countryCode: String, serviceCode: String?): DeliveryType? {
        val specialCasesByServiceCode = deliveryTypesByServiceCode[countryCode] ?: return null
        return specialCasesByServiceCode[serviceCode]?.getDeliveryType()
    }

    private fun findDefaultCommonDeliveryType(specialCaseData: SpecialCaseData): DeliveryType? = findCountrySpecialCaseType("common", specialCaseData)

    private fun findCountrySpecialCaseType(countryCode: String, specialCaseData: SpecialCaseData): DeliveryType? {
        // sortedByDescending is stable, so cases of equal priority keep their config order. For
        // example, [a(1), b(5), c(5)] is tried as b, c, a.
        val specialCases = specialCasesByCountry[countryCode].orEmpty()
            .asSequence()
            .sortedByDescending { it.priority }

        val specialCase = specialCases.firstOrNull {
            it.matchesSpecialCase(specialCaseData)
        }

        return specialCase?.type.getDeliveryType()
    }

    private fun findCommonDeliveryType(specialCaseData: SpecialCaseData): DeliveryType? {
        return findCountrySpecialCaseType("common", specialCaseData)
    }

    // endregion

    // region cache
    fun populateCache(content: RemoteConfig) {
        // cache by service code
        content.deliveryTypes
            .mapValues { (_, countryDeliveryTypes) ->
                countryDeliveryTypes.defaultCases.orEmpty()
                    .asSequence()
                    .map { defaultCase ->
                        defaultCase.serviceCodes.orEmpty().associateWith { defaultCase.type!! }
                    }.fold(mapOf<String, String>()) { acc, map ->
                        acc + map
                    }
            }
            .also {
                // Folding with + lets a later default case override an earlier one for the same
                // service code, so {S1→home} followed by {S1→mailbox} stores S1→mailbox. The type
                // is read only for cases that list at least one service code. Clearing first
                // removes countries that were dropped from the config.
                deliveryTypesByServiceCode.clear()
                deliveryTypesByServiceCode.putAll(it)
            }

        // cache by special case
        content.deliveryTypes
            .mapValues { (_, countrySpecialCases) ->
                countrySpecialCases.specialCases.orEmpty()
            }
            .also {
                // Replaces all special cases the same way; a country without specialCases gets an
                // empty list.
                specialCasesByCountry.clear()
                specialCasesByCountry.putAll(it)
            }
    }
    // endregion
}

private fun String.toDeliveryCountryCode() = getDeliveryCountryCode(this)

/**
 * Turns blank strings into null so the caller's elvis fallback covers them too.
 */
private fun String?.rawIfNullOrBlank(): String? = if (this.isNullOrBlank()) null else this
