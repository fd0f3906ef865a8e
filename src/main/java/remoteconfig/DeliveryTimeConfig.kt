/*
 * Sorts service codes into delivery-time buckets per country from remote config and answers which
 * bucket a code falls in. updateFromRemoteConfig refills four country maps, one per time window,
 * each through copyRules with a selector that picks that window from each country's
 * DefaultEtaString. getDeliveryTime then tests the maps from the shortest window to the longest,
 * so a code listed in several windows gets the shortest one.
 */
package remoteconfig

import com.zendeno.jsoncache.remoteconfig.RemoteConfig
import com.zendeno.jsoncache.remoteconfig.DefaultEtaStringType
import java.util.Collections.synchronizedMap

internal class DeliveryTimeConfig {
    /**
     * Each map goes from a country key to the service codes configured for one window, wrapped
     * with synchronizedMap so single reads and writes from different threads are serialized.
     */
    private val oneDayByCountry: MutableMap<String, Set<String>> = synchronizedMap(HashMap())
    private var oneTwoDaysByCountry: MutableMap<String, Set<String>> = synchronizedMap(HashMap())
    private var twoDaysByCountry: MutableMap<String, Set<String>> = synchronizedMap(HashMap())
    private val threeFourDaysByCountry: MutableMap<String, Set<String>> =
        synchronizedMap(HashMap())

    /**
     * Each selector returns one window of a country's DefaultEtaString, so one copyRules routine
     * serves all four buckets.
     */
    private object OneDayRuleSelector {
        fun select(mapEntry: Map.Entry<String, RemoteConfig.DefaultEtaString>) = mapEntry.value.withinOneDay
    }
    private object OneTwoDayRuleSelector {
        fun select(mapEntry: Map.Entry<String, RemoteConfig.DefaultEtaString>) = mapEntry.value.withinOneTwoDays
    }
    private object TwoDayRuleSelector {
        fun select(mapEntry: Map.Entry<String, RemoteConfig.DefaultEtaString>) = mapEntry.value.withinTwoDays
    }
    private object ThreeFourDayRuleSelector {
        fun select(mapEntry: Map.Entry<String, RemoteConfig.DefaultEtaString>) = mapEntry.value.withinThreeFourDays
    }

    private fun copyRules(
        mapToCopyRules: MutableMap<String, Set<String>>,
        remoteConfig: RemoteConfig,
        ruleSelector: (Map.Entry<String, RemoteConfig.DefaultEtaString>) -> RemoteConfig.DefaultEtaString.DefaultEtaType
    ): MutableMap<String, Set<String>> {
        // Clearing first drops countries that are missing from the new config instead of keeping
        // their old codes.
        mapToCopyRules.clear()
        val selectedRules = remoteConfig.defaultEtaString
            .mapValues { entry -> ruleSelector.invoke(entry).serviceCodes.toSet() }
        mapToCopyRules.putAll(selectedRules)
        return mapToCopyRules
    }

    /**
     * A null or unknown country finds no set, so orEmpty gives an empty set and the result is
     * NONE, which is also what every lookup returns before the first update.
     */
    fun getDeliveryTime(
        country: String?,
        serviceCode: String?
    ): DefaultEtaStringType =
        when (serviceCode) {
            in oneDayByCountry[country].orEmpty() -> DefaultEtaStringType.ONE_DAY
            in oneTwoDaysByCountry[country].orEmpty() -> DefaultEtaStringType.ONE_TWO_DAYS
            in twoDaysByCountry[country].orEmpty() -> DefaultEtaStringType.TWO_DAYS
            in threeFourDaysByCountry[country].orEmpty() -> DefaultEtaStringType.THREE_FOUR_DAYS
            else -> DefaultEtaStringType.NONE
        }

    fun updateFromRemoteConfig(remoteConfig: RemoteConfig) {
        copyRules(
            mapToCopyRules = oneDayByCountry,
            remoteConfig = remoteConfig,
            ruleSelector = OneDayRuleSelector::select
        )

        copyRules(
            mapToCopyRules = oneTwoDaysByCountry,
            remoteConfig = remoteConfig,
            ruleSelector = OneTwoDayRuleSelector::select
        )

        copyRules(
            mapToCopyRules = twoDaysByCountry,
            remoteConfig = remoteConfig,
            ruleSelector = TwoDayRuleSelector::select
        )

        copyRules(
            mapToCopyRules = threeFourDaysByCountry,
            remoteConfig = remoteConfig,
            ruleSelector = ThreeFourDayRuleSelector::select
        )
    }
}
