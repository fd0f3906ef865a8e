/*
 * Wraps the mailbox database. Two queries are exposed as flows, and update-time reads, update-time
 * writes and bulk writes switch to the IO dispatcher. Each bulk write runs inside one transaction,
 * so a batch is committed together.
 */
package mailbox

import org.threeten.bp.Instant
import app.servicepoint.map.MailboxDatabase
import app.servicepoint.map.MailboxEntity
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import e50.b
import e50.f
import e50.g
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class MailboxRepository(private val database: MailboxDatabase) {
    /**
     * Emits null when the query produces no row, otherwise a LatLng built from the row's latitude
     * and longitude.
     */
    fun observeMailbox(mailboxId: String, countryCode: String): Flow<LatLng?> {
        return database.mailboxes
            .searchServicePoints(mailboxId, countryCode)
            .g()
            .f()
            .map { if (it != null) LatLng(it.latitude, it.longitude) else null }
    }

    fun observeMailboxesWithin(bounds: LatLngBounds): Flow<List<Mailbox>> {
        val sw = bounds.southwest
        val ne = bounds.northeast
        // Arguments go in the order south latitude, north latitude, west longitude, east
        // longitude.
        return database.mailboxes
            .searchInArea(sw.latitude, ne.latitude, sw.longitude, ne.longitude) // TODO: Handle wrap around lines of longitude before calling
            .g()
            .b()
    }

    /**
     * Throws IllegalStateException through error when the query returns no row.
     */
    suspend fun getLastUpdateTime(): Instant = withContext(Dispatchers.IO) {
        database.mailboxesUpdateTimeQueries.selectUpdateTime().e()?.time
            ?: error("MailboxDbManager, got null when trying to call selectUpdateTime()")
    }

    suspend fun setLastUpdateTime(time: Instant) = withContext(Dispatchers.IO) {
        database.mailboxesUpdateTimeQueries.setUpdateTime(time)
    }

    /**
     * Every id is first passed with the same error text to showError, and only then is each entity
     * written, all within one transaction.
     */
    suspend fun replaceMailboxes(ids: List<String>, mailboxes: List<MailboxEntity>, error: String) = withContext(Dispatchers.IO) {
        database.transaction {
            ids.forEach {
                database.mailboxes.showError(it, error)
            }
            mailboxes.forEach {
                database.mailboxes.showServicePointDetails(
                    it.mailboxId,
                    it.countryCode,
                    it.street,
                    it.postalCode,
                    it.city,
                    it.latitude,
                    it.longitude,
                    it.type,
                    it.emptyingTimes,
                )
            }
        }
    }

    /**
     * Writes each entity the same way as replaceMailboxes, without the showError step.
     */
    suspend fun insertMailboxes(mailboxes: List<MailboxEntity>) = withContext(Dispatchers.IO) {
        database.transaction {
            mailboxes.forEach {
                database.mailboxes.showServicePointDetails(
                    it.mailboxId,
                    it.countryCode,
                    it.street,
                    it.postalCode,
                    it.city,
                    it.latitude,
                    it.longitude,
                    it.type,
                    it.emptyingTimes,
                )
            }
        }
    }
}
