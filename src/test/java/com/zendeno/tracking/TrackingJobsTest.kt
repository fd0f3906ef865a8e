package com.zendeno.tracking

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import com.zendeno.harness.Steps
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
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
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    private fun launch(intent: Intent? = null): ActivityScenario<Activity> {
        val app = RuntimeEnvironment.getApplication()
        val start = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return ActivityScenario.launch<Activity>(start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).also { Steps.settle(2000) }
    }

    private fun addParcel(number: String, vararg more: String): Activity =
        Steps.run(launch(), listOf("click:Track a parcel", "type:$number", "click:Search", *more))

    @Test fun aStoredNumberIsAddedAndOpened() {
        val screen = addParcel("UA123456789SE", "click:I am receiving it")
        // the search screen ends with its success result, and the main screen opens the shipment
        // on its details screen, whose presenter shows the item's events from the store
        assertEquals("com.zendeno.MaCMainActivity", screen.javaClass.name)
        assertEquals("com.zendeno.tracking.search.ElleDorActivity" to Activity.RESULT_OK, Steps.finished.last())
        val texts = Steps.texts(screen)
        assertTrue(texts.toString(), texts.any { "The parcel has arrived at the service point." in it })
        // a settings row goes through the presenter, which asks the view for the archive dialog
        Steps.click(screen, "Archive")
        Steps.settle(1000)
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }

    @Test fun anUnknownNumberIsNotFoundAndCanBeAddedAnyway() {
        val texts = Steps.texts(addParcel("ZZ000000000SE"))
        assertTrue(texts.toString(), texts.any { it == "We could not find ZZ000000000SE" })
        assertTrue(texts.toString(), texts.any { it == "Add anyway" })
    }

    @Test fun anEmptyFieldSearchesNothing() {
        val screen = addParcel("")
        assertEquals("com.zendeno.tracking.search.ElleDorActivity", screen.javaClass.name)
        assertTrue(Steps.texts(screen).none { it.startsWith("We could not find") })
    }

    @Test fun aPushForAStoredShipmentPostsItsNotificationWhoseTapOpensIt() {
        launch().close()
        val tap = Steps.deliverPush("type=tracking,shipmentid=00370712345678901234,gcm.n.e=1,gcm.n.title=On its way,gcm.n.body=Your parcel has left Solna")!!
        assertEquals("00370712345678901234", tap.getStringExtra("shipmentid"))
        val screen = Steps.run(launch(tap), listOf("wait:1000"))
        assertEquals("com.zendeno.MaCMainActivity", screen.javaClass.name)
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }

    @Test fun theUpgradeBroadcastFetchesTheJsonCachesAgain() {
        launch().close()
        val app = RuntimeEnvironment.getApplication()
        val terms = File(app.filesDir, "getparcels-terms-v2.json")
        terms.delete()
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        Steps.settle(3000)
        assertEquals(
            """{"version":1,"terms":"Parcels found for your account are added to your list."}""",
            terms.readText(),
        )
    }
}
