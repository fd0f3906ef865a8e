/*
 * Drives deep links through the app against a test backend that is started once for the class from
 * sample data. One test checks where IntentHandlerActivity forwards a link. The other resolves
 * each link as a browser would, follows any trampoline to the main screen, and polls until the
 * main screen shows or starts the screen the link belongs to. Started activities are popped from
 * Robolectric's application shadow, so each read consumes what was queued before it.
 */
package com.zendeno

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ActivityScenario
import com.zendeno.customs.ui.CustomsDkActivity
import com.zendeno.diagnostics.DiagnosticsDialogFragment
import com.zendeno.harness.Steps
import com.zendeno.map.findpostnordlocations.FindZendeNoLocationsActivity
import com.zendeno.tracking.search.ElleDorActivity
import com.zendeno.tracking.search.ElleDorData
import java.net.URLEncoder
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntentHandlerActivityTest {
    companion object {
        /**
         * Runs once before every test of the class, and stop shuts the backend down after the last
         * one.
         */
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    private fun open(link: String): Intent {
        // Creating the activity is enough for it to forward the link; the intent it starts is then
        // read back from the application's queue.
        Robolectric.buildActivity(IntentHandlerActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).create()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun telriTraResultsGoToTheirTrampolineAndOtherLinksToTheMainScreen() {
        assertEquals(
            TelriTraResultTrampolineActivity::class.java.name,
            open("https://app.parcels.example/telritra-result").component?.className,
        )
        // A tracking link with an id is not a trampoline case, so it goes to the main screen and
        // carries the link as its data.
        val link = "https://tracking.parcels.example/?id=UA123456789SE"
        val main = open(link)
        assertEquals(MaCMainActivity::class.java.name, main.component?.className)
        assertEquals(link, main.dataString)
    }

    /**
     * Opens [link] as a browser would: the activity the manifest resolves it to, the main screen
     * that a trampoline starts (after the short-link lookup, for a short link), then [check] on
     * the main screen and the screen it started.
     */
    @Suppress("UNCHECKED_CAST")
    private fun reach(link: String, check: (MaCMainActivity, Intent?) -> Unit) {
        val app = RuntimeEnvironment.getApplication()
        // Marking the intent browsable and limiting it to the app's package makes resolveActivity
        // pick the activity the manifest declares for the link.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo.name
        // A link the manifest already gives to the main screen is launched as it is; any other
        // target is a trampoline, and the intent it starts becomes the main screen's.
        val main = if (target == MaCMainActivity::class.java.name) view else {
            // what the screens before started (a permission request) is not the trampoline's
            while (shadowOf(app).nextStartedActivity != null) Unit
            Robolectric.buildActivity(Class.forName(target) as Class<Activity>, view).create()
            var next: Intent? = null
            Steps.until { next = shadowOf(app).nextStartedActivity; next != null }
            next ?: error("$target started nothing for $link")
        }
        // The link is the failure message; a directly launched intent has no component, so the
        // resolved target name is compared instead.
        assertEquals(link, MaCMainActivity::class.java.name, main.component?.className ?: target)
        ActivityScenario.launch<MaCMainActivity>(main).use { scenario ->
            Steps.settle(2000)
            // the screen a link leads to may come after an answer that the app's threads get in real time
            lateinit var screen: MaCMainActivity
            // The activity is kept outside the callback so the check can run on it inside the
            // polling below.
            scenario.onActivity { screen = it }
            var next: Intent? = null
            // A null poll does not clear the last started intent, and runCatching turns a failing
            // check into false so that polling goes on.
            Steps.until { shadowOf(app).nextStartedActivity?.let { next = it }; runCatching { check(screen, next) }.isSuccess }
            // Run once more outside runCatching, so a check that still fails throws its own
            // assertion error.
            check(screen, next)
        }
    }

    /**
     * Builds a check that the main screen started ElleDorActivity with the parcel id as the search
     * string of its tracking_search_data extra.
     */
    private fun searchFor(id: String) = { _: MaCMainActivity, next: Intent? ->
        assertEquals(ElleDorActivity::class.java.name, next?.component?.className)
        assertEquals(id, next!!.getParcelableExtra<ElleDorData>("tracking_search_data")?.searchString)
    }

    @Test
    fun eachLinkKindReachesItsScreen() {
        val id = "UA123456789SE"
        // Each of these link shapes, the short link and the link wrapped in another link's
        // parameter included, must end in the same search for the id.
        listOf(
            "https://tracking.parcels.example/?id=$id",
            "https://app.parcels.example/?id=$id",
            "https://id.parcels.example/app/?id=$id&itemId=$id&code=1234",
            "https://portal.parcels.example/tracking/details/$id",
            // a service point link with a p-token
            "https://app.parcels.example/?id=$id&itemId=$id&servicePointAccessMethod=PIN&servicePointAccessKey=4711&p=abc",
            // a short link the backend resolves, and a dynamic link carrying a link
            "https://l.parcels.example/t1",
            "https://links.example/?link=" + URLEncoder.encode("https://tracking.parcels.example/?id=$id", "UTF-8"),
        ).forEach { reach(it, searchFor(id)) }
        // A customs link hands its item id and code on as extras of the customs screen.
        reach("https://portal.parcels.example/betalmoms/search?code=1234&itemId=$id") { _, next ->
            assertEquals(CustomsDkActivity::class.java.name, next?.component?.className)
            assertEquals(id, next!!.getStringExtra("extra_item_id"))
            assertEquals("1234", next.getStringExtra("extra_pin_code"))
        }
        listOf("jallevan", "postbox").forEach { kind ->
            reach("https://app.parcels.example/?find=$kind") { _, next ->
                assertEquals(FindZendeNoLocationsActivity::class.java.name, next?.component?.className)
            }
        }
        reach("https://app.parcels.example/diagnostics") { main, _ ->
            assertTrue(main.supportFragmentManager.fragments.any { it is DiagnosticsDialogFragment })
        }
        // The engineering link opens no screen, so it is judged by the developer-mode flag it
        // sets.
        reach("https://app.parcels.example/engineering") { main, _ -> assertTrue(main.commonPreferences.devModeEnabled) }
        // a link of no known kind keeps the main screen
        reach("https://app.parcels.example/unknown/page") { main, next ->
            assertTrue(!main.isFinishing && next?.component?.packageName != main.packageName)
        }
    }
}
