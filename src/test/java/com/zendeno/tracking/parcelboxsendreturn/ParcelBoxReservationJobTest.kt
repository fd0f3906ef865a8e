package com.zendeno.tracking.parcelboxsendreturn

import android.Manifest
import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ActivityScenario
import app.delivery3.LabelType
import com.zendeno.NavigatorImpl
import com.zendeno.data.DropOffData
import com.zendeno.harness.Steps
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
 * find action opens it) and picks a compartment size to reserve (README: the camera screen that
 * follows needs CameraX's device implementation).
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

    @Test
    fun theParcelBoxForAReturnOffersTheCompartmentSizesTheServiceHasFree() {
        Steps.installProviders()
        val start = ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        Steps.settle(2000)
        Steps.run(start, listOf("click:Track a parcel", "type:RR987654321SE", "click:Search", "click:I am sending it", "click:Skip", "back", "click:Profile", "click:Log in", "wait:3000"))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // the parcel box at Hötorget is one that takes reservations (a MyBox, box type 3), as the location service's update would store it
        SQLiteDatabase.openDatabase(app.getDatabasePath("ServicePoints.db").path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            db.execSQL("UPDATE service_point SET boxTypeId = 3 WHERE servicePointId = ?", arrayOf("101030"))
        }
        val map = ActivityScenario.launch<Activity>(NavigatorImpl().dropOffActivityIntent(app, DropOffData("RR987654321SE", mode = DropOffData.Mode.Return, returnCodeType = LabelType.STANDARD)))
        val details = Steps.run(map, listOf("wait:3000", "click:Paketbox Hötorget", "wait:3000", "click:Small"))
        val shown = Steps.texts(details)
        println("PARCELBOX details: $shown")
        // the box's compartments as the service gives them: small and medium free, large fully booked
        assertTrue(shown.toString(), shown.containsAll(listOf("Small", "9 × 38 × 60 cm", "Medium", "Fully booked", "39 × 38 × 60 cm", "Reserve compartment")))
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }
}
