package com.zendeno.supportdk

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import com.zendeno.harness.Steps
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    @After fun restore() = WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware)

    @Test fun theMostReadArticleOpensFromTheFaqTab() {
        Steps.stopInfiniteAnimations()
        val app = RuntimeEnvironment.getApplication()
        val start = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val scenario = ActivityScenario.launch<Activity>(start)
        Steps.settle(2000)
        scenario.onActivity {
            (it as FragmentActivity).supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SupportDkFragment.newInstance()).commitNow()
        }
        val a = Steps.run(scenario, listOf("wait:2000", "click:Frequently asked questions", "click:Hvor er min pakke?", "wait:2000"))
        val texts = Steps.texts(a)
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
        assertTrue(texts.toString(), texts.contains("Rate this article"))
    }
}
