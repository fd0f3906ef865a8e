/*
 * Creates SQLCipher open helpers from a password. Unless version is -1, it first rebuilds the
 * incoming configuration so that its callback is wrapped in a DestructiveCallback. The rebuilt
 * configuration carries over the name, the no-backup-directory flag and the data-loss-on-recovery
 * flag before the superclass creates the helper.
 */
package app.database3

import androidx.sqlite.db.SupportSQLiteOpenHelper
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import java.util.logging.Level
import java.util.logging.Logger

/**
 * A custom factory for creating SQLite database helpers with migration error handling logic.
 *
 * @param password The [ByteArray] db password.
 */
internal class FallbackOpenHelperFactory(
    password: ByteArray, private val version: Int
) : SupportOpenHelperFactory(password) {
    private val logger = Logger.getLogger("FallbackSupportOpenHelperFactory")

    private fun withDestructiveCallback(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper.Configuration {
        // Here version is the threshold that DestructiveCallback compares db.version against when
        // a callback throws, while the wrapper's own version comes from the original callback.
        val destructiveCallback = DestructiveCallback(
            configuration.name,
            version,
            configuration.callback
        )
        return SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .noBackupDirectory(configuration.useNoBackupDirectory)
            .allowDataLossOnRecovery(configuration.allowDataLossOnRecovery)
            .callback(destructiveCallback)
            .build()
    }

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {

        logger.log(Level.INFO, "create ${configuration.name}, destructive: $version")
        // A version of -1 leaves the original callback in place
        val processedConfiguration = if (version != -1) withDestructiveCallback(configuration) else configuration
        return super.create(processedConfiguration)
    }

    companion object
}
