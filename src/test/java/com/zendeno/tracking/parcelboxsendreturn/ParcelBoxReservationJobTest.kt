package com.zendeno.tracking.parcelboxsendreturn

import android.Manifest
import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.delivery3.LabelType
import com.zendeno.NavigatorImpl
import com.zendeno.common.analytics.CancellationSource
import com.zendeno.data.DropOffData
import com.zendeno.harness.Steps
import com.zendeno.tracking.parcelboxsendreturn.reservation.ReservationViewModel
import keystore.AndroidKeyStoreStandIn
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A parcel box reservation for a return from the start, against the local backend on its sample
 * data: the signed-in user drops the return off in a parcel box (the drop-off map as the details'
 * find action opens it), reserves a compartment, gets its key and cancels the reservation. The
 * device's key store is a stand-in (README: Stand-ins), installed as the framework installs it.
 */
@RunWith(RobolectricTestRunner::class)
class ParcelBoxReservationJobTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
            AndroidKeyStoreStandIn.install()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aReturnReservesAParcelBoxCompartmentWithItsKeyAndTheReservationIsCancelled() {
        Steps.installProviders()
        val start = ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        Steps.settle(2000)
        Steps.run(start, listOf("click:Track a parcel", "type:RR987654321SE", "click:Search", "click:I am sending it", "click:Skip", "back", "click:Profile", "click:Log in", "wait:3000"))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        val map = ActivityScenario.launch<Activity>(NavigatorImpl().dropOffActivityIntent(app, DropOffData("RR987654321SE", mode = DropOffData.Mode.Return, returnCodeType = LabelType.STANDARD)))
        val reservation = Steps.run(map, (System.getProperty("parcelbox.steps") ?: "wait:3000|click:Paketbox Hötorget|click:Small|click:Reserve compartment").split('|'))
        println("PARCELBOX reservation screen ${reservation.javaClass.simpleName}: ${Steps.texts(reservation)}")
        // the camera reads the return's label
        ViewModelProvider(reservation as androidx.activity.ComponentActivity)[ReservationViewModel::class.java].onBarcodeDetected("RR987654321SE")
        Steps.settle(6000)
        Steps.layOutCompose()
        println("PARCELBOX reserved: ${Steps.texts(reservation)}")
        assertTrue(Steps.backendChanges().toString(), Steps.backendChanges().any { it.endsWith("access booked for RR987654321SE in Paketbox Hötorget") })

        val cancel = ActivityScenario.launch<Activity>(NavigatorImpl().jalleVanReturnCancellationIntent(app, "RR987654321SE", CancellationSource.TrackingDetails))
        val cancelled = Steps.run(cancel, listOf("wait:4000"))
        println("PARCELBOX cancelled: ${Steps.texts(cancelled)}")
        assertTrue(Steps.backendChanges().toString(), Steps.backendChanges().any { it.endsWith("access revoked for RR987654321SE") })
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }
}
