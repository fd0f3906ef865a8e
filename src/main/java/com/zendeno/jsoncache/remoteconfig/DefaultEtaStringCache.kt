/*
 * Keeps four per-country sets of service codes, one for each default delivery-time window, and
 * reports which window, if any, applies to a country and service code. populateCache refills all
 * four maps from the remote config's defaultEtaString entries, and hasDefaultEtaDefined reads them
 * in a fixed order.
 */
package com.zendeno.jsoncache.remoteconfig

import app.util.synchronizedMap
import com.zendeno.jsoncache.remoteconfig.DefaultEtaStringType.NONE
import com.zendeno.jsoncache.remoteconfig.DefaultEtaStringType.ONE_DAY
import com.zendeno.jsoncache.remoteconfig.DefaultEtaStringType.ONE_TWO_DAYS
import com.zendeno.jsoncache.remoteconfig.DefaultEtaStringType.THREE_FOUR_DAYS
import com.zendeno.jsoncache.remoteconfig.DefaultEtaStringType.TWO_DAYS
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DefaultEtaStringCache @Inject constructor() {
    private val oneDayServiceCodes = HashMap<String, Set<String>>().synchronizedMap()
    private var oneTwoDaysServiceCodes = HashMap<String, Set<String>>().synchronizedMap()
    private var twoDaysServiceCodes = HashMap<String, Set<String>>().synchronizedMap()
    private val threeFourDaysServiceCodes = HashMap<String, Set<String>>().synchronizedMap()

    /**
     * Empties the given map, then stores for each country key the service codes that the selector
     * picks from that country's entry. Countries left out of the new config therefore lose their
     * old codes.
     */
    private fun fillEtaCache(cache: MutableMap<String, Set<String>>, remoteConfig: RemoteConfig, defaultEta: (Map.Entry<String, RemoteConfig.DefaultEtaString>) -> RemoteConfig.DefaultEtaString.DefaultEtaType): Map<String, Set<String>> {
        cache.clear()

        cache.putAll(remoteConfig.defaultEtaString.mapValues {
            defaultEta(it).serviceCodes.toSet()
        })

        return cache
    }

    fun hasDefaultEtaDefined(country: String?, serviceCode: String?): DefaultEtaStringType {
        // The first window that lists the code wins, so a code in both the one-day and two-day
        // sets for "NO" gives ONE_DAY. A country with no entry yields an empty set and falls
        // through to NONE.
        return when {
            oneDayServiceCodes[country].orEmpty().contains(serviceCode) -> ONE_DAY
            oneTwoDaysServiceCodes[country].orEmpty().contains(serviceCode) -> ONE_TWO_DAYS
            twoDaysServiceCodes[country].orEmpty().contains(serviceCode) -> TWO_DAYS
            threeFourDaysServiceCodes[country].orEmpty().contains(serviceCode) -> THREE_FOUR_DAYS
            else -> NONE
        }
    }

    fun populateCache(remoteConfig: RemoteConfig) {
        fillEtaCache(oneDayServiceCodes, remoteConfig) { it.value.withinOneDay }
        fillEtaCache(oneTwoDaysServiceCodes, remoteConfig) { it.value.withinOneTwoDays }
        fillEtaCache(twoDaysServiceCodes, remoteConfig) { it.value.withinTwoDays }
        fillEtaCache(threeFourDaysServiceCodes, remoteConfig) { it.value.withinThreeFourDays }
    }
}
