/*
 * Launches ServicePointDetailsActivity under Robolectric against a local backend that is started
 * once for the whole class. It then checks which texts reach the screen and that the harness
 * recorded no crash.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import com.zendeno.harness.Steps
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The service point details screen, started with the two extras its own code reads, shows the
 * point of the shipped location database with what the local backend adds to it.
 */
@RunWith(RobolectricTestRunner::class)
class ServicePointDetailsActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            // The property must be set before startBackend so that the backend loads this data
            // file.
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        /**
         * Runs once, after every test of the class has finished.
         */
        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    @Test
    fun itShowsTheServicePointOfItsExtras() {
        // Providers are installed before the activity is created.
        Steps.installProviders()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ServicePointDetailsActivity::class.java)
            .putExtra("extra_service_point_id", "101020")
            .putExtra("extra_country_code", "SE")
        // The "see:" steps name the texts the screen is expected to show. The returned screen is
        // what Steps.texts reads.
        val screen = Steps.run(ActivityScenario.launch<Activity>(intent), listOf("see:Pressbyrån Centralen", "see:Inside the station"))
        val texts = Steps.texts(screen)
        println("SERVICEPOINT details: $texts")
        // The whole text list is the failure message, so a failure shows what was actually on
        // screen.
        assertTrue(texts.toString(), texts.containsAll(listOf("Pressbyrån Centralen", "Inside the station")))
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }
}
