/*
 * Walks a return pickup through its terms screen from the app's start. The first run adds parcel
 * RT246813579SE as its sender. The pickup flow then starts from NavigatorImpl's intent, and every
 * step's activity and visible texts are recorded. Afterwards the test checks that the terms step
 * showed a TermsActivity with the expected texts, and that the backend store holds the booked
 * option with proofOfPickupRequired false.
 */
package com.zendeno.terms

import android.app.Activity
import androidx.test.core.app.ActivityScenario
import com.zendeno.harness.Steps
import com.zendeno.terms.ui.TermsActivity
import com.zendeno.NavigatorImpl
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The terms screen from the start: a return pickup's proof-of-pickup switch asks for its terms
 * (from the JSON cache host of the local backend, stubs/backend), and accepting them turns it on.
 */
@RunWith(RobolectricTestRunner::class)
class TermsJobTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    @Test
    fun leavingAReturnWithoutSignatureAsksForItsTermsAndTakesThemWhenAccepted() {
        val app = RuntimeEnvironment.getApplication()
        val start = ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        Steps.settle(2000)
        // Registers the parcel as sent by the user and skips the follow-up prompt, so the pickup
        // flow has a shipment to work on.
        Steps.run(start, listOf("click:Track a parcel", "type:RT246813579SE", "click:Search", "click:I am sending it", "click:Skip"))
        val flow = ActivityScenario.launch<Activity>(NavigatorImpl().jalraVexFlowIntent(app, "RT246813579SE", null, false))
        Steps.settle(2000)
        // Keyed by step string; a later call for the same step overwrites the earlier entry.
        val shown = mutableMapOf<String, Pair<Activity, List<String>>>()
        Steps.run(flow, listOf("click:Continue", "click:Leave the parcel without signature", "see:No signature is asked for", "click:Accept terms", "click:Book pickup", "see:Done")) { step, a ->
            shown[step] = a to Steps.texts(a)
        }
        // getValue throws if the steps never reached this one, so a missing terms screen fails
        // here.
        val (terms, texts) = shown.getValue("see:No signature is asked for")
        assertTrue(terms.javaClass.name, terms is TermsActivity)
        assertTrue(texts.toString(), texts.map { it.trim() }.containsAll(listOf("Pickup without signature", "No signature is asked for")))
        // accepted: the switch is on, and the booking asks for no proof of pickup
        val options = Steps.backendStore()!!.find("returnPickups") { it["shipmentId"]?.jsonPrimitive?.content == "RT246813579SE" }!!
            .getValue("options").jsonObject.getValue("2026-12-15-AM").jsonObject
        // booleanOrNull yields null when the field is missing or not a boolean, so only an
        // explicit false passes.
        assertEquals(options.toString(), false, options["proofOfPickupRequired"]?.jsonPrimitive?.booleanOrNull)
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }
}
