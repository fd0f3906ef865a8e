package com.zendeno.jalravex

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ActivityScenario
import com.zendeno.NavigatorImpl
import com.zendeno.ZendeNoApplication
import com.zendeno.common.analytics.AnalyticsDebugging
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.data.ShipmentId
import com.zendeno.harness.Steps
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import backend.str
import backend.with
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import timber.log.Timber

/**
 * The return pickup flow from the start, against the local backend on its sample data: the user
 * adds the return by its number as its sender (the app stores it and syncs its return data), then
 * opens the flow the way the tracking list's return actions open it (through the Navigator).
 */
@RunWith(RobolectricTestRunner::class)
class JalraVexFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** Adds the return as its sender; the main screen then shows its details, where [then] goes on. */
    private fun addReturn(id: String, vararg then: String): Activity {
        val start = ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        Steps.settle(2000)
        return Steps.run(start, listOf("click:Track a parcel", "type:$id", "click:Search", "click:I am sending it", "click:Skip", "see:Parcel information") + then)
    }

    /** The stored return data of the shipment: the booked pickup's start and its cancellation link. */
    private fun storedReturn(id: String): Pair<Long?, String?>? =
        SQLiteDatabase.openDatabase(app.getDatabasePath("tracking").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT pickupFromSenderTimeSlotFrom, cancellationLink FROM JalraVexData WHERE searchString = ?", arrayOf(id)).use { c ->
                if (!c.moveToFirst()) null
                else (if (c.isNull(0)) null else c.getLong(0)) to (if (c.isNull(1)) null else c.getString(1))
            }
        }

    @Test
    fun aPickupBookedFromTheTimeSlotsEndsBookedOnTheShipment() {
        addReturn("RT246813579SE")
        assertNull(storedReturn("RT246813579SE")?.first)
        // the analytics debug messages (the developer setting) show each event with its parameters
        val events = java.util.concurrent.CopyOnWriteArrayList<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { if (tag == ZendeNoAnalytics.TAG_POST_NORD_ANALYTICS) events += message }
        }
        Timber.plant(tree)
        (app as ZendeNoApplication).analyticsDebuggingProvider.analyticsDebugging = AnalyticsDebugging(debug = true, events = true)
        val flow = ActivityScenario.launch<Activity>(NavigatorImpl().jalraVexFlowIntent(app, "RT246813579SE", null, false))
        Steps.settle(2000)
        // pickup is the only kind of return here: the flow opens on the time slots, the first selected
        val screen = Steps.run(flow, listOf("click:Continue", "click:Book pickup", "see:The parcel will be picked up on Tuesday, December 15, 2026."))
        println("JALRAVEX booked screen: ${Steps.texts(screen)}")
        (app as ZendeNoApplication).analyticsDebuggingProvider.analyticsDebugging = AnalyticsDebugging()
        Timber.uproot(tree)
        // a first booking is an initial one, from its start to its success
        listOf("jalravex_booking_start", "jalravex_booking_success").forEach { event ->
            assertTrue(events.toString(), events.any { it.startsWith("event: $event ") && "type:initial" in it })
        }
        assertTrue(Steps.backendChanges().toString(), Steps.backendChanges().any { it.endsWith("RT246813579SE booked pickup 2026-12-15-AM") })
        // the shipment's stored return data (synced after booking) holds the slot and its cancellation link
        val (from, link) = storedReturn("RT246813579SE")!!
        assertNotNull(from)
        assertTrue(link, link!!.endsWith("/shipments/RT246813579SE/cancellation"))
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }

    @Test
    fun aBookedPickupIsCancelledFromTheDetailsChangePopupWhichGivesTheSlotBack() {
        // the return is booked already: its details show the "Change pickup" row, whose popup cancels it
        val cancel = addReturn("RT135792468SE", "click:Change pickup", "click:Cancel pickup")
        println("JALRAVEX cancellation screen: ${Steps.texts(cancel)}")
        assertTrue(Steps.backendChanges().toString(), Steps.until { Steps.backendChanges().any { it.endsWith("RT135792468SE cancelled pickup 2026-12-16-PM") } })
        Steps.until { storedReturn("RT135792468SE") == null to null }
        assertEquals(null to null, storedReturn("RT135792468SE"))
    }

    @Test
    fun aSlotTakenBeforeTheBookingEndsOnTheCodesErrorAndBooksNothing() {
        val store = Steps.backendStore()!!
        val before = Steps.backendChanges().size
        fun slot(id: String, capacity: Int) = store.put("returnPickupSlots", store.find("returnPickupSlots") { it.str("id") == id }!!.with("capacity" to JsonPrimitive(capacity)), "$id capacity $capacity") { it.str("id") == id }
        // no booking yet, whichever test ran first
        val pickup = store.find("returnPickups") { it.str("shipmentId") == "RT246813579SE" }!!
        store.put("returnPickups", JsonObject(pickup - "booking"), "RT246813579SE reset") { it.str("shipmentId") == "RT246813579SE" }
        addReturn("RT246813579SE")
        val flow = ActivityScenario.launch<Activity>(NavigatorImpl().jalraVexFlowIntent(app, "RT246813579SE", null, false))
        Steps.run(flow, listOf("see:7:00 AM – 11:00 AM"))
        // the preselected first slot is taken by someone else before the user books it
        slot("2026-12-15-AM", 0)
        val screen = Steps.run(flow, listOf("click:Continue", "click:Book pickup", "see:" + app.getString(com.zendeno.common.translations.R.string.general_somethingWentWrong_label)))
        Steps.layOutCompose()
        println("JALRAVEX taken slot screen: ${Steps.texts(screen)}")
        slot("2026-12-15-AM", 2)
        assertTrue(Steps.texts(screen).toString(), Steps.texts(screen).contains(app.getString(com.zendeno.common.translations.R.string.general_somethingWentWrong_label)))
        assertTrue(Steps.backendChanges().drop(before).none { it.contains("RT246813579SE booked pickup") })
        assertNull(storedReturn("RT246813579SE")?.first)
    }

    @Test
    fun aReturnThatMayAlsoBeDroppedOffOpensOnTheInstructionListWhosePickupRowLeadsToTheTimeSlots() {
        val store = Steps.backendStore()!!
        val pickup = store.find("returnPickups") { it.str("shipmentId") == "RT246813579SE" }!!
        store.put("returnPickups", JsonObject(pickup - "booking").with("returnToServicePoint" to JsonPrimitive(true)), "RT246813579SE may be dropped off") { it.str("shipmentId") == "RT246813579SE" }
        addReturn("RT246813579SE")
        val flow = ActivityScenario.launch<Activity>(NavigatorImpl().jalraVexFlowIntent(app, "RT246813579SE", null, false))
        Steps.settle(2000)
        Steps.layOutCompose()
        val list = Steps.texts(Steps.run(flow, listOf("see:Book pickup", "see:Find a service point")))
        println("JALRAVEX instruction list: $list")
        val screen = Steps.run(flow, listOf("click:Book pickup", "see:Continue"))
        println("JALRAVEX after the pickup row: ${Steps.texts(screen)}")
        store.put("returnPickups", pickup, "RT246813579SE restored") { it.str("shipmentId") == "RT246813579SE" }
        assertTrue(list.toString(), list.containsAll(listOf("Book pickup", "Find a service point")))
        assertTrue(Steps.texts(screen).toString(), "Continue" in Steps.texts(screen))
    }

    @Test
    fun theOlderPackingInstructionsScreenShowsTheStoredReturnsParcelInstructionsAndOpensTheFullOnes() {
        addReturn("RT246813579SE")
        val intent = Intent().setClassName(app, "com.zendeno.jalravex.flow.packinginstructions.PackingInstructionsActivity")
            .putExtra("extra_shipment_id", ShipmentId("RT246813579SE"))
        val screen = ActivityScenario.launch<Activity>(intent)
        Steps.settle(2000)
        val texts = Steps.texts(Steps.run(screen, listOf("see:Wrap fragile items.")))
        println("JALRAVEX packing instructions: $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("Parcel", "Wrap fragile items.", "More instructions")))
        Steps.run(screen, listOf("click:More instructions"))
        val browser = Steps.elsewhere.last()
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.carrier-se.example/en/sending/preparations/packaging-tips", browser.dataString)
    }
}
