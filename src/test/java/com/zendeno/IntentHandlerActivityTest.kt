package com.zendeno

import android.content.Intent
import android.net.Uri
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
}
