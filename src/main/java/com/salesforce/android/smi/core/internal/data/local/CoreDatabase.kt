/*
 * Room database holding the core messaging tables, opened through an SQLCipher support factory by
 * the EncryptedOpenHelper companion. Unlike the authorization database, it passes null as the name
 * argument. It also adds migrations supplied by SystemKeyManager before building. The abstract
 * accessors give callers one DAO per table group, and clearAll empties every table at once.
 */
package com.salesforce.android.smi.core.internal.data.local

import access.EventDao
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.IndexDao
import dao.KeyDao
import dao.MediaDao
import dao.MessageDao
import dao.MetadataDao
import dao.ParticipantDao
import dao.ParticipantMenuDao
import dao.PreferenceDao
import dao.ProfileDao
import dao.QueueDao
import dao.SchemaDao
import dao.SessionDao
import dao.SettingDao
import dao.StatusDao
import app.database3.EncryptedOpenHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import migration.SystemKeyManager
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import persistence.DownloadDao
import persistence.FolderDao
import persistence.JobDao
import persistence.NotificationDao
import persistence.PolicyDao
import persistence.ReceiptDao
import persistence.ThreadDao
import storage.CredentialDao
import storage.CursorDao
import storage.DraftDao
import storage.LabelDao
import storage.PresenceDao
import storage.StateDao
import storage.SyncDao
import storage.TokenDao
import storage.UploadDao
import store.CacheDao
import store.ContactDao
import store.LinkDao
import store.RecordDao
import store.RuleDao
import store.TagDao

internal abstract class CoreDatabase : RoomDatabase() {

    /**
     * Room generates the bodies of these accessors at build time. Each call returns the DAO for
     * one group of tables in this database.
     */
    abstract fun getCacheDao(): CacheDao
    abstract fun getContactDao(): ContactDao
    abstract fun getCredentialDao(): CredentialDao
    abstract fun getCursorDao(): CursorDao
    abstract fun getDownloadDao(): DownloadDao
    abstract fun getDraftDao(): DraftDao
    abstract fun getEventDao(): EventDao
    abstract fun getFolderDao(): FolderDao
    abstract fun getIndexDao(): IndexDao
    abstract fun getJobDao(): JobDao
    abstract fun getKeyDao(): KeyDao
    abstract fun getLabelDao(): LabelDao
    abstract fun getLinkDao(): LinkDao
    abstract fun getMediaDao(): MediaDao
    abstract fun getMessageDao(): MessageDao
    abstract fun getMetadataDao(): MetadataDao
    abstract fun getNotificationDao(): NotificationDao
    abstract fun getParticipantDao(): ParticipantDao
    abstract fun getParticipantMenuDao(): ParticipantMenuDao
    abstract fun getPolicyDao(): PolicyDao
    abstract fun getPresenceDao(): PresenceDao
    abstract fun getPreferenceDao(): PreferenceDao
    abstract fun getQueueDao(): QueueDao
    abstract fun getReceiptDao(): ReceiptDao
    abstract fun getRecordDao(): RecordDao
    abstract fun getProfileDao(): ProfileDao
    abstract fun getRuleDao(): RuleDao
    abstract fun getSchemaDao(): SchemaDao
    abstract fun getSessionDao(): SessionDao
    abstract fun getSettingDao(): SettingDao
    abstract fun getStateDao(): StateDao
    abstract fun getStatusDao(): StatusDao
    abstract fun getSyncDao(): SyncDao
    abstract fun getTagDao(): TagDao
    abstract fun getThreadDao(): ThreadDao
    abstract fun getTokenDao(): TokenDao
    abstract fun getUploadDao(): UploadDao

    /**
     * Runs on Dispatchers.IO because Room refuses clearAllTables on the main thread. The same
     * instance is returned after the tables are cleared.
     */
    suspend fun clearAll(): CoreDatabase = withContext(Dispatchers.IO) {
        this@CoreDatabase.apply { clearAllTables() }
    }

    /**
     * The builder lambda receives the context, database name and support factory, and returns the
     * built database.
     */
    companion object : EncryptedOpenHelper<CoreDatabase>(
        null,
        { context: Context, dbName: String, supportFactory: SupportOpenHelperFactory ->
            val builder = Room.databaseBuilder(context.applicationContext, CoreDatabase::class.java, dbName)
                .openHelperFactory(supportFactory)
                .fallbackToDestructiveMigration()

            /**
             * Room tries these migrations before the destructive fallback set above. Data is
             * dropped only when no chain of migrations covers the version change.
             */
            val migrations = SystemKeyManager.peek(context).getMigrations()
            builder.addMigrations(*migrations)

            builder.build()
        },
        14,
    )
}
