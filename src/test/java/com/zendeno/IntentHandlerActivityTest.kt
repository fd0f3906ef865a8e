package com.zendeno

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import com.zendeno.tracking.search.ElleDorActivity
import com.zendeno.tracking.search.ElleDorData
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntentHandlerActivityTest {

    private fun open(link: String): Intent {
        Robolectric.buildActivity(IntentHandlerActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).create()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun telriTraResultsGoToTheirTrampolineAndOtherLinksToTheMainScreen() {
        assertEquals(
            TelriTraResultTrampolineActivity::class.java.name,
            open("https://app.parcels.example/telritra-result").component?.className,
        )
        val link = "https://tracking.parcels.example/?id=UA123456789SE"
        val main = open(link)
        assertEquals(MaCMainActivity::class.java.name, main.component?.className)
        assertEquals(link, main.dataString)
    }

    @Test
    fun aTrackingLinkReachesTheTrackingSearchWithItsId() {
        val main = open("https://tracking.parcels.example/?id=UA123456789SE")
        ActivityScenario.launch<MaCMainActivity>(main).use {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            val search = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(ElleDorActivity::class.java.name, search?.component?.className)
            assertEquals("UA123456789SE", search.getParcelableExtra<ElleDorData>("tracking_search_data")?.searchString)
        }
    }
}
