/*
 * Checks that work started by the package-replaced broadcast can throw without stopping the app.
 * Firebase is removed so the upgrade work fails, and a Timber tree records each throwable logged
 * as uncaught launched work. The test then runs the main looper until something is logged or 30
 * seconds pass. It passes only if exactly one IllegalStateException was recorded and the
 * application scope is still active.
 */
package com.zendeno

import android.content.Intent
import android.os.Looper
import com.google.firebase.FirebaseApp
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.isActive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class UpgradeBroadcastReceiverTest {

    @Test
    fun upgradeWorkThatThrowsIsLoggedAndTheAppKeepsRunning() {
        // The tree may be called from a worker thread while the test thread polls, so a
        // thread-safe list is used.
        val logged = CopyOnWriteArrayList<Throwable>()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (message.startsWith("Uncaught exception in launched work") && t != null) logged += t
            }
        })
        val app = RuntimeEnvironment.getApplication() as ZendeNoApplication
        // Without Firebase in the process, the upgrade work throws where it reports or refreshes.
        FirebaseApp.getInstance().delete()

        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        val deadline = System.currentTimeMillis() + 30_000
        // Idling the main looper lets the receiver and anything posted to it run; the sleep gives
        // background work time to reach its log call.
        while (logged.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        assertEquals(IllegalStateException::class.java, logged.single()::class.java)
        assertTrue(app.applicationscope.isActive)
    }
}
