/*
 * Backs developer tools with one-shot maintenance actions. Each suspend method switches to the IO
 * dispatcher, then clears or invalidates a group of stored rows or runs a location diff. The
 * methods share only the injected database, service point manager and diff repository, need no
 * call order and return nothing, so a caller learns of a failure only from a thrown exception.
 */
package com.zendeno.repositories

import com.zendeno.location.ServicePointDbManager
import com.zendeno.location.diffsync.LocationDiffRepository
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.settings.developertoolscompose.DevRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class DevRepositoryImpl @Inject constructor(
    private val database: TrackingDatabase,
    private val servicePointDbManager: ServicePointDbManager,
    private val locationDiffRepository: LocationDiffRepository,
) : DevRepository {

    override suspend fun clearServicePointDatabase() {
        // withContext suspends the caller until the block finishes, so the clear is done by the
        // time this function returns.
        withContext(Dispatchers.IO) {
            servicePointDbManager.clearServicePoints()
        }
    }

    override suspend fun clearSydatixCredentials() {
        withContext(Dispatchers.IO) {
            // Credentials are deleted before challenges, and if the first delete throws, the
            // second one does not run.
            database.sydaTixCredentialsQueries.deleteAll()
            database.sydaTixChallengesQueries.deleteAll()
        }
    }

    override suspend fun clearSydatixForceDelivered() {
        withContext(Dispatchers.IO) {
            database.consumedSydaTixTokenQueries.deleteAll()
        }
    }

    override suspend fun sydatixResetRelocateState() {
        withContext(Dispatchers.IO) {
            database.itemRelocateQueries.deleteAll()
        }
    }

    override suspend fun invalidateFlexAuthTokens() {
        withContext(Dispatchers.IO) {
            database.flexIamTokenQueries.invalidateAllIamTokens()
        }
    }

    override suspend fun clearBigBoxCredentials() {
        withContext(Dispatchers.IO) {
            database.stepUpBasicInfoQueries.deleteAll()
        }
    }

    override suspend fun triggerDeltaInformationSync() {
        withContext(Dispatchers.IO) {
            locationDiffRepository.runDiff()
        }
    }
}
