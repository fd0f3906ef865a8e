package com.zendeno.sydatix.v2

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.database.sqlite.SQLiteDatabase
import android.location.LocationManager
import androidx.test.core.app.ActivityScenario
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.sydatix.infinity.ble.sdk.obletia.ObletiaWrapper
import com.zendeno.data.ItemId
import com.zendeno.harness.Steps
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The parcel locker from the start, against the local backend and the locker SDK's stand-in (a
 * device; README: Stand-ins) on their sample data: the user signs in, which syncs the locker access
 * of the parcels addressed to them; the locker screen opens the parcel's compartment as the list's
 * open-for-pickup action starts it.
 */
@RunWith(RobolectricTestRunner::class)
class LockerJobsTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            System.setProperty("obletia.lockers", Steps.dataFile("lockers.txt"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** The user adds the parcel by its number as its recipient and signs in from the Profile tab; the device is ready for the locker (its permissions granted, Bluetooth, location and the network on). */
    private fun signedInWith(itemId: String) {
        Steps.installProviders()
        // each test is a new process: the locker SDK's single instance (which keeps its first caller's callback) starts empty
        ObletiaWrapper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val start = ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        Steps.settle(2000)
        Steps.run(start, listOf("click:Track a parcel", "type:$itemId", "click:Search", "click:I am receiving it", "see:Parcel information", "back", "click:Profile", "click:Log in", "see:Manage account"))
        // the sign-in's sync stores the parcel's locker access
        Steps.until {
            SQLiteDatabase.openDatabase(app.getDatabasePath("tracking").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.rawQuery("SELECT itemId FROM SydaTixCredentials WHERE itemId = ?", arrayOf(itemId)).use { it.moveToFirst() }
            }
        }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        Steps.online()
    }

    private fun openLocker(itemId: String, outcome: String): Activity {
        val scenario = ActivityScenario.launch<Activity>(SydaTixActivity.createIntent(app, SydaTixIntentData(ItemId(itemId), SydaTixType.MyBox, SydaTixMode.Pickup)))
        return Steps.run(scenario, listOf("see:$outcome"))
    }

    /** The states of the access event work the app enqueued (it waits for the network). */
    private fun accessEventWork(): List<WorkInfo.State> {
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork("accessEvent").get().map { it.state }
    }

    @Test
    fun theLockerOpensTheParcelsCompartmentAndItsUnlockReachesTheBackendWhenOnline() {
        signedInWith("UL112233445SE")
        // WorkManager's test scheduler, on the app's own configuration: the test says when the work's network constraint is met
        WorkManagerTestInitHelper.initializeTestWorkManager(app, (app as Configuration.Provider).workManagerConfiguration)
        val screen = openLocker("UL112233445SE", "Thank you!")
        println("LOCKER screen: ${Steps.texts(screen)}")
        // the compartment opened and the recipient closed its door; the unlock waits to be sent
        assertTrue(Steps.texts(screen).toString(), "Thank you!" in Steps.texts(screen))
        Steps.until { accessEventWork() == listOf(WorkInfo.State.ENQUEUED) }
        assertEquals(listOf(WorkInfo.State.ENQUEUED), accessEventWork())
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("accessEvent").get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        assertTrue(Steps.backendChanges().toString(), Steps.until { Steps.backendChanges().any { it.contains("access event ") && it.endsWith(" for UL112233445SE") } })
        Steps.until { accessEventWork() == listOf(WorkInfo.State.SUCCEEDED) }
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), accessEventWork())
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }

    @Test
    fun aKeyTheLockerNoLongerHoldsOpensNothing() {
        signedInWith("UL998877665SE")
        val screen = openLocker("UL998877665SE", "The connection to the parcel box was lost")
        println("LOCKER wrong key screen: ${Steps.texts(screen)}")
        assertTrue(Steps.texts(screen).toString(), "The connection to the parcel box was lost" in Steps.texts(screen))
        assertEquals(emptyList<WorkInfo.State>(), accessEventWork())
    }
}
