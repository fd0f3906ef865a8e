package remoteconfig

import com.zendeno.jsoncache.remoteconfig.RemoteConfig
import app.core.SupportedCountry
import com.zendeno.common.utils.validLetterSlip
import app.directions2.CountryCode
import java.util.Collections.synchronizedMap

internal class ProofTypeRepository {

    /**
     * Rules keep their remote config order; the first matching rule wins.
     */
    private val rulesByCountry = synchronizedMap(mutableMapOf<CountryCode, List<Rule>>())

    /**
     * Match rules
     *
     * @param serviceCode : the service code of the shipment
     * @param shipmentAdditionalServices list of additional services that can be either: empty, contain one
     * or several additional services
     * @param country : Country code whose rules are used
     */
    private fun resolveProofType(
        serviceCode: String,
        shipmentAdditionalServices: List<String>,
        country: String
    ): ProofType {
        // Match country's rules to corresponding serviceCode and additionalServices
        rulesByCountry[CountryCode(country)]
            ?.firstOrNull { rule -> rule.matches(serviceCode, shipmentAdditionalServices) }
            ?.let { return ProofType.fromCode(it.level) }

        // Otherwise use the country's wildcard rule
        val level = rulesByCountry[CountryCode(country)]
            ?.firstOrNull { rule -> rule.matches("*", emptyList()) }
            ?.level

        // With no matching rule and no wildcard, level is null and the result is NO_INFO.
        return ProofType.fromCode(level)
    }

    /**
     * @param itemId id of the shipment
     * @param shipmentProducsCode service code of the shipment OR null
     * @param additionalServices of the shipment
     * @param senderCountryCode sender's country code used to look up the rules
     */
    fun getProofType(
        itemId: String,
        shipmentProducsCode: String?,
        additionalServices: List<String>,
        senderCountryCode: String?
    ): ProofType {
        // Slip found, skip rule matching
        if (itemId.validLetterSlip()) return ProofType.SLIP_REQUIRED

        // Without a product code no rule can match, so a default level is chosen: Denmark gets
        // ID_LEVEL_2, every other or null country gets ID.
        if (shipmentProducsCode == null) {
            return if (senderCountryCode == SupportedCountry.Denmark.countryCode) {
                ProofType.ID_LEVEL_2
            } else {
                ProofType.ID
            }
        }

        // Try to find a country code specific rule first, then a common rule
        val proofType = if (senderCountryCode == null) {
            ProofType.NO_INFO
        } else {
            resolveProofType(shipmentProducsCode, additionalServices, senderCountryCode)
        }
        // A NO_INFO result, from no country or no match, falls back to the "common" rules, which
        // may still give NO_INFO.
        return if (proofType == ProofType.NO_INFO) {
            resolveProofType(shipmentProducsCode, additionalServices, "common")
        } else {
            proofType
        }
    }

    public fun updateFromRemoteConfig(content: RemoteConfig) {
        // Built fully before swapping in, so readers never see an empty map while the rules are
        // parsed; the clear and putAll are still two separate steps.
        val map = mutableMapOf<CountryCode, List<Rule>>()
        content.identificationLevels.forEach { (country, levels) ->
            map[CountryCode(country)] =
                levels.map { Rule(it.serviceCodes ?: emptyList(), it.additionalServices ?: emptyList(), it.level) }
        }
        rulesByCountry.clear()
        rulesByCountry.putAll(map)
    }
}
