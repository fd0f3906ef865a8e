package com.zendeno.harness

import android.content.Intent
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * mvn -B -q test -Dtest=LaunchApp : starts the MAIN/LAUNCHER activity resolved from the manifest
 * (with -Dlaunch.push: the tap on the notification that the push posted). See Steps for
 * -Dbackend.data and -Dlaunch.steps.
 */
@RunWith(HarnessRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    companion object {
        @JvmStatic @BeforeClass fun backend() = Steps.startBackend()
        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    @Test fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Steps.deliverPush() ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        Harness.run(intent, System.getProperty("launch.png") ?: "target/launch/launcher.png")
    }
}
