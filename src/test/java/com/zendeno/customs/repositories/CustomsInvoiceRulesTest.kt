/*
 * Builds RemoteCustomsInvoiceItem values with chosen fees and status and checks the invoice
 * asCustomsInvoice derives from them. Amounts are in whole currency and come out as integer
 * hundredths. The status maps PENDING to Pending, DONE to Paid and RETURNED to Rejected. Exactly
 * the four fee types are required: a missing type or an extra one gives null.
 */
package com.zendeno.customs.repositories

import com.zendeno.customs.network.RemoteCustomsFee
import com.zendeno.customs.network.RemoteCustomsInvoiceItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.LocalDate

/** The invoice the customs screens show is made from the service's item: its four fees and its status. */
class CustomsInvoiceRulesTest {
    private fun fees(vararg f: Pair<String, Double>) = f.map { (type, amount) -> RemoteCustomsFee(amount, "DKK", type) }

    /**
     * Only the status and the fees vary between calls; the reference 4000123456 and the post code
     * 1234 are read back in the test.
     */
    private fun item(fees: List<RemoteCustomsFee>, status: String = "PENDING") = RemoteCustomsInvoiceItem(
        "CX123456789DK", LocalDate.of(2026, 12, 10), "9", "1234", status, "4000123456", "17", null, null, fees,
    )

    private val four = fees("CUSTOMS" to 120.0, "VAT" to 30.0, "HANDLING-FEE" to 128.0, "HANDLING-VAT" to 32.0)

    @Test
    fun theFourFeesMakeTheInvoiceWhoseStateFollowsTheStatus() {
        val invoice = item(four).asCustomsInvoice()!!
        // CUSTOMS 120 plus VAT 30 gives a customs price of 15000 with 3000 of VAT. HANDLING-FEE
        // 128 plus HANDLING-VAT 32 gives 16000, and the total is 31000.
        assertEquals(15000, invoice.customs.centesimalPriceWithVat)
        assertEquals(3000, invoice.customs.centesimalVatCost)
        assertEquals(16000, invoice.handlingFee.centesimalPriceWithVat)
        assertEquals(31000, invoice.totalPrice)
        assertEquals("4000123456", invoice.itemReference)
        assertEquals("1234", invoice.postCode)
        assertFalse(invoice.showDecimals)
        assertEquals(CustomsInvoiceState.Pending, invoice.state)
        assertEquals(CustomsInvoiceState.Paid, item(four, "DONE").asCustomsInvoice()!!.state)
        assertEquals(CustomsInvoiceState.Rejected, item(four, "RETURNED").asCustomsInvoice()!!.state)
        // A VAT of 62.5 has a fractional part, so decimals are shown; with the four whole amounts
        // above they are not.
        assertTrue(item(fees("CUSTOMS" to 0.0, "VAT" to 62.5, "HANDLING-FEE" to 128.0, "HANDLING-VAT" to 32.0)).asCustomsInvoice()!!.showDecimals)
        // As a double, 0.29 × 100 is just below 29, so getting 29 shows the amount is rounded to
        // the nearest hundredth rather than cut off.
        assertEquals(29, item(fees("CUSTOMS" to 0.29, "VAT" to 0.0, "HANDLING-FEE" to 128.0, "HANDLING-VAT" to 32.0)).asCustomsInvoice()!!.customs.centesimalPriceWithVat)
    }

    @Test
    fun aMissingOrUnknownFeeGivesNoInvoice() {
        // Dropping the first fee removes CUSTOMS, and adding STORAGE brings an unknown type;
        // either one gives no invoice.
        assertNull(item(four.drop(1)).asCustomsInvoice())
        assertNull(item(four + fees("STORAGE" to 10.0)).asCustomsInvoice())
    }
}
