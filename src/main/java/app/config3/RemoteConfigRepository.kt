package app.config3

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.serialization.builtins.ListSerializer
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.AppTheme
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.BrandingShipment
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.BusyHourCountries
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.ContactInformation
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.Links
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.RemoteJalleVanConfig
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.RemoteUserPreferencesConfig
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.Retirement
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.SurveyLinks
import serializers.JsonConfig

/**
 * Repository for accessing remote configuration data from Firebase.
 *
 * It decodes the JSON values delivered by Firebase Remote Config and hands the
 * Salesforce configuration over to [SalesforceConfigRepository].
 *
 * @param salesforceConfigRepository Repository for Salesforce-specific configs
 */
class RemoteConfigRepository(
    private val salesforceConfigRepository: SalesforceConfigRepository
) {

    /**
     * Parses JSON string into a list of AppTheme objects.
     *
     * Decoding errors are rethrown to the caller.
     *
     * @param json JSON string from Firebase
     * @return List of AppTheme, or null if the string is empty
     */
    private suspend fun parseListJson(json: String): List<AppTheme>? =
        runCatching {
            when {
                // An empty string yields null rather than reaching the decoder, so a parameter
                // with no value set does not fail as malformed JSON.
                json.isEmpty() -> null
                else -> JsonConfig.json.decodeFromString(ListSerializer(AppTheme.serializer()), json)
            }
        }.getOrThrow()

    /**
     * Parses JSON string into a list of BrandingShipment objects.
     *
     * @param json JSON string from Firebase
     * @return List of BrandingShipment, or null if empty
     */
    private suspend fun parseListJsonTask(json: String): List<BrandingShipment>? {
        // Delegates to the shared top-level parser, which also returns null for an empty string
        // and lets decoding errors propagate.
        return parseJsonList(json)
    }

    /**
     * Parses JSON string into a ContactInformation object.
     *
     * Decoding errors are rethrown to the caller.
     *
     * @param json JSON string from Firebase
     * @return Parsed ContactInformation
     */
    private suspend fun parseJsonWithError(json: String): ContactInformation =
        runCatching {
            // No empty-string check here, so an empty value fails decoding instead of producing a
            // default ContactInformation.
            JsonConfig.json.decodeFromString(ContactInformation.serializer(), json)
        }.getOrThrow()

    /**
     * Parses Links from a JSON string.
     */
    private suspend fun decodeFirstJson(json: String): Links =
            JsonConfig.json.decodeFromString(Links.serializer(), json)

    /**
     * Parses BusyHourCountries from a JSON string.
     */
    private suspend fun decodeSecondJson(json: String): BusyHourCountries =
        JsonConfig.json.decodeFromString(BusyHourCountries.serializer(), json)

    /**
     * Parses RemoteJalleVanConfig from a JSON string.
     */
    private suspend fun decodeThirdJson(json: String): RemoteJalleVanConfig =
        JsonConfig.json.decodeFromString(RemoteJalleVanConfig.serializer(), json)

    /**
     * Parses RemoteUserPreferencesConfig from a JSON string.
     */
    private suspend fun decodeFourthJson(json: String): RemoteUserPreferencesConfig =
        JsonConfig.json.decodeFromString(RemoteUserPreferencesConfig.serializer(), json)

    /**
     * Parses SurveyLinks from a JSON string.
     *
     * Decoding errors are rethrown to the caller.
     */
    private suspend fun decodeFifthJson(json: String): SurveyLinks =
        runCatching {
            // Any decoding failure, including an empty string, reaches the caller as an exception.
            JsonConfig.json.decodeFromString(SurveyLinks.serializer(), json)
        }.getOrThrow()

    /**
     * Parses a Retirement from a JSON string, falling back to an empty one on failure.
     */
    private suspend fun parseRetirementJson(json: String): Retirement =
        parseRetirement(json)

    /**
     * Reads the `key_salesforce_configuration` value from Firebase Remote Config
     * and loads it into the Salesforce configuration repository.
     */
    private suspend fun fetchSalesforceConfig(remoteConfig: FirebaseRemoteConfig) {
        // The key must match the parameter name defined in the Remote Config console; an absent
        // key yields the library's default value, not null.
        val salesforceJson = remoteConfig.getString("key_salesforce_configuration")

        // The raw string is handed over undecoded, so validating it and handling an empty value is
        // left to the Salesforce repository.
        salesforceConfigRepository.loadConfigFromJson(salesforceJson)
    }
}
