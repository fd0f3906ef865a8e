package com.zendeno.customs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import app.main.tabs.MainTab
import backend.payCustomsCart
import backend.str
import com.zendeno.flex.FlexJobsTest.Companion.openLink
import com.zendeno.harness.Steps
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Customs (VAT) payment from the start: the portal's customs link, against the local backend
 * (stubs/backend, CustomsServices) on its sample data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class CustomsJobsTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    private fun invoiceStatus(ref: String) = Steps.backendStore()!!.find("customsInvoices") { it.str("itemReference") == ref }!!.str("status")

    @Test fun theLinkShowsTheInvoiceAndPayingWithoutAMethodStartsNoPayment() {
        val screen = Steps.run(
            openLink("https://portal.parcels.example/betalmoms/search?code=1234&itemId=CX123456789DK"),
            listOf("type:anna@example.com", "click:Not checked", "click:Pay 310 DKK", "see:Choose a payment method"),
        )
        assertEquals("com.zendeno.customs.ui.CustomsDkActivity", screen.javaClass.name)
        val texts = Steps.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Customs invoice", "310 DKK", "150 DKK", "160 DKK", "Reject parcel")))
        // the check asks for a payment method: no cart is started and the invoice stays unpaid
        assertTrue(Steps.backendStore()!!.all("customsCarts").none { it.str("itemReference") == "4000123456" })
        assertEquals("PENDING", invoiceStatus("4000123456"))
    }

    /**
     * Card: the card terminal (another program) waits while the cart is unpaid; once the test's own
     * call pays it, the terminal returns to the app, which finalizes the payment and sends the receipt.
     */
    @Test fun aCardPaymentThatTheTestPaysIsFinalizedWithAReceipt() {
        val store = Steps.backendStore()!!
        val screen = Steps.run(
            openLink("https://portal.parcels.example/betalmoms/search?code=5678&itemId=CX987654321DK"),
            listOf("type:anna@example.com", "click:Not checked", "click:Select", "click:Card", "click:Pay 222.50 DKK", "see:Thank you for your payment"),
        ) { step, _ ->
            if (step == "click:Pay 222.50 DKK") {
                Steps.until { store.find("customsCarts") { it.str("itemReference") == "4000654321" } != null }
                val cart = store.find("customsCarts") { it.str("itemReference") == "4000654321" }!!
                assertEquals("WORKING", cart.str("status"))
                assertEquals("PENDING", invoiceStatus("4000654321"))
                store.payCustomsCart(cart.str("cartId")!!)
            }
        }
        assertEquals("com.zendeno.customs.ui.CustomsDkActivity", screen.javaClass.name)
        assertEquals("DONE", invoiceStatus("4000654321"))
        assertTrue(Steps.backendChanges().toString(), Steps.until { Steps.backendChanges().any { it.contains("customs receipt of 4000654321 sent") } })
    }

    /** The 404's fault code (read from its error body) tells an expired invoice from one that is not found. */
    @Test fun anInvoicePastItsPaymentDateIsExpired() {
        val screen = Steps.run(openLink("https://portal.parcels.example/betalmoms/search?code=9999&itemId=CX555555555DK"), listOf("see:The invoice has expired"))
        assertTrue(Steps.texts(screen).toString(), "The invoice has expired" in Steps.texts(screen))
    }

    @Test fun rejectingAParcelReturnsItsInvoice() {
        val screen = Steps.run(
            openLink("https://portal.parcels.example/betalmoms/search?code=2468&itemId=CX246813579DK"),
            listOf("type:anna@example.com", "click:Not checked", "click:Reject parcel", "click:Reject parcel", "see:The parcel has been rejected"),
        )
        assertTrue(Steps.texts(screen).toString(), "The parcel has been rejected" in Steps.texts(screen))
        assertEquals("RETURNED", invoiceStatus("4000246813"))
    }
}

/**
 * Customs from the Profile tab of a Danish profile (the profile's country comes from the locale):
 * "Pay or reject invoice", the invoice number, its PIN, then the invoice found by them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "da-rDK-w360dp-h1400dp")
class CustomsDkProfileJobsTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    private fun fromProfile(vararg steps: String): Activity {
        Steps.stopInfiniteAnimations()
        val app = RuntimeEnvironment.getApplication()
        val main = ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        Steps.settle(2000)
        main.onActivity { it.findViewById<View>(MainTab.PROFILE.id)!!.performClick() }
        return Steps.run(main, listOf("click:Pay or reject invoice") + steps)
    }

    @Test fun theNumberAndPinShowTheirInvoice() {
        val screen = fromProfile("type:4000123456", "see:Enter PIN code", "type:1234", "see:Customs invoice")
        assertEquals("com.zendeno.customs.ui.CustomsDkActivity", screen.javaClass.name)
        assertTrue(Steps.texts(screen).toString(), Steps.texts(screen).containsAll(listOf("Customs invoice", "310 DKK", "Reject parcel")))
    }

    @Test fun aNumberThatIsNotKnownIsNotFound() {
        val screen = fromProfile("type:4000999999", "see:Enter PIN code", "type:1234", "see:We could not find the invoice")
        assertTrue(Steps.texts(screen).toString(), "We could not find the invoice" in Steps.texts(screen))
    }

    /** Done on an empty number field: the screen's check keeps it on the number, no PIN is asked. */
    @Test fun anEmptyNumberIsNotTaken() {
        val screen = fromProfile("see:Enter invoice number")
        val field = Steps.roots(screen).firstNotNullOf { composeRoot(it) }.semanticsOwner
            .getAllSemanticsNodes(mergingEnabled = false).first { it.config.getOrNull(SemanticsActions.OnImeAction) != null }
        field.config[SemanticsActions.OnImeAction].action!!.invoke()
        Steps.settle(2000)
        val texts = Steps.texts(screen)
        assertTrue(texts.toString(), "Enter invoice number" in texts && "Enter PIN code" !in texts)
    }

    private fun composeRoot(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }
}
