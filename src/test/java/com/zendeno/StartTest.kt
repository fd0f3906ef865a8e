package com.zendeno

import android.os.Looper
import androidx.test.core.app.ActivityScenario
import app.main.tabs.MainTab
import com.zendeno.bottomnavigationbar.ZendeNoBottomNavigationBar
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherReachesTheMainScreenWithTheTrackingsTabSelected() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is ZendeNoApplication)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<MaCMainActivity>(intent).use { scenario ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            scenario.onActivity { activity ->
                val tabs = activity.findViewById<ZendeNoBottomNavigationBar>(R.id.bottom_bar)!!
                assertTrue(tabs.isShown)
                assertTrue(tabs.menu.size() >= 3)
                assertEquals(MainTab.TRACKINGS.id, tabs.selectedItemId)
            }
        }
    }
}
