package com.zendeno.tracking.parcelboxsendreturn

import android.Manifest
import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.local.LocalCamera
import androidx.test.core.app.ActivityScenario
import app.delivery3.LabelType
import com.zendeno.NavigatorImpl
import com.zendeno.data.DropOffData
import com.zendeno.harness.ShadowImageAnalysis
import com.zendeno.harness.Steps
import com.zendeno.tracking.parcelboxsendreturn.reservation.BarcodeScanner
import com.zendeno.tracking.parcelboxsendreturn.reservation.ReservationActivity
import keystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * A parcel box reservation for a return from the start, against the local backend on its sample
 * data: the signed-in user drops the return off in a parcel box (the drop-off map as the details'
 * find action opens it), picks a compartment size to reserve and points the phone's camera (the
 * stand-ins, README) at the return's label, or at another; a reservation is then cancelled.
 */
@RunWith(RobolectricTestRunner::class)
class ParcelBoxReservationJobTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @After fun camera() {
        LocalCamera.reset()
        ProcessCameraProvider.shutdown().get()
    }

    /** The main screen, where the user added the shipment and signed in. */
    private lateinit var start: ActivityScenario<Activity>

    /** The signed-in sender of [number] opens the drop-off map and the details of Paketbox Hötorget, then [then]. */
    private fun atTheParcelBox(then: List<String>, number: String = "RR987654321SE", after: (String, Activity) -> Unit = { _, _ -> }): Activity {
        Steps.installProviders()
        AndroidKeyStoreStandIn.install()
        ShadowImageAnalysis.addBackCamera(app)
        start = ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        Steps.settle(2000)
        Steps.run(start, listOf("click:Track a parcel", "type:$number", "click:Search", "click:I am sending it", "click:Skip", "see:Parcel information", "back", "click:Profile", "click:Log in", "see:Manage account"))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        // the parcel box at Hötorget is one that takes reservations (a MyBox, box type 3), as the location service's update would store it
        SQLiteDatabase.openDatabase(app.getDatabasePath("ServicePoints.db").path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            db.execSQL("UPDATE service_point SET boxTypeId = 3 WHERE servicePointId = ?", arrayOf("101030"))
        }
        val map = ActivityScenario.launch<Activity>(NavigatorImpl().dropOffActivityIntent(app, DropOffData(number, mode = DropOffData.Mode.Return, returnCodeType = LabelType.STANDARD)))
        return Steps.run(map, listOf("click:Paketbox Hötorget") + then, after = after)
    }

    @Test
    fun theParcelBoxForAReturnOffersTheCompartmentSizesTheServiceHasFree() {
        val details = atTheParcelBox(listOf("click:Small", "see:Fully booked"))
        val shown = Steps.texts(details)
        println("PARCELBOX details: $shown")
        // the box's compartments as the service gives them: small and medium free, large fully booked
        assertTrue(shown.toString(), shown.containsAll(listOf("Small", "9 × 38 × 60 cm", "Medium", "Fully booked", "39 × 38 × 60 cm", "Reserve compartment")))
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }

    @Test
    fun theReturnsLabelReservesACompartmentUntilTheUserCancelsIt() {
        val seen = mutableListOf<Pair<String, List<String>>>()
        val record = { step: String, screen: Activity -> seen += step to Steps.texts(screen) }
        // RT975318642SE: a return the remote config's sending types (the JSON cache's remote config) send from a service point
        atTheParcelBox(listOf("click:Small", "click:Reserve compartment", "see:Scan the label", "label:RT975318642SE", "see:Compartment reserved", "click:Done"), "RT975318642SE", record)
        // the scanned label is the user's return: the app's own check lets it through, books a small
        // compartment and asks for its key with the device's certificate; nothing is revoked
        Steps.until { Steps.backendChanges().any { it.contains("access keys requested") } }
        val changes = Steps.backendChanges()
        assertTrue(changes.toString(), changes.any { it.contains("ls-101030 Small free 1") } && changes.any { it.contains("access booked for RT975318642SE") })
        assertTrue(changes.toString(), changes.any { it.contains("access keys requested") } && changes.none { it.contains("access revoked") })
        // after the check, the result screen's success text
        val result = seen.first { it.first == "see:Compartment reserved" }.second
        assertTrue(result.toString(), result.containsAll(listOf("Compartment reserved", "Drop off your parcel within 30 minutes.", "Done")))
        assertTrue(Steps.finished.toString(), "${ReservationActivity::class.java.name}" to Activity.RESULT_OK in Steps.finished)
        // the shipment's details show the reservation; the user cancels it from there: the backend revokes the access
        val details = mutableListOf<Pair<String, List<String>>>()
        val trackings = Steps.run(start, listOf("click:Trackings"))
        Steps.until { Steps.texts(trackings).any { it.startsWith("Outgoing") } }
        val outgoing = Steps.texts(trackings).first { it.startsWith("Outgoing") }
        val cancelled = Steps.texts(Steps.run(start, listOf(
            "click:$outgoing", "click:Tranan Design", "see:Edit reservation", "click:Edit reservation", "click:Cancel reservation",
            "see:Do you want to cancel the reservation of the parcel box compartment?", "click:Cancel reservation", "see:Reservation cancelled",
        )) { step, screen -> details += step to Steps.texts(screen) })
        val shown = details.first { it.first == "see:Edit reservation" }.second
        println("PARCELBOX shipment details: $shown")
        assertTrue(shown.toString(), shown.any { it.startsWith("Compartment reserved at") } && "Edit reservation" in shown)
        assertTrue(cancelled.toString(), cancelled.containsAll(listOf("Reservation cancelled", "Done")))
        assertTrue(Steps.backendChanges().toString(), Steps.until { Steps.backendChanges().any { it.contains("access revoked for RT975318642SE") } })
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }

    @Test
    fun aLabelOfNoReturnOfTheUsersIsTheWrongBarcode() {
        val booked = Steps.backendChanges().count { it.contains("access booked") }
        val camera = atTheParcelBox(listOf("click:Small", "click:Reserve compartment", "see:Scan the label", "label:ZZ000000000SE", "see:Wrong barcode"))
        val shown = Steps.texts(camera)
        // the app's own check: no return of the user's has that number, so nothing is booked
        assertTrue(shown.toString(), shown.containsAll(listOf("Wrong barcode", "Try again")))
        assertTrue(Steps.backendChanges().toString(), Steps.backendChanges().count { it.contains("access booked") } == booked)
    }

    @Test
    fun aCameraFrameWithoutAPictureIsHandedBackSoTheCameraGoesOn() {
        // the camera can hand over a frame that holds no picture; the scanner must give it back,
        // or the camera sends no further frames and the label is never scanned
        var handedBack = false
        val frame = Proxy.newProxyInstance(ImageProxy::class.java.classLoader, arrayOf(ImageProxy::class.java)) { _, method, _ ->
            if (method.name == "close") handedBack = true
            null
        } as ImageProxy
        BarcodeScanner {}.analyze(frame)
        assertTrue(handedBack)
    }
}
