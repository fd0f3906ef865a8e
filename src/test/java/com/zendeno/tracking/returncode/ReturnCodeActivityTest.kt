/*
 * Two Robolectric tests of the return code screen, run against the local backend with a remote
 * config template that offers print at home. Both system properties are set before the backend
 * starts and cleared once the class ends. The first test seeds the app's tracking database with
 * rows for an outgoing shipment and turns on accessibility. It then opens the screen via
 * createIntent, reads texts from the Compose semantics tree, clicks "Show return code" and checks
 * the written face. The second test drives the app from its launcher, opens the screen for the
 * tracked item, and checks the SMS and PDF intents the harness recorded in Steps.elsewhere.
 */
package com.zendeno.tracking.returncode

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import app.analytics2.DeliveryCodeLogger
import app.delivery3.OutgoingCodeType
import com.zendeno.data.PrintShippingLabelData
import com.zendeno.data.ShipmentId
import com.zendeno.harness.Steps
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReturnCodeActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            // remote config lets the return code offer print at home
            System.setProperty("firebase.remoteconfig.template", Steps.dataFile("remoteconfig-printathome.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() {
            Steps.stopBackend()
            // The template property is cleared after the backend stops, so it does not leak into
            // later test classes.
            System.clearProperty("firebase.remoteconfig.template")
        }
    }

    /**
     * A getter rather than a stored field, so each access returns the application of the test that
     * is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The item id, shipment id and code match the rows the first test inserts. Two seconds of fake
     * time on the main looper let posted work run before the scenario is handed back.
     */
    private fun launch() = ActivityScenario.launch<Activity>(
        ReturnCodeActivity.createIntent(
            app, "ITEM1", DeliveryCodeLogger.CodeOrigin.TrackingList,
            PrintShippingLabelData(ShipmentId("SHIP1"), "Shop return", "RC7K2Q9X", OutgoingCodeType.QR_CODE),
        ),
    ).also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) }

    /**
     * Depth-first search of the view tree for the first view that implements ViewRootForTest. It
     * returns that view's unmerged root, so a button's child nodes stay separate. It returns null
     * when no Compose host exists.
     */
    private fun composeRoot(v: View): SemanticsNode? = when {
        v is ViewRootForTest -> v.semanticsOwner.unmergedRootSemanticsNode
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { composeRoot(v.getChildAt(it)) }
        else -> null
    }

    /**
     * Preorder flattening: each node comes first, then the nodes of its children, recursively.
     */
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)

    /**
     * Collects every Text entry and every ContentDescription of every node. orEmpty lets nodes
     * without them add nothing. The !! throws when the window holds no Compose content.
     */
    private fun texts(activity: Activity) = nodes(composeRoot(activity.window.decorView)!!).flatMap { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    @Test
    fun storedOutgoingShipmentShowsItsReturnCodeAndTheButtonFlipsToTheWrittenCode() {
        // The app's start (its tracking list) creates the tracking database; then an outgoing shipment is
        // stored in it. The return code screen itself is only opened for an item that has a return code.
        ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).use {
            // Idling inside use lets the start screen create the database before the scenario
            // closes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
        // Opens the app's "tracking" database file directly, read-write, so the rows below are
        // visible to the app.
        SQLiteDatabase.openDatabase(app.getDatabasePath("tracking").path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            db.execSQL("INSERT INTO Shipment(shipmentId, searchString, consigneeName, consigneePhoneNumberExists, consigneeEmailExists, isEligibleForHomeDeliverySysaLor) VALUES ('SHIP1', 'SHIP1', 'Shop return', 0, 0, 0)")
            // All three rows share shipmentId SHIP1, which ties the item to its shipment data.
            db.execSQL("INSERT INTO ShipmentData(shipmentId, searchString, dateAdded, isArchived, hasBeenAutoArchived, direction) VALUES ('SHIP1', 'SHIP1', 0, 0, 0, 1)")
            // The outgoingQrCode RC7K2Q9X is the same code that launch passes in
            // PrintShippingLabelData.
            db.execSQL("INSERT INTO ShipmentItem(itemId, shipmentId, hasHadHomeDelivery, isStoppedInCustoms, identificationLevel, isDeliveryImageAvailable, isPlacedInRetailJalleVan, isDeviationImageAvailable, swanEco, fossilBO, outgoingQrCode) VALUES ('ITEM1', 'SHIP1', 0, 0, 0, 0, 0, 0, 0, 0, 'RC7K2Q9X')")
        }
        // A screen reader is on: flipping the card announces the written code.
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).setEnabled(true)
        // use closes the scenario when the block ends.
        launch().use { scenario ->
            Steps.until { var shown = emptyList<String>(); scenario.onActivity { shown = texts(it) }; shown.containsAll(listOf("Shop return", "Show return code")) }
            scenario.onActivity { activity ->
                val shown = texts(activity)
                // The QR face: top bar with back, the item's name with share (the code under the QR code
                // is hidden from accessibility, which reads it on the written face).
                assertTrue(shown.toString(), shown.containsAll(listOf("Return", "Back", "Shop return", "Share")))
                // Finds the node whose text equals "Show return code" exactly.
                val label = nodes(composeRoot(activity.window.decorView)!!)
                    .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Show return code" } }
                // Walks up from the label through its parents to the first node that carries
                // OnClick, because the text node itself is not the clickable one. If no such node
                // exists, first throws.
                val button = generateSequence(label) { it.parent }.first { SemanticsActions.OnClick in it.config }
                // Runs the click action directly instead of sending touch events.
                button.config[SemanticsActions.OnClick].action!!.invoke()
            }
            // One second of fake time lets the click's effects recompose before the screen is read
            // again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            scenario.onActivity { activity ->
                val shown = texts(activity)
                // Each character of the code must appear as its own text, e.g. "R", "C", "7" and
                // so on. The check is membership only: order is not checked, and a repeated
                // character needs just one node.
                assertTrue(shown.toString(), "RC7K2Q9X".map { it.toString() }.all { it in shown })
                assertTrue(shown.toString(), "How to write the code clearly" in shown)
            }
        }
    }

    @Test
    fun theReturnCodeIsSharedBySmsAndItsLabelPrintedAtHome() {
        // the user adds the return as its sender; its item holds the return code the service gave it
        val start = ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Gives the start screen time to load before the script below runs.
        Steps.settle(2000)
        // Tracks RR987654321SE, takes the sender's role and skips ahead until the parcel
        // information shows.
        Steps.run(start, listOf("click:Track a parcel", "type:RR987654321SE", "click:Search", "click:I am sending it", "click:Skip", "see:Parcel information"))
        // The placeholders bind in order: the first value is the new code and the second is the
        // itemId to match.
        SQLiteDatabase.openDatabase(app.getDatabasePath("tracking").path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            db.execSQL("UPDATE ShipmentItem SET outgoingQrCode = ? WHERE itemId = ?", arrayOf("RR987654321SE", "RR987654321SE"))
        }
        // Launched without launch(), so no idle runs here; the following Steps calls do the
        // waiting.
        val code = ActivityScenario.launch<Activity>(ReturnCodeActivity.createIntent(
            app, "RR987654321SE", DeliveryCodeLogger.CodeOrigin.TrackingList,
            PrintShippingLabelData(ShipmentId("RR987654321SE"), "Bo Ek", "RR987654321SE", OutgoingCodeType.QR_CODE),
        ))
        // The order matters: share first, then print at home.
        Steps.run(code, listOf("click:Share", "click:Print at home"))
        // the viewer starts once the service's label is in; a step follows what the app started
        Steps.until { Steps.run(code, listOf("wait:0")); Steps.elsewhere.any { it.action == Intent.ACTION_VIEW } }
        // last picks the most recent SENDTO intent in case the script recorded others earlier.
        val sms = Steps.elsewhere.last { it.action == Intent.ACTION_SENDTO }
        assertTrue(sms.toString(), sms.getStringExtra("sms_body")!!.contains("RR987654321SE"))
        // the label the service wrote opens in a PDF viewer
        val pdf = Steps.elsewhere.last { it.action == Intent.ACTION_VIEW }
        // The viewer intent must carry the PDF MIME type.
        assertEquals(pdf.toString(), "application/pdf", pdf.type)
    }
}
