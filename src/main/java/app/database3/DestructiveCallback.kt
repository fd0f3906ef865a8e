package app.database3

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.logging.Level
import java.util.logging.Logger

internal class DestructiveCallback(
    private val databaseName: String?,
    private val version: Int,
    private val callback: SupportSQLiteOpenHelper.Callback
) : SupportSQLiteOpenHelper.Callback(callback.version) {
    private val logger = Logger.getLogger("DestructiveCallback")

    /**
     * Logs the specified level and message.
     */
    private fun log(level: Level, message: String) =
        logger.log(level, "[$databaseName] $message")

    /**
     * Runs a specified function, logging and rethrowing any exception. When the database version
     * has reached [version], the onCorruption callback runs before the exception is rethrown.
     *
     * @param db The database to invoke the callback on.
     * @param block The function to run within the try/catch block.
     */
    private fun runSafely(
        db: SupportSQLiteDatabase,
        block: () -> Unit
    ) {
        try {
            block()
        } catch (e: Exception) {
            val logLevel = Level.WARNING
            // Only a database already at or above the target version gets onCorruption. An older
            // one just rethrows, so a failed migration is not handled as corruption.
            if (db.version >= version) {
                log(logLevel, "Falling back to onCorruption callback: $e")
                // onCorruption runs before the rethrow, so the wrapped callback can react while
                // the exception still reaches the open path.
                onCorruption(db)
                throw e
            } else {
                log(logLevel, "Throwing exception: $e")
                throw e
            }
        }
    }

    /**
     * onConfigure and onCorruption are not wrapped in runSafely. Wrapping onCorruption would let
     * it call itself.
     */
    companion object

    override fun onConfigure(db: SupportSQLiteDatabase) {
        log(Level.INFO, "onConfigure")
        callback.onConfigure(db)
    }

    /**
     * Logs a warning and then passes the call straight to the wrapped callback.
     */
    override fun onCorruption(db: SupportSQLiteDatabase) {
        log(Level.WARNING, "onCorruption")
        callback.onCorruption(db)
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        runSafely(db) {
            log(Level.INFO, "onCreate")
            callback.onCreate(db)
        }
    }

    override fun onDowngrade(
        db: SupportSQLiteDatabase,
        oldVersion: Int,
        newVersion: Int
    ) {
        runSafely(db) {
            log(Level.INFO, "onDowngrade")
            callback.onDowngrade(db, oldVersion, newVersion)
        }
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        runSafely(db) {
            log(Level.INFO, "onOpen")
            callback.onOpen(db)
        }
    }

    override fun onUpgrade(
        db: SupportSQLiteDatabase,
        oldVersion: Int,
        newVersion: Int
    ) {
        runSafely(db) {
            log(Level.INFO, "onUpgrade")
            callback.onUpgrade(db, oldVersion, newVersion)
        }
    }
}
