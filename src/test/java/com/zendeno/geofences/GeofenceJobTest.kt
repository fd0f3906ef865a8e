/*
 * Drives the geofence path in Robolectric: a parcel waiting at a depot is written straight into
 * the tracking database, the geofence repository syncs, a platform-style enter broadcast arrives,
 * and the job service's onHandleWork is invoked by reflection. The first test checks the proximity
 * notification and that its Dismiss action clears it. The second checks that two parcels at one
 * point each get a notification whose intents carry their own item id. Order matters: the
 * databases must exist before seeding, and sync must follow the seeding.
 */
package com.zendeno.geofences

import android.Manifest
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.location.Geofence
import com.zendeno.ZendeNoApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GeofenceJobTest {

    @Test
    fun enteringThePointWhereAParcelWaitsShowsTheProximityNotification() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as ZendeNoApplication
        // The user let the app use the location; registering with the platform is then tried.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // setupService builds the service and calls onCreate, so its database managers are ready
        // for the calls below.
        val service = Robolectric.setupService(GeofenceJobIntentService::class.java)
        // The app creates its databases; then an incoming parcel waits at depot 1234 (SE).
        service.trackingPushNotificationDbManager.getActiveTrackingPushData()
        // Seeding writes raw SQL into the tracking database, so it must follow the call above that
        // creates it.
        seedParcelAtDepot(app)

        // The work GeofenceSyncWorker runs: one geofence, around the parcel's service point.
        app.getComponent(GeofenceComponent::class.java).geofenceRepositoryProvider().sync()
        // Exactly one stored geofence, for the seeded item, shows that sync read the parcel
        // waiting at the depot.
        assertEquals(listOf("00370712345678901"), service.geofenceDbManager.getAll().map { it.tracking.itemId })

        // The platform reports entering that geofence to the receiver the repository registered.
        val geofence = Geofence.Builder()
            .setRequestId("SE_1234")
            .setCircularRegion(59.33, 18.06, 200f)
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
            .build()
        // The extras use the keys GeofencingEvent reads from its intent, and each geofence travels
        // as marshalled Parcel bytes, hence marshall below. The request id SE_1234 pairs the
        // seeded depot's country code and id.
        val transition = Intent(app, TriggerGeofenceBroadcastReceiver::class.java)
            .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(marshall(geofence as Parcelable)))
        app.sendBroadcast(transition)
        // sendBroadcast only queues delivery; idling the main looper runs the receiver, whose
        // enqueued job is what the next assertion finds.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(app.getSystemService(JobScheduler::class.java)!!.getPendingJob(1336))

        // The job scheduler runs the enqueued work.
        val onHandleWork = GeofenceJobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }
        onHandleWork.invoke(service, transition)

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notification, tagged with the item id under id 1337, may be posted after invoke
        // returns, so the test polls every 100 ms for up to 60 s of wall time.
        val deadline = System.currentTimeMillis() + 60_000
        while (notifications.getNotification("00370712345678901", 1337) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
        }
        val notification = notifications.getNotification("00370712345678901", 1337)
        // The text names Terminalen, the name given in the seeded Depot row.
        assertEquals("Your parcel is waiting for you at Terminalen.", shadowOf(notification).contentText)

        // Its Dismiss action (a mute intent, which carries no geofencing data) clears the notification.
        val mute = shadowOf(notification.actions.single().actionIntent).savedIntent
        // The mute intent goes through the same onHandleWork as the transition; the poll below
        // waits for the cancel.
        onHandleWork.invoke(service, mute)
        val muteDeadline = System.currentTimeMillis() + 60_000
        while (notifications.getNotification("00370712345678901", 1337) != null && System.currentTimeMillis() < muteDeadline) {
            Thread.sleep(100)
        }
        assertNull(notifications.getNotification("00370712345678901", 1337))
    }

    @Test
    fun twoParcelsAtThePointEachGetANotificationThatOpensAndMutesThatParcel() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as ZendeNoApplication
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val service = Robolectric.setupService(GeofenceJobIntentService::class.java)
        service.trackingPushNotificationDbManager.getActiveTrackingPushData()
        seedParcelAtDepot(app)
        // A second shipment and item at the same depot; seedParcelAtDepot skips the Depot insert
        // for any shipment id but the default, so the depot row exists once.
        seedParcelAtDepot(app, "70712345679", "00370712345679901")
        app.getComponent(GeofenceComponent::class.java).geofenceRepositoryProvider().sync()

        val geofence = Geofence.Builder()
            .setRequestId("SE_1234")
            .setCircularRegion(59.33, 18.06, 200f)
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
            .build()
        val transition = Intent(app, TriggerGeofenceBroadcastReceiver::class.java)
            .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(marshall(geofence as Parcelable)))
        GeofenceJobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }
            .invoke(service, transition)

        // Each notification opens and mutes its own parcel, not the one notified last.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        for (item in listOf("00370712345678901", "00370712345679901")) {
            val notification = notifications.getNotification(item, 1337)
            // Both the content intent and the single action must carry this notification's own
            // item id in KEY_GEOFENCES_ITEM_ID, which fails if both point at the last parcel.
            assertEquals(item, shadowOf(notification.contentIntent).savedIntent.getStringExtra("KEY_GEOFENCES_ITEM_ID"))
            assertEquals(item, shadowOf(notification.actions.single().actionIntent).savedIntent.getStringExtra("KEY_GEOFENCES_ITEM_ID"))
        }
    }

    /**
     * Writes the parcelable into a pooled Parcel and returns its raw bytes; the Parcel is recycled
     * only after marshall has copied them.
     */
    private fun marshall(parcelable: Parcelable): ByteArray {
        val parcel = Parcel.obtain()
        parcelable.writeToParcel(parcel, 0)
        return parcel.marshall().also { parcel.recycle() }
    }

    /**
     * Inserts one parcel by raw SQL into the Shipment, ShipmentData, ShipmentItem,
     * ShipmentItemData and ItemEvent tables; the defaults describe the first parcel, and other ids
     * add a further parcel at the same depot.
     */
    private fun seedParcelAtDepot(app: ZendeNoApplication, shipmentId: String = "70712345678", itemId: String = "00370712345678901") {
        // OPEN_READWRITE without a create flag fails if the tracking file does not exist yet,
        // which is why callers create the databases first; use closes the handle.
        SQLiteDatabase.openDatabase(app.getDatabasePath("tracking").path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            db.execSQL(
                "INSERT INTO Shipment(shipmentId, searchString, consigneePhoneNumberExists, consigneeEmailExists, " +
                    "isEligibleForHomeDeliverySysaLor) VALUES (?, ?, 0, 0, 0)",
                arrayOf(shipmentId, shipmentId)
            )
            db.execSQL(
                "INSERT INTO ShipmentData(shipmentId, searchString, dateAdded, isArchived, hasBeenAutoArchived, direction) " +
                    "VALUES (?, ?, 0, 0, 0, 0)",
                arrayOf(shipmentId, shipmentId)
            )
            db.execSQL(
                "INSERT INTO ShipmentItem(itemId, shipmentId, status, hasHadHomeDelivery, isStoppedInCustoms, identificationLevel, " +
                    "isDeliveryImageAvailable, isPlacedInRetailJalleVan, isDeviationImageAvailable, swanEco, fossilBO) " +
                    "VALUES (?, ?, 'AVAILABLE_FOR_DELIVERY', 0, 0, 0, 0, 0, 0, 0, 0)",
                arrayOf(itemId, shipmentId)
            )
            db.execSQL(
                "INSERT INTO ShipmentItemData(itemId, manuallyMarkedAsDelivered, hasSubmittedFeedback) VALUES (?, 0, 0)",
                arrayOf(itemId)
            )
            // The event's locationId, country code and DEPOT type match the Depot row's
            // distributionPointId and countryCode, tying the waiting item to that depot.
            db.execSQL(
                "INSERT INTO ItemEvent(itemId, shipmentId, eventTime, eventCode, status, locationId, locationCountryCode, locationType) " +
                    "VALUES (?, ?, 0, '71', 'AVAILABLE_FOR_DELIVERY', '1234', 'SE', 'DEPOT')",
                arrayOf(itemId, shipmentId)
            )
            // The depot is seeded once, with the first parcel.
            if (shipmentId != "70712345678") return
            // The depot's coordinates, 59.33 and 18.06, are the centre the tests give the geofence
            // whose enter transition they send.
            db.execSQL(
                "INSERT INTO Depot(distributionPointId, countryCode, name, latitude, longitude, streetName, streetNumber, " +
                    "postalCode, city, openingHours) VALUES ('1234', 'SE', 'Terminalen', 59.33, 18.06, 'Storgatan', '1', " +
                    "'11122', 'Stockholm', '{\"openingHours\":[]}')"
            )
        }
    }
}
