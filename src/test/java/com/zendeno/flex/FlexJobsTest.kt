package com.zendeno.flex

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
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
import org.robolectric.Shadows.shadowOf

/**
 * Change delivery (flex) from the start: a flex link opened as a browser hands it over, against the
 * local backend (stubs/backend, FlexServices) on its sample data.
 */
@RunWith(RobolectricTestRunner::class)
class FlexJobsTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()

        /** Opens [link] as a browser would: the trampoline hands it to the main activity. */
        fun openLink(link: String): ActivityScenario<Activity> {
            val app = RuntimeEnvironment.getApplication()
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(app.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            var scenario = ActivityScenario.launch<Activity>(intent)
            if (scenario.state == Lifecycle.State.DESTROYED) {
                Steps.settle(500)
                val next = shadowOf(app).nextStartedActivity ?: error("the link's trampoline started nothing")
                scenario = ActivityScenario.launch(next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            // the launches themselves are recorded as started activities; what the app starts comes after them
            val launched = setOf(intent.component?.className, scenario.let { s -> var c: String? = null; s.onActivity { c = it.javaClass.name }; c })
            while (shadowOf(app).peekNextStartedActivity()?.component?.className.let { it == null || it in launched } &&
                shadowOf(app).peekNextStartedActivity() != null) shadowOf(app).nextStartedActivity
            scenario.onActivity { a ->
                while (shadowOf(a).peekNextStartedActivityForResult()?.intent?.component?.className in launched) shadowOf(a).nextStartedActivityForResult
            }
            return scenario
        }
    }

    @Test fun aFlexLinkAsksForATimeSlotAndTheChoiceIsStored() {
        val screen = Steps.run(openLink("https://change.parcels.example/?id=00370712345678901234&p=Kp7Qx2Lm"), listOf("wait:10000", "click:Back to summary", "wait:3000", "click:Update booking", "wait:5000"))
        assertEquals("com.zendeno.flex.ui.FlexActivity", screen.javaClass.name)
        assertTrue(Steps.backendChanges().toString(), Steps.backendChanges().any { it.contains("00370712345678901234 selection home-thu-evening") })
    }
}
