/*
 * Fetches country lists per language code and caches them for lookups. Every public call goes
 * through the private getCountries, which returns the cached list for that language when present
 * and otherwise asks the API, storing a successful result in countriesState so collectors of
 * countriesStateFlow see it. API errors pass through unchanged as Either failures.
 */
package com.zendeno.ost.common.repositories

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.map
import com.zendeno.ost.api.OstApiService
import com.zendeno.ost.data.OstCountry
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class OstCountryRepository @Inject constructor(
    private val apiService: OstApiService
) {
    /**
     * Keyed by language code such as "en"; starts empty.
     */
    private val countriesState: MutableStateFlow<Map<String, List<OstCountry>>> = MutableStateFlow(mapOf())
    val countriesStateFlow: StateFlow<Map<String, List<OstCountry>>> = countriesState

    private suspend fun getCountries(language: String = Locale.getDefault().language): Either<ApiError, List<OstCountry>> {
        countriesState.value[language]?.let { countries -> return Either.Success(countries) }

        return apiService.getCountries(language).map {
            // Replaces the whole map, so only the most recently fetched language stays cached;
            // switching languages triggers a new fetch.
            countriesState.value = mapOf(language to it)
            it
        }
    }

    suspend fun getCountries(): Either<ApiError, List<OstCountry>> {
        return getCountries(Locale.getDefault().language)
    }

    suspend fun getCountriesInLocaleEnglish(): Either<ApiError, List<OstCountry>> {
        return getCountries(Locale.ENGLISH.language)
    }

    suspend fun getCountryForCode(countryCode: String, language: String = Locale.getDefault().language): Either<ApiError, OstCountry> {
        return getCountries(language).map { countryList ->
            try {
                countriesState.value[language]?.firstOrNull { it.countryCode == countryCode }!!
            } catch (e: IllegalArgumentException) {
                throw Exception("Country not found for code: $countryCode and language: $language")
            }
        }
    }

    /**
     * Only names that exactly equal a country's name appear in the result; unmatched names are
     * dropped, and an empty set yields an empty map.
     */
    suspend fun getCountryForCountryNameMap(nameSet: Set<String>): Either<ApiError, Map<String, OstCountry>> {
        return getCountries(Locale.getDefault().language).map {  countryList ->
            val countriesAsMap = mutableMapOf<String, OstCountry>()

            countriesState.value[Locale.getDefault().language]!!.asSequence().filter { nameSet.contains(it.name) }.forEach {
                countriesAsMap[it.name] = it
            }

            countriesAsMap
        }
    }

    suspend fun updateCountries(): Either<ApiError, Unit> {
        // If the default language is already cached this returns Success without calling the API;
        // the list itself is discarded.
        return getCountries().map {}
    }
}
