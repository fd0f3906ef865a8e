/*
 * Implements DataSource so that each fetch method clears stored data rather than loading it. Every
 * method runs on the IO dispatcher. Each one deletes rows from one or more database tables, or
 * empties the service point store. syncData is the exception: it hands the context to the service
 * point sync manager to sync everything.
 */
package tracking2

import android.content.Context
import api.constants.DataSource
import app.delivery2.AppDatabase
import app.location.ServicePointDbManager
import app.sync.ServicePointSyncManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TrackingDataCleaner(
    private val database: AppDatabase,
    private val servicePointDbManager: ServicePointDbManager,
    private val locationDiffRepository: ServicePointSyncManager
) : DataSource {

    /**
     * Removes every shipment row. Despite the name, nothing is returned beyond the result of
     * deleteAll.
     */
    override suspend fun fetchShipments() = withContext(Dispatchers.IO) {
        database.shipmentQueries.deleteAll()
    }

    override suspend fun fetchStatus() = withContext(Dispatchers.IO) {
        database.shipmentStatusQueries.deleteAll()
    }

    /**
     * Service point details are cleared through their own manager, not through a direct table
     * query.
     */
    override suspend fun fetchDetails() = withContext(Dispatchers.IO) {
        servicePointDbManager.clear()
    }

    override suspend fun fetchNotifications()= withContext(Dispatchers.IO) {
        database.notificationQueries.deleteAll()
    }

    /**
     * The address fetch clears the SysaLor table.
     */
    override suspend fun fetchAddresses()= withContext(Dispatchers.IO) {
        database.sysaLorQueries.deleteAll()
    }

    /**
     * Clears the profile, profile address and profile settings tables, in that order, as three
     * separate calls.
     */
    override suspend fun fetchProfile()= withContext(Dispatchers.IO) {
        database.profileQueries.deleteAll()
        database.profileAddressQueries.deleteAll()
        database.profileSettingsQueries.deleteAll()
    }

    /**
     * The only method that does not delete anything. It runs the full sync off the main thread.
     */
    override suspend fun syncData(context: Context) {
        withContext(Dispatchers.IO) {
            locationDiffRepository.syncAll(context)
        }
    }
}
