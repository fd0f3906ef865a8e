package com.zendeno.sydatix.v2

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ActivityScenario
import androidx.work.WorkManager
import com.zendeno.data.ItemId
import com.zendeno.harness.Steps
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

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
        val start = ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        Steps.settle(2000)
        Steps.run(start, listOf("click:Track a parcel", "type:$itemId", "click:Search", "click:I am receiving it", "back", "click:Profile", "click:Log in", "wait:3000"))
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance().also { caps ->
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    }

    private fun openLocker(itemId: String): Activity {
        val scenario = ActivityScenario.launch<Activity>(SydaTixActivity.createIntent(app, SydaTixIntentData(ItemId(itemId), SydaTixType.MyBox, SydaTixMode.Pickup)))
        return Steps.run(scenario, listOf("wait:3000", "wait:3000"))
    }

    /** The access event work the app enqueued (it waits for the network). */
    private fun runAccessEventWork(): String {
        Steps.settle(3000)
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork("accessEvent").get().map { it.state }.toString()
    }

    @Test
    fun theLockerOpensTheParcelsCompartmentAndTheUnlockIsReported() {
        signedInWith("UL112233445SE")
        val screen = openLocker("UL112233445SE")
        println("LOCKER screen: ${Steps.texts(screen)}")
        println("LOCKER work: ${runAccessEventWork()}")
        assertTrue(Steps.backendChanges().toString(), Steps.backendChanges().any { it.endsWith("access event Unlock for UL112233445SE") })
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }

    @Test
    fun aKeyTheLockerNoLongerHoldsOpensNothing() {
        signedInWith("UL998877665SE")
        val screen = openLocker("UL998877665SE")
        println("LOCKER wrong key screen: ${Steps.texts(screen)}")
        runAccessEventWork()
        assertTrue(Steps.backendChanges().toString(), Steps.backendChanges().none { it.contains("access event Unlock for UL998877665SE") })
    }
}
