package com.zendeno.customs

import android.app.Activity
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
import org.robolectric.annotation.Config

/**
 * Customs (VAT) payment from the start: the portal's customs link, against the local backend
 * (stubs/backend, CustomsServices) on its sample data. The card terminal is played by the harness
 * (PaymentApps): it waits for the card unless the test itself pays the cart.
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

    /** Each test pays its own invoice of the sample data (the store lives as long as the class). */
    private fun payByCard(link: String, price: String, vararg more: String): Activity = Steps.run(
        openLink(link),
        listOf("wait:8000", "type:anna@example.com", "click:Not checked", "click:Select", "wait:2000", "click:Card", "click:Pay $price", "wait:3000", *more),
    )

    private fun invoiceStatus(ref: String) = Steps.backendStore()!!.find("customsInvoices") { it.str("itemReference") == ref }!!.str("status")

    @Test fun theLinkShowsTheInvoiceAndACardPaymentStaysUnpaid() {
        val screen = payByCard("https://portal.parcels.example/betalmoms/search?code=1234&itemId=CX123456789DK", "310 DKK")
        // the terminal waits for the card: the cart stays open and the invoice unpaid
        assertEquals("com.zendeno.customs.ui.cardpayment.CustomsDkCardPaymentActivity", screen.javaClass.name)
        assertEquals("WORKING", Steps.backendStore()!!.find("customsCarts") { it.str("itemReference") == "4000123456" }!!.str("status"))
        assertEquals("PENDING", invoiceStatus("4000123456"))
    }

    @Test fun aCardPaymentThatTheTestPaysEndsPaid() {
        // the test pays the cart once the app has started it (as the card holder would at the terminal)
        val payer = Thread {
            repeat(200) {
                Steps.backendStore()!!.find("customsCarts") { it.str("itemReference") == "4000246813" }?.let {
                    return@Thread Steps.backendStore()!!.payCustomsCart(it.str("cartId")!!)
                }
                Thread.sleep(100)
            }
        }.apply { start() }
        val screen = payByCard("https://portal.parcels.example/betalmoms/search?code=2468&itemId=CX246813579DK", "260 DKK", "wait:3000", "wait:8000")
        payer.join()
        assertEquals("DONE", invoiceStatus("4000246813"))
        assertEquals("com.zendeno.customs.ui.CustomsDkActivity", screen.javaClass.name)
        assertTrue(Steps.texts(screen).toString(), Steps.texts(screen).contains("The invoice is paid."))
    }
}
