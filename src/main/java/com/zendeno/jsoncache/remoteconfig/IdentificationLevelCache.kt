/*
 * Decides which identification level an item needs, using remote-config rules grouped by country
 * code, with the "common" entry as a shared fallback. populateCache must run first; before that
 * every rule lookup finds nothing. getIdentificationLevel checks letter slips first, then a
 * missing service code, then the country's rules, and finally the common rules.
 */
package com.zendeno.jsoncache.remoteconfig

import com.zendeno.common.data.CountryCode
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.validLetterSlip
import app.util.synchronizedMap
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class IdentificationLevelCache @Inject constructor() {
    private val rulesByCountry: MutableMap<CountryCode, List<Rule>> = mutableMapOf<CountryCode, List<Rule>>().synchronizedMap()

    /**
     * The first rule in list order that accepts the service wins. Otherwise the rule matching "*"
     * with no additional services is used. If neither exists, fromName(null) gives NO_INFO.
     */
    private fun findLevel(serviceCode: String, additionalServices: List<String>, countryCode: String): IdentificationLevel {
        rulesByCountry[CountryCode(countryCode)]?.firstOrNull {
            it.matches(serviceCode, additionalServices)
        }?.let { return IdentificationLevel.fromName(it.level) }
        // Fall back to the country's wildcard rule
        return IdentificationLevel.fromName(
            rulesByCountry[CountryCode(countryCode)]?.firstOrNull {
                it.matches("*", emptyList())
            }?.level,
        )
    }

    fun getIdentificationLevel(itemId: String, serviceCode: String?, additionalServices: List<String>, countryCode: CountryCode?): IdentificationLevel {
        // Letter-slip item IDs need a slip whatever the service or country, so no rules are
        // consulted.
        if (itemId.validLetterSlip()) {
            return IdentificationLevel.SLIP_REQUIRED
        } else {
            // Without a service code no rule can match. Denmark gets ID_LEVEL_2, and every other
            // country, including a null one, gets ID.
            if (serviceCode == null) {
                return when (countryCode?.code) {
                    ZendeNoCountry.Denmark.countryCode -> IdentificationLevel.ID_LEVEL_2
                    else -> IdentificationLevel.ID
                }
            }
            val level = if (countryCode == null) {
                IdentificationLevel.NO_INFO
            } else {
                findLevel(serviceCode, additionalServices, countryCode.code)
            }
            // NO_INFO, whether from a missing country or no matching rule, retries with the
            // "common" rules. If those also fail, NO_INFO is returned.
            return if (level == IdentificationLevel.NO_INFO) {
                findLevel(serviceCode, additionalServices, "common")
            } else {
                level
            }
        }
    }

    fun populateCache(content: RemoteConfig) {
        // Replaces every country's rules. Rules with null service codes or additional services are
        // stored with empty lists.
        rulesByCountry.clear()
        rulesByCountry.putAll(content.identificationLevels.mapValues {
            it.value.map { rule -> Rule(rule.serviceCodes ?: listOf(), rule.additionalServices ?: listOf(), rule.level) }
        }.mapKeys {
            CountryCode(it.key)
        })
    }
}
