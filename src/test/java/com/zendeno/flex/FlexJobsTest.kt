package com.zendeno.flex

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import backend.payFlexPayment
import backend.str
import com.zendeno.harness.PaymentApps
import com.zendeno.ZendeNoApplication
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.preferences.Preferences
import com.zendeno.harness.Steps
import org.robolectric.annotation.Config
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber
import kotlinx.coroutines.runBlocking

/**
 * Change delivery (flex) from the start: a flex link opened as a browser hands it over, against the
 * local backend (stubs/backend, FlexServices) on its sample data.
 */
@RunWith(RobolectricTestRunner::class)
class FlexJobsTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()

        /** Opens [link] as a browser would: the trampoline hands it to the main activity. */
        fun openLink(link: String): ActivityScenario<Activity> {
            val app = RuntimeEnvironment.getApplication()
            Steps.installProviders()
            Steps.stopInfiniteAnimations()
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(app.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            var scenario = ActivityScenario.launch<Activity>(intent)
            if (scenario.state == Lifecycle.State.DESTROYED) {
                Steps.settle(500)
                val next = shadowOf(app).nextStartedActivity ?: error("the link's trampoline started nothing")
                scenario = ActivityScenario.launch(next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            // the launches themselves are recorded as started activities; what the app starts comes after them
            val launched = setOf(intent.component?.className, scenario.let { s -> var c: String? = null; s.onActivity { c = it.javaClass.name }; c })
            while (shadowOf(app).peekNextStartedActivity()?.component?.className.let { it == null || it in launched } &&
                shadowOf(app).peekNextStartedActivity() != null) shadowOf(app).nextStartedActivity
            scenario.onActivity { a ->
                while (shadowOf(a).peekNextStartedActivityForResult()?.intent?.component?.className in launched) shadowOf(a).nextStartedActivityForResult
            }
            return scenario
        }
    }

    @Test fun aFlexLinkAsksForATimeSlotAndTheChoiceIsStored() {
        val screen = Steps.run(openLink("https://change.parcels.example/?id=00370712345678901234&p=Kp7Qx2Lm"),
            listOf("click:8:00 AM – 12:00 PM", "click:Select time", "click:Update booking", "see:Done"))
        assertEquals("com.zendeno.flex.ui.FlexActivity", screen.javaClass.name)
        assertTrue(Steps.backendChanges().toString(), Steps.until { Steps.backendChanges().any { it.contains("00370712345678901234 selection home-fri-morning") } })
    }

    /** A free instruction of the list: the service point's map confirmation selects it. */
    @Test fun aFreeInstructionChosenFromTheListIsSelected() {
        // the analytics debug messages (the developer setting) show the list's products as viewed
        val events = java.util.concurrent.CopyOnWriteArrayList<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { if (tag == ZendeNoAnalytics.TAG_POST_NORD_ANALYTICS) events += message }
        }
        Timber.plant(tree)
        // the developer setting, as its menu stores it
        runBlocking { (RuntimeEnvironment.getApplication() as ZendeNoApplication).preferencesRepository.update {
            it.copy(analyticsDevSettings = Preferences.AnalyticsDevSettings(debug = true, ecommerce = true))
        } }
        val screen = Steps.run(openLink("https://change.parcels.example/?id=RR987654321SE"),
            listOf("click:Deliver to ICA Nära Odenplan", "click:Confirm pickup", "see:Pickup confirmed"))
        Timber.uproot(tree)
        assertTrue(events.toString(), events.any { it.startsWith("view_item_list") })
        assertTrue(Steps.texts(screen).toString(), Steps.texts(screen).contains("Pickup confirmed"))
        assertTrue(Steps.backendChanges().toString(), Steps.until { Steps.backendChanges().any { it.contains("RR987654321SE selection odenplan") } })
    }

    /** A shipment with nothing to change: its root offers no instruction, so the link opens its details and no flex. */
    @Test fun aShipmentThatCannotBeChangedOpensItsDetailsWithoutFlex() {
        val screen = Steps.run(openLink("https://change.parcels.example/?id=UA123456789SE"), listOf("see:Ready for pickup"))
        assertEquals("com.zendeno.MaCMainActivity", screen.javaClass.name)
        val texts = Steps.texts(screen)
        assertTrue(texts.toString(), texts.any { it.startsWith("Ready for pickup") } && texts.any { it.endsWith("UA123456789SE") })
    }
}

/**
 * A paid option from the start: another service point of the shipment's choice, paid with Swish
 * (another program, played by the harness: unpaid unless the test's own call pays it). Its own
 * class, so that its backend store starts from the sample data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class FlexPaymentJobsTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    /** The list of points: those of the map's area under their title with a show-more button; a search that is too short, or finds nothing, says so. */
    @Test fun theServicePointListShowsItsSectionsAndASearchThatFindsNothing() {
        Steps.run(FlexJobsTest.openLink("https://change.parcels.example/?id=RR987654321SE"),
            listOf("click:Deliver to another service point", "see:Search address or postal code", "camera:59.35,18.02,12",
                "see:Other service points", "see:Show more", "click:Search address or postal code", "see:Find a service point",
                "type:Malmö", "see:No service points found"))
    }

    @Test fun anotherServicePointPaidWithSwishIsSelected() {
        PaymentApps.installPaymentApp(com.zendeno.payments.PaymentUtils.SWISH_APPLICATION_ID)
        val store = Steps.backendStore()!!
        val screen = Steps.run(
            FlexJobsTest.openLink("https://change.parcels.example/?id=RR987654321SE"),
            listOf("click:Deliver to another service point", "see:Search address or postal code", "camera:59.35,18.02,12",
                "click:Coop Solna Centrum", "click:Proceed to payment", "type:anna@example.se", "click:Pay 49 SEK with Swish",
                "see:Your parcel will be delivered to Coop Solna Centrum."),
        ) { step, _ ->
            if (step == "click:Pay 49 SEK with Swish") {
                Steps.until { store.find("flexPayments") { it.str("shipmentId") == "RR987654321SE" } != null }
                val payment = store.find("flexPayments") { it.str("shipmentId") == "RR987654321SE" }!!
                assertEquals("PENDING", payment.str("state"))
                store.payFlexPayment(payment.str("paymentId")!!)
            }
        }
        // the app polls the payment after the Swish app returns, and confirms the pickup at the chosen point
        assertTrue(Steps.texts(screen).toString(), Steps.texts(screen).containsAll(listOf("Pickup confirmed", "Your parcel will be delivered to Coop Solna Centrum.")))
        assertTrue(Steps.backendChanges().toString(), Steps.until { Steps.backendChanges().any { it.contains("RR987654321SE own-choice at SERVICEPOINT 101040") } })
        assertTrue(Steps.backendChanges().toString(), Steps.until { Steps.backendChanges().any { it.contains("RR987654321SE selection own-choice (paid)") } })
    }
}
