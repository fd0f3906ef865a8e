package com.zendeno.flex

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import com.zendeno.harness.Steps
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

private const val TODAY = "00370712345678905678"

private fun start(steps: List<String>): Activity {
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return Steps.run(ActivityScenario.launch<Activity>(intent).also { Steps.settle(2000) }, steps)
}

/**
 * Same-day delivery from the start (the first design's details): a home delivery today that asks for a
 * signature, whose rules let it go without one, offers no other instruction; the details' change-delivery
 * row opens flex on the same-day screen, the terms are accepted and the booking is updated.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class FlexSameDayJobsTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    @Test fun aDeliveryTodayWithoutSignatureIsBookedFromTheDetailsRow() {
        val screen = start(listOf("click:Track a parcel", "type:$TODAY", "click:Search", "click:I am receiving it",
            "click:Change delivery", "click:Next", "click:Accept terms", "click:Update booking", "see:Your delivery is updated"))
        assertTrue(Steps.texts(screen).toString(), Steps.texts(screen).contains("Your delivery is updated"))
        Steps.until { Steps.backendChanges().any { it.contains("$TODAY selection home-today") } }
        val changes = Steps.backendChanges()
        assertTrue(changes.toString(), changes.any { it.contains("$TODAY home-today options {\"proofOfDeliveryRequired\":false") })
        assertTrue(changes.toString(), changes.any { it.contains("$TODAY selection home-today") })
    }
}

/** The redesign's details (remote config's template) of a shipment opened from the list: its change-delivery action opens flex. */
@RunWith(RobolectricTestRunner::class)
class FlexFromDetailsV2JobTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            System.setProperty("firebase.remoteconfig.template", Steps.dataFile("remote-config-sample.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() {
            System.clearProperty("firebase.remoteconfig.template")
            Steps.stopBackend()
        }
    }

    @Test fun theChangeDeliveryActionOfAStoredShipmentOpensFlex() {
        val screen = start(listOf("click:Add parcel", "type:$TODAY", "click:Search", "click:I am receiving it", "see:Change delivery", "back",
            "click:Lingon Home", "click:Change delivery", "see:Your parcel can be delivered today."))
        assertEquals("com.zendeno.flex.ui.FlexActivity", screen.javaClass.name)
        assertTrue(Steps.texts(screen).toString(), Steps.texts(screen).contains("Your parcel can be delivered today."))
    }
}
