/*
 * Runs each database query on Dispatchers.IO inside withContext, suspending callers instead of
 * blocking their thread. Error writes and the pending count go to unlockErrorQueries, while action
 * writes and the failed count go to unlockActionQueries. updateStatus converts the API command
 * through StatusMapper before it writes.
 */
package app.sync.data

import app.database2.AppDatabase
import app.delivery2.UnlockAction
import app.delivery2.UnlockError
import app.parcel.api.LockerCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Repositorio que ejecuta las operaciones de la base de datos en el dispatcher IO en modo suspend. */
class SyncRepository(private val database: AppDatabase) {

    suspend fun insertRecord(recordId: String, unlockError: UnlockError) {
        // The caller suspends until the insert finishes, and nothing is returned.
        withContext(Dispatchers.IO) {
            database.unlockErrorQueries().insert(recordId, unlockError)
        }
    }

    suspend fun updateRecord(recordId: String, unlockAction: UnlockAction) {
        withContext(Dispatchers.IO) {
            database.unlockActionQueries().update(recordId, unlockAction)
        }
    }

    /**
     * The result type is inferred from execute(), so it follows whatever the pending query yields.
     */
    suspend fun countPending() = withContext(Dispatchers.IO) {
        database.unlockErrorQueries().pending().execute()
    }

    suspend fun countFailed() = withContext(Dispatchers.IO) {
        database.unlockActionQueries().failed().execute()
    }

    suspend fun insertRecordDetails(recordId: String, code: String, error: UnlockError,  note: String) {
        withContext(Dispatchers.IO) {
            database.unlockErrorQueries().insertDetails(recordId, code, error, note)
        }
    }

    /** Actualiza el estado del registro con el comando convertido a [UnlockAction]. */
    suspend fun updateStatus(recordId: String, trackingCode: String, status: String, command: LockerCommand) {
        withContext(Dispatchers.IO) {
            // The action queries take UnlockAction, so the command is mapped before the write.
            database.unlockActionQueries().updateStatus(recordId, trackingCode, status, StatusMapper.toRecordStatus(command))
        }
    }
}
