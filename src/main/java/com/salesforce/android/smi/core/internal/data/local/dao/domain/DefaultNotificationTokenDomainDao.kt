/*
 * Stores the device's push-notification token through the database's notification token DAO and
 * keeps an in-memory copy of the latest row. Reads go through readTokenForStatus, which uses the
 * cached token or falls back to fetchOrCreateToken. On an empty table, fetchOrCreateToken inserts
 * a new unregistered token for the device id. Writes go through saveIfChanged, and upsertToken
 * refreshes the cache once the DAO reports success. The status and capability updates change the
 * stored row and then re-read it, so the cache matches the database.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.domain

import android.content.Context
import com.salesforce.android.smi.common.internal.util.SingletonHolder
import com.salesforce.android.smi.core.internal.data.domain.DeviceRegistrationStatus
import com.salesforce.android.smi.core.internal.data.install.Device
import com.salesforce.android.smi.core.internal.data.install.InstallBuild
import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import com.salesforce.android.smi.core.internal.data.local.dao.NotificationTokenDao
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNotificationToken
import com.salesforce.android.smi.core.internal.data.mapper.mapToDatabaseNotificationToken
import com.salesforce.android.smi.core.internal.data.mapper.mapToNetworkDevice
import com.salesforce.android.smi.network.internal.api.rest.NotificationTokenDomainDao
import com.salesforce.android.smi.network.internal.dto.request.RegisterDeviceRequest

/**
 * Class that handles CRUD operations for FCM tokens via [CoreDatabase].
 */
internal class DefaultNotificationTokenDomainDao private constructor(
    context: Context,
    private val database: CoreDatabase,
    private val device: Device
) : NotificationTokenDomainDao {

    // In-memory copy of the most recently read or saved token.
    private var cachedToken: DatabaseNotificationToken? = null

    override suspend fun read(id: String): RegisterDeviceRequest? {
        // A null status disables filtering, so this returns the cached, stored or newly created
        // token, mapped to a request.
        val token = readTokenForStatus(null)
        return token?.mapToNetworkDevice()
    }

    override suspend fun save(result: RegisterDeviceRequest): String {
        val token = result.mapToDatabaseNotificationToken()
        saveIfChanged(token)
        // Only push-notification requests report their device token; any other request kind
        // returns an empty string even though it was saved.
        return (result as? RegisterDeviceRequest.RegisterPushNotificationsRequest)?.deviceToken ?: ""
    }

    private suspend fun fetchOrCreateToken(): DatabaseNotificationToken =
        (tokenDao().read() ?: saveUnregistered(force = true))
            .also {
                cachedToken = it
            }

    private fun tokenDao(): NotificationTokenDao = database.notificationTokenDao()

    /**
     * Helper method used as the basis of all read methods
     */
    private suspend fun readTokenForStatus(status: DeviceRegistrationStatus? = null): DatabaseNotificationToken? {
        val token = cachedToken ?: fetchOrCreateToken()
        return when {
            // keep the same stored token if the capabilities have been updated.
            status != null && token.capabilitiesVersion == InstallBuild.capabilitiesVersion && token.status != status -> null
            else -> token
        }
    }

    private suspend fun saveIfChanged(token: DatabaseNotificationToken): String {
        // This re-read can itself insert a row on an empty table before the comparison runs.
        val current = fetchOrCreateToken()
        // Only deviceToken and deviceId are compared, so a token differing only in status or
        // capabilities version is not written.
        if (current.deviceToken != token.deviceToken || current.deviceId != token.deviceId) {
            return upsertToken(token)
        }
        return token.deviceToken
    }

    private suspend fun upsertToken(token: DatabaseNotificationToken): String {
        val result = tokenDao().save(token)
        // A -1 result is treated as a failed write; it throws before cachedToken is changed.
        if (result == -1L) {
            throw Exception("Unknown error occurred saving FCM token")
        }
        return token.deviceToken.also {
            cachedToken = token
        }
    }

    suspend fun saveUnregistered(
        token: String = "",
        force: Boolean = false
    ): DatabaseNotificationToken {
        val notificationToken = DatabaseNotificationToken(device.deviceId, token)
        // Either way the newly built token is returned, even when saveIfChanged found no change
        // and wrote nothing.
        when (force) {
            true -> upsertToken(notificationToken)
            false -> saveIfChanged(notificationToken)
        }
        return notificationToken
    }

    override suspend fun readUnregistered(): RegisterDeviceRequest? {
        return readTokenForStatus(DeviceRegistrationStatus.Unregistered)?.mapToNetworkDevice()
    }

    override suspend fun updateCapabilityVersion(): RegisterDeviceRequest? {
        val capabilitiesVersion = InstallBuild.capabilitiesVersion
        tokenDao().updateCapabilityVersion(capabilitiesVersion)
        // The re-read refreshes cachedToken; without it, readTokenForStatus would keep comparing
        // against the old version.
        return fetchOrCreateToken().mapToNetworkDevice()
    }

    override suspend fun updateStatusRegistered(): RegisterDeviceRequest? {
        val deviceRegistrationStatus = DeviceRegistrationStatus.Registered
        tokenDao().updateStatus(deviceRegistrationStatus)
        return fetchOrCreateToken().mapToNetworkDevice()
    }

    override suspend fun updateStatusUnregistered(): RegisterDeviceRequest? {
        val deviceRegistrationStatus = DeviceRegistrationStatus.Unregistered
        tokenDao().updateStatus(deviceRegistrationStatus)
        return fetchOrCreateToken().mapToNetworkDevice()
    }

    companion object : SingletonHolder<DefaultNotificationTokenDomainDao, Context>({ context ->
        val applicationContext = context.applicationContext
        DefaultNotificationTokenDomainDao(
            context,
            CoreDatabase.getInstance(applicationContext),
            Device.getInstance(context)
        )
    })
}
