package com.zendeno.ost

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.test.core.app.ActivityScenario
import app.main.tabs.MainTab
import backend.LocalBackend
import com.zendeno.harness.Steps
import kotlin.coroutines.cancellation.CancellationException
import org.junit.After
import android.content.ComponentName
import android.content.IntentFilter
import backend.payOstCart
import backend.str
import com.zendeno.payments.PaymentUtils
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The postage jobs from the start, against the local backend (stubs/backend) on its sample data:
 * the OST tab of a Swedish and a Danish profile, buying and checking out, and the orders.
 */
@OptIn(InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
abstract class OstTabJobs {
    companion object {
        var backend: LocalBackend? = null

        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            // remote config turns on the customs declaration in the app (goods to non-EU countries)
            System.setProperty("firebase.remoteconfig.template", Steps.dataFile("remoteconfig-ost.json"))
            backend = LocalBackend.startFromProperties()
        }

        @JvmStatic @AfterClass fun stop() {
            backend?.close()
            System.clearProperty("firebase.remoteconfig.template")
        }
    }

    protected val NBSP = '\u00A0'

    @After fun restore() {
        WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware)
    }

    private object StopInfiniteAnimations : InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException()
    }

    /** The main screen the OST tab was opened on. */
    protected lateinit var main: ActivityScenario<Activity>

    /** Starts the app (its profile's country comes from the locale: none is stored) and opens the OST tab. */
    protected fun ostTab(vararg steps: String): Activity {
        WindowRecomposerPolicy.setFactory { it.createLifecycleAwareWindowRecomposer(coroutineContext = StopInfiniteAnimations) }
        val app = RuntimeEnvironment.getApplication()
        val start = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        main = ActivityScenario.launch<Activity>(start).also { Steps.settle(2000) }
        main.onActivity { it.findViewById<View>(MainTab.OST.id)!!.performClick() }
        return Steps.run(main, listOf("wait:2000") + steps)
    }

    /** The Swish app is on the device: it has a launcher activity (the cart checks for one). */
    protected fun installSwish() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val main = ComponentName(PaymentUtils.SWISH_APPLICATION_ID, "${PaymentUtils.SWISH_APPLICATION_ID}.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /**
     * Buys one 50 g letter code with Swish: the cart's email, payment method and terms, then Pay,
     * which opens the Swish app. The Swish app (another program) is played as it behaves: it
     * returns to the app, which then books the cart; [pay] is the test's own call that pays the
     * payment first. Returns the checkout screen after the booking.
     */
    protected fun buyALetterCode(pay: Boolean): Activity {
        installSwish()
        val checkout = ostTab(
            "click:Brev", "click:50 g", "click:Add to cart, 22${NBSP}SEK",
            "type:anna@example.se", "click:Select", "click:Swish", "click:Not checked",
        )
        Steps.click(checkout, "Pay 22${NBSP}SEK")
        Steps.settle(3000)
        val swish = shadowOf(checkout).nextStartedActivityForResult!!
        assertEquals(PaymentUtils.SWISH_APPLICATION_ID, swish.intent.`package`)
        val token = swish.intent.data!!.getQueryParameter("token")!!
        val payment = backend!!.store.find("ostPayments") { it.str("paymentOrderId") == token }!!
        if (pay) assertTrue(backend!!.store.payOstCart(payment.str("cartId")!!))
        shadowOf(checkout).receiveResult(swish.intent, if (pay) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
        Steps.settle(5000)
        return checkout
    }
}

/** A Swedish profile (a tall screen, so that the cart's payment part is composed without scrolling). */
@Config(qualifiers = "sv-rSE-h1200dp")
class OstJobsTest : OstTabJobs() {
    @Test fun theOstTabOfASwedishProfileShowsItsProductsPricedByTheStore() {
        val texts = Steps.texts(ostTab("click:Brev"))
        // the products named in the profile's language, each from its cheapest weight (with VAT), and the
        // letter's weights with their prices
        assertTrue(texts.toString(), texts.containsAll(listOf("Brev", "From 22${NBSP}SEK", "Paket", "From 98,75${NBSP}SEK")))
        assertTrue(texts.toString(), texts.containsAll(listOf("50 g", "22${NBSP}SEK", "2 kg", "176${NBSP}SEK")))
    }

    @Test fun aCheckoutThatIsNotPaidBooksNothing() {
        val screen = buyALetterCode(pay = false)
        assertTrue(Steps.texts(screen).contains("Payment failed"))
        val carts = backend!!.store.all("ostCarts")
        assertTrue(carts.toString(), carts.flatMap { (it["items"] as JsonArray) }.none { (it as JsonObject).str("paymentStatus") == "PAID" })
    }

    @Test fun aPaidCheckoutIsBookedAndItsOrderShowsTheLetterCode() {
        val screen = buyALetterCode(pay = true)
        assertTrue(Steps.texts(screen).contains("Payment complete"))
        val item = backend!!.store.all("ostCarts").flatMap { (it["items"] as JsonArray) }.map { it as JsonObject }.single { it.str("paymentStatus") == "PAID" }
        val code = (((item["content"] as JsonObject)["digitalStamps"] as JsonObject)["stamps"] as JsonArray).map { (it as JsonObject).str("stampCode") }.single()
        // Done closes the checkout; the OST tab lists the bought order, which opens on its code
        Steps.click(screen, "Done")
        Steps.settle(2000)
        assertTrue(screen.isFinishing)
        main.moveToState(Lifecycle.State.RESUMED)
        val tab = Steps.run(main, listOf("wait:3000"))
        val order = Steps.texts(tab).first { it.startsWith("1 letter code, valid until") }
        val codes = Steps.run(main, listOf("click:$order", "click:1 letter code 50 g"))
        // the code is written in groups, on lines of its own
        assertTrue(Steps.texts(codes).any { it.filterNot(Char::isWhitespace) == code })
    }
}

/** A Danish profile. */
@Config(qualifiers = "da-rDK-h1200dp")
class OstDkJobsTest : OstTabJobs() {
    @Test fun theOstTabOfADanishProfileShowsItsProducts() {
        val texts = Steps.texts(ostTab())
        // Danish products to the own country, each from its lightest weight (with VAT)
        assertTrue(texts.toString(), texts.containsAll(listOf("Danmark", "Letter", "From 29${NBSP}DKK", "Parcel", "From 81,25${NBSP}DKK")))
    }
}
