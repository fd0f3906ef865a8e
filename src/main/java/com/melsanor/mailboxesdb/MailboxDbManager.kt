/*
 * Wraps the generated mailbox database so its mailbox rows and stored update time can be written
 * in transactions and observed as coroutine flows. The write methods move to the IO dispatcher and
 * batch their statements in one transaction, so a failed write is rolled back and observers see a
 * single change. The read flows re-run their query whenever the underlying table changes. The
 * update time is kept apart from the rows, and getUpdateTime expects setUpdateTime to have stored
 * a value first.
 */
package com.melsanor.mailboxesdb

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.mailboxesdb.Mailboxes
import com.zendeno.mailboxesdb.MailboxesDatabase
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import com.squareup.sqldelight.runtime.coroutines.asFlow as toFlow
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant

@Singleton
class MailboxDbManager @Inject constructor(private val database: MailboxesDatabase) {

    /**
     * Deletions match on the given countryCode, but each insert uses the mailbox's own countryCode
     * field. Deletes run before inserts, so an id in both lists is removed and then inserted
     * again.
     */
    suspend fun applyDiff(mailboxIdsToDelete: List<String>, mailboxesToInsert: List<Mailboxes>, countryCode: String) {
        withContext(Dispatchers.IO) {
            // One transaction keeps the diff all-or-nothing, and listeners are notified once after
            // it commits rather than after every statement.
            database.transaction {
                mailboxIdsToDelete.forEach {
                    database.mailboxQueries.deleteMailbox(it, countryCode)
                }

                mailboxesToInsert.forEach {
                    database.mailboxQueries.insertMailbox(it.mailboxId,
                                                          it.countryCode,
                                                          it.street,
                                                          it.postalCode,
                                                          it.city,
                                                          it.latitude,
                                                          it.longitude,
                                                          it.type,
                                                          it.emptyingTimes)
                }
            }
        }
    }

    /**
     * Emits null while no row matches the id and country pair, and emits a new LatLng each time
     * the query re-runs.
     */
    fun getMailboxLocationFlow(mailboxId: String, countryCode: String): Flow<LatLng?> =
            database.mailboxQueries.selectForMailboxId(mailboxId, countryCode)
                .toFlow()
                .mapToOneOrNull()
                // NOTE: MAKE SURE THIS MAPPING RETURNS SOMETHING UNIQUE AND WITHOUT ANY RELATION
                // TO THE ORIGINAL ITEM FROM THE QUERY FOR EQUALITY CHECKS
                .map { maybeMailbox ->
                    maybeMailbox?.let { LatLng(it.latitude, it.longitude) }
                }

    /**
     * The southwest corner gives the minimum latitude and longitude and the northeast corner gives
     * the maximum.
     */
    fun getMailboxesWithinBoundsFlow(bounds: LatLngBounds): Flow<List<Mailboxes>> =
            database.mailboxQueries.selectWithinBounds(latitudeMin = bounds.southwest.latitude,
                                                       latitudeMax = bounds.northeast.latitude,
                                                       longitudeMin = bounds.southwest.longitude,
                                                       longitudeMax = bounds.northeast.longitude)
                .toFlow()
                .mapToList()

    /**
     * Throws IllegalStateException when no row exists or its time is null.
     */
    suspend fun getUpdateTime(): Instant = withContext(Dispatchers.IO) {
        database.mailboxUpdateTimeQueries.selectUpdateTime().executeAsOneOrNull()?.time
            ?: error("MailboxDbManager, got null when trying to call selectUpdateTime()")
    }

    /**
     * Only inserts rows and deletes nothing, all inside one rollback-on-failure transaction.
     */
    suspend fun persistMailboxes(mailboxesToPersist: List<Mailboxes>) {
        withContext(Dispatchers.IO) {
            database.transaction {
                mailboxesToPersist.forEach {
                    database.mailboxQueries.insertMailbox(it.mailboxId,
                                                          it.countryCode,
                                                          it.street,
                                                          it.postalCode,
                                                          it.city,
                                                          it.latitude,
                                                          it.longitude,
                                                          it.type,
                                                          it.emptyingTimes)
                }
            }
        }
    }

    /**
     * A single statement, so it runs without an explicit transaction.
     */
    suspend fun setUpdateTime(updateTime: Instant) {
        withContext(Dispatchers.IO) {
            database.mailboxUpdateTimeQueries.setUpdateTime(updateTime)
        }

    }
}
