/*
 * Stores and loads saved OstAddress rows in the order database for the user's country, and runs
 * company and person searches through SearchApi. RenvaRenMapper converts both database rows and
 * search hits. Database work is moved onto Dispatchers.IO, while the search methods call the API
 * in the caller's own context. The country code is read from settings on every query, so a profile
 * change applies to the next call.
 */
package obneno

import time.Timestamp
import app.database.OrderDatabase
import app.settings3.SettingsStore
import com.zendeno.ost.data.OstAddress
import renvaren.SearchApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiResult

class RenvaRenRepository(
    private val renvaRenApiService: SearchApi,
    private val commonPreferences: SettingsStore,
    private val database: OrderDatabase
) {

    /**
     * Re-read from the user profile on each access rather than cached.
     */
    private val countryCode: String
        get() = commonPreferences.getUserProfile().countryCode

    /**
     * Only the first matching row is used, and it is mapped as default so its organisation number
     * is kept; returns null when no row matches.
     */
    suspend fun fetchAddress(): OstAddress? = withContext(Dispatchers.IO) {
        database.usedCodeQueries().selectAddresses(true, countryCode).executeAsList().firstOrNull()
            ?.let { RenvaRenMapper.toAddress(it, true) }
    }

    /**
     * These rows are mapped as non-default, so companyOrgNo is null in every returned address.
     */
    suspend fun fetchAddresses(): List<OstAddress> = withContext(Dispatchers.IO) {
        database.usedCodeQueries().selectAddresses(false, countryCode).executeAsList().map {
            RenvaRenMapper.toAddress(it, false)
        }
    }

    /**
     * Both the isPrivate argument and the address's own isPrivate flag are stored, along with the
     * current time. The transaction keeps the delete and insert together, so a failed insert does
     * not leave the old row removed.
     */
    suspend fun saveAddress(isPrivate: Boolean, ostAddress: OstAddress) = withContext(Dispatchers.IO) {
        // Replace any stored entry with the same name and address
        database.transaction {
            database.usedCodeQueries().deleteAddress(ostAddress.fullName, ostAddress.address)
            database.usedCodeQueries().insertAddress(
                true,
                isPrivate,
                ostAddress.isPrivate,
                Timestamp.now(),
                ostAddress.fullName,
                ostAddress.companyName,
                ostAddress.companyOrgNo,
                ostAddress.address,
                ostAddress.zipCode,
                ostAddress.city,
                ostAddress.co,
                ostAddress.attn,
                ostAddress.countryCode,
                ostAddress.email,
                ostAddress.phone
            )
        }
    }

    /**
     * Rows are identified by fullName and address only, the same pair saveAddress uses when
     * replacing.
     */
    suspend fun deleteAddress(ostAddress: OstAddress) = withContext(Dispatchers.IO) {
        database.usedCodeQueries().deleteAddress(ostAddress.fullName, ostAddress.address)
    }

    suspend fun markAsDefault() = withContext(Dispatchers.IO) {
        database.usedCodeQueries().deleteAddresses(true, countryCode)
    }

    /**
     * A Failure is passed through unchanged; a Success whose result or companies is null becomes
     * an empty list, not a failure.
     */
    suspend fun searchCompanies(query: String): ApiResult<List<OstAddress>> {
        return when (val apiResult = renvaRenApiService.searchCompanies(query)) {
            is ApiResult.Success -> {
                val companies = apiResult.value.result?.companies
                val hittaOstAddresses = companies?.let { RenvaRenMapper.toCompanyAddresses(it) } ?: emptyList()
                ApiResult.Success(hittaOstAddresses)
            }
            is ApiResult.Failure -> {
                apiResult
            }
        }
    }

    /**
     * Handles a null result or persons the same way as searchCompanies, giving an empty Success.
     */
    suspend fun searchPersons(query: String): ApiResult<List<OstAddress>> {
        return when (val apiResult = renvaRenApiService.searchPersons(query)) {
            is ApiResult.Success -> {
                val persons = apiResult.value.result?.persons
                val hittaOstAddresses = persons?.let { RenvaRenMapper.toPersonAddresses(it) } ?: emptyList()
                ApiResult.Success(hittaOstAddresses)
            }
            is ApiResult.Failure -> {
                apiResult
            }
        }
    }
}
