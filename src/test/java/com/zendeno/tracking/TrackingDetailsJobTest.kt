package com.zendeno.tracking

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import com.google.android.gms.maps.local.LocalMapRenderer
import com.google.android.gms.maps.model.LatLng
import com.zendeno.harness.Steps
import com.zendeno.mapviews.views.NestedScrollMapView
import com.zendeno.tracking.details.R
import com.zendeno.tracking.details.fragment.livetracking.truck3D.TruckRotation3DMarkerView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * The details screen of the first design (the tracking tab without the redesign's remote config),
 * against the local backend on its sample data: a parcel added by its number opens on it.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingDetailsJobTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    @Test fun anAddedParcelOpensOnItsDetailsWhoseRowsGoThroughThePresenterAndArchivesIt() {
        val app = RuntimeEnvironment.getApplication()
        val start = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val scenario = ActivityScenario.launch<Activity>(start).also { Steps.settle(2000) }
        val screen = Steps.run(scenario, listOf("click:Track a parcel", "type:UA123456789SE", "click:Search", "click:I am receiving it", "see:The parcel has arrived at the service point.", "see:Get"))
        assertEquals("com.zendeno.MaCMainActivity", screen.javaClass.name)
        val texts = Steps.texts(screen)
        // the presenter's view data: the status, the parcel information and the item's events
        assertTrue(texts.toString(), texts.any { "The parcel has arrived at the service point." in it })
        assertTrue(texts.toString(), texts.any { it.startsWith("Ready for pickup") })
        // the Dorvelix row's text stands above its button
        val (dorvelixText, dorvelixGet) = listOf("Choose how you want your parcels delivered", "Get").map { t -> Steps.findView(screen.window.decorView) { it is TextView && it.text.toString() == t }!! }
        assertTrue(dorvelixText.bottom <= dorvelixGet.top)
        // a settings row goes through the presenter, which asks the view for the archive dialog
        Steps.click(screen, "Archive")
        Steps.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // confirmed: the shipment is stored as archived and the details close
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Steps.until { Steps.texts(screen).none { "The parcel has arrived at the service point." in it } })
        assertTrue(Steps.until {
            SQLiteDatabase.openDatabase(app.getDatabasePath("tracking").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.rawQuery("SELECT isArchived FROM ShipmentData", null).use { c -> c.moveToFirst() && c.getInt(0) == 1 }
            }
        })
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }

    @Test fun aParcelWaitingAtAServicePointShowsThatServicePointOnTheDetailsMap() {
        // the service point database that the app ships is copied by a startup provider
        Steps.installProviders()
        val app = RuntimeEnvironment.getApplication()
        val start = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val scenario = ActivityScenario.launch<Activity>(start).also { Steps.settle(2000) }
        val screen = Steps.run(scenario, listOf("click:Track a parcel", "type:UA555666777SE", "click:Search", "click:I am receiving it", "see:ICA Nära Odenplan", "see:Odengatan 65"))
        // the service point of the item's arrival event, fetched and stored by the sync, in the map's info cell
        val texts = Steps.texts(screen)
        assertTrue(texts.toString(), "ICA Nära Odenplan" in texts)
        assertTrue(texts.toString(), texts.any { "Odengatan 65" in it })
        // its pin, with the camera on it
        Steps.until { LocalMapRenderer.last?.let { it.markers.map { m -> m.position } == listOf(LatLng(59.3428, 18.0491)) && it.target == LatLng(59.3428, 18.0491) } == true }
        val map = LocalMapRenderer.last!!
        assertEquals(listOf(LatLng(59.3428, 18.0491)), map.markers.map { it.position })
        assertEquals(LatLng(59.3428, 18.0491), map.target)
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }

    @Test fun aSignedInUsersParcelOutForDeliveryShowsTheTruckAndItsDestinationOnTheLiveTrackingMap() {
        // the sample's user-3 holds in the tracking BFF a parcel out for delivery, tracked live (lt-3001)
        System.setProperty("iam.user", "user-3")
        try {
            val app = RuntimeEnvironment.getApplication()
            val start = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val scenario = ActivityScenario.launch<Activity>(start).also { Steps.settle(2000) }
            val screen = Steps.run(scenario, listOf("click:Profile", "click:Log in", "see:Manage account", "click:Trackings", "click:Skogsbruket AB"))
            // the destination's pin with its postcode and city, from the live-tracking service's record
            Steps.until { LocalMapRenderer.last?.markers?.any { it.position == LatLng(59.3370, 18.0523) && it.title == "11142 Stockholm" } == true }
            val map = LocalMapRenderer.last!!
            assertTrue(map.describe(), map.markers.any { it.position == LatLng(59.3370, 18.0523) && it.title == "11142 Stockholm" })
            // the truck drawn over the map at the vehicle's position
            Steps.until { Steps.findView(screen.window.decorView) { it is TruckRotation3DMarkerView }?.isShown == true }
            val truck = Steps.findView(screen.window.decorView) { it is TruckRotation3DMarkerView }
            assertTrue(truck != null && truck.isShown)
            // its frame lies on the map, within the map's bounds on the screen
            val mapView = Steps.findView(screen.window.decorView) { it is NestedScrollMapView }!!
            val (body, onMap) = listOf(truck!!.findViewById<View>(R.id.truckBody)!!, mapView).map { v ->
                IntArray(2).also { v.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
            }
            assertTrue("truck $body, map $onMap", onMap.contains(body))
            assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
        } finally {
            System.clearProperty("iam.user")
        }
    }
}
