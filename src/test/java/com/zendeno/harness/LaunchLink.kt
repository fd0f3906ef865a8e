/*
 * Opens the link from -Dlaunch.uri as a browser would: a VIEW intent with the BROWSABLE category,
 * limited to the app's own package, handed to Harness.run, with the local backend started before
 * the class and stopped after it.
 */
package com.zendeno.harness

import android.content.Intent
import android.net.Uri
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** mvn -B -q test -Dtest=LaunchLink -Dlaunch.uri=<link> : opens a deep link like a browser would. */
@RunWith(HarnessRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchLink {
    companion object {
        @JvmStatic @BeforeClass fun backend() = Steps.startBackend()
        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    @Test fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // A missing or blank property stops the test at once with the usage message.
        val uri = System.getProperty("launch.uri")?.takeIf { it.isNotBlank() } ?: error("-Dlaunch.uri=<link> is needed")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setPackage(app.packageName)
        Harness.run(intent, System.getProperty("launch.png") ?: "target/launch/link.png")
    }
}
