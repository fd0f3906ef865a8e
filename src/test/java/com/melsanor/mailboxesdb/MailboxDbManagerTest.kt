/*
 * Runs MailboxDbManager on a database built with the app's column adapters and checks three rules:
 * a diff deletes ids only within its own country, a bounds query returns only mailboxes inside the
 * bounds, and the update time read back is the last one set.
 */
package com.melsanor.mailboxesdb

import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.squareup.sqldelight.EnumColumnAdapter
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.zendeno.mailbox.MailboxType
import com.zendeno.mailboxesdb.Mailboxes
import com.zendeno.mailboxesdb.Mailboxes_update_time
import com.zendeno.mailboxesdb.MailboxesDatabase
import com.zendeno.persistence.InstantAdapter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.Instant

@RunWith(RobolectricTestRunner::class)
class MailboxDbManagerTest {
    // Built as DatabaseModule.provideMailboxDatabase builds it, on an in-memory database.
    private val manager = MailboxDbManager(
        MailboxesDatabase(
            driver = AndroidSqliteDriver(MailboxesDatabase.Schema, ApplicationProvider.getApplicationContext(), null),
            mailboxesAdapter = Mailboxes.Adapter(typeAdapter = EnumColumnAdapter<MailboxType>()),
            mailboxes_update_timeAdapter = Mailboxes_update_time.Adapter(update_timeAdapter = InstantAdapter),
        )
    )

    /**
     * Only id, country and position vary between rows; every other column is fixed filler.
     */
    private fun mailbox(id: String, country: String, lat: Double, lng: Double) =
        Mailboxes(id, country, "Street 1", "11122", "City", lat, lng, MailboxType.LOCAL, "Mon-Fri 10:00")

    @Test
    fun diffDeletesOnlyWithinCountryAndInserts() = runBlocking {
        // The same id "1" is stored for two countries, so rows are told apart by id and country
        // together.
        manager.persistMailboxes(listOf(mailbox("1", "SE", 59.3, 18.0), mailbox("1", "DK", 55.6, 12.5)))

        // Deleting id "1" for "SE" must leave the Danish "1" in place, while the new Swedish "2"
        // is inserted.
        manager.applyDiff(listOf("1"), listOf(mailbox("2", "SE", 59.4, 18.1)), "SE")

        assertNull(manager.getMailboxLocationFlow("1", "SE").first())
        assertEquals(LatLng(55.6, 12.5), manager.getMailboxLocationFlow("1", "DK").first())
        assertEquals(LatLng(59.4, 18.1), manager.getMailboxLocationFlow("2", "SE").first())
    }

    @Test
    fun boundsSelectOnlyMailboxesInside() = runBlocking {
        // One mailbox lies inside the bounds below (latitude 59.0 to 60.0, longitude 17.5 to
        // 18.5); the other, at latitude 62.0, lies north of them.
        manager.persistMailboxes(listOf(mailbox("in", "SE", 59.3, 18.0), mailbox("out", "SE", 62.0, 18.0)))

        val found = manager.getMailboxesWithinBoundsFlow(LatLngBounds(LatLng(59.0, 17.5), LatLng(60.0, 18.5))).first()

        assertEquals(listOf("in"), found.map { it.mailboxId })
    }

    @Test
    fun updateTimeKeepsTheLatestValue() = runBlocking {
        // The second, later write is the value getUpdateTime must return.
        manager.setUpdateTime(Instant.ofEpochSecond(1_000))
        manager.setUpdateTime(Instant.ofEpochSecond(2_000))

        assertEquals(Instant.ofEpochSecond(2_000), manager.getUpdateTime())
    }
}
