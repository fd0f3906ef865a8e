/*
 * Keeps saved sender and recipient addresses in the local database, scoped to the country chosen
 * in preferences, and turns remote company and person searches into OstAddress lists. Every
 * database call runs on Dispatchers.IO. Saving an address first deletes rows with the same full
 * name and street address, then inserts the new row inside one transaction. Search methods unwrap
 * a successful response into addresses. They return an empty list when any level of the payload is
 * null and pass errors through unchanged.
 */
package com.zendeno.ost.searchaddress

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.renvaren.RenvaRenApiService
import com.zendeno.ost.persistence.OstDatabase
import com.zendeno.preferences.CommonPreferences
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant

@Singleton
class SearchAddressRepository @Inject constructor(
    private val apiService: RenvaRenApiService,
    private val preferences: CommonPreferences,
    private val database: OstDatabase
) {
    /**
     * Read from preferences on every access, so a country change affects the next query without
     * rebuilding this singleton.
     */
    private val countryCode: String
        get() = preferences.country.countryCode

    /**
     * Returns the first matching row only, or null when the current country has no stored sender;
     * the organisation number is kept for senders.
     */
    suspend fun getLatestSender(): OstAddress? = withContext(Dispatchers.IO) {
        database.addressQueries.select_addressesOfTypeForCountry(true, countryCode)
            .executeAsList()
            .firstOrNull()
            ?.toOstAddress(includeOrgNumber = true)
    }

    /**
     * Recipient rows drop the organisation number during conversion, so callers never see it even
     * if it was stored.
     */
    suspend fun getPreviousRecipientAddresses(): List<OstAddress> = withContext(Dispatchers.IO) {
        database.addressQueries.select_addressesOfTypeForCountry(false, countryCode)
            .executeAsList()
            .map { it.toOstAddress(includeOrgNumber = false) }
    }

    suspend fun insertAddress(isSender: Boolean, address: OstAddress) {
        withContext(Dispatchers.IO) {
            // Delete and insert share one transaction, so a failure cannot leave the old entry
            // removed without the new one written.
            database.transaction {
                with(database) {
                    // Replace any existing entry for the same name and address
                    addressQueries.delete_matching_address(
                        fullName = address.fullName,
                        address = address.address
                    )
                    // Instant.now() stamps the row with the time of saving.
                    addressQueries.insert_address(
                        true,
                        isSender,
                        address.isPrivate,
                        Instant.now(),
                        address.fullName,
                        address.companyName,
                        address.companyOrgNo,
                        address.address,
                        address.zipCode,
                        address.city,
                        address.co,
                        address.attn,
                        address.countryCode,
                        address.email,
                        address.phone,
                    )
                }
            }
        }
    }

    /**
     * Matches on full name and street address only, so it removes rows of either type in any
     * country.
     */
    suspend fun removeAddress(address: OstAddress) {
        withContext(Dispatchers.IO) {
            database.addressQueries.delete_matching_address(
                fullName = address.fullName,
                address = address.address
            )
        }
    }

    /**
     * Only sender rows of the current country are deleted; recipients and other countries stay.
     */
    suspend fun removeSender() {
        withContext(Dispatchers.IO) {
            database.addressQueries
                .delete_addressOfTypeAndCountry(isSender = true, countryCode = countryCode)
        }
    }

    /**
     * A Success with a null body, result or company list becomes Success(emptyList()) rather than
     * an error.
     */
    suspend fun searchCompanies(searchTerm: String): Either<ApiError, List<OstAddress>> =
        when(val result = apiService.searchCompanies(searchTerm)) {
            is Either.Success -> result.value?.result?.companies?.companyAddresses()
                .orEmpty()
                .let { Either.Success(it) }
            is Either.Error -> result
        }

    suspend fun searchCompaniesAndPersons(searchTerm: String): Either<ApiError, List<OstAddress>> =
        when(val result = apiService.searchCompaniesAndPersons(searchTerm)) {
            is Either.Success -> {
                // Persons come before companies in the combined list; this local val shadows the
                // outer result.
                val result = result.value?.result?.let { searchResult ->
                    searchResult.persons.personAddresses() +
                            searchResult.companies.companyAddresses()
                }.orEmpty()
                Either.Success(result)
            }
            is Either.Error -> result
        }

    suspend fun searchPersons(searchTerm: String): Either<ApiError, List<OstAddress>> =
        when(val result = apiService.searchPersons(searchTerm)) {
            is Either.Success -> {
                val result = result.value?.result?.persons?.personAddresses()
                    .orEmpty()
                Either.Success(result)
            }
            is Either.Error -> result
        }
}
