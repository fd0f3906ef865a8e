package remoteconfig

import com.zendeno.jsoncache.remoteconfig.RemoteConfig
import android.content.Context
import app.delivery3.DeliveryType
import app.delivery3.fromKey
import app.delivery3.getDeliveryTypeLabel
import app.delivery3.isServicePointDelivery
import app.resources2.StringIds
import app.settings3.SettingsStore
import java.util.Collections.synchronizedMap
import com.zendeno.common.utils.getDeliveryCountryCode
import com.zendeno.jsoncache.remoteconfig.RemoteConfigCase
import com.zendeno.jsoncache.remoteconfig.RemoteConfigSpecialCase
import com.zendeno.jsoncache.remoteconfig.SpecialCaseData
import com.zendeno.jsoncache.remoteconfig.matchesSpecialCase

/**
 * Parse the incoming Remote Config and publish rules
 * Will match the given fields from the item and give the item a serviceCode / localized service string
 */
class DeliveryServiceResolver(
    private val commonPreferences: SettingsStore,
    private val context: Context
) {
    // [Country : [ServiceCode : ServiceCode type]]
    // Used for easier matching of service codes if there are no matches in the [specialCases] that match all fields
    private val countryServiceCodes = synchronizedMap(mutableMapOf<String, Map<String, String>>())

    private object ServiceCodeMapper {
        fun toCodeMap(defaultCase: RemoteConfigCase): Map<String, String> {
            val serviceCodes = defaultCase.serviceCodes.orEmpty()
            // Capacity is at least 16 so small code lists keep the default table size.
            val map = LinkedHashMap<String, String>(serviceCodes.size.coerceAtLeast(16))
            // Every code of a case gets the same type; a case with codes but a null type throws.
            serviceCodes.forEach { serviceCode ->
                map[serviceCode] = defaultCase.type!!
            }
            return map
        }
    }

    // [Country : SpecialCases]
    private val commonServiceRules =
        synchronizedMap(mutableMapOf<String, List<RemoteConfigSpecialCase>>())

    /**
     * Compare the priorities of two [RemoteConfigSpecialCase] objects
     */
    private class PriorityComparator : Comparator<RemoteConfigSpecialCase> {
        // Arguments are swapped so the higher priority sorts first.
        override fun compare(prioLeft: RemoteConfigSpecialCase, prioRight: RemoteConfigSpecialCase) =
            compareValues(prioRight.priority, prioLeft.priority)
    }

    /**
     * Returns null when the country has no special cases, none match, or the matched type has no
     * known key.
     */
    private fun findRuleForCountry(
        country: String,
        serviceRule: SpecialCaseData
    ): DeliveryType? {
        // Get the country's special cases, sort by priority, then check if they match the SpecialCaseData object
        return commonServiceRules[country]
            .orEmpty()
            .asSequence()
            .sortedWith(PriorityComparator())
            .firstOrNull { rule -> rule.matchesSpecialCase(serviceRule) }
            .let { rule -> fromKey(rule?.type) }
    }

    private fun findCommonRule(serviceRule: SpecialCaseData): DeliveryType? {
        return findRuleForCountry("common", serviceRule)
    }

    private fun findCommonRuleFallback(serviceRule: SpecialCaseData): DeliveryType? {
        return findRuleForCountry("common", serviceRule)
    }

    private fun findMappedService(country: String, serviceCode: String?): DeliveryType? {
        return countryServiceCodes[country]
            ?.get(serviceCode)
            ?.let { serviceCodeKey -> fromKey(serviceCodeKey) }
    }

    private fun resolveRule(
        country: String,
        serviceRule: SpecialCaseData
    ): DeliveryType? {
        // Order matters: country special cases, then common special cases, both before the plain
        // country service-code map; the last step repeats the common lookup and only adds a result
        // if that lookup changed in between.
        return findRuleForCountry(country, serviceRule)
            ?: findCommonRuleFallback(serviceRule)
            ?: findMappedService(country, serviceRule.serviceCode)
            ?: findCommonRule(serviceRule)
    }

    fun resolveService(
        countryCode: String?,
        serviceCode: String?,
        servicePointId: String?,
        shipmentAdditionalServices: List<String>,
        shipmentEventCodes: List<String>
    ): DeliveryType? {
        // Fall back to the user's country when no country code is given
        val localized = (countryCode?.takeIf { it.isNotBlank() }
            ?: commonPreferences.getUserProfile().countryCode)
            .let(::getDeliveryCountryCode)

        val serviceRule = SpecialCaseData(serviceCode, shipmentAdditionalServices, shipmentEventCodes)
        var out = resolveRule(localized, serviceRule)

        // if the local fails, try common
        if (out == null) {
            // Repeats the lookup with "common" as the country, so the service-code map of "common"
            // is tried too.
            out = resolveRule("common", serviceRule)
        }

        // A service point id overrides any non-service-point result, including null, with
        // ServicePoint.
        if (out?.isServicePointDelivery() != true && servicePointId != null) {
            out = DeliveryType.ServicePoint
        }

        return out
    }

    fun describeService(serviceKey: String?): String? {
        return fromKey(serviceKey)?.getDeliveryTypeLabel(context)
    }

    fun getDeliverToHomeText(): String {
        return context.getString(StringIds.deliver_to_home)
    }

    fun getDeliverToMailboxText(): String {
        return context.getString(StringIds.deliver_to_mailbox_or_servicepoint)
    }
    fun getDeliverToServicePointText(): String {
        return context.getString(StringIds.deliver_to_service_point)
    }

    fun updateFromRemoteConfig(content: RemoteConfig) {
        //  Map the "defaultCases" from the remoteConfig to a nicer data structure
        val countriesWithCountryServiceCodes = content.deliveryTypes.mapValues { (country, delTypes) ->
            // Create a simple [service code: service type] map for each country
            (delTypes.defaultCases ?: emptyList())
                .asSequence()
                .map(ServiceCodeMapper::toCodeMap)
                .fold(emptyMap<String, String>()) { acc, cur -> acc + cur }
        }
        // Cleared and refilled in two steps, so a concurrent resolve can briefly find no
        // service-code mappings.
        countryServiceCodes.clear()
        countryServiceCodes.putAll(countriesWithCountryServiceCodes)

        //  Map the "specialCases" from the remoteConfig to a nicer data structure
        commonServiceRules.clear()
        // Countries with null special cases get an empty list; commonServiceRules was cleared
        // above, so a resolve running meanwhile finds no special cases.
        val countriesWithSpecificCases = content.deliveryTypes.mapValues { (_, delTypes) ->
            // Get all special cases, or empty list if null
            delTypes.specialCases ?: emptyList()
        }
        commonServiceRules.putAll(countriesWithSpecificCases)
    }
}
