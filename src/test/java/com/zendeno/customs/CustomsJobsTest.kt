package com.zendeno.customs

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
            listOf("wait:8000", "type:anna@example.com", "click:Not checked", "click:Pay 310 DKK", "wait:1000"),
        )
        assertEquals("com.zendeno.customs.ui.CustomsDkActivity", screen.javaClass.name)
        val texts = Steps.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Customs invoice", "310 DKK", "150 DKK", "160 DKK", "Reject parcel")))
        // the check asks for a payment method: no cart is started and the invoice stays unpaid
        assertTrue(Steps.backendStore()!!.all("customsCarts").isEmpty())
        assertEquals("PENDING", invoiceStatus("4000123456"))
    }
}
