/*
 * Builds the single r_2 database object for one database name, with the SingletonHolder
 * initializer doing the work. It computes a file path, derives a password through
 * EncryptionProvider, wraps that password in a FallbackOpenHelperFactory and passes path and
 * factory to the supplied creator. A failure while creating or first touching the database deletes
 * the file at that path, then is rethrown. The outer catch logs the failure at SEVERE, reports it
 * through ErrorReporter and rethrows it again.
 */
package app.database3

import android.content.Context
import app.reporting.ErrorReporter
import bluetooth.BluetoothState
import errors.AppError
import java.util.logging.Level
import java.util.logging.Logger
import n6.r_2
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import security.CommonResourceIds
import singleton.SingletonHolder

internal abstract class EncryptedOpenHelper(
    private val name: String?,
    creator: (Context, String, SupportOpenHelperFactory) -> r_2,
    private val version: Int,
) : SingletonHolder<r_2, Context>({ context ->
    try {
        // This sits outside the inner try, so a failure here is logged and reported but never
        // triggers file deletion.
        LocationType.initialize()

        try {
            val path = databaseFilePath(context, name)
            val factory = createOpenHelperFactory(context, name, version)

            creator(context, path, factory).apply {
                // Access the database right away so that a failure is caught below
                o().m1()
            }
        } catch (e: Exception) {
            // deleteCorruptedFile catches its own errors, so the exception rethrown next is always
            // the original creation failure.
            deleteCorruptedFile(context, name)
            throw e
        }
    } catch (e: Exception) {
        // The wrapper only supplies message and cause for logging; the original e is what
        // propagates, and its non-null cause makes logMessage report it too.
        val reportMessage = AppError.WithCause("Failed to create database", e)
        logMessage(name, Level.SEVERE, reportMessage.message, reportMessage.cause)
        throw e
    }
}) {
    companion object {
        private val logger = Logger.getLogger("DatabaseSingleton")

        private fun createOpenHelperFactory(context: Context, name: String?, version: Int): SupportOpenHelperFactory {
            val keyStore = knox(context)
            // The key is derived from both the database path and the key target, so each database
            // name feeds a different path into the hmac.
            val password = encryptionKey(
                context,
                databaseFilePath(context, name),
                keyStore.keyTarget()
            )
            return FallbackOpenHelperFactory(password, version)
        }

        private fun deleteCorruptedFile(context: Context, name: String?) {
            try {
                val databaseFilePath = databaseFilePath(context, name)
                logMessage(name, Level.WARNING, "Attempting to remove corrupted database file: $databaseFilePath", null)
                // A false result, such as when no file exists, is logged as a warning rather than
                // treated as an error.
                val deleted = context.deleteDatabase(databaseFilePath)
                val logLevel = if (deleted) {
                    Level.INFO
                } else {
                    Level.WARNING
                }
                logMessage(name, logLevel, "Database file deleted: $deleted", null)
            } catch (e: Exception) {
                logMessage(name, Level.WARNING, "Error while deleting corrupted database file", e)
            }
        }

        private fun encryptionKey(
            context: Context,
            databasePath: String,
            target: String
        ) : ByteArray {
            val applicationContext = context.applicationContext
            val encryptionProvider: CommonResourceIds = EncryptionProvider.getInstance(applicationContext)
            return encryptionProvider.hmac(databasePath, target).toByteArray(Charsets.UTF_8)
        }

        private fun knox(context: Context): BluetoothState {
            val applicationContext = context.applicationContext
            return BluetoothState.getInstance(applicationContext)
        }

        /**
         * With name "chat" and a databaseId of "abc" the path is "chat-abc"; a null name uses the
         * databaseId alone.
         */
        private fun databaseFilePath(context: Context, input: String?): String {
            return knox(context).let {
                if (input == null) it.databaseId()
                else "$input-${knox(context).databaseId()}"
            }
        }

        /**
         * Only calls carrying an exception reach ErrorReporter; a null name is labelled "Core" in
         * both the log and the report.
         */
        private fun logMessage( name: String?, level: Level, message: String, e: Exception?) {
            logger.log(level, "[${name ?: "Core"}] $message", e)
            e?.let {
                ErrorReporter.getInstance(Unit).report(AppError.WithCause("[${name ?: "Core"}] $message", it))
            }
        }
    }
}
