package com.zendeno.collo

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ActivityScenario
import com.zendeno.collo.register.RegisterEmailActivity
import com.zendeno.harness.Steps
import com.zendeno.terms.ui.TermsActivity
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The collo registration from the start: a parcel waiting at a Pakkeboks for its registration
 * offers it in its details; the e-mail address is checked and, with the collo terms accepted,
 * registered on the collo API of the local backend.
 */
@RunWith(RobolectricTestRunner::class)
class ColloJobsTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    @Test fun aParcelAtAPakkeboksRegistersTheEmailAddressAfterTheTerms() {
        val app = RuntimeEnvironment.getApplication()
        // the location databases (where the parcel waits) come with the app's startup initializer
        Steps.installProviders()
        // the device is online (the screen asks before it registers)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance().also { caps ->
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val start = ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        Steps.settle(2000)
        val shown = mutableMapOf<String, Activity>()
        val last = Steps.run(start, listOf(
            "click:Track a parcel", "type:UL556677889SE", "click:Search", "click:I am receiving it",
            "click:Register email address", "type:anna@example.com", "click:Register e-mail address", "click:Accept terms",
        )) { step, a -> shown[step] = a }
        assertTrue(shown["click:Register email address"]?.javaClass?.name, shown["click:Register email address"] is RegisterEmailActivity)
        assertTrue(shown["click:Register e-mail address"]?.javaClass?.name, shown["click:Register e-mail address"] is TermsActivity)
        // registered: the subscription waits for its code, and the screen ends with the address
        val subscription = Steps.backendStore()!!.find("colloSubscriptions") { it["key"]?.jsonPrimitive?.content == "anna@example.com" }
        assertEquals(subscription.toString(), "PENDING", subscription?.get("status")?.jsonPrimitive?.content)
        assertEquals("com.zendeno.MaCMainActivity", last.javaClass.name)
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }
}
