/*
 * Manages a single notification token row, always addressed as id 1. read returns that row or
 * null. The status and capabilities-version updates return 0 until the row has been saved through
 * the inherited upsert.
 */
package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import androidx.room.Query

import com.salesforce.android.smi.core.internal.data.domain.DeviceRegistrationStatus
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNotificationToken

@Dao
internal abstract class NotificationTokenDao : UpsertBaseDao<DatabaseNotificationToken>() {
    @Query("UPDATE DatabaseNotificationToken SET status=:status WHERE id=1")
    abstract suspend fun updateStatus(status: DeviceRegistrationStatus): Int

    @Query("UPDATE DatabaseNotificationToken SET capabilitiesVersion=:capabilitiesVersion WHERE id=1")
    abstract suspend fun updateCapabilityVersion(capabilitiesVersion: String): Int

    @Query("SELECT * FROM DatabaseNotificationToken WHERE id=1 LIMIT 1")
    abstract suspend fun read(): DatabaseNotificationToken?
}
