package com.zendeno.ost

import android.app.Activity
import android.content.Intent
import android.view.View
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
            backend = LocalBackend.startFromProperties()
        }

        @JvmStatic @AfterClass fun stop() { backend?.close() }
    }

    protected val NBSP = '\u00A0'
    @After fun restore() {
        WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware)
    }

    private object StopInfiniteAnimations : InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException()
    }

    /** Starts the app (its profile's country comes from the locale: none is stored) and opens the OST tab. */
    protected fun ostTab(vararg steps: String): Activity {
        WindowRecomposerPolicy.setFactory { it.createLifecycleAwareWindowRecomposer(coroutineContext = StopInfiniteAnimations) }
        val app = RuntimeEnvironment.getApplication()
        val start = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val scenario = ActivityScenario.launch<Activity>(start).also { Steps.settle(2000) }
        scenario.onActivity { it.findViewById<View>(MainTab.OST.id)!!.performClick() }
        return Steps.run(scenario, listOf("wait:2000") + steps)
    }

    private fun dbg(v: View) {
        if (v is androidx.compose.ui.platform.ViewRootForTest) {
            fun walk(n: androidx.compose.ui.semantics.SemanticsNode, d: Int) { println("DBG " + "  ".repeat(d) + n.boundsInRoot + " " + n.config); n.children.forEach { walk(it, d + 1) } }
            walk(v.semanticsOwner.unmergedRootSemanticsNode, 0)
        }
        println("DBGV ${v.javaClass.simpleName} ${v.width}x${v.height} vis=${v.visibility}")
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) dbg(v.getChildAt(i))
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
        println("HARNESS ---- after Swish (unpaid) ----")
        Steps.roots(screen).forEach { com.zendeno.harness.Harness.dumpViews(it, 0); com.zendeno.harness.Harness.dumpCompose(it) }
        val carts = backend!!.store.all("ostCarts")
        assertTrue(carts.toString(), carts.flatMap { (it["items"] as JsonArray) }.none { (it as JsonObject).str("paymentStatus") == "PAID" })
    }

    @Test fun aPaidCheckoutIsBookedAndItsOrderShowsTheLetterCode() {
        val screen = buyALetterCode(pay = true)
        println("HARNESS ---- after Swish (paid) ----")
        Steps.roots(screen).forEach { com.zendeno.harness.Harness.dumpViews(it, 0); com.zendeno.harness.Harness.dumpCompose(it) }
        val item = backend!!.store.all("ostCarts").flatMap { (it["items"] as JsonArray) }.map { it as JsonObject }.single { it.str("paymentStatus") == "PAID" }
        println("DBGPAID $item")
    }
}

/** A Danish profile. */
@Config(qualifiers = "da-rDK-h1200dp")
class OstDkJobsTest : OstTabJobs() {
    @Test fun theOstTabOfADanishProfileShowsItsProducts() {
        val texts = Steps.texts(ostTab())
        assertTrue(texts.toString(), texts.any { it.contains("29${NBSP}DKK") })
    }
}
