/*
 * Runs the support screens in a Danish locale against a local backend, which the companion starts
 * once for the class with the sample data and stops afterwards. host launches the app's own
 * launcher activity, lets it settle, and swaps the given fragment in as the whole content view. It
 * then plays the step strings through Steps.run and returns the activity the steps end on. Each
 * test reads the visible texts and checks that the harness saw no crashes; the chat test also
 * checks the dial intent that a contact row starts.
 */
package com.zendeno.supportdk

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import com.zendeno.harness.Steps
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The DK support screen (nothing in the app opens it, so the main activity hosts it here) against the
 * local backend's FAQ site: the FAQ tab's most read article opens through supportdk's view models.
 */
@OptIn(InternalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "da-rDK")
class SupportDkFragmentTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            // The data file's path is set ahead of startBackend.
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    /**
     * After each test the default lifecycle-aware recomposer factory is put back, so a factory
     * changed during one test does not carry into the next.
     */
    @After fun restore() = WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware)

    private fun host(fragment: Fragment, vararg steps: String): Activity {
        Steps.stopInfiniteAnimations()
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the test at once if the package has no launcher activity.
        val start = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val scenario = ActivityScenario.launch<Activity>(start)
        Steps.settle(2000)
        // commitNow attaches the fragment synchronously, so it is on screen before the first step
        // runs.
        scenario.onActivity {
            (it as FragmentActivity).supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment).commitNow()
        }
        // The steps run in order; the returned activity is the one on top after the last step.
        return Steps.run(scenario, steps.toList())
    }

    @Test fun theMostReadArticleOpensFromTheFaqTab() {
        // Opens the FAQ tab, taps the article by its Danish title, and waits until the rating
        // prompt appears.
        val a = host(SupportDkFragment.newInstance(), "click:Frequently asked questions", "click:Hvor er min pakke?", "see:Rate this article")
        val texts = Steps.texts(a)
        // The crash list is the failure message, so a failing run shows what crashed.
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
        assertTrue(texts.toString(), texts.contains("Rate this article"))
    }

    /** supportdk's own SupportChatFragment (chat, FAQ and contact tabs): a contact channel dials. */
    @Test fun theChatFragmentsContactTabDialsAChannel() {
        val a = host(SupportChatFragment.newInstance(), "click:Other channels")
        val texts = Steps.texts(a)
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
        // Polls until the contact tab has loaded its channels, including the phone number that is
        // tapped next.
        assertTrue(texts.toString(), Steps.until { Steps.texts(a).containsAll(listOf("Chat with us", "Parcel lockers", "+45 00 00 00 62")) })
        Steps.click(a, "+45 00 00 00 62", composeOnly = true)
        // nextStartedActivity takes the next recorded start intent off the shadow application's
        // queue; here that is the dial.
        val dial = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // Decoded so the comparison holds whether or not the number's spaces are percent-encoded
        // in the URI.
        assertEquals("tel:+45 00 00 00 62", Uri.decode(dial.dataString))
    }
}
