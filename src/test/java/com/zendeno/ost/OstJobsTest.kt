package com.zendeno.ost

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.test.core.app.ActivityScenario
import app.main.tabs.MainTab
import com.zendeno.harness.PaymentApps
import com.zendeno.ost.alnovio.OstSePrintingActivity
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
        /** The local backend's store (the harness's backend, which also answers the payment apps). */
        val store get() = Steps.backendStore()!!

        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            // remote config turns on the customs declaration (goods to non-EU countries) and the address search
            System.setProperty("firebase.remoteconfig.template", Steps.dataFile("remoteconfig-ost.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() {
            Steps.stopBackend()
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

    /**
     * Starts the app (its profile's country comes from the locale: none is stored), opens the OST tab
     * and runs the steps; [inApp] is the user's part in a payment app a step opens.
     */
    protected fun ostTab(vararg steps: String, inApp: (Intent) -> Unit = {}): Activity {
        WindowRecomposerPolicy.setFactory { it.createLifecycleAwareWindowRecomposer(coroutineContext = StopInfiniteAnimations) }
        val app = RuntimeEnvironment.getApplication()
        val start = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        main = ActivityScenario.launch<Activity>(start).also { Steps.settle(2000) }
        main.onActivity { it.findViewById<View>(MainTab.OST.id)!!.performClick() }
        return Steps.run(main, steps.toList(), inApp)
    }

    /** The user pays in the payment app (the test's own call): the payment that its link names (Swish's token, MobilePay's id). */
    protected val paysInTheApp: (Intent) -> Unit = { app ->
        val order = app.data?.let { it.getQueryParameter("token") ?: it.getQueryParameter("payment_id") }
        store.find("ostPayments") { it.str("paymentOrderId") == order }?.let { assertTrue(store.payOstCart(it.str("cartId")!!)) }
    }

    /** The cart's email, Swish, the terms, then Pay [price], which opens the Swish app (put on the device). */
    protected fun swishCheckout(price: String): List<String> {
        PaymentApps.installPaymentApp(PaymentUtils.SWISH_APPLICATION_ID)
        return listOf("type:anna@example.se", "click:Select", "click:Swish", "click:Not checked", "click:Pay $price${NBSP}SEK")
    }

    /**
     * Buys one 50 g letter code with Swish. The Swish app (another program) returns to the app, which
     * then books the cart; [pay]: the user pays in it first. Returns the checkout screen after the booking.
     */
    protected fun buyALetterCode(pay: Boolean, vararg then: String): Activity = ostTab(
        *(listOf("click:Brev", "click:50 g", "click:Add to cart, 22${NBSP}SEK") + swishCheckout("22") + then).toTypedArray(),
        inApp = if (pay) paysInTheApp else { _ -> },
    )
}

/** A Swedish profile (a tall screen, so that the cart's payment part is composed without scrolling). */
@Config(qualifiers = "sv-rSE-h1200dp")
class OstJobsTest : OstTabJobs() {
    @Test fun theOstTabOfASwedishProfileShowsItsProductsPricedByTheStore() {
        val texts = Steps.texts(ostTab("click:Brev", "see:176${NBSP}SEK"))
        // the products named in the profile's language, each from its cheapest weight (with VAT), and the
        // letter's weights with their prices
        assertTrue(texts.toString(), texts.containsAll(listOf("Brev", "From 22${NBSP}SEK", "Paket", "From 98,75${NBSP}SEK")))
        assertTrue(texts.toString(), texts.containsAll(listOf("50 g", "22${NBSP}SEK", "2 kg", "176${NBSP}SEK")))
    }

    @Test fun aCheckoutThatIsNotPaidBooksNothing() {
        val screen = buyALetterCode(pay = false, "see:Payment failed")
        assertTrue(Steps.texts(screen).contains("Payment failed"))
        val carts = store.all("ostCarts")
        assertTrue(carts.toString(), carts.flatMap { (it["items"] as JsonArray) }.none { (it as JsonObject).str("paymentStatus") == "PAID" })
        // the cart has no order, so its printing screen opens with nothing to print, and goes on running
        val crashes = Steps.crashes.size
        val printing = OstSePrintingActivity.createIntent(RuntimeEnvironment.getApplication(), cartItems().last().str("cartId")!!)
        Steps.run(ActivityScenario.launch(printing.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)), listOf("see:Next", "wait:2000"))
        assertEquals(Steps.crashes.toString(), crashes, Steps.crashes.size)
    }

    @Test fun aPaidCheckoutIsBookedAndItsOrderShowsTheLetterCode() {
        val screen = buyALetterCode(pay = true, "see:Payment complete")
        assertTrue(Steps.texts(screen).contains("Payment complete"))
        val item = store.all("ostCarts").flatMap { (it["items"] as JsonArray) }.map { it as JsonObject }.single { it.str("paymentStatus") == "PAID" && (it["content"] as JsonObject)["digitalStamps"] != null }
        val code = (((item["content"] as JsonObject)["digitalStamps"] as JsonObject)["stamps"] as JsonArray).map { (it as JsonObject).str("stampCode") }.single()
        // Done closes the checkout; the OST tab lists the bought order, which opens on its code
        Steps.click(screen, "Done")
        assertTrue(Steps.until { screen.isFinishing })
        main.moveToState(Lifecycle.State.RESUMED)
        val tab = Steps.run(main, listOf("see:1 letter code"))
        val order = Steps.texts(tab).first { it.startsWith("1 letter code, valid until") }
        val codes = Steps.run(main, listOf("click:$order", "click:1 letter code 50 g"))
        // the code is written in groups, on lines of its own
        assertTrue(Steps.until { Steps.texts(codes).any { it.filterNot(Char::isWhitespace) == code } })
    }
    /** A 2 kg Postpaket to the USA (outside the EU), its sender filled in, up to the recipient. */
    private val toTheRecipient = listOf(
        "click:Change", "click:USA", "click:Postpaket", "click:2 kg", "click:Continue 395${NBSP}SEK",
        "click:Full name", "type:Erik Lind", "click:Address", "type:Terminalvägen 8", "click:Postal code", "type:17154",
        "click:Email", "type:erik@example.se", "click:Add recipient",
    )

    private fun cartItems() = store.all("ostCarts").flatMap { (it["items"] as JsonArray).map { i -> i as JsonObject } }

    /** A 3 kg Paket within Sweden, its sender filled in, then the recipient found by the address search. */
    private val aParcelToTheFoundRecipient = listOf(
        "click:Paket", "click:3 kg", "click:Continue 98,75${NBSP}SEK",
        "click:Full name", "type:Anna Berg", "click:Address", "type:Vasagatan 12", "click:Postal code", "type:11122",
        "click:Email", "type:anna@example.se", "click:Add recipient",
        // the search (the sheet, given time to open, its field, the service's person), then an email for the notification
        "click:Search", "wait:1000", "click:Search name, company or address", "type:Erik", "click:Erik Lind",
        "click:Email", "type:erik@example.se", "click:Continue",
    )

    @Test fun aRecipientFoundByTheAddressSearchGoesIntoTheCart() {
        ostTab(*(aParcelToTheFoundRecipient + "see:Pay 98,75${NBSP}SEK").toTypedArray())
        val receiver = (cartItems().last()["content"] as JsonObject)["receiver"] as JsonObject
        assertEquals("Erik Lind", receiver.str("name"))
        assertEquals(listOf("Terminalvägen 8", "17154", "Solna"), (receiver["address"] as JsonObject).let { a -> listOf(a.str("street"), a.str("zipCode"), a.str("city")) })
    }

    @Test fun theReceiptsListABoughtLetterCodeWithItsReceipt() {
        val receipts = buyALetterCode(true, "see:Payment complete", "click:Done", "click:Receipts")
        // the booking's receipt number, as the list shows it; its receipt names the letter and the payment
        val number = cartItems().last()["paymentInfo"].let { ((it as JsonObject)["paymentDetails"] as JsonObject).str("receiptNumber")!! }
        Steps.until { number in Steps.texts(receipts) }
        Steps.click(receipts, number)
        assertTrue(Steps.texts(receipts).toString(), Steps.until { Steps.texts(receipts).containsAll(listOf("Receipts $number", "Brev 50 g", "Quantity 1", "Swish")) })
    }

    @Test fun aBoughtParcelIsPrintedAtAServicePointWithItsWalletPass() {
        val option = ostTab(
            *(aParcelToTheFoundRecipient + swishCheckout("98,75") + listOf("see:Payment complete", "click:Done", "click:Erik Lind", "click:Print at a service point", "click:Next", "see:Find nearby service points")).toTypedArray(),
            inApp = paysInTheApp,
        )
        val cartId = cartItems().single { it.str("consignmentNumber") != null && ((it["content"] as JsonObject)["receiver"] as JsonObject).str("name") == "Erik Lind" }.str("cartId")
        // the Google Pay image (no text of its own) asks the service for the cart's pass and opens its save link
        tapTheUnlabelledControl(option)
        Steps.until { shadowOf(option).peekNextStartedActivity() != null }
        val save = shadowOf(option).nextStartedActivity.data!!
        assertEquals("/payapp/savetoandroidpay/", save.path!!.substringBeforeLast('/') + "/")
        val payload = String(java.util.Base64.getUrlDecoder().decode(save.lastPathSegment!!.split('.')[1]))
        assertTrue(payload, payload.contains("\"cartId\":\"$cartId\""))
    }

    /** Taps the one control on [a] that has no text or description (the code gives the Google Pay image none). */
    private fun tapTheUnlabelledControl(a: Activity) {
        val nodes = mutableListOf<SemanticsNode>()
        fun walk(v: View) {
            if (v is ViewRootForTest) nodes += v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        Steps.roots(a).forEach(::walk)
        val node = nodes.single {
            SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test fun aRecipientWithoutItsFieldsIsStoppedByTheFormsCheck() {
        val before = cartItems().size
        val texts = Steps.texts(ostTab(*(toTheRecipient + "click:Continue" + "see:Fill in the city").toTypedArray()))
        assertTrue(texts.toString(), texts.containsAll(listOf("Fill in the name", "Fill in the address", "Fill in the city")))
        assertEquals(before, cartItems().size)
    }

    @Test fun theDangerousGoodsOfAParcelOpenWithTheirRules() {
        val texts = Steps.texts(ostTab("click:Change", "click:USA", "click:Postpaket", "click:2 kg", "click:Dangerous goods", "click:Batteries",
            "see:Lithium batteries may only be sent installed in the device they power."))
        assertTrue(texts.toString(), texts.contains("Lithium batteries may only be sent installed in the device they power."))
    }

    @Test fun aParcelOutsideTheEuIsDeclaredForCustomsAndPaidAtTheCardTerminal() {
        val checkout = ostTab(
            *(toTheRecipient + listOf(
                "click:Full name", "type:John Smith", "click:Address", "type:1 Main Street", "click:Postal code", "type:10001",
                "click:City", "type:New York", "click:Email", "type:john@example.com", "click:Continue",
                // the customs declaration (CN23 for a Postpaket): category, one item, the sender's id, confirmed
                "click:Select category", "click:Gift", "click:Detailed description of the contents", "type:Wool sweater",
                "click:Net weight per item (kg)", "type:0.8", "click:Value per item (SEK)", "type:450", "click:Select", "click:Sweden",
                "click:EORI or personal identity number", "type:198001011234", "click:I confirm that the information is correct",
                "click:Add to cart, 395${NBSP}SEK",
                // the cart: email, card, terms (the first box saves the card: ticked and cleared again), pay
                "type:erik@example.se", "click:Select", "click:Card", "click:Not checked", "click:Not checked", "click:Checked",
                "click:Pay 395${NBSP}SEK",
            )).toTypedArray()
        )
        val item = cartItems().single { ((it["content"] as JsonObject)["receiver"] as JsonObject).str("name") == "John Smith" }
        val customs = (item["content"] as JsonObject)["customsInformation"] as JsonObject
        assertEquals("CN 23", customs.str("type"))
        assertEquals("Wool sweater", ((customs["items"] as JsonArray).single() as JsonObject).str("description"))
        // the terminal (another program) waits for the card; the test's own call pays, then it redirects to the app
        assertTrue(item.str("paymentStatus") != "PAID")
        // the terminal's page loads once the app has the cart's payment order
        Steps.until { checkout.findViewById<WebView>(com.zendeno.R.id.web_view)?.let { shadowOf(it).lastLoadedUrl } != null }
        assertTrue(store.payOstCart(item.str("cartId")!!))
        PaymentApps.terminal(checkout, store)
        assertTrue(Steps.texts(checkout).toString(), Steps.until { Steps.texts(checkout).contains("Payment complete") })
        val booked = cartItems().single { it.str("itemId") == item.str("itemId") }
        assertEquals("PAID", booked.str("paymentStatus"))
        assertTrue(booked.toString(), booked.str("consignmentNumber")!!.matches(Regex("UA\\d{9}SE")))
    }
}

/** A Danish profile. */
@Config(qualifiers = "da-rDK-h1200dp")
class OstDkJobsTest : OstTabJobs() {
    @Test fun theOstTabOfADanishProfileShowsItsProducts() {
        val texts = Steps.texts(ostTab("see:From 81,25${NBSP}DKK"))
        // Danish products to the own country, each from its lightest weight (with VAT)
        assertTrue(texts.toString(), texts.containsAll(listOf("Danmark", "Letter", "From 29${NBSP}DKK", "Parcel", "From 81,25${NBSP}DKK")))
    }

    @Test fun aDanishLetterPaidWithMobilePayIsBookedAndItsOrderShowsThePortoCode() {
        PaymentApps.installPaymentApp(PaymentUtils.MOBILE_PAY_APPLICATION_ID)
        // MobilePay (another program) gets the payment's mobilepay: link; the user pays in it, and it
        // returns; Done on "Payment complete" opens the Danish order (OstDkOrderActivity), which shows its codes
        val order = ostTab(
            "click:Letter", "click:100 g", "click:Leveres på 5 dage", "click:Add to cart, 29${NBSP}DKK",
            "type:anna@example.dk", "click:Select", "click:MobilePay", "click:Not checked", "click:Pay 29${NBSP}DKK",
            "click:Done", "see:Write the code in the top right corner of the envelope.",
            inApp = paysInTheApp,
        )
        val item = store.all("ostCarts").last()["items"] as JsonArray
        val codes = (((item.single() as JsonObject)["content"] as JsonObject)["portoCodes"] as JsonObject)["codes"] as JsonArray
        val code = (codes.single() as kotlinx.serialization.json.JsonPrimitive).content
        // the order shows its porto code (in groups, on lines of its own)
        assertTrue(Steps.texts(order).toString(), Steps.texts(order).any { it.filterNot(Char::isWhitespace) == code })
    }
}
