/*
 * Keeps one push notification token record for the device in the local database and caches the
 * last entity loaded or saved in memory. Registration calls first store a new push token,
 * comparing it with the stored record, then read the record back and map it to a registration
 * request. Status and capabilities updates write through the DAO and reload the record so the
 * cache matches. Clearing deletes the stored rows and drops the cache, so the next read goes back
 * to the database.
 */
package app.conversation

import android.content.Context
import app.conversation.dao.NotificationTokenDao
import app.conversation.entry.RegistrationStatus
import app.mapper.RegisterDeviceRequest
import app.mapper.RegisterDeviceRequestMapper
import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import util.SingletonHolder
import config.RegistrationConfig
import config.TokenStore
import entity.NotificationTokenEntity
import push.PushTokenSource

internal class PushTokenManager private constructor(
    private val context: Context,
    private val tokenStore: TokenStore,
) : PushTokenSource {

    /**
     * Set by resolveToken and saveToken and reset by clearToken; fetchTokenForState uses it before
     * reading the database.
     */
    private var cachedToken: NotificationTokenEntity? = null

    private fun getDatabase(): CoreDatabase {
        return CoreDatabase.getInstance(context)
    }

    private fun getTokenDao(): NotificationTokenDao {
        return getDatabase().f0()
    }

    /**
     * Reloads from the DAO; when nothing is stored it builds a token with save = true, which
     * inserts it, so the cache is always replaced.
     */
    private suspend fun resolveToken(): NotificationTokenEntity =
        (getTokenDao().getToken() ?: createToken(save = true)).also { cachedToken = it }

    // Without a status the token is always returned; otherwise only when its capabilities
    // version is outdated or it already has the requested status.
    private suspend fun fetchTokenForState(status: RegistrationStatus?): NotificationTokenEntity? {
        val token = cachedToken ?: resolveToken()
        return when (status) {
            null -> token
            else -> token.takeIf { it.capabilitiesVersion != RegistrationConfig.capabilitiesVersion || it.status == status }
        }
    }

    /**
     * Writes only on a change: stored token "a" and given "b" inserts "b", while the same token
     * and device id returns without a write.
     */
    private suspend fun refreshToken(token: NotificationTokenEntity): String {
        val nToken = resolveToken()
        return when {
            nToken.token != token.token -> saveToken(token)
            nToken.deviceId != token.deviceId -> saveToken(token)
            else -> token.token
        }
    }

    private suspend fun saveToken(token: NotificationTokenEntity): String {
        // An insert result of -1 counts as failure, so the cache changes only after a successful
        // insert.
        if (getTokenDao().insert(token) != -1L) {
            cachedToken = token
        } else {
            throw Exception("Unknown error occurred saving FCM token")
        }

        return token.token
    }

    /**
     * With save = true the entity is inserted directly; otherwise refreshToken compares it with
     * the stored record first.
     */
    suspend fun createToken(token: String = "", save: Boolean = false): NotificationTokenEntity =
        NotificationTokenEntity(
            deviceId = tokenStore.getDeviceId(),
            token = token
        ).also {
            if (save) {
                saveToken(it)
            } else {
                refreshToken(it)
            }
        }

    override suspend fun getRegistration(token: String): RegisterDeviceRequest? {
        // The returned entity is discarded; the call stores the token before the read below.
        createToken(token)
        return fetchTokenForState(null)?.let { RegisterDeviceRequestMapper.toRegisterDeviceRequest(it) }
    }

    override suspend fun getUnregisteredRegistration(): RegisterDeviceRequest? {
        return fetchTokenForState(RegistrationStatus.Unregistered)?.let { RegisterDeviceRequestMapper.toRegisterDeviceRequest(it) }
    }

    override suspend fun updateCapabilitiesVersion(): RegisterDeviceRequest {
        val version = RegistrationConfig.capabilitiesVersion
        getTokenDao().updateCapabilities(version)
        // The DAO update bypasses the cache, so the record is reloaded here.
        return RegisterDeviceRequestMapper.toRegisterDeviceRequest(resolveToken())
    }

    override suspend fun markRegistered(): RegisterDeviceRequest {
        getTokenDao().updateStatus(RegistrationStatus.Registered)
        return RegisterDeviceRequestMapper.toRegisterDeviceRequest(resolveToken())
    }

    override suspend fun clearToken(): Int {
        // Returns the DAO's delete count.
        return getTokenDao().deleteToken().also { cachedToken = null }
    }

    companion object : SingletonHolder<PushTokenManager, Context>(
        { context ->
            PushTokenManager(
                context,
                TokenStore.getInstance(context)
            )
        }
    )
}
