package com.zendeno.profile.dorvelix

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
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
import org.robolectric.annotation.GraphicsMode

/**
 * Dorvelix from the start for a Danish user whose identity is verified (the sample's user-2),
 * signed in against the local backend, whose Dorvelix service keeps the agreements.
 */
@OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "da-rDK")
// the Settings screen's opening transition copies the view into a bitmap, which only native graphics give
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DorvelixJobTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            System.setProperty("iam.user", "user-2")
            System.setProperty("firebase.remoteconfig.template", Steps.dataFile("remoteconfig-dorvelix.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() {
            Steps.stopBackend()
            System.clearProperty("iam.user")
            System.clearProperty("firebase.remoteconfig.template")
        }
    }

    @After fun restore() = WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware)

    @Test fun dorvelix() {
        Steps.stopInfiniteAnimations()
        val app = RuntimeEnvironment.getApplication()
        val start = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val scenario = ActivityScenario.launch<Activity>(start)
        Steps.settle(2000)
        val steps = (System.getProperty("dorvelix.steps") ?: "click:Profile|click:Log in|wait:2000|click:Preferences|click:Dorvelix|wait:2000").split('|')
        Steps.run(scenario, steps)
        println("DORVELIX changes ${Steps.backendChanges()}")
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }
}
