/*
 * These tests drive the whole app under Robolectric against a local backend, which is started once
 * per class after the sample data and remote-config template paths are set as system properties.
 * Each test launches the launcher activity and feeds Steps.run a list of step strings (click,
 * type, see, pull, back). It then checks the activity the steps end on, its texts, the
 * finished-activity results and the crash list. addParcel and outgoingTab build on launch, and
 * they accept an existing scenario so that later step lists continue on the same screens in order.
 */
package com.zendeno.tracking

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ActivityScenario
import backend.str
import backend.with
import com.zendeno.harness.Steps
import com.zendeno.tracking.details.fragment.TrackingDetailsFragment
import com.zendeno.tracking.details.v2.TrackingDetailsFragment2
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The tracking jobs from the start, against the local backend (stubs/backend) on its sample data,
 * started as the harness starts it: the user's taps and typing, a push as FCM hands it over, and
 * the upgrade broadcast.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingJobsTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            // Both properties are set before Steps.startBackend, which is called last.
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            // the remote config that turns the tabbed list (incoming, outgoing, returns) on
            System.setProperty("firebase.remoteconfig.template", Steps.dataFile("remote-config-sample.json"))
            Steps.startBackend()
        }

        /**
         * Runs once after every test in the class, so all tests share one backend and its store.
         */
        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    /**
     * With no intent this falls back to the package's launcher intent. A passed intent, such as a
     * notification tap, is changed in place by addFlags. The 2000 ms settle lets the first screen
     * come up before any step runs.
     */
    private fun launch(intent: Intent? = null): ActivityScenario<Activity> {
        val app = RuntimeEnvironment.getApplication()
        val start = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return ActivityScenario.launch<Activity>(start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).also { Steps.settle(2000) }
    }

    /**
     * The default scenario is launched when the call is made. Passing one keeps the steps on
     * screens an earlier call left open. The returned activity is the one the steps end on.
     */
    private fun addParcel(number: String, vararg more: String, scenario: ActivityScenario<Activity> = launch()): Activity =
        Steps.run(scenario, listOf("click:Add parcel", "type:$number", "click:Search", *more))

    @Test fun aStoredNumberIsAddedAndOpened() {
        val screen = addParcel("UA123456789SE", "click:I am receiving it", "see:The parcel has arrived at the service point.")
        // the search screen ends with its success result, and the main screen opens the shipment
        // on its details screen, which shows the item's events from the store
        assertEquals("com.zendeno.MaCMainActivity", screen.javaClass.name)
        // The last finished activity is the search screen, paired with its result code.
        assertEquals("com.zendeno.tracking.search.ElleDorActivity" to Activity.RESULT_OK, Steps.finished.last())
        val texts = Steps.texts(screen)
        assertTrue(texts.toString(), texts.any { "The parcel has arrived at the service point." in it })
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }

    @Test fun anUnknownNumberIsNotFoundAndCanBeAddedAnyway() {
        // The trailing see step waits for the message, so the texts are read only after it is
        // shown.
        val texts = Steps.texts(addParcel("ZZ000000000SE", "see:We could not find ZZ000000000SE"))
        assertTrue(texts.toString(), texts.any { it == "We could not find ZZ000000000SE" })
        assertTrue(texts.toString(), texts.any { it == "Add anyway" })
    }

    /** An outgoing parcel added by number, then the list's Outgoing tab. */
    private fun outgoingTab(vararg more: String, scenario: ActivityScenario<Activity> = launch()): Activity =
        addParcel("RR987654321SE", "click:I am sending it", "click:Skip", "see:Parcel information", "back", "click:Outgoing (1)", *more, scenario = scenario)

    @Test fun theOutgoingTabListsAnOutgoingShipment() {
        val texts = Steps.texts(outgoingTab("see:Delivered to 41101 Göteborg"))
        assertTrue(texts.toString(), "Bo Ek" in texts && "Delivered to 41101 Göteborg" in texts)
    }

    @Test fun pullingTheListFetchesTheShipmentsAgain() {
        val store = Steps.backendStore()!!
        val old = store.find("shipments") { it.str("shipmentId") == "RR987654321SE" }!!
        try {
            val scenario = launch()
            val screen = outgoingTab(scenario = scenario)
            // the backend now knows another address; only a refresh brings it to the list
            val consignee = JsonObject(mapOf("name" to JsonPrimitive("Bo Ek"), "address" to JsonObject(mapOf(
                "city" to JsonPrimitive("Mölndal"), "countryCode" to JsonPrimitive("SE"), "postCode" to JsonPrimitive("43130")))))
            // The replacement matches on the same shipmentId predicate, so only that record
            // changes.
            store.put("shipments", old.with("consignee" to consignee), "RR987654321SE moved") { it.str("shipmentId") == "RR987654321SE" }
            // Read before the pull: the open list still shows the old postcode.
            assertFalse("Delivered to 43130 Mölndal" in Steps.texts(screen))
            val texts = Steps.texts(Steps.run(scenario, listOf("pull:Bo Ek", "see:Delivered to 43130 Mölndal")))
            assertTrue(texts.toString(), "Delivered to 43130 Mölndal" in texts)
        } finally {
            // Restores the original record even when an assertion fails, so later tests in this
            // class see the sample data.
            store.put("shipments", old, "RR987654321SE back") { it.str("shipmentId") == "RR987654321SE" }
        }
    }

    @Test fun anArchivedShipmentLeavesTheListAndComesBackFromTheArchive() {
        val scenario = launch()
        // The same scenario is reused below, so the archive steps start from the screen these
        // steps left.
        val archived = Steps.texts(outgoingTab("click:Select", "click:Bo Ek", "click:Archived parcels", "see:Outgoing", "see:Log in to see your archived parcels.", scenario = scenario))
        assertTrue(archived.toString(), "Outgoing" in archived && "Bo Ek" !in archived)
        // the archive lists it (the click on it fails otherwise)
        val back = Steps.texts(Steps.run(scenario, listOf(
            "click:Archived parcels", "click:Edit", "click:Bo Ek", "click:Move back from archive", "see:Archived parcels", "back", "see:Outgoing (1)", "see:Bo Ek",
        )))
        assertTrue(back.toString(), "Outgoing (1)" in back && "Bo Ek" in back)
    }

    @Test fun anEmptyFieldSearchesNothing() {
        // An empty number ends the steps on the search activity itself.
        val screen = addParcel("")
        assertEquals("com.zendeno.tracking.search.ElleDorActivity", screen.javaClass.name)
        assertTrue(Steps.texts(screen).none { it.startsWith("We could not find") })
    }

    @Test fun aPushForAStoredShipmentPostsItsNotificationWhoseTapOpensIt() {
        launch().close()
        // The push arrives as comma-separated key=value pairs. The app process is started first by
        // the closed launch, and the returned intent is what tapping the notification would fire.
        val tap = Steps.deliverPush("type=tracking,shipmentid=00370712345678901234,gcm.n.e=1,gcm.n.title=On its way,gcm.n.body=Your parcel has left Solna")!!
        assertEquals("00370712345678901234", tap.getStringExtra("shipmentid"))
        // No steps: this only waits for and returns the activity the tap intent opens.
        val screen = Steps.run(launch(tap), emptyList())
        assertEquals("com.zendeno.MaCMainActivity", screen.javaClass.name)
        // the tap opens that shipment's details in the Trackings tab
        Steps.until { fragments((screen as FragmentActivity).supportFragmentManager).any { it is TrackingDetailsFragment || it is TrackingDetailsFragment2 } }
        val details = fragments((screen as FragmentActivity).supportFragmentManager)
            .mapNotNull { (it as? TrackingDetailsFragment)?.itemId ?: (it as? TrackingDetailsFragment2)?.itemId }
        // Exactly one details fragment exists, and it holds the pushed shipment's id.
        assertEquals(listOf("00370712345678901234"), details.map { it.id })
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }

    /**
     * Depth-first, with each fragment listed before its children, so nested details fragments are
     * found too.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test fun theUpgradeBroadcastFetchesTheJsonCachesAgain() {
        launch().close()
        val app = RuntimeEnvironment.getApplication()
        val terms = File(app.filesDir, "getparcels-terms-v2.json")
        // Deleting the cached file means the equality below can only pass after a fresh fetch has
        // written it.
        terms.delete()
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        val fetched = """{"licenseversion":2,"sendableAsEmail":false,"licenses":{"en":{"feature":"Get parcels","title":"Get your parcels automatically","summary":"Parcels sent to your registered e-mail address or phone number are added to your list.","paragraphs":["Parcels found for your account are added to your list."],"bullets":null,"links":null,"linkGroups":null}}}"""
        // runCatching absorbs the read failure while the file does not exist yet.
        Steps.until { runCatching { terms.readText() }.getOrNull() == fetched }
        assertEquals(
            fetched,
            terms.readText(),
        )
    }
}
