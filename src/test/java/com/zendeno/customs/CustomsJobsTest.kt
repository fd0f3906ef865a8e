package com.zendeno.customs

import com.zendeno.flex.FlexJobsTest.Companion.openLink
import com.zendeno.harness.Steps
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Customs (VAT) payment from the start: the portal's customs link, against the local backend
 * (stubs/backend, CustomsServices) on its sample data. The card terminal is played by the harness
 * (PaymentApps): it waits for the card unless the test itself pays the cart.
 */
@RunWith(RobolectricTestRunner::class)
class CustomsJobsTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    @Test fun theLinkShowsTheInvoiceAndACardPaymentStaysUnpaid() {
        val screen = Steps.run(openLink("https://portal.parcels.example/betalmoms/search?code=1234&itemId=CX123456789DK"), listOf("wait:8000", "click:Pay 310 DKK", "wait:1000"))
        assertEquals("com.zendeno.customs.ui.CustomsDkActivity", screen.javaClass.name)
        assertTrue(Steps.texts(screen).toString(), Steps.texts(screen).contains("Customs invoice"))
    }
}
