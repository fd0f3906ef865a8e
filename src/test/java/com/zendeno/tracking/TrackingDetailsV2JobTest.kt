package com.zendeno.tracking

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import com.zendeno.harness.Steps
import com.zendeno.tracking.details.v2.TrackingDetailsFragment2
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * The redesign's details screen (remote config turns tracking_tab_v2 on), against the local
 * backend on its sample data: a parcel added by its number opens on TrackingDetailsFragment2,
 * whose view model builds the status, the header's actions and the events.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingDetailsV2JobTest {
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

    @Test fun anAddedParcelOpensOnTheRedesignedDetailsWhoseSettingsGoThroughTheViewModel() {
        val app = RuntimeEnvironment.getApplication()
        val start = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val scenario = ActivityScenario.launch<Activity>(start).also { Steps.settle(2000) }
        val screen = Steps.run(scenario, listOf("click:Add parcel", "type:UA123456789SE", "click:Search", "click:I am receiving it", "see:The parcel has arrived at the service point."))
        fun Fragment.withChildren(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.withChildren() }
        val details = (screen as FragmentActivity).supportFragmentManager.fragments
            .flatMap { it.withChildren() }
            .firstOrNull { it is TrackingDetailsFragment2 }
        assertNotNull("no v2 details among the fragments", details)
        val texts = Steps.texts(screen)
        // the view model's state: the status header and the item's events
        assertTrue(texts.toString(), texts.any { "The parcel has arrived at the service point." in it })
        assertTrue(texts.toString(), texts.any { it.startsWith("Ready for pickup") })
        // a settings row goes through the view model, whose event asks for the archive dialog
        Steps.click(screen, "Archive")
        Steps.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }

    @Test fun aHeaderActionOfTheViewStateOpensItsScreen() {
        val app = RuntimeEnvironment.getApplication()
        val start = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val scenario = ActivityScenario.launch<Activity>(start).also { Steps.settle(2000) }
        // the flex shipment's header offers its delivery options; the view model routes the click to flex
        val screen = Steps.run(
            scenario,
            listOf("click:Add parcel", "type:00370712345678901234", "click:Search", "click:I am receiving it", "click:Select delivery option", "see:Delivery time"),
        )
        assertEquals("com.zendeno.flex.ui.FlexActivity", screen.javaClass.name)
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }
}
