package com.zendeno.tracking.parcelboxsendreturn.reservation

import com.zendeno.data.ItemId
import com.zendeno.persistence.TrackingDatabase
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores how an outgoing package was prepared (label printed at a service point or at home).
 * SendData rows are keyed by item id with ON CONFLICT REPLACE, so each call sets both flags anew.
 */
@Singleton
class OutgoingPackageDbManager @Inject constructor(
    private val database: TrackingDatabase,
) {
    suspend fun persistSendData(itemId: ItemId, hasPrintedAtServicePoint: Boolean, hasPrintedAtHome: Boolean) =
        withContext(Dispatchers.IO) {
            database.sendDataQueries.insertSendData(itemId, hasPrintedAtServicePoint, hasPrintedAtHome)
        }
}
