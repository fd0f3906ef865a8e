/*
 * Keeps account preferences in an encrypted JSON file and exposes only the section for the
 * configured API stage. Each read maps the stored EncryptedPreferences to its prod or at section
 * and takes one snapshot. updateAccounts rewrites that same section and leaves the other one
 * untouched. LegacyAccountStore runs as a migration before any data is served.
 */
package account

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import app.config4.ApiStage
import crypto.EncryptedSerializer
import app.preferences.PreferenceEditor
import app.serialization.MoshiSerializer
import com.squareup.moshi.Moshi
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class EncryptedAccountStore(private val context: Context, private val apiState: ApiStage, migration: LegacyAccountStore) : PreferenceEditor(), EncryptedPreferencesRepository {
    /**
     * The lazy delegate defers building Moshi through MoshiProvider until the adapter lambda first
     * dereferences moshi.
     */
    private val moshiLazy = lazy(MoshiProvider)
    private val moshi: Moshi by moshiLazy

    /**
     * DataStore runs the migration list before the first data is served. A CorruptionException
     * while reading makes ReplaceFileCorruptionHandler write CorruptionHandler's value in place of
     * the file.
     */
    override val dataStore: DataStore<EncryptedPreferences> = DataStoreFactory.create(
        EncryptedSerializer(
            MoshiSerializer(
                { moshi.adapter(EncryptedPreferences::class.java) },
                DefaultSettingsFactory,
            ),
            context,
            "zendeno-accounts-master-key",
            "key-sets",
            "accounts-keyset",
        ),
        ReplaceFileCorruptionHandler(CorruptionHandler),
        listOf(migration),
        produceFile = { File(context.filesDir, "datastore/encrypted.json") },
    )

    // Only the preferences of the configured API stage are exposed.
    private val data = dataStore.data.map { preferences ->
        when (apiState) {
            ApiStage.PROD -> preferences.prod
            // For example, with apiState AT every getter reads preferences.at, and the prod
            // section is never exposed.
            ApiStage.AT -> preferences.at
        }
    }
    override val dataFlow: Flow<AccountPreferences>
        get() = data

    /**
     * first() takes one snapshot and stops collecting, so two getters may see different values if
     * an update lands between them.
     */
    private suspend fun readFirstValue() = dataFlow.first()

    override suspend fun getPrimaryAccount() = readFirstValue().primaryAccount

    override suspend fun getAlternateAccount() = readFirstValue().alternateAccount

    override suspend fun getProdAccount() = readFirstValue().prodAccount

    override suspend fun getAtAccount() = readFirstValue().atAccount

    override suspend fun getAccountDetails() = readFirstValue().accountDetails

    override suspend fun getAccountCount() = readFirstValue().accountCount

    override suspend fun getAccountIds() = readFirstValue().accountIds

    override suspend fun updateAccounts(transform: AccountPreferences.() -> AccountPreferences) {
        update {
            when (apiState) {
                // copy rewrites only the active stage's section, so an AT transform cannot change
                // prod data.
                ApiStage.PROD -> copy(prod = prod.transform())
                ApiStage.AT -> copy(at = at.transform())
            }
        }
    }

    override suspend fun getSession() = readFirstValue().session

    override suspend fun getEnvironment() = readFirstValue().environment

    override suspend fun getAccountEnabled() = readFirstValue().hasPartyIdAndToken

    /**
     * Presence depends only on a non-null tokenState, not on hasPartyIdAndToken.
     */
    override suspend fun hasAccount() = readFirstValue().tokenState != null

    override suspend fun getTokenState() = readFirstValue().tokenState

    override suspend fun getLastUpdate() = readFirstValue().lastUpdate

    override suspend fun getDeviceState() = readFirstValue().deviceState
}
