package app.cart.mapping

import app.dispatch.ApiResult
import com.zendeno.ost.api.OstApiService
import com.zendeno.ost.data.CountryPostalRules
import com.zendeno.ost.data.OstCountry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.Locale

/**
 * Handles the loading and caching of country data from the API.
 */
class CountryRepository(
    private val apiService: OstApiService
) {
    // Private cache - stores countries mapped by locale language code
    private val countryCache = MutableStateFlow<Map<String, List<OstCountry>>>(emptyMap())
    /**
     * Read-only view of the cache; collectors see each replacement of the map.
     */
    val countryFlow: StateFlow<Map<String, List<OstCountry>>> = countryCache

    /**
     * Loads countries from the API or returns from cache if already loaded.
     * @param languageCode The language code to use
     * @return ApiResult of country list
     */
    private suspend fun loadCountries(
        languageCode: String
    ): ApiResult<List<OstCountry>> {
        // Check if cached
        if (countryCache.value.containsKey(languageCode)) {
            // The key was just checked, so the lookup is non-null unless another coroutine
            // replaced the map in between.
            return ApiResult.Success(countryCache.value[languageCode]!!)
        }

        return when (val result = apiService.fetchCountries(languageCode)) {
            is ApiResult.Failure -> {
                // Failures are passed through unchanged and never cached, so the next call retries
                // the API.
                result
            }
            is ApiResult.Success -> {
                // A successful fetch replaces the whole map, so only the most recently fetched
                // language stays cached and switching languages refetches.
                countryCache.value = mapOf(languageCode to result.value)
                ApiResult.Success(result.value)
            }
        }
    }

    /**
     * Gets all supported countries with names in the device's default locale.
     *
     * @return ApiResult of country list
     */
    suspend fun getCountries(): ApiResult<List<OstCountry>> {
        // The cache key is the language alone, so two locales sharing a language share one entry.
        return loadCountries(Locale.getDefault().language)
    }

    /**
     * Gets all supported countries with names in English.
     *
     * @return ApiResult of list of countries
     */
    suspend fun getEnglishCountries(): ApiResult<List<OstCountry>> {
        return loadCountries(Locale.ENGLISH.language)
    }

    /**
     * Finds a country by its code in the specified language
     * @param countryCode The country code to find
     * @param language The language to use for country names
     * @return ApiResult with the country, or the unsupported-country placeholder if none matches
     */
    suspend fun findCountry(
        countryCode: String,
        language: String = Locale.getDefault().language
    ): ApiResult<OstCountry> {
        return when (val result = loadCountries(language)) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                try {
                    // An unknown code yields the unsupported-country placeholder rather than a
                    // failure.
                    ApiResult.Success(
                        countryCache.value[language]?.firstOrNull { it.countryCode == countryCode }
                            ?: CountryPostalRules.unsupportedCountry
                    )
                } catch (e: Exception) {
                    throw Exception("Country not found for code: $countryCode and language: $language")
                }
            }
        }
    }

    /**
     * Gets a map of countries keyed by country name
     * @param countryNames Set of country names to find
     * @return ApiResult with map of country names to OstCountry objects
     */
    suspend fun getCountriesByCodes(
        countryNames: Set<String>
    ): ApiResult<Map<String, OstCountry>> {
        return when (val result = getCountries()) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                // Relies on getCountries having just cached the default language; the non-null
                // assertion throws if the default locale changes between the two reads.
                val countries = countryCache.value[Locale.getDefault().language]!!
                // Countries whose names are not in the set are dropped, and duplicate names keep
                // the last entry.
                val countriesByName = countries
                    .asSequence()
                    .filter { it.name in countryNames }
                    .associateBy { it.name }
                ApiResult.Success(countriesByName)
            }
        }
    }

    /**
     * Makes sure the country data for the default language is loaded
     * @return ApiResult without a value
     */
    suspend fun refreshCountries(): ApiResult<Unit> {
        // Only warms the cache; an already cached language makes no request.
        return when (val result = loadCountries(Locale.getDefault().language)) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(Unit)
        }
    }
}
