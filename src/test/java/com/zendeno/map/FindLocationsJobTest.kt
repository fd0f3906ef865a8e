package com.zendeno.map

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ActivityScenario
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.android.gms.maps.local.LocalMapRenderer
import com.google.android.gms.maps.model.LatLng
import com.zendeno.MaCMainActivity
import com.zendeno.Shortcuts
import com.zendeno.harness.Steps
import com.zendeno.location.diffsync.LocationDiffSyncer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.google.common.util.concurrent.Futures
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import backend.with

/**
 * The map jobs from the start, on the location databases the app ships and the local backend's
 * sample data: find locations (the FIND_LOCATION shortcut), a service point's details from its
 * marker, its busy hours, and the location diff sync that fills the databases.
 */
@RunWith(RobolectricTestRunner::class)
class FindLocationsJobTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            System.setProperty("firebase.remoteconfig.template", Steps.dataFile("remoteconfig-busyhours.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    private fun findLocations(vararg steps: String): Activity {
        Steps.installProviders()
        Steps.stopInfiniteAnimations()
        val app = RuntimeEnvironment.getApplication()
        val shortcut = Intent(app, MaCMainActivity::class.java).setAction(Shortcuts.SHORTCUT_FIND_LOCATION)
        val scenario = ActivityScenario.launch<Activity>(shortcut.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        Steps.settle(2000)
        return Steps.run(scenario, listOf("see:Filter", *steps))
    }

    @Test fun findLocationsShowsThePointsInTheMapsAreaAndNoneWhereNothingIsNear() {
        val screen = findLocations("camera:59.336,18.05,14", "see:3 locations in this area")
        assertEquals("com.zendeno.map.findpostnordlocations.FindZendeNoLocationsActivity", screen.javaClass.name)
        // the map's markers and the list's count come from the shipped databases, for the map's area
        val titles = LocalMapRenderer.last!!.markers.filter { it.visible }.map { it.title }
        assertEquals(setOf("ICA Nära Odenplan", "Pressbyrån Centralen", "Paketbox Hötorget"), titles.toSet())
        assertTrue(Steps.texts(screen).toString(), Steps.texts(screen).contains("3 locations in this area"))
        // a place in the mountains: the list's empty state
        LocalMapRenderer.last!!.moveTo(LatLng(67.9, 18.5), 14f)
        assertTrue(Steps.texts(screen).toString(), Steps.until { Steps.texts(screen).let { it.contains("0 locations in this area") && it.contains("No results") } })
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }

    @Test fun theMapGoesToTheUsersPositionAndTheListPutsTheNearestFirst() {
        // the user stands on Odenplan, location on and granted: the fused provider gives that fix
        Steps.standAt(59.3434, 18.0475)
        val screen = findLocations("lift:Filter", "see:113 m")
        // the map moves to take in the user and the nearest points; the list puts the nearest first
        assertTrue(LocalMapRenderer.last!!.visibleBounds().contains(LatLng(59.3434, 18.0475)))
        val texts = Steps.texts(screen)
        assertTrue(texts.toString(), texts.indexOf("ICA Nära Odenplan") in 0 until texts.indexOf("Pressbyrån Centralen"))
        assertTrue(texts.toString(), texts.indexOf("113 m") in texts.indexOf("ICA Nära Odenplan") until texts.indexOf("Paketbox Hötorget"))
        // its row opens the details, which draw the route (Google Directions) from the user to the point
        Steps.click(screen, "ICA Nära Odenplan")
        Steps.until { LocalMapRenderer.maps.any { it.polylines.isNotEmpty() } }
        val route = LocalMapRenderer.maps.flatMap { it.polylines }.last()
        assertEquals(59.3434, route.first().latitude, 1e-4)
        assertEquals(18.0491, route.last().longitude, 1e-4)
    }

    @Test fun aMarkerOpensTheServicePointsDetailsWithItsOpeningHours() {
        val screen = findLocations("camera:59.3428,18.0491,17", "see:1 location in this area", "marker:ICA Nära Odenplan", "infowindow:ICA Nära Odenplan")
        assertTrue(Steps.texts(screen).toString(), Steps.until { Steps.texts(screen).any { it.contains("08:00") && it.contains("21:00") } })
        assertTrue(Steps.texts(screen).toString(), Steps.texts(screen).contains("ICA Nära Odenplan"))
        // back returns to the map, whose own back then leaves it
        screen.onBackPressed()
        assertTrue(Steps.texts(screen).toString(), Steps.until { Steps.texts(screen).contains("1 location in this area") })
        screen.onBackPressed()
        assertTrue(Steps.until { screen.isFinishing })
    }

    @Test fun theFilterKeepsOneKindAndAMailboxShowsWhenItIsEmptied() {
        val screen = findLocations("camera:59.3428,18.0491,16", "click:Filter", "click:Mailboxes", "click:Done", "see:Odengatan 70")
        // mailboxes only: the mailbox by Odenplan, not the service point beside it
        assertEquals(listOf("5002"), LocalMapRenderer.last!!.markers.filter { it.visible }.map { it.title })
        assertTrue(Steps.texts(screen).toString(), Steps.texts(screen).containsAll(listOf("Filter (1)", "1 location in this area")))
        // the list's row (the sheet lifted open) opens the mailbox, whose emptying times the backend gives
        Steps.pull(screen, "Filter (1)", up = true)
        Steps.settle(2000)
        Steps.click(screen, "Odengatan 70")
        assertTrue(Steps.texts(screen).toString(), Steps.until { Steps.texts(screen).containsAll(listOf("Mailbox", "Odengatan 70", "ZendeNo empties this mailbox", "16:00")) })
    }

    @Test fun aRowOfTheListOpensDetailsWhoseDirectionsOpenTheMapsApp() {
        findLocations("camera:59.336,18.05,14", "lift:Filter", "click:Pressbyrån Centralen", "click:Directions")
        // no position is known, so the maps app is asked for walking directions to the point
        val maps = Steps.elsewhere.last()
        assertEquals("com.google.android.apps.maps", maps.component?.packageName)
        assertEquals("59.331000,18.059600", maps.data?.getQueryParameter("daddr"))
        assertEquals(null, maps.data?.getQueryParameter("saddr"))
        assertEquals("walking", maps.data?.getQueryParameter("mode"))
    }

    @Test fun busyHoursShowTheServicePointsBusiestHours() {
        val screen = findLocations(
            "camera:59.3428,18.0491,17", "marker:ICA Nära Odenplan", "infowindow:ICA Nära Odenplan", "click:View busy hours", "see:17:00",
        )
        assertEquals("com.zendeno.map.busyhours.BusyHoursActivity", screen.javaClass.name)
        val texts = Steps.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Busy hours", "Mon", "Sun", "17:00")))
    }

    @Test fun theDiffSyncAddsChangedAndRemovesRemovedLocations() {
        Steps.installProviders()
        val app = RuntimeEnvironment.getApplication()
        // the system runs the periodic sync once its network constraint is met; here the test runs
        // it as WorkManager would, made by the app's own worker factory
        val factory = (app as Configuration.Provider).workManagerConfiguration.workerFactory
        val executor = Executors.newFixedThreadPool(2)
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            executor, WorkManagerTaskExecutor(executor), factory,
            { _, _, _ -> Futures.immediateVoidFuture() }, { _, _, _ -> Futures.immediateVoidFuture() },
        )
        val worker = factory.createWorkerWithDefaultFallback(app, LocationDiffSyncer::class.java.name, params) as LocationDiffSyncer
        // the changed mailbox 5003 comes without its seasonal flag, which reads as not seasonal
        val store = Steps.backendStore()!!
        store.put("mailboxes", store.find("mailboxes") { it["id"].toString() == "5003" }!!.with("properties" to JsonObject(emptyMap())),
            "5003 without seasonal") { it["id"].toString() == "5003" }
        // off the main thread, as WorkManager runs it, while the main looper keeps running
        val result = executor.submit<ListenableWorker.Result> { runBlocking { worker.doWork() } }
        while (!result.isDone) Steps.settle(100)
        assertEquals(ListenableWorker.Result.success(), result.get())
        SQLiteDatabase.openDatabase(app.getDatabasePath("ServicePoints.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            fun names(cc: String) = db.rawQuery("SELECT name FROM service_point WHERE countryCode = ? ORDER BY servicePointId", arrayOf(cc))
                .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
            // 101050 is new since the asset's date, 101040 was removed; the others are as shipped
            assertEquals(listOf("ICA Nära Odenplan", "Pressbyrån Centralen", "Paketbox Hötorget", "Hemköp Fridhemsplan"), names("SE"))
            assertEquals(7, db.rawQuery("SELECT count(*) FROM opening_hour WHERE servicePointId = '101050'", null).use { it.moveToFirst(); it.getInt(0) })
        }
        SQLiteDatabase.openDatabase(app.getDatabasePath("Mailboxes.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            val ids = db.rawQuery("SELECT mailboxId FROM mailboxes WHERE countryCode = 'SE' ORDER BY mailboxId", null)
                .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
            assertEquals(listOf("5001", "5002", "5003"), ids)
        }
    }
}
