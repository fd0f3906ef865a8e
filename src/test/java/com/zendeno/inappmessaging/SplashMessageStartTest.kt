package com.zendeno.inappmessaging

import android.app.Activity
import androidx.test.core.app.ActivityScenario
import com.zendeno.data.InAppMessageId
import com.zendeno.harness.Steps
import com.zendeno.inappmessaging.ui.InAppMessagingFullscreenActivity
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
 * The in-app messages from the start: the app fetches the message list from the local backend's
 * store (stubs/backend, TrackingServices' InAppMessages, on inapp-messages.json) when it comes to the foreground, and the main
 * screen opens its splash message in the fullscreen screen.
 */
@RunWith(RobolectricTestRunner::class)
class SplashMessageStartTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("inapp-messages.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    @Test
    fun theStoresSplashMessageOpensOverTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        val scenario = ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        Steps.settle(2000)
        val shown = Steps.run(scenario, listOf("see:Storms slow deliveries in the north."))
        assertEquals(InAppMessagingFullscreenActivity::class.java, shown.javaClass)
        val texts = Steps.texts(shown)
        assertTrue(texts.toString(), "Parcel delays" in texts && "Storms slow deliveries in the north." in texts)
        // back on a dismissable message answers OK with its id, which the main screen records as dismissed
        @Suppress("DEPRECATION") shown.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(shown).resultCode)
        assertEquals(InAppMessageId("iam-storm-1"), shadowOf(shown).resultIntent.getParcelableExtra<InAppMessageId>("EXTRA_IN_APP_MESSAGE_ID"))
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }
}
