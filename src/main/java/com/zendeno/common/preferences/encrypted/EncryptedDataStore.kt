/*
 * Keeps account preferences in an encrypted JSON file through DataStore, holding separate PROD and
 * AT sections and exposing only the section picked by the injected API state. Reads map the whole
 * file to that section and take the flow's first value, while writes pass a transform to the
 * inherited update that rewrites only that section. A store with no file starts from defaults, the
 * injected migration runs before data is served, and a corrupt file is logged and replaced.
 */
package com.zendeno.common.preferences.encrypted

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import com.melsanor.apputils.datastore.VersionedJsonSerializer
import com.melsanor.apputils.datastore.encryption.EncryptingSerializer
import com.zendeno.api.GlobalApiState
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.BaseDataStore
import com.zendeno.common.preferences.DateTimeTypesJsonAdapterFactory
import com.zendeno.common.preferences.PreferencesJsonAdapterFactory
import com.squareup.moshi.Moshi
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.threeten.bp.Instant

@Singleton
class EncryptedDataStore @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiState: GlobalApiState,
    migration: EncryptedDataStoreMigration
) : BaseDataStore<EncryptedPreferences>(),
    EncryptedPreferencesRepository {

    /**
     * Lazy, so Moshi is built only when the adapter lambda first runs during a read or write, not
     * when the store is constructed.
     */
    private val moshi by lazy(PreferencesMoshiProvider)

    /**
     * JSON is serialized first and then encrypted. Changing the key alias, keyset names or file
     * path points the store at other keys or another file, so data already saved would not be read
     * back.
     */
    override val dataStore = DataStoreFactory.create(
        EncryptingSerializer(
            delegate = VersionedJsonSerializer(
                adapter = { moshi.adapter(EncryptedPreferences::class.java) },
                initialData = DefaultEncryptedPreferencesFactory
            ),
            context = context,
            masterKeyAlias = "zendeno-accounts-master-key",
            sharedPreferenceName = "key-sets",
            keysetName = "accounts-keyset"
        ),
        corruptionHandler = ReplaceFileCorruptionHandler(EncryptedPreferencesCorruptionHandler),
        migrations = listOf(migration),
        produceFile = { File(context.filesDir, "datastore/encrypted.json") }
    )

    /**
     * apiState is fixed for this singleton, so the flow reports from one section for the life of
     * the process.
     */
    private val preferencesFlow = dataStore.data.map { preferences ->
        when (apiState) {
            GlobalApiState.PROD -> preferences.prod
            GlobalApiState.AT -> preferences.at
        }
    }

    override val accountPreferencesFlow: Flow<AccountPreferences>
        get() = preferencesFlow

    /**
     * Suspends until DataStore has loaded the file and finished migrating, then returns one
     * snapshot.
     */
    private suspend fun accountPreferences() = accountPreferencesFlow.first()

    override suspend fun accessToken(): String? = accountPreferences().accessToken

    override suspend fun accessTokenExpiry(): Instant? = accountPreferences().accessTokenExpiry

    override suspend fun certificateExpiry(): Instant? = accountPreferences().certificateExpiry

    override suspend fun certificateRenewal(): Instant? = accountPreferences().certificateRenewal

    override suspend fun isLevelledUp(): Boolean = accountPreferences().isLevelledUp()

    /**
     * Only checks that a token is stored; an expired token still counts as logged in.
     */
    override suspend fun isLoggedIn(): Boolean = accountPreferences().accessToken != null

    override suspend fun mostRecentPaymentId(): String? = accountPreferences().mostRecentPaymentId

    override suspend fun privateKey(): String? = accountPreferences().privateKey

    override suspend fun publicKey(): String? = accountPreferences().publicKey

    override suspend fun refreshToken(): String? = accountPreferences().refreshToken

    /**
     * For example, under AT the transform sees only the AT section, and copy carries the PROD
     * section over unchanged.
     */
    override suspend fun updateAccountPreferences(transform: (AccountPreferences) -> AccountPreferences) {
        update { current ->
            when (apiState) {
                GlobalApiState.PROD -> current.copy(prod = transform(current.prod))
                GlobalApiState.AT -> current.copy(at = transform(current.at))
            }
        }
    }

    override suspend fun userEmail(): String? = accountPreferences().userEmail

    override suspend fun userId(): String? = accountPreferences().userId

    override suspend fun userPhone(): String? = accountPreferences().userPhone
}

// A store without a file yet starts out flagged for migration.
private object DefaultEncryptedPreferencesFactory : () -> EncryptedPreferences {
    override fun invoke(): EncryptedPreferences {
        return EncryptedPreferences().apply { requiresMigration = true }
    }
}

private object PreferencesMoshiProvider : () -> Moshi {
    override fun invoke(): Moshi {
        return Moshi.Builder()
            .add(PreferencesJsonAdapterFactory)
            .add(DateTimeTypesJsonAdapterFactory)
            .build()
    }
}

/**
 * This only logs and returns a fresh EncryptedPreferences(); unlike the initial-data factory, it
 * does not set requiresMigration itself.
 */
private object EncryptedPreferencesCorruptionHandler : (CorruptionException) -> EncryptedPreferences {
    override fun invoke(exception: CorruptionException): EncryptedPreferences {
        exception.log("Settings is corrupt")
        return EncryptedPreferences()
    }
}
